package com.bravatro.playlet.bean;

import java.util.List;

/**
 * Answer of /v1/wallet/withdraw: the wallet after the withdrawal, the amounts now offered and
 * whether to ask for a rating (is_evaluate 1).
 */
public class ToCashResponseBean {

    private String money_str;
    private int money_coin;
    private int is_evaluate;
    private List<ToCashMainInfoResponseBean.ListBean> list;

    public int getIs_evaluate() {
        return is_evaluate;
    }

    public List<ToCashMainInfoResponseBean.ListBean> getList() {
        return list;
    }

    public int getMoney_coin() {
        return money_coin;
    }

    public String getMoney_str() {
        return money_str;
    }
}
