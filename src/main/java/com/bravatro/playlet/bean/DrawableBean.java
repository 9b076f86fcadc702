/*
 * Describes a drawable with its index, a gradient flag, a text colour and a pure colour value. The
 * fields are public and mutable.
 */
package com.bravatro.playlet.bean;

import android.graphics.drawable.Drawable;

public class DrawableBean {

    public int index;
    public boolean gradient;   // 渐变 or 纯色
    public Drawable drawable;
    /**
     * Colours are held as plain ints; nothing here checks their format.
     */
    public int textColorValue;
    public int pureColorValue;

    /**
     * Leaves pureColorValue at 0. Use the five-argument form when a pure colour value is needed.
     */
    public DrawableBean(int index, boolean gradient, Drawable drawable, int textColorValue) {
        this.index = index;
        this.gradient = gradient;
        this.drawable = drawable;
        this.textColorValue = textColorValue;
    }

    /**
     * Same as the four-argument form, but also stores pureColorValue.
     */
    public DrawableBean(int index, boolean gradient, Drawable drawable, int textColorValue, int pureColorValue) {
        this.index = index;
        this.gradient = gradient;
        this.drawable = drawable;
        this.textColorValue = textColorValue;
        this.pureColorValue = pureColorValue;
    }


    public Drawable getDrawable() {
        return drawable;
    }

    public int getIndex() {
        return index;
    }

    public int getPureColorValue() {
        return pureColorValue;
    }

    public int getTextColorValue() {
        return textColorValue;
    }

    public boolean isGradient() {
        return gradient;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPureColorValue(int pureColorValue) {
        this.pureColorValue = pureColorValue;
    }

    public void setTextColorValue(int textColorValue) {
        this.textColorValue = textColorValue;
    }
}
