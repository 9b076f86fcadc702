package com.bravatro.playlet.bean;

/**
 * Payload of /api/getTime: the server's clock in milliseconds.
 */
public class TimeBean {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
