package com.bravatro.playlet.bean;

/**
 * Request body of /v1/playlet/submitWatchLog: where the user is in one drama. point_in_time and
 * episode come back from /v1/playlet/playletInfo; current_play_time is the seconds played of the
 * episode, as text; video_state is 0 while playing and 1 when the episode finished.
 */
public class SubmitDramaWatchLogBean {
    public String playlet_id = "";
    public String title = "";
    public int episode = 1;
    public int point_in_time = 0;
    public String current_play_time = "";
    public int video_state = 0;

    public SubmitDramaWatchLogBean(String playlet_id, String title, int episode, int point_in_time, String current_play_time, int video_state) {
        this.playlet_id = playlet_id;
        this.title = title;
        this.episode = episode;
        this.point_in_time = point_in_time;
        this.current_play_time = current_play_time;
        this.video_state = video_state;
    }
}
