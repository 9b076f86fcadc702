/*
 * Holds a tree of plain mutable values: the outer object keeps references to several inner holder
 * objects plus a text tag, a whole number and a list of integers, and each static inner class
 * stores its own ints, strings or doubles behind getters and setters. Nothing here checks,
 * converts or copies data. Every setter stores the given value or reference as is, and every
 * getter hands back that same value, so a caller sharing a returned object or list sees later
 * changes. Unset object fields stay null and unset numbers stay 0, except the tag, which starts as
 * "unknown".
 */
package com.bravatro.playlet.bean;

import java.util.List;

/**
 * A chained read such as getWallet_info().getMoney_coin() throws NullPointerException when that
 * section was never set, so callers must check each inner object first.
 */
public class UserInfoLoginBean {

    private VersionInfoBean version_info;
    private FreezePackageInfoBean freeze_package_info;
    private WalletInfoBean wallet_info;
    private BoxInfoBean box_info;
    private ShortVideoCycleBean short_video_cycle;
    private MoreGameInfoBean more_game_info;
    private SpecialPlaqueInfoBean special_plaque_info;
    private RealNameAuthInfoBean real_name_auth_info;
    private UserInfoBean user_info;
    /**
     * Starts as the literal "unknown", so a read before any assignment yields text rather than
     * null.
     */
    private String ecpm_tag = "unknown";
    private PlayletCycleBean playlet_cycle;
    private AuditSwitchInfoBean audit_switch_info;
    /**
     * Primitive, so an absent value reads as 0, which cannot be told apart from a real zero.
     */
    private int playlet_default_unlock_episode;
    /**
     * Null until set; the setter keeps the caller's list itself, so later edits to that list show
     * through the getter.
     */
    private List<Integer> start_func_info;

    public AuditSwitchInfoBean getAudit_switch_info() {
        return audit_switch_info;
    }

    public BoxInfoBean getBox_info() {
        return box_info;
    }

    public String getEcpm_tag() {
        return ecpm_tag;
    }

    public FreezePackageInfoBean getFreeze_package_info() {
        return freeze_package_info;
    }

    public MoreGameInfoBean getMore_game_info() {
        return more_game_info;
    }

    public PlayletCycleBean getPlaylet_cycle() {
        return playlet_cycle;
    }

    public int getPlaylet_default_unlock_episode() {
        return playlet_default_unlock_episode;
    }

    public RealNameAuthInfoBean getReal_name_auth_info() {
        return real_name_auth_info;
    }

    public ShortVideoCycleBean getShort_video_cycle() {
        return short_video_cycle;
    }

    public SpecialPlaqueInfoBean getSpecial_plaque_info() {
        return special_plaque_info;
    }

