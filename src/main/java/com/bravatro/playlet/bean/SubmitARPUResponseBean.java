package com.bravatro.playlet.bean;

/**
 * Answer of /v1/api/submitArpu: the new ad tag and the cycle settings that replace those of the
 * user info. The three objects are always sent.
 */
public class SubmitARPUResponseBean {

    private String ecpm_tag;
    private UserInfoLoginBean.SpecialPlaqueInfoBean special_plaque_info;
    private UserInfoLoginBean.ShortVideoCycleBean short_video_cycle;
    private UserInfoLoginBean.PlayletCycleBean playlet_cycle;

    public String getEcpm_tag() {
        return ecpm_tag;
    }

    public UserInfoLoginBean.PlayletCycleBean getPlaylet_cycle() {
        return playlet_cycle;
    }

    public UserInfoLoginBean.ShortVideoCycleBean getShort_video_cycle() {
        return short_video_cycle;
    }

    public UserInfoLoginBean.SpecialPlaqueInfoBean getSpecial_plaque_info() {
        return special_plaque_info;
    }
}
