package com.bravatro.playlet.bean;

import android.graphics.drawable.Drawable;

/**
 * How one check-in day is drawn: the backgrounds of its slot and coin label, the coin text and
 * the two text colours.
 */
public class TaskSignBean {
    public Drawable layoutBg;
    public Drawable textViewBg;
    public String coinCount;
    public int coinCountColor;
    public int dayColor;
}
