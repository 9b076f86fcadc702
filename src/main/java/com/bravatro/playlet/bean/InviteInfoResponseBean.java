package com.bravatro.playlet.bean;

import java.util.List;

/**
 * Answer of /v1/invite/info (and of /v1/user/fillParent): the user's invite income, inviter,
 * invited users, share page and banner lines.
 */
public class InviteInfoResponseBean {

    private TotalInviteInfoBean total_invite_info;
    private String h5_share_url;
    private ParentInfoBean parent_info;
    private List<InviteListBean> invite_list;
    private String share_img;
    private List<String> carousel;

    public List<String> getCarousel() {
        return carousel;
    }

    public String getH5_share_url() {
        return h5_share_url;
    }

    public List<InviteListBean> getInvite_list() {
        return invite_list;
    }

    public ParentInfoBean getParent_info() {
        return parent_info;
    }

    public String getShare_img() {
        return share_img;
    }

    public TotalInviteInfoBean getTotal_invite_info() {
        return total_invite_info;
    }

    /**
     * money is the total invite income as text, num the number of users invited.
     */
    public static class TotalInviteInfoBean {

        private String money;
        private int num;

        public String getMoney() {
            return money;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * The user's inviter. is_have is 0 while no invite code has been filled in.
     */
    public static class ParentInfoBean {

        private int is_have;
        private String p_nickname;
        private String p_portrait;

        public int getIs_have() {
            return is_have;
        }

        public String getP_nickname() {
            return p_nickname;
        }

        public String getP_portrait() {
            return p_portrait;
        }
    }

    /**
     * One invited user with today's watched videos against the target and today's income.
     */
    public static class InviteListBean {

        private String portrait;
        private String nickname;
        private int today_video_num;
        private int target_video_num;
        private String today_money_str;

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getTarget_video_num() {
            return target_video_num;
        }

        public String getToday_money_str() {
            return today_money_str;
        }

        public int getToday_video_num() {
            return today_video_num;
        }
    }
}
