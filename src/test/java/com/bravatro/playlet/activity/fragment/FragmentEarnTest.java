/*
 * Drives the earn tab of MainActivity under Robolectric and checks its labels, dialogs and started
 * activities after each tap. Each test starts from a fresh user and an unsigned day. Server
 * answers arrive asynchronously, so every assertion first waits with AppTests.settleUntil. The
 * expected coin numbers follow BackendStub's rules: check-in pays 100, 200, 300, 400 by streak
 * day, and one task video is expected to pay 150 at the ad price these tests use.
 */
package com.bravatro.playlet.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialog.BonusDialog;
import app.dialog.ConfirmDialog;
import app.dialog.RewardDialog;
import app.dialog.TipDialog;

import backend.BackendStub;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;
import com.bravatro.playlet.activity.InviteFriendsActivity;
import com.bravatro.playlet.activity.MainActivity;
import com.bravatro.playlet.activity.ToCashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The earn tab: task home, check-in, task buttons and the doubling of a finished task's reward. */
@RunWith(AppTestRunner.class)
public class FragmentEarnTest {

    @Before
    public void setUp() throws Exception {
        AppTests.newUser();
        // The today-signed flag sits on the companion object, so it outlives each activity and is
        // reset here so one test's check-in state does not carry into the next.
        FragmentEarn.Companion.setTodaySigned(false);
    }

    @After
    public void tearDown() {
        // 30 and 0 are the field defaults in BackendStub. These knobs are static, so a value a
        // test sets would otherwise stay in force for the following tests.
        BackendStub.setAdIntervalSeconds(30);
        BackendStub.setTimeOffsetMillis(0);
    }

    private static Dialog latest() throws InterruptedException {
        // isShowing is checked again after the wait, so the caller gets a failed assertion rather
        // than a hidden dialog.
        AppTests.settleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void settleUntilText(TextView view, String text) throws InterruptedException {
        // contentEquals compares with the CharSequence the TextView holds without converting it
        // first, so styled text matches too.
        AppTests.settleUntil(() -> text.contentEquals(view.getText()));
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void openingTheTabChecksInAndShowsTheStripAndWallet() throws Exception {
        MainActivity activity = AppTests.startEarning();
        FragmentEarn earn = activity.earnFragment;
        // Before the tab is selected nothing has been signed: day 1 shows its 100 coins, and the
        // video task (target 5 in the stub) has no progress.
        assertEquals("100", earn.check_in_day_1_coin_count.getText().toString());
        assertEquals("0/5", earn.progress_text.getText().toString());

        activity.getTabBottom().setSelectedItemId(R.id.fragment_earn);
        // A signed day's label is expected to go blank, which shows that the check-in answer has
        // arrived.
        settleUntilText(earn.check_in_day_1_coin_count, "");

        ConfirmDialog dialog = (ConfirmDialog) latest();
        assertEquals(activity.getString(R.string.check_in_reward_desc, 1), dialog.messageView.getText().toString());
        assertEquals("100", dialog.extraView.getText().toString());
        assertEquals("100", earn.my_coin_count.getText().toString());
        // Day 2 now shows the stub's second streak reward, 200, since the streak counts one day.
        assertEquals("200", earn.check_in_day_2_coin_count.getText().toString());
    }

    @Test
    public void checkInStripFollowsConsecutiveDays() throws Exception {
        FragmentEarn earn = null;
        for (int day = 0; day < 3; day++) {
            // Each pass moves the stub's clock one more day (86,400,000 ms) ahead, so the three
            // check-ins fall on consecutive days and the streak keeps counting instead of
            // restarting.
            BackendStub.setTimeOffsetMillis(day * 86_400_000L);
            MainActivity activity = AppTests.startEarning();
            earn = activity.earnFragment;
            activity.getTabBottom().setSelectedItemId(R.id.fragment_earn);
            // Picks the label for day 1, 2 or 3 by the loop index, which is the one that should
            // clear on this pass.
            TextView today = new TextView[]{earn.check_in_day_1_coin_count, earn.check_in_day_2_coin_count,
                    earn.check_in_day_3_coin_count}[day];
            settleUntilText(today, "");
        }
        assertEquals("", earn.check_in_day_2_coin_count.getText().toString());
        // After three signed days, day 4 still shows its reward, the stub's fourth entry, 400.
        assertEquals("400", earn.check_in_day_4_coin_count.getText().toString());
    }

    @Test
    public void taskVideoPaysAndAdvancesTheAdTask() throws Exception {
        MainActivity activity = AppTests.startEarning();
        FragmentEarn earn = activity.earnFragment;
        earn.watch_ad_earn_coin_btn.performClick();
        // Progress 1/5 comes from the stub's ad task, whose target is 5.
        settleUntilText(earn.progress_text, "1/5");

        assertEquals("150", ((ConfirmDialog) latest()).extraView.getText().toString());
        assertEquals("150", earn.my_coin_count.getText().toString());
    }

    @Test
    public void taskButtonsRouteAsTheCodeSays() throws Exception {
        MainActivity activity = AppTests.startEarning();
        FragmentEarn earn = activity.earnFragment;
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Index 2 is expected to be the earn page. Selecting it triggers the check-in, and its
        // ConfirmDialog is awaited so later dialogs can be told apart from it.
        pager.setCurrentItem(2);
        AppTests.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        earn.open_treasure_box_btn.performClick();
        AppTests.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertTrue(latest() instanceof TipDialog);
        earn.watch_drama_task_btn.performClick();
        // The drama task button is expected to switch the pager back to page 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, earn.fragment_earn_top_to_cash.getVisibility());
        earn.fragment_earn_top_to_cash.performClick();
        // getNextStartedActivity takes intents off Robolectric's queue in order, so each assertion
        // sees the activity started by the click just before it.
        assertEquals(ToCashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        earn.invite_friend_btn.performClick();
        assertEquals(InviteFriendsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishedTaskDoublesThreeTimesThenClaims() throws Exception {
        // An interval of 0 lets the stub's checkVideo accept five ad requests back to back; with
        // the default 30 seconds, the second request would get code 4000.
        BackendStub.setAdIntervalSeconds(0);
        MainActivity activity = AppTests.startEarning();
        FragmentEarn earn = activity.earnFragment;
        for (int i = 1; i <= 5; i++) {
            earn.watch_ad_earn_coin_btn.performClick();
            settleUntilText(earn.progress_text, i + "/5");
        }
        // At 5/5 the progress button switches to the claim label.
        assertEquals("领取", earn.watch_ad_earn_coin_progress_btn.getText().toString());

        earn.watch_ad_earn_coin_progress_btn.performClick();
        for (int left = 3; left > 0; left--) {
            RewardDialog doubling = (RewardDialog) latest();
            assertEquals(String.valueOf(left), doubling.titleView.getText().toString());
            // The title counts the doubles left, and the bonus shows the reward so far: the task's
            // 300 plus 150 for each doubling ad already watched. For left = 3, 2, 1 that gives
            // 300, 450 and 600.
            assertEquals("+" + (750 - 150 * left), doubling.bonusView.getText().toString());
            doubling.primaryButton.performClick();
        }
        BonusDialog bonus = (BonusDialog) latest();
        // The claim pays 300 + 3 × 150 = 750. The five videos already paid 5 × 150 = 750, so the
        // wallet ends at 1500.
        assertEquals("+750", bonus.bonusView.getText().toString());
        bonus.confirmButton.performClick();
        settleUntilText(earn.watch_ad_earn_coin_progress_btn, "已领取");
        assertEquals("1500", earn.my_coin_count.getText().toString());
    }
}
