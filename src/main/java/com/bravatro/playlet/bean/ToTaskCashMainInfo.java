package com.bravatro.playlet.bean;

import java.util.List;

/**
 * Answer of /v1/wallet/taskWithdrawInfo: the task withdrawal amounts.
 */
public class ToTaskCashMainInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One task withdrawal amount. status 1 can be picked, 0 cannot yet; message states the
     * condition. check marks the amount picked on screen and is read as a field.
     */
    public static class ListBean {

        private int id;
        private int status;
        private String money;
        private String tag;
        private String message;
        public boolean check;

        public ListBean(int id, int status, String money, String tag, String message, boolean check) {
            this.id = id;
            this.status = status;
            this.money = money;
            this.tag = tag;
            this.message = message;
            this.check = check;
        }

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
