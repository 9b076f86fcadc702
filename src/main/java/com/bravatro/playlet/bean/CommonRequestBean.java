/*
 * Groups small request payload classes, each a public static nested class with public fields and a
 * single constructor that assigns every field. The constructor always overwrites the field
 * initializers, so a null or zero argument is stored as given rather than falling back to the
 * declared default.
 */
package com.bravatro.playlet.bean;

public class CommonRequestBean {

    /**
     * Holds province, city and district strings. Apart from InviteToCashID, it is the only payload
     * here with getters and setters, and these read and write the same public fields.
     */
    public static class SyncUserInfoBean {
        public String province = "";
        public String city = "";
        public String district = "";
        public SyncUserInfoBean(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getProvince() {
            return province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }

    /**
     * Pairs a float ad price with a playlet id string; reportADPrice below carries the price with
     * an int ad type instead.
     */
    public static class reportDramaADPrice {
        public float ad_price = 0;
        public String playlet_id = "";
        public reportDramaADPrice(float ad_price, String playlet_id) {
            this.ad_price = ad_price;
            this.playlet_id = playlet_id;
        }
    }

    public static class reportADPrice {
        public float ad_price = 0;
        public int ad_type = 1;
        public reportADPrice(float ad_price, int ad_type) {
            this.ad_price = ad_price;
            this.ad_type = ad_type;
        }
    }

    public static class inviteUserNumber {
        public String invite_user_number = "";

        public inviteUserNumber(String invite_user_number) {
            this.invite_user_number = invite_user_number;
        }
    }

    /**
     * InviteToCashID, ID and TaskCash all wrap a single int id with the same shape. They differ
     * only in class name, and in InviteToCashID having accessors.
     */
    public static class InviteToCashID {
        public int id = 0;

        public InviteToCashID(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class DailyTaskType {
        public int daily_task_type = 0;
        public int reward_money_coin = 0;

        public DailyTaskType(int daily_task_type, int reward_money_coin) {
            this.daily_task_type = daily_task_type;
            this.reward_money_coin = reward_money_coin;
        }
    }

    /**
     * Carries an ad price, a daily task type and a times count. No range check is applied, so a
     * zero or negative times value is stored unchanged.
     */
    public static class RewardDouble {
        public float ad_price = 0;
        public int daily_task_type = 0;
        public int times = 0;

        public RewardDouble(float ad_price, int daily_task_type, int times) {
            this.ad_price = ad_price;
            this.daily_task_type = daily_task_type;
            this.times = times;
        }
    }

    /**
     * Holds a name and an identity number as plain strings, with no validation or masking applied.
     */
    public static class RealName {

        public String real_name = "";
        public String id_number = "";

        public RealName(String real_name, String id_number) {
            this.real_name = real_name;
            this.id_number = id_number;
        }
    }

    public static class ADPrice {
        public float ad_price = 0;
        public ADPrice(float ad_price) {
            this.ad_price = ad_price;
        }

    }

    /**
     * episode comes from the caller, and its initializer of 1 does not act as a minimum, so zero
     * is stored as zero.
     */
    public static class EpisodeInfo {
        public String playlet_id = "";
        public int episode = 1;

        public EpisodeInfo(String playlet_id, int episode) {
            this.playlet_id = playlet_id;
            this.episode = episode;
        }
    }

    /**
     * last_id and page_size are stored exactly as passed. For example, CommonList(0, 20) holds
     * last_id 0 and page_size 20 with no bounds applied.
     */
    public static class CommonList {
        public int last_id = 0;
        public int page_size = 0;

        public CommonList(int last_id, int page_size) {
            this.last_id = last_id;
            this.page_size = page_size;
        }
    }

    public static class playletId {
        public String playlet_id = "";

        public playletId(String playlet_id) {
            this.playlet_id = playlet_id;
        }
    }

    public static class ID {
        public int id = 0;

        public ID(int id) {
            this.id = id;
        }
    }

    public static class TaskCash {
        public int id = 0;

        public TaskCash(int id) {
            this.id = id;
        }
    }
}
