/*
 * Login result record with a user id, a name, a status and goods held as nested lists of strings.
 */
package com.bravatro.playlet.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginAlipayGetOrder {

    @SerializedName("user_id")
    private String user_id;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private Integer status;
    /**
     * A list of string lists; the meaning of each inner position is not defined here.
     */
    @SerializedName("goods")
    private List<List<String>> goods;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<List<String>> getGoods() {
        return goods;
    }

    public void setGoods(List<List<String>> goods) {
        this.goods = goods;
    }
}
