package com.bravatro.playlet.bean;

/**
 * Payload of the answers whose data nobody reads (watch log, ad interval, active, real name).
 */
public class EmptyDataBean {
}
