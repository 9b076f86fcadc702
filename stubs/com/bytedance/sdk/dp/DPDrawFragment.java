// Stand-in part of the ByteDance short-drama SDK (com.bytedance.sdk.dp): the draw (short-video feed) widget that
// createDraw returns. The feed is the drama catalogue, paged 10 at a time, each drama's first episode one video; past
// the last page it starts over.
package com.bytedance.sdk.dp;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPDrawFragment extends DPPlayerFragment {
    private static final int PAGE_SIZE = 10;
    private static final IDPDrawListener NO_LISTENER = new IDPDrawListener() {
    };

    private DPWidgetDrawParams params = DPWidgetDrawParams.obtain();
    private final List<DPDrama> items = new ArrayList<>();
    private int page;
    private int position = -1;

    static DPDrawFragment create(DPWidgetDrawParams params) {
        DPDrawFragment fragment = new DPDrawFragment();
        if (params != null) {
            fragment.params = params;
        }
        return fragment;
    }

    @Override
    IDPDrawListener listener() {
        return params.listener != null ? params.listener : NO_LISTENER;
    }

    @Override
    void begin() {
        load(1);
    }

    private void load(int pageToLoad) {
        Map<String, Object> request = new HashMap<>();
        request.put("page", pageToLoad);
        setStatus("加载中");
        listener().onDPRequestStart(request);
        DPSdk.factory().requestAllDrama(pageToLoad, PAGE_SIZE, new IDPWidgetFactory.DramaCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!alive()) return;
                setStatus("加载失败");
                listener().onDPRequestFail(code, msg == null ? "" : msg, request);
            }

            @Override
            public void onSuccess(List<? extends DPDrama> list, Map<String, Object> map) {
                if (!alive()) return;
                if (list.isEmpty() && pageToLoad > 1) {
                    load(1);
                    return;
                }
                if (list.isEmpty()) {
                    setStatus("暂无内容");
                    listener().onDPRequestFail(-3, "no content", request);
                    return;
                }
                if (pageToLoad == 1) {
                    items.clear();
                }
                int first = items.size();
                items.addAll(list);
                page = pageToLoad;
                List<Map<String, Object>> infos = new ArrayList<>();
                for (int i = first; i < items.size(); i++) {
                    infos.add(info(i));
                }
                listener().onDPRequestSuccess(infos);
                if (pageToLoad == 1) {
                    listener().onDPRefreshFinish();
                }
                select(first);
            }
        });
    }

    private void select(int newPosition) {
        leave();
        boolean moved = position >= 0 && newPosition != position;
        position = newPosition;
        DPDrama drama = items.get(position);
        show(drama.title, "第1集 · 共" + drama.total + "集");
        if (moved) {
            listener().onDPPageChange(position);
        }
        // No video is decoded here; play only runs a timer of the catalogue's episode length,
        // whereas the public SDK's feed plays real short videos.
        play(DPSdk.catalogue().episodeSeconds(drama.id));
    }

    private Map<String, Object> info(int at) {
        DPDrama drama = items.get(at);
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", 1);
        map.put("video_duration", DPSdk.catalogue().episodeSeconds(drama.id));
        map.put("position", at);
        return map;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (index >= 0 && index < items.size()) {
            select(index);
        }
    }

    @Override
    void next() {
        if (position < 0) {
            return;
        }
        leave();
        if (position + 1 < items.size()) {
            select(position + 1);
        } else {
            load(page + 1);
        }
    }

    @Override
    Map<String, Object> current() {
        return info(position);
    }

    @Override
    void onPlayComplete() {
        next();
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
        return params.adOffset;
    }
}
