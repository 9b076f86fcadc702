package com.bravatro.playlet.bean;

/**
 * Answer of /v1/playlet/episodeInfo. The red packet runs while duration is below the video's
 * length.
 */
public class ValidDurationResponseBean {

    private int duration;

    public int getDuration() {
        return duration;
    }
}
