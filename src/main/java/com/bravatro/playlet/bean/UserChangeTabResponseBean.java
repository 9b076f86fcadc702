package com.bravatro.playlet.bean;

/**
 * Answer of /v1/game/tab. harvest_ad_type 0 offers nothing, 1 a red pack and any other value a
 * super red pack.
 */
public class UserChangeTabResponseBean {

    private int harvest_ad_type;

    public int getHarvest_ad_type() {
        return harvest_ad_type;
    }
}
