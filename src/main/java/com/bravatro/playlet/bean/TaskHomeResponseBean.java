package com.bravatro.playlet.bean;

import java.util.List;

/**
 * Answer of /v1/task/home: the check-in strip and the daily tasks of the earn tab.
 */
public class TaskHomeResponseBean {

    private SignInfoBean sign_info;
    private DailyTaskInfoBean daily_task_info;

    public DailyTaskInfoBean getDaily_task_info() {
        return daily_task_info;
    }

    public SignInfoBean getSign_info() {
        return sign_info;
    }

    /**
     * is_sign is 1 when today is checked in. sign_days counts the days checked in this cycle of
     * cycle_days, and money_coin_list holds the coins of each day.
     */
    public static class SignInfoBean {

        private int is_sign;
        private int cycle_days;
        private int sign_days;
        private List<Integer> money_coin_list;

        public SignInfoBean(int is_sign, int cycle_days, int sign_days, List<Integer> money_coin_list) {
            this.is_sign = is_sign;
            this.cycle_days = cycle_days;
            this.sign_days = sign_days;
            this.money_coin_list = money_coin_list;
        }

        public int getCycle_days() {
            return cycle_days;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public List<Integer> getMoney_coin_list() {
            return money_coin_list;
        }

        public int getSign_days() {
            return sign_days;
        }
    }

    public static class DailyTaskInfoBean {

        private VideoInfoBean video_info;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public VideoInfoBean getVideo_info() {
            return video_info;
        }

        /**
         * The watch-ad task. surplus_times is how many ads are left today.
         */
        public static class VideoInfoBean {

            private String title;
            private String msg;
            private String reward_msg;
            private int surplus_times;

            public String getMsg() {
                return msg;
            }

            public String getReward_msg() {
                return reward_msg;
            }

            public int getSurplus_times() {
                return surplus_times;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * One daily task. daily_task_type is 2 (ad progress), 3 (watch drama), 4 (unlock drama)
         * or 5 (treasure box); status is 0 not done, 1 ready to claim, 2 claimed.
         */
        public static class ListBean {

            private int daily_task_type;
            private int status;
            private String title;
            private String msg;
            private String reward_msg;
            private int target_num;
            private int already_num;
            private int task_reward;
            private int double_times;

            public int getAlready_num() {
                return already_num;
            }

            public int getDaily_task_type() {
                return daily_task_type;
            }

            public int getDouble_times() {
                return double_times;
            }

            public String getMsg() {
                return msg;
            }

            public String getReward_msg() {
                return reward_msg;
            }

            public int getStatus() {
                return status;
            }

            public int getTarget_num() {
                return target_num;
            }

            public int getTask_reward() {
                return task_reward;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
