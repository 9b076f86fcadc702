package com.bravatro.playlet.bean;

import b.g.d.d0.b_2;

import java.util.List;

/**
 * Each field is annotated with a name equal to its own field name. The boxed status and the nested
 * goods list can be null.
 */
public class LoginAlipayGetOrder {

    @b_2("user_id")
    private String user_id;
    @b_2("name")
    private String name;
    @b_2("status")
    private Integer status;
    /**
     * A list of string lists. Inner lists may differ in length, since nothing here constrains
     * them.
     */
    @b_2("goods")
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
