/*
 * Tests the drama detail screen for a signed-in user: resuming at the episode the server logged,
 * unlocking a locked episode by ad and the ad interval, paid watch cycles with the egg on every
 * fifth, play time logged per episode, and the cycle timer stopping on leave. Helpers open the
 * screen as the drama grid does and tap episodes in its list dialog; results are checked on
 * screen, in AppStateViewModel's wallet and through direct backend calls.
 */
package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.config.AppStateViewModel;
import app.dialog.ConfirmDialog;
import app.dialog.TwoLineDialog;

import backend.BackendStub;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.CommonRequestBean;
import com.bravatro.playlet.bean.DramaHistoryBean;
import com.bravatro.playlet.bean.BaseResponse;
import com.bravatro.playlet.bean.SubmitDramaWatchLogBean;
import com.bravatro.playlet.bean.ValidDurationResponseBean;
import com.bytedance.sdk.dp.DPDrama;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Set;

@RunWith(AppTestRunner.class)
public class DramaDetailActivityTest {

    /** A new user on the main screen, with the earning features on (the server is not in audit). */
    static void signedIn() throws InterruptedException {
        AppTests.newUser();
        // The loading state is set before startMain, so the main screen already sees it true when
        // it starts.
        AppStateViewModel.INSTANCE.getLoadingState().setValue(true);
        AppTests.startMain();
    }

    /** Opens the detail screen as the drama grid does. */
    public static DramaDetailActivity open(long id, String title, int total) throws InterruptedException {
        DPDrama drama = new DPDrama();
        drama.id = id;
        drama.title = title;
        drama.total = total;
        // The DPDrama carries only id, title and episode count; its other fields keep their
        // defaults.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaDetailActivity.class)
                .putExtra("DRAMA_OBJECT", drama);
        DramaDetailActivity detail = Robolectric.buildActivity(DramaDetailActivity.class, intent).setup().get();
        AppTests.settle();
        return detail;
    }

    private static void tapEpisode(DramaDetailActivity detail, int episode) throws InterruptedException {
        // The episode list dialog is opened from the bottom bar only when it is not already added,
        // so consecutive taps reuse it.
        if (detail.getEpisodeListDialog() == null || !detail.getEpisodeListDialog().isAdded()) {
            detail.findViewById(R.id.bottom_layout).performClick();
            AppTests.settle();
        }
        // (episode - 1) % 30 picks the row within a page of 30: episode 6 is position 5, episode
        // 31 would be position 0.
        detail.getEpisodeListDialog().episodeList.findViewHolderForAdapterPosition((episode - 1) % 30)
                .itemView.performClick();
        AppTests.settle();
    }

    @Test
    public void playsAtTheServersEpisodeUnlocksALockedOneByAnAdAndLogsTheWatch() throws Exception {
        signedIn();
        // A 30-second ad interval puts a second unlock right after the first inside it, which the
        // tap on episode 8 checks.
        BackendStub.setAdIntervalSeconds(30);
        // Logging episode 3 for this drama first means the screen must open at episode 3.
        AppTests.call((s, c) -> s.submitWatchLog(new SubmitDramaWatchLogBean("7100002", "归途", 3, 0, "20", 0), c));
        DramaDetailActivity detail = open(7100002, "归途", 40);
        assertEquals(3, detail.getEpisode());

        // episode 6 is past the 5 free ones: the unlock dialog, then the ad, then the server unlocks 2 more
        tapEpisode(detail, 6);
        TwoLineDialog unlock = (TwoLineDialog) ShadowDialog.getLatestDialog();
        assertEquals("归途 第6集", unlock.titleView.getText().toString());
        // Confirming plays the ad; then the done dialog shows 150, the wallet holds 150 coins, the
        // unlocked count goes from 5 to 7 and episode 6 plays.
        unlock.confirmButton.performClick();
        AppTests.settle();
        ConfirmDialog done = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("150", done.extraView.getText().toString());
        assertEquals(150, AppStateViewModel.INSTANCE.getUserInfo().getValue().getWallet_info().getMoney_coin());
        assertEquals(7, detail.getUnlock_episode());
        assertEquals(6, detail.getEpisode());

        // another locked episode within the server's ad interval: its message, no unlock dialog
        tapEpisode(detail, 8);
        // assertSame shows no new dialog was opened: the latest is still the done dialog from the
        // unlock.
        assertSame(done, ShadowDialog.getLatestDialog());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("广告太频繁啦"));

