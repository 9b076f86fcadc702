package com.bravatro.playlet.bean;

/**
 * One row of the order list: seven texts (icon, goods name, order number, pay platform, account,
 * time, price) and two flags (status, pay type). No reader fixes the meaning of the flags yet.
 */
public class OrderBean {
    public String icon;
    public String goodsName;
    public String orderNum;
    public String platform;
    public String account;
    public String time;
    public String price;
    public int status;
    public int payType;

    public OrderBean(String icon, String goodsName, String orderNum, String platform, String account, String time, String price, int status, int payType) {
        this.icon = icon;
        this.goodsName = goodsName;
        this.orderNum = orderNum;
        this.platform = platform;
        this.account = account;
        this.time = time;
        this.price = price;
        this.status = status;
        this.payType = payType;
    }
}
