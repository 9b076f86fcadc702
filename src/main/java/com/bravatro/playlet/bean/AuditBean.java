package com.bravatro.playlet.bean;

/**
 * Payload of /api/checkAudit: 1 while the app is under review, when the earning parts stay hidden.
 */
public class AuditBean {
    private int is_audit;

    public int getIs_audit() {
        return is_audit;
    }
}