        // Leaving the screen sends the watch log, so the newest history entry is this drama at
        // episode 6.
        detail.onBackPressed();
        AppTests.settle();
        List<DramaHistoryBean> history =
                AppTests.<BaseResponse<List<DramaHistoryBean>>>call((s, c) -> s.dramaHistory(c)).getData();
        assertEquals("7100002", history.get(0).getPlaylet_id());
        assertEquals(6, history.get(0).getEpisode());
    }

    @Test
    public void fullCyclesArePaidAndEveryFifthOpensTheEgg() throws Exception {
        signedIn();
        DramaDetailActivity detail = open(7100004, "晚风知意", 36);
        TextView ring = detail.findViewById(R.id.red_packet_text);
        assertEquals("0/5", ring.getText().toString());
        // the tick is the timer's, once a second while the episode plays: pause the player and tick by hand
        detail.getSupportFragmentManager().findFragmentById(R.id.frame_drama_detail).getView().performClick();

        int coins = 0;
        for (int cycle = 1; cycle <= 5; cycle++) {
            for (int second = 0; second < 30; second++) {
                // Thirty ticks make one cycle; after the first cycle the ring reads 1/5.
                detail.advanceCycle();
            }
            AppTests.settle();
            // Running main-thread work posted up to 2.3 s ahead lets the reward and ring update
            // finish before the wallet is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
            // cycles 1-4 are paid by /v1/playlet/cycleReward, the fifth by the egg
            int now = AppStateViewModel.INSTANCE.getUserInfo().getValue().getWallet_info().getMoney_coin();
            // Every cycle must raise the balance, whether cycleReward or the egg paid it.
            assertTrue(now > coins);
            coins = now;
            if (cycle == 1) {
                assertEquals("1/5", ring.getText().toString());
            } else if (cycle == 4) {
                // After four cycles the ring shows the open-the-red-envelope text instead of a
                // count, and after the fifth it is back at 0/5.
                assertEquals(detail.getString(R.string.open_the_red_envelope), ring.getText().toString());
            }
        }
        assertEquals("0/5", ring.getText().toString());
    }

    private static int secondsLogged(String dramaId, int episode) throws InterruptedException {
        // episodeInfo returns the seconds the backend has logged for one episode of one drama.
        return AppTests.<BaseResponse<ValidDurationResponseBean>>call(
                (s, c) -> s.episodeInfo(new CommonRequestBean.EpisodeInfo(dramaId, episode), c)).getData().getDuration();
    }

    @Test
    public void eachEpisodesPlayTimeIsLoggedUnderThatEpisode() throws Exception {
        signedIn();
        DramaDetailActivity detail = open(7100001, "山城夜雨", 60);
        tapEpisode(detail, 2);

        // episode 2 (60 s) plays to its end and episode 3 follows; then episode 4 is chosen after 20 s of it
        detail.setCurrent_play_time(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppTests.settle();
        assertEquals(3, detail.getEpisode());
        // Twenty seconds into episode 3, choosing episode 4 must log those seconds under episode
        // 3.
        detail.setCurrent_play_time(20);
        tapEpisode(detail, 4);

        int second = secondsLogged("7100001", 2), third = secondsLogged("7100001", 3);
        // Ranges of 60 to 69 and 20 to 29 rather than exact values let a few seconds counted while
        // settling still pass.
        assertTrue("episode 2: " + second, second >= 60 && second < 70);
        assertTrue("episode 3: " + third, third >= 20 && third < 30);
    }

    @Test
    public void leavingTheScreenStopsItsCycleTimer() throws Exception {
        signedIn();
        // The snapshot is taken before the screen opens, so only threads this screen starts are
        // counted.
        Set<Thread> before = AppTests.timerThreads();
        DramaDetailActivity detail = open(7100003, "星河灯火", 80);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Runs the leave lifecycle in order, pause, stop, destroy, as leaving the screen would.
        instrumentation.callActivityOnPause(detail);
        instrumentation.callActivityOnStop(detail);
        instrumentation.callActivityOnDestroy(detail);
        AppTests.settle();
        Set<Thread> left = AppTests.timerThreads();
        left.removeAll(before);
        assertTrue("timers still running: " + left, left.isEmpty());
    }
}
