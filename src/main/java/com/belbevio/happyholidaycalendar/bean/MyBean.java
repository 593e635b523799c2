package com.belbevio.happyholidaycalendar.bean;

/**
 * Reply of my: the signed-in user's profile.
 */
public class MyBean extends BaseCallbackData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The JSON key is userInfo here, while the login reply uses user_info.
         */
        public UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /** The same profile fields as the login reply's. */
        public static class UserInfoBean extends LoginCallbackData.DataBean.UserInfoBean {
        }
    }
}
