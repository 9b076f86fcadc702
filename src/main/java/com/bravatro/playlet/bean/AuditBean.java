package com.bravatro.playlet.bean;

/**
 * Payload of /api/checkAudit. No caller reads a member of it.
 */
public class AuditBean {
}
