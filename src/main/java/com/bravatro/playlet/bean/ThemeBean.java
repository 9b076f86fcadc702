/*
 * Bundles a text colour, padding and a type number with a background given either as a resource id
 * or as a nine-patch drawable, one per constructor.
 */
package com.bravatro.playlet.bean;

import android.graphics.drawable.NinePatchDrawable;

public class ThemeBean {
    public int type;
    public int textColor;
    public int resourceID;
    public NinePatchDrawable drawable;
    /**
     * The array passed in is kept by reference, so later changes to it show through this object.
     */
    public float[] padding;

    /**
     * Leaves drawable null, while the other constructor leaves resourceID at 0.
     */
    public ThemeBean(int type, int textColor, int resourceID, float[] padding) {
        this.type = type;
        this.textColor = textColor;
        this.resourceID = resourceID;
        this.padding = padding;
    }

    public ThemeBean(int type, int textColor, NinePatchDrawable drawable, float[] padding) {
        this.type = type;
        this.textColor = textColor;
        this.drawable = drawable;
        this.padding = padding;
    }

    public float[] getPadding() {
        return padding;
    }

    public int getResourceID() {
        return resourceID;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getType() {
        return type;
    }

    public void setPadding(float[] padding) {
        this.padding = padding;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setType(int type) {
        this.type = type;
    }
}
