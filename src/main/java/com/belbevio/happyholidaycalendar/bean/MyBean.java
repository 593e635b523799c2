package com.belbevio.happyholidaycalendar.bean;

import java.io.Serializable;

/**
 * Reply of my: the signed-in user's profile.
 */
public class MyBean extends BaseCallbackData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean implements Serializable {
            public String avatar;
            public String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
