/*
 * Serializable entry for a selectable text color: a display name, the color value as an int, and a
 * selected flag that callers toggle through setSelected.
 */
package com.belbevio.happyholidaycalendar.bean;

import java.io.Serializable;

public class TextColorBean implements Serializable {
    public String colorName;
    public int colorContent;
    public boolean isSelected;

    public int getColorContent() {
        return colorContent;
    }

    public String getColorName() {
        return colorName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setColorContent(int colorContent) {
        this.colorContent = colorContent;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    /**
     * The parameter is named selected, so the isSelected field can be assigned without this.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
