/*
 * Holds one application record as five strings: platform, user name, apply time, estimated time
 * and sum, each readable as a public field or through its getter and setter.
 */
package com.bravatro.playlet.bean;

public class ToApplyRecordBean {
    public String platform;
    public String userName;
    public String applyTime;
    /**
     * Times and the sum are held as given text; nothing here parses or checks them.
     */
    public String estimateTime;
    /**
     * ApplySum is capitalised unlike the others, which lets the constructor and setter assign it
     * without this.
     */
    public String ApplySum;

    public ToApplyRecordBean(String platform, String userName, String applyTime, String estimateTime, String applySum) {
        this.platform = platform;
        this.userName = userName;
        this.applyTime = applyTime;
        this.estimateTime = estimateTime;
        ApplySum = applySum;
    }

    public String getApplySum() {
        return ApplySum;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserName() {
        return userName;
    }



    public void setApplySum(String applySum) {
        ApplySum = applySum;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
