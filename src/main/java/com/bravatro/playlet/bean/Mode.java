/*
 * Choice kinds paired with an index in ChoosedInfo and DataBean.
 */
package com.bravatro.playlet.bean;

public enum Mode {
    ORIGINAL,
    PURE,
    GRADIDET,
    THEME,
    CUSTOMIZE

}
