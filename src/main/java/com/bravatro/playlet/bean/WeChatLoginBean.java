package com.bravatro.playlet.bean;

/**
 * Request body of /v1/user/wechatLogin. Nothing builds one, so it carries no field yet.
 */
public class WeChatLoginBean {
}
