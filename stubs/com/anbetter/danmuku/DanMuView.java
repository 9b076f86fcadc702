// Stand-in for the bullet-comment view com.anbetter.danmuku.DanMuView (DanmukuLight): each added DanMuModel crosses the
// view from right to left as a TextView, one lane per line of text. add/remove may be called from any thread.
package com.anbetter.danmuku;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anbetter.danmuku.model.DanMuModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DanMuView extends FrameLayout {
    /** Time a comment takes to cross the view. */
    private static final long CROSS_MS = 8000;
    private static final long FRAME_MS = 16;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private final List<DanMuModel> waiting = new ArrayList<>();
    /** Comments on screen and when each entered. */
    private final Map<View, Long> shown = new LinkedHashMap<>();
    private boolean prepared;
    private int nextLane;

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts showing comments, those added before included. */
    public void prepare() {
        prepared = true;
        for (DanMuModel model : waiting) {
            show(model);
        }
        waiting.clear();
    }

    public void add(DanMuModel model) {
        main.post(() -> {
            if (prepared) {
                show(model);
            } else {
                waiting.add(model);
            }
        });
    }

    public void remove(DanMuModel model) {
        main.post(() -> {
            waiting.remove(model);
            View view = findViewWithTag(model);
            if (view != null) {
                shown.remove(view);
                removeView(view);
            }
        });
    }

    /** Hides (true) or shows again (false) all comments; they keep moving meanwhile. */
    public void hideAllDanMuView(boolean hide) {
        setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    /** Drops every comment and stops; prepare() starts again. */
    public void release() {
        prepared = false;
        main.removeCallbacksAndMessages(null);
        waiting.clear();
        shown.clear();
        removeAllViews();
    }

    private void show(DanMuModel model) {
        TextView view = new TextView(getContext());
        view.setTag(model);
        view.setSingleLine();
        view.setText(model.text);
        view.setTextColor(model.textColor);
        if (model.textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.textSize);
        }
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int lineHeight = Math.max(1, view.getMeasuredHeight());
        int lanes = Math.max(1, getHeight() / lineHeight);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (nextLane++ % lanes) * lineHeight;
        addView(view, params);
        view.setTranslationX(getWidth());
        shown.put(view, SystemClock.uptimeMillis());
        main.removeCallbacks(frame);
        main.postDelayed(frame, FRAME_MS);
    }

    /** Moves every comment on; one that has crossed the view is dropped. */
    private void frame() {
        long now = SystemClock.uptimeMillis();
        for (Iterator<Map.Entry<View, Long>> it = shown.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<View, Long> entry = it.next();
            View view = entry.getKey();
            float done = (now - entry.getValue()) / (float) CROSS_MS;
            if (done >= 1) {
                it.remove();
                removeView(view);
            } else {
                view.setTranslationX(getWidth() - done * (getWidth() + view.getMeasuredWidth()));
            }
        }
        if (!shown.isEmpty()) {
            main.postDelayed(frame, FRAME_MS);
        }
    }
}
