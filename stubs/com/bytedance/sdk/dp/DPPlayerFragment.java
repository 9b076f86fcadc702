// Stand-in part of the ByteDance short-drama SDK (com.bytedance.sdk.dp): the player behind its widgets, a plain Fragment
// showing the drama title and episode that "plays" each video for its length on the main looper. It plays only while
// resumed, not hidden and visible to the user (as its onResume/onPause/onHiddenChanged/setUserVisibleHint last said,
// whether the framework or the host called them); a tap pauses or continues, "下一个" goes on to the next video. It
// sends the widget's listener the video and close callbacks both widgets' listeners share.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

public abstract class DPPlayerFragment extends Fragment implements IDPWidget {
    /** The callbacks IDPDramaListener and IDPDrawListener share. */
    interface Listener {
        void onDPClose();

        void onDPVideoPlay(Map<String, Object> map);

        void onDPVideoPause(Map<String, Object> map);

        void onDPVideoContinue(Map<String, Object> map);

        void onDPVideoCompletion(Map<String, Object> map);

        void onDPVideoOver(Map<String, Object> map);
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ending = this::end;

    private TextView titleView;
    private TextView episodeView;
    private TextView stateView;
    private String title = "";
    private String episode = "";
    private String status = "加载中";

    private boolean begun;
    private boolean destroyed;
    private boolean hasView;
    private boolean resumed;
    private boolean hidden;
    private boolean userPaused;
    /** The current video has fired its play callback. */
    private boolean started;
    private boolean running;
    private long remainingMs;
    private long runningSince;

    /** Asks for the content, once. */
    abstract void begin();

    /** The widget's listener, or one that ignores everything. */
    abstract Listener listener();

    /** The map the listener gets about the current video. */
    abstract Map<String, Object> current();

    /** The current video reached its end, after the listener heard it. */
    abstract void onPlayComplete();

    abstract void next();

    abstract boolean closeShown();

    abstract View.OnClickListener closeListener();

    abstract int bottomOffsetDp();

    int titleTopMarginDp() {
        return -1;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.setPadding(0, 0, 0, dp(context, bottomOffsetDp()));
        root.setOnClickListener(v -> {
            userPaused = !userPaused;
            sync();
        });

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int top = titleTopMarginDp();
        if (top >= 0) {
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.setPadding(0, dp(context, top), 0, 0);
        } else {
            column.setGravity(Gravity.CENTER);
        }
        titleView = text(context, 20);
        episodeView = text(context, 15);
        stateView = text(context, 13);
        column.addView(titleView);
        column.addView(episodeView);
        column.addView(stateView);
        root.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView next = text(context, 15);
        next.setText("下一个");
        next.setOnClickListener(v -> next());
        root.addView(next, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        if (closeShown()) {
            TextView close = text(context, 20);
            close.setText("×");
            close.setOnClickListener(v -> {
                listener().onDPClose();
                if (closeListener() != null) {
                    closeListener().onClick(v);
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hasView = true;
        render();
        if (!begun) {
            begun = true;
            begin();
        }
        sync();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        sync();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        sync();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        sync();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        sync();
    }

    @Override
    public void onDestroyView() {
        hasView = false;
        sync();
        titleView = episodeView = stateView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        leave();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** False once destroyed: answers that arrive later are dropped. */
    final boolean alive() {
        return !destroyed;
    }

    /** Starts a video of {@code seconds} from its beginning, leaving the current one. */
    final void play(int seconds) {
        leave();
        remainingMs = seconds * 1000L;
        userPaused = false;
        sync();
    }

    /** Leaves the current video and plays nothing, showing {@code status}. */
    final void stop(String status) {
        leave();
        remainingMs = 0;
        this.status = status;
        render();
    }

    /** Leaves the current video: stops its clock and fires its over callback if it had started. */
    final void leave() {
        if (running) {
            handler.removeCallbacks(ending);
            running = false;
        }
        if (started) {
            started = false;
            listener().onDPVideoOver(current());
        }
    }

    final void show(String title, String episode) {
        this.title = title == null ? "" : title;
        this.episode = episode;
        render();
    }

    final void setStatus(String status) {
        this.status = status;
        render();
    }

    private void sync() {
        @SuppressWarnings("deprecation")
        boolean canRun = hasView && resumed && !userPaused && !hidden && getUserVisibleHint();
        if (remainingMs > 0 && canRun && !running) {
            running = true;
            runningSince = SystemClock.uptimeMillis();
            handler.postDelayed(ending, remainingMs);
            if (started) {
                listener().onDPVideoContinue(current());
            } else {
                started = true;
                listener().onDPVideoPlay(current());
            }
        } else if (running && !canRun) {
            running = false;
            handler.removeCallbacks(ending);
            remainingMs = Math.max(1, remainingMs - (SystemClock.uptimeMillis() - runningSince));
            listener().onDPVideoPause(current());
        }
        render();
    }

    private void end() {
        running = false;
        remainingMs = 0;
        listener().onDPVideoCompletion(current());
        onPlayComplete();
    }

    private void render() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        episodeView.setText(episode);
        stateView.setText(running ? "播放中" : remainingMs > 0 ? "已暂停" : status);
    }

    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        int pad = dp(context, 8);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
