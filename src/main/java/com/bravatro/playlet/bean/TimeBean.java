package com.bravatro.playlet.bean;

/**
 * Payload of /api/getTime. No caller reads a member of it.
 */
public class TimeBean {
}
