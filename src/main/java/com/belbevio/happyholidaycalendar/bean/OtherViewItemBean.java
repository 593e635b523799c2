/*
 * Serializable list entry made of an image resource id, a title, a content text and the Activity
 * class to open for that entry.
 */
package com.belbevio.happyholidaycalendar.bean;

import android.app.Activity;

import java.io.Serializable;

public class OtherViewItemBean implements Serializable {
    public int imgResId;
    public String title;
    public String content;
    public Class<? extends Activity> activityClass;


    /**
     * Title and content start as empty strings, so readers get empty text rather than null until
     * the setters run. imgResId defaults to 0 and activityClass defaults to null.
     */
    public OtherViewItemBean() {
        title = "";
        content = "";
    }


    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public String getContent() {
        return content;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
