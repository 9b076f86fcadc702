// Stand-in for the bullet-comment library's item (com.anbetter.danmuku.model.DanMuModel, DanmukuLight): one comment.
package com.anbetter.danmuku.model;

import android.graphics.Color;

public class DanMuModel {
    public CharSequence text;
    public int textColor = Color.WHITE;
    /** Text size in px; 0 keeps the default. */
    public float textSize;
}
