package com.bravatro.playlet.bean;

/**
 * One entry of /v1/shortVideo/carousel: a withdrawal shown as a bullet comment.
 */
public class DanmakuBean {

    private String portrait;
    private String nickname;
    private String money;

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }
}
