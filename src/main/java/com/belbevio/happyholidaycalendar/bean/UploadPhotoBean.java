/*
 * Serializable entry for a photo slot, holding an image URL, the slot's index, and a flag that
 * marks the slot as the add icon instead of a photo.
 */
package com.belbevio.happyholidaycalendar.bean;

import java.io.Serializable;

public class UploadPhotoBean implements Serializable {
    public String imgUrl;
    public boolean isAddIcon;
    public int index;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIndex() {
        return index;
    }

    public boolean isAddIcon() {
        return isAddIcon;
    }

    public void setAddIcon(boolean addIcon) {
        isAddIcon = addIcon;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
