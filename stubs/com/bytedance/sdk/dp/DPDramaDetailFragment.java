// Stand-in part of the ByteDance short-drama SDK (com.bytedance.sdk.dp): the drama player widget that createDramaDetail
// returns. It plays the drama's episodes in turn from drama.current; an episode the listener blocks waits for
// showAdIfNeeded's callback; between two episodes an ad "plays" and closes at once.
package com.bytedance.sdk.dp;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPDramaDetailFragment extends DPPlayerFragment {
    private static final IDPDramaListener NO_LISTENER = new IDPDramaListener() {
    };

    private DPWidgetDramaDetailParams params = DPWidgetDramaDetailParams.obtain();
    private int total;
    /** Current episode, 1-based; 0 before the drama is loaded. */
    private int index;
    private boolean blocked;

    static DPDramaDetailFragment create(DPWidgetDramaDetailParams params) {
        DPDramaDetailFragment fragment = new DPDramaDetailFragment();
        if (params != null) {
            fragment.params = params;
        }
        return fragment;
    }

    @Override
    IDPDramaListener listener() {
        return params.listener != null ? params.listener : NO_LISTENER;
    }

    @Override
    void begin() {
        DPDrama drama = params.drama;
        if (drama == null) {
            stop("无剧集");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("drama_id", drama.id);
        listener().onDPRequestStart(request);
        DPSdk.factory().requestDrama(Collections.singletonList(drama.id), new IDPWidgetFactory.DramaCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!alive()) return;
                stop("加载失败");
                listener().onDPRequestFail(code, msg, request);
            }

            @Override
            public void onSuccess(List<? extends DPDrama> list, Map<String, Object> map) {
                if (!alive()) return;
                if (list.isEmpty()) {
                    stop("剧集不存在");
                    listener().onDPRequestFail(-3, "drama not found", request);
                    return;
                }
                total = list.get(0).total;
                listener().onDPRequestSuccess(Collections.singletonList(info(Math.max(1, drama.current))));
                go(drama.current >= 1 && drama.current <= total ? drama.current : 1);
            }
        });
    }

    /** Plays episode {@code episode} unless the listener blocks it. */
    private void go(int episode) {
        leave();
        index = episode;
        DPDrama drama = params.drama;
        show(drama.title, "第" + episode + "集 / 共" + total + "集\n" + (drama.desc == null ? "" : drama.desc));
        Map<String, Object> map = info(episode);
        if (listener().isNeedBlock(drama, episode, map)) {
            blocked = true;
            stop("第" + episode + "集待解锁");
            listener().showAdIfNeeded(drama, () -> handler.post(() -> {
                if (alive() && blocked && index == episode) {
                    go(episode);
                }
            }), map);
            return;
        }
        blocked = false;
        // No episode video is played here; play only runs a timer of the catalogue's episode
        // length, whereas the public SDK streams the episode itself.
        play(DPSdk.catalogue().episodeSeconds(drama.id));
    }

    private void changeTo(int episode) {
        leave();
        listener().onDPPageChange(episode, info(episode));
        go(episode);
    }

    private Map<String, Object> info(int episode) {
        DPDrama drama = params.drama;
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", episode);
        map.put("total", total);
        map.put("video_duration", DPSdk.catalogue().episodeSeconds(drama.id));
        return map;
    }

    @Override
    public void setCurrentDramaIndex(int episode) {
        if (total > 0 && episode >= 1 && episode <= total) {
            changeTo(episode);
        }
    }

    @Override
    void next() {
        if (index >= 1 && index < total) {
            changeTo(index + 1);
        }
    }

    @Override
    Map<String, Object> current() {
        return info(index);
    }

    @Override
    void onPlayComplete() {
        if (index < total) {
            leave();
            playAd();
            changeTo(index + 1);
        } else {
            stop("全剧终");
        }
    }

    private void playAd() {
        IDPAdListener ads = params.adListener;
        if (ads == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", params.drama.id);
        map.put("index", index);
        ads.onDPAdRequest(map);
        ads.onDPAdRequestSuccess(map);
        ads.onDPAdShow(map);
        ads.onDPAdPlayStart(map);
        ads.onDPAdPlayComplete(map);
    }

    @Override
    boolean closeShown() {
        return !params.hideClose;
    }

    @Override
    View.OnClickListener closeListener() {
        return params.closeListener;
    }

    @Override
    int bottomOffsetDp() {
        return params.bottomOffset;
    }

    @Override
    int titleTopMarginDp() {
        return params.scriptTipsTopMargin;
    }
}
