/*
 * Exercises the draw tab of the main screen: the short-video feed, the ring that counts 30-second
 * cycles of playing toward paid rewards and a reward dialog, and the bullet-comment switch with
 * its saved state and withdrawal lines. Tests drive the ring by calling checkCycleProgress
 * themselves and move time by idling the main looper. The backend clock can be shifted to pass
 * days, and each test starts from a new user.
 */
package app.draw.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.AppStateViewModel;
import app.dialog.PromptDialog;
import app.draw.event.Event;
import app.draw.event.EventBus;
import app.draw.event.PlayStateEvent;
import app.util.PreferenceUtil;

import backend.BackendStub;

import com.anbetter.danmuku.DanMuView;
import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;
import com.bravatro.playlet.activity.MainActivity;
import com.bravatro.playlet.activity.ToCashActivity;
import com.bravatro.playlet.bean.CommonRequestBean;
import com.bytedance.sdk.dp.IDPWidget;
import com.kyleduo.switchbutton.SwitchButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class DrawFragmentTest {

    private static DrawFragment drawTab(MainActivity main) {
        // Takes the fragment at index 1 of the main activity's fragment manager as the draw tab,
        // whether or not that tab is selected.
        return (DrawFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    private static MainActivity startMain(boolean earning) throws InterruptedException {
        // The loading-state flag is set before the main screen starts; with true the cycles below
        // pay out, and with false the last test finds the ring's layout gone.
        AppStateViewModel.INSTANCE.getLoadingState().setValue(earning);
        return AppTests.startMain();
    }

    /** Ticks of the ring's 100 ms timer, given by hand. */
    private static void tick(DrawFragment draw, int times) {
        for (int i = 0; i < times; i++) {
            // At 100 ms a tick, 300 calls make one 30 s cycle.
            draw.checkCycleProgress();
        }
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within the given time, which is how the delayed steps
        // after a cycle get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean shows(DanMuView comments, String text) {
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (text.contentEquals(((TextView) comments.getChildAt(i)).getText())) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences preferences() {
        return PreferenceUtil.getInstance().getSharedPreferences(null);
    }

    @Test
    public void feedPlaysInItsContainerAndPaidCyclesLeadToTheCycleRewardDialog() throws Exception {
        AppTests.newUser();
        MainActivity main = startMain(true);
        List<Boolean> playStates = new ArrayList<>();
        Function1<Event, Unit> listener = event -> {
            // Every event in this window is cast to PlayStateEvent, so another event type posted
            // while the tab switches would throw here.
            playStates.add(((PlayStateEvent) event).isPlaying());
            return Unit.INSTANCE;
        };
        EventBus.getInstance().register(listener);
        DrawFragment draw = drawTab(main);
        // Selecting the tab starts the feed; the listener is registered only around this switch,
        // so the first recorded state is the one the switch causes.
        main.getTabBottom().setSelectedItemId(R.id.fragment_draw);
        AppTests.settle();
        EventBus.getInstance().unregister(listener);
        assertTrue(draw.getChildFragmentManager().findFragmentById(R.id.fl_container) instanceof IDPWidget);
        assertTrue(playStates.get(0));

        TextView ring = draw.getView().findViewById(R.id.red_packet_text);
        TextView coins = draw.getView().findViewById(R.id.my_coin_count);
        assertEquals("0/5", ring.getText().toString());
        for (int cycle = 1; cycle <= 5; cycle++) {
            tick(draw, 300);   // 30 s of playing
            AppTests.settle();
            idle(2100);
            int wallet = AppStateViewModel.INSTANCE.getUserInfo().getValue().getWallet_info().getMoney_coin();
            assertEquals(String.valueOf(wallet), coins.getText().toString());
            // Holds if each paid cycle adds at least one coin, while the label must match the
            // shared wallet exactly.
            assertTrue(wallet >= cycle);
        }
        assertEquals("5/5", ring.getText().toString());
        // After the fifth cycle, one more tick asks for the reward dialog, which appears within
        // the next 3100 ms.
        tick(draw, 1);
        idle(3100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        draw.getView().findViewById(R.id.to_cash_btn).performClick();
        assertEquals(ToCashActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ringCountsTicksOnlyWhilePlayingAndHoldsTheDialogWhileTheTabIsHidden() throws Exception {
        AppTests.newUser();
        DrawFragment draw = drawTab(startMain(true));   // a hidden tab: its own timer does not tick
        draw.setM_isPlaying(true);
        // 299 ticks stay one short of a cycle; the 300th completes it and puts cycle progress back
        // to 0.
        tick(draw, 299);
        assertEquals(0, draw.getM_currentCycleNum());
        tick(draw, 1);
        assertEquals(1, draw.getM_currentCycleNum());
        assertEquals(0, draw.getM_cycleProgress());
        AppTests.settle();
        idle(2100);
        draw.setM_isPlaying(false);
        tick(draw, 10);
        assertEquals(0, draw.getM_cycleProgress());

        draw.setM_isPlaying(true);
        // Four more full cycles bring the count to 5, and the one extra tick is the one that sets
        // the waiting flag.
        tick(draw, 4 * 300 + 1);
        assertEquals(5, draw.getM_currentCycleNum());
        assertTrue(draw.getM_bWaitingAdShow());
        idle(3100);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertFalse(draw.getM_bWaitingAdShow());   // asked again on the next tick
    }

    @Test
    public void bulletCommentsShowTheCarouselAndTheUsersOwnWithdrawalOnceSwitchedOn() throws Exception {
        // someone withdraws 0.3 yuan: a week of check-ins pays the 3000 coins it costs
        AppTests.newUser();
        startMain(true);
        String someone = AppStateViewModel.INSTANCE.getUserInfo().getValue().getUser_info().getNickname();
        for (int day = 0; day < 7; day++) {
            // Each pass moves the backend clock one more day ahead (86,400,000 ms), so seven sign
            // calls are seven daily check-ins; the offset is reset before the withdrawal.
            BackendStub.setTimeOffsetMillis(day * 86_400_000L);
            AppTests.call((s, c) -> s.sign(c));
        }
        BackendStub.setTimeOffsetMillis(0);
        assertEquals(0, AppTests.<com.bravatro.playlet.bean.BaseResponse<?>>call(
                (s, c) -> s.withdraw(new CommonRequestBean.ID(1), c)).getCode());

        // another user, who has just withdrawn 0.3 yuan too (as the to-cash screen records it)
        AppTests.newUser();
        // LAST_TO_CASH holds a time in ms and an amount, split by a space; the current time makes
        // this entry fresh.
        preferences().edit().putString("LAST_TO_CASH", System.currentTimeMillis() + " 0.3").apply();
        MainActivity main = startMain(true);
        String me = AppStateViewModel.INSTANCE.getUserInfo().getValue().getUser_info().getNickname();
        DrawFragment draw = drawTab(main);
        main.getTabBottom().setSelectedItemId(R.id.fragment_draw);
        AppTests.settle();
        SwitchButton danmakuSwitch = draw.getView().findViewById(R.id.switch_button);
        DanMuView comments = draw.getView().findViewById(R.id.drawanmu_container);
        assertFalse(danmakuSwitch.isChecked());

        danmakuSwitch.setChecked(true);
        idle(100);
        assertTrue(shows(comments, someone + "：提现0.3元~~"));
        assertEquals(1, preferences().getInt("DANMAKU_OPEN", 0));
        // Within ten more seconds the user's own withdrawal line comes up, and afterwards the
        // entry is gone from preferences.
        idle(10_000);
        assertTrue(shows(comments, me + "：提现0.3元~~"));
        assertFalse(preferences().contains("LAST_TO_CASH"));
    }

    @Test
    public void switchStateIsSavedAndAStaleWithdrawalIsDropped() throws Exception {
        AppTests.newUser();
        preferences().edit().putInt("DANMAKU_OPEN", 1)
                .putString("LAST_TO_CASH", (System.currentTimeMillis() - 60_000) + " 1").apply();
        MainActivity main = startMain(false);
        DrawFragment draw = drawTab(main);
        SwitchButton danmakuSwitch = draw.getView().findViewById(R.id.switch_button);
        assertTrue(danmakuSwitch.isChecked());
        main.getTabBottom().setSelectedItemId(R.id.fragment_draw);
        AppTests.settle();
        // After the tab is shown, the minute-old entry is gone from preferences, and with the flag
        // false the ring's layout is GONE.
        assertFalse(preferences().contains("LAST_TO_CASH"));
        assertEquals(View.GONE, draw.getView().findViewById(R.id.red_packet_layout).getVisibility());

        danmakuSwitch.setChecked(false);
        // Switching off leaves the container INVISIBLE rather than GONE, so it keeps its place in
        // the layout.
        assertEquals(View.INVISIBLE, ((ViewGroup) draw.getView().findViewById(R.id.drawanmu_container)).getVisibility());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTests.settle();
        assertFalse(((SwitchButton) drawTab(again).getView().findViewById(R.id.switch_button)).isChecked());

        // offline no bullet comments come: switched on, there is nothing to send
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, a new main screen is built and its switch turned on; the saved
        // state still becomes 1.
        DrawFragment offline = drawTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ((SwitchButton) offline.getView().findViewById(R.id.switch_button)).setChecked(true);
        assertEquals(1, preferences().getInt("DANMAKU_OPEN", 0));
    }
}