    /**
     * Callers must check for null before iterating, and any add or remove on the result changes
     * this object's own state.
     */
    public List<Integer> getStart_func_info() {
        return start_func_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public VersionInfoBean getVersion_info() {
        return version_info;
    }

    public WalletInfoBean getWallet_info() {
        return wallet_info;
    }

    public void setAudit_switch_info(AuditSwitchInfoBean audit_switch_info) {
        this.audit_switch_info = audit_switch_info;
    }

    public void setBox_info(BoxInfoBean box_info) {
        this.box_info = box_info;
    }

    /**
     * Accepts null, which replaces the "unknown" default and makes later getEcpm_tag calls return
     * null.
     */
    public void setEcpm_tag(String ecpm_tag) {
        this.ecpm_tag = ecpm_tag;
    }

    public void setFreeze_package_info(FreezePackageInfoBean freeze_package_info) {
        this.freeze_package_info = freeze_package_info;
    }

    public void setMore_game_info(MoreGameInfoBean more_game_info) {
        this.more_game_info = more_game_info;
    }

    public void setPlaylet_cycle(PlayletCycleBean playlet_cycle) {
        this.playlet_cycle = playlet_cycle;
    }

    public void setPlaylet_default_unlock_episode(int playlet_default_unlock_episode) {
        this.playlet_default_unlock_episode = playlet_default_unlock_episode;
    }

    public void setReal_name_auth_info(RealNameAuthInfoBean real_name_auth_info) {
        this.real_name_auth_info = real_name_auth_info;
    }

    public void setShort_video_cycle(ShortVideoCycleBean short_video_cycle) {
        this.short_video_cycle = short_video_cycle;
    }

    public void setSpecial_plaque_info(SpecialPlaqueInfoBean special_plaque_info) {
        this.special_plaque_info = special_plaque_info;
    }

    public void setStart_func_info(List<Integer> start_func_info) {
        this.start_func_info = start_func_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public void setVersion_info(VersionInfoBean version_info) {
        this.version_info = version_info;
    }

    public void setWallet_info(WalletInfoBean wallet_info) {
        this.wallet_info = wallet_info;
    }

    /**
     * Keeps is_update and forced as ints rather than booleans, so what each number means is
     * decided by the code that reads them; the three strings stay null when unset.
     */
    public static class VersionInfoBean {

        private int is_update;
        private String version;
        private String description;
        private int forced;
        private String download_url;

        public String getDescription() {
            return description;
        }

        public String getDownload_url() {
            return download_url;
        }

        public int getForced() {
            return forced;
        }

        public int getIs_update() {
            return is_update;
        }

        public String getVersion() {
            return version;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setForced(int forced) {
            this.forced = forced;
        }

        public void setIs_update(int is_update) {
            this.is_update = is_update;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Has the same single-int shape as MoreGameInfoBean and AuditSwitchInfoBean, yet the three are
     * separate types, so one cannot be passed where another is expected.
     */
    public static class FreezePackageInfoBean {

        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }

    /**
     * Declares only the two-argument constructor, so Java supplies no no-argument one; every
     * instance built in code must be given a coin count and a text amount.
     */
    public static class WalletInfoBean {

        private int money_coin;
        /**
         * Stored apart from money_coin; nothing here derives one from the other, so calling the
         * setter for one leaves the other unchanged and possibly out of step.
         */
        private String money_str;
        /**
         * The coins just earned, sent only by the reward answers (box, task video, red packs,
         * check-in, cycle rewards, unlock). It stays 0 in the user info and in wallets built with
         * the constructor.
         */
        private int reward_money_coin;

        public WalletInfoBean(int money_coin, String money_str) {
            this.money_coin = money_coin;
            this.money_str = money_str;
        }

        public int getMoney_coin() {
            return money_coin;
        }

        public String getMoney_str() {
            return money_str;
        }

        /**
         * No setter exists for this field, so code outside the class can only read it; giving it a
         * value needs a path that bypasses the methods, such as reflection.
         */
        public int getReward_money_coin() {
            return reward_money_coin;
        }

        public void setMoney_coin(int money_coin) {
            this.money_coin = money_coin;
        }

        public void setMoney_str(String money_str) {
            this.money_str = money_str;
        }
    }

    /**
     * Three independent ints and no declared constructor, so a new instance starts with all of
     * them at 0 until the setters run.
     */
    public static class BoxInfoBean {

        private int is_ad;
        private int count_down;
        private int max_reward_money_coin;

        public int getCount_down() {
            return count_down;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public int getMax_reward_money_coin() {
            return max_reward_money_coin;
        }

        public void setCount_down(int count_down) {
            this.count_down = count_down;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public void setMax_reward_money_coin(int max_reward_money_coin) {
            this.max_reward_money_coin = max_reward_money_coin;
        }
    }

    /**
     * Both values are set at once, and the two int parameters share a type, so swapping cycle_time
     * and egg_after_cycle_num in a call compiles and silently stores them reversed.
     */
    public static class PlayletCycleBean {

        private int cycle_time;
        private int egg_after_cycle_num;


        public PlayletCycleBean(int cycle_time, int egg_after_cycle_num) {
            this.cycle_time = cycle_time;
            this.egg_after_cycle_num = egg_after_cycle_num;

        }

        public int getCycle_time() {
            return cycle_time;
        }

        public int getEgg_after_cycle_num() {
            return egg_after_cycle_num;
        }


        public void setCycle_time(int cycle_time) {
            this.cycle_time = cycle_time;
        }

        public void setEgg_after_cycle_num(int egg_after_cycle_num) {
            this.egg_after_cycle_num = egg_after_cycle_num;
        }

    }

    public static class ShortVideoCycleBean {
        private int cycle_time;
        private int ad_after_cycle_num;
        private int notice_ad_video_time;
        private int close_ad_times;
        /**
         * Has the same name as the field in BoxInfoBean, but the two are stored separately and
         * nothing keeps them equal.
         */
        private int max_reward_money_coin;

        /**
         * All five parameters are int, so the argument order (cycle time, ad-after-cycle count,
         * notice time, close count, max reward) must be kept exactly. For example, new
         * ShortVideoCycleBean(30, 3, 5, 2, 100) sets cycle_time to 30 and max_reward_money_coin to
         * 100, and any reordering compiles without warning.
         */
        public ShortVideoCycleBean(int cycle_time, int ad_after_cycle_num, int notice_ad_video_time, int close_ad_times, int max_reward_money_coin) {
            this.cycle_time = cycle_time;
            this.ad_after_cycle_num = ad_after_cycle_num;
            this.notice_ad_video_time = notice_ad_video_time;
            this.close_ad_times = close_ad_times;
            this.max_reward_money_coin = max_reward_money_coin;
        }

        public int getAd_after_cycle_num() {
            return ad_after_cycle_num;
        }

        public int getClose_ad_times() {
            return close_ad_times;
        }

        public int getCycle_time() {
            return cycle_time;
        }

        public int getMax_reward_money_coin() {
            return max_reward_money_coin;
        }

        public int getNotice_ad_video_time() {
            return notice_ad_video_time;
        }

        public void setAd_after_cycle_num(int ad_after_cycle_num) {
            this.ad_after_cycle_num = ad_after_cycle_num;
        }

        public void setClose_ad_times(int close_ad_times) {
            this.close_ad_times = close_ad_times;
        }

        public void setCycle_time(int cycle_time) {
            this.cycle_time = cycle_time;
        }

        public void setMax_reward_money_coin(int max_reward_money_coin) {
            this.max_reward_money_coin = max_reward_money_coin;
        }

        public void setNotice_ad_video_time(int notice_ad_video_time) {
            this.notice_ad_video_time = notice_ad_video_time;
        }
    }

    public static class MoreGameInfoBean {

        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }

    public static class SpecialPlaqueInfoBean {

        private double rate_a;
        private double rate_b;

        /**
         * Takes two doubles in the order rate_a, rate_b; swapping them still compiles, so each
         * call site's order has to be checked by hand.
         */
        public SpecialPlaqueInfoBean(double rate_a, double rate_b) {
            this.rate_a = rate_a;
            this.rate_b = rate_b;
        }

        public double getRate_a() {
            return rate_a;
        }

        public double getRate_b() {
            return rate_b;
        }

        public void setRate_a(double rate_a) {
            this.rate_a = rate_a;
        }

        public void setRate_b(double rate_b) {
            this.rate_b = rate_b;
        }
    }

    /**
     * Like every bean here without a declared constructor, it gets Java's implicit no-argument
     * one, so it is made with new and then filled through its setter.
     */
    public static class RealNameAuthInfoBean {

        private int is_auth;

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }
    }

    /**
     * Five text fields and one int, each settable on its own. user_number is held as a String, so
     * equality and display treat it as text, not as a number.
     */
    public static class UserInfoBean {

        private String nickname;
        private String openid;
        private String portrait;
        private String token;
        /**
         * Primitive int, so an unset value reads as 0 rather than null.
         */
        private int new_user;
        private String user_number;

        public int getNew_user() {
            return new_user;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getToken() {
            return token;
        }

        public String getUser_number() {
            return user_number;
        }

        public void setNew_user(int new_user) {
            this.new_user = new_user;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUser_number(String user_number) {
            this.user_number = user_number;
        }
    }

    /**
     * The getter returns 0 until setIs_show runs, because the int field has no initializer.
     */
    public static class AuditSwitchInfoBean {

        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }
}
