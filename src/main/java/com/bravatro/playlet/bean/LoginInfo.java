/*
 * Mutable record of a login: status and platform as ints, plus user id, user name and avatar
 * strings.
 */
package com.bravatro.playlet.bean;

public class LoginInfo {

    public int status;
    public int platform;
    public String user_id;
    public String user_name;
    public String avatar;

    /**
     * Sets all five fields in the order given. Status and platform are both ints, so passing them
     * swapped still compiles and stores each in the other's field.
     */
    public LoginInfo(int status, int platform, String user_id, String user_name, String avatar) {
        this.status = status;
        this.platform = platform;
        this.user_id = user_id;
        this.user_name = user_name;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPlatform() {
        return platform;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
