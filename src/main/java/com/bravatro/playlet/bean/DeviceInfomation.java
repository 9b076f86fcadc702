/*
 * Record of one device's identity, channel, app and OS version, and usage counters. Every field is
 * set through a single ten-argument constructor and is also reachable through public fields,
 * getters and setters. No value is checked anywhere in the class.
 */
package com.bravatro.playlet.bean;

/**
 * The fields are public, so code can change them without going through the setters.
 */
public class DeviceInfomation {
    // 设备唯一标识
    public String device_id;

    // 应用渠道
    public String channel;

    // 应用版本
    public String app_version;

    // 设备品牌
    public String brand;

    // 设备型号
    public String model;

    // 系统版本
    public int os_version;

    // 是否是首次上传
    public int first_sync;

    // 支付状态
    public int purchase_status;

    // 安装天数
    public int installed_days;

    // 消息发送数量
    public int send_msg_count;

    /**
     * The arguments follow the field order: five strings, then os_version, first_sync,
     * purchase_status, installed_days and send_msg_count as ints. Swapping two of the int
     * arguments still compiles and silently stores each value in the wrong field. For example,
     * passing purchase_status before first_sync puts each value in the other's field.
     */
    public DeviceInfomation(String device_id, String channel, String app_version, String brand, String model, int os_version, int first_sync, int purchase_status, int installed_days, int send_msg_count) {
        this.device_id = device_id;
        this.channel = channel;
        this.app_version = app_version;
        this.brand = brand;
        this.model = model;
        this.os_version = os_version;
        this.first_sync = first_sync;
        this.purchase_status = purchase_status;
        this.installed_days = installed_days;
        this.send_msg_count = send_msg_count;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getFirst_sync() {
        return first_sync;
    }

    public int getInstalled_days() {
        return installed_days;
    }

    public String getModel() {
        return model;
    }

    public int getOs_version() {
        return os_version;
    }

    public int getPurchase_status() {
        return purchase_status;
    }

    public int getSend_msg_count() {
        return send_msg_count;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setFirst_sync(int first_sync) {
        this.first_sync = first_sync;
    }

    public void setInstalled_days(int installed_days) {
        this.installed_days = installed_days;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs_version(int os_version) {
        this.os_version = os_version;
    }

    public void setPurchase_status(int purchase_status) {
        this.purchase_status = purchase_status;
    }

    public void setSend_msg_count(int send_msg_count) {
        this.send_msg_count = send_msg_count;
    }
}
