/*
 * Gson model of the version reply, whose data object holds the server's newest version name,
 * download link, description and forced-update flag.
 */
package com.belbevio.happyholidaycalendar.bean;

import java.io.Serializable;

/**
 * Reply of app/version (code 2000, interfaceName "appVersionUpdate"): the newest version on the server.
 */
public class AppVersionBean extends BaseCallbackData {
    /**
     * Stays null when the reply carries no data object, since Gson leaves missing fields at their
     * defaults; a missing mustUpdate likewise reads 0.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String versionName;
        public String downloadUrl;
        public String versionDesc;
        // 1 = forced update
        public int mustUpdate;

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public int getMustUpdate() {
            return mustUpdate;
        }
    }
}
