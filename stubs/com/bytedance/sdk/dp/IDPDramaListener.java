// Stand-in for the ByteDance short-drama SDK's drama player listener (com.bytedance.sdk.dp.IDPDramaListener); an abstract
// class, as its callers subclass it. Called on the main thread; the maps carry drama_id, title, index (episode, 1-based),
// total and video_duration (seconds).
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDramaListener implements DPPlayerFragment.Listener {

    /** Given to showAdIfNeeded: call it once the blocked episode may play. */
    public interface Callback {
        void onDramaRewardArrived();
    }

    /** True keeps episode {@code index} from playing and calls showAdIfNeeded. */
    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> map) {
        return false;
    }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> map) {
    }

    public void onDPClose() {
    }

    public void onDPRequestStart(Map<String, Object> map) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }

    public void onDPPageChange(int index, Map<String, Object> map) {
    }

    public void onDPSeekTo(int position, long time) {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoContinue(Map<String, Object> map) {
    }

    public void onDPVideoCompletion(Map<String, Object> map) {
    }

    public void onDPVideoOver(Map<String, Object> map) {
    }
}
