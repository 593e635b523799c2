package com.belbevio.happyholidaycalendar.bean;

import java.io.Serializable;

/**
 * Reply of login: the api token and the user's profile. DataBean is saved Java-serialised
 * (key "saveLoginDataHandler"), so it and its user type are Serializable.
 */
public class LoginCallbackData extends BaseCallbackData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Snake-case names match the reply's JSON keys; renaming them breaks Gson parsing.
         */
        public String api_token;
        public UserInfoBean user_info;

        public String getApi_token() {
            return api_token;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * With no serialVersionUID, changing these fields makes logins saved earlier unreadable.
         */
        public static class UserInfoBean implements Serializable {
            public String avatar;
            public String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            /**
             * MyBean's UserInfoBean inherits these fields and setters.
             */
            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
