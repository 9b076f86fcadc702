/*
 * Drives the main screen's reward-video flows against the backend stub: the treasure box, the red
 * pack offered on tab changes, and the short-video cycle reward. Each test starts from a new user.
 * It clicks a view or calls an activity method that opens a dialog, then settles the main looper.
 * It then checks the dialog text, the coin count shown on the earning fragment and the user info
 * held by AppStateViewModel. Some tests change the stub's ad interval or clock, and tearDown puts
 * both back so the next test sees the default timing.
 */
package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.AppStateViewModel;
import app.dialog.ConfirmDialog;
import app.dialog.PromptDialog;
import app.dialog.TipDialog;
import app.dialog.TypeDialog;
import app.draw.fragment.DrawFragment;

import backend.BackendStub;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bravatro.playlet.network.NetworkService;

/** The reward-video flows of the main screen: box, red pack and short-video cycle. */
@RunWith(AppTestRunner.class)
public class MainActivityEarningTest {

    @Before
    public void setUp() throws Exception {
        // A fresh user starts with an empty wallet, which is why a single 150-coin video can be
        // checked as exactly "150" on screen.
        AppTests.newUser();
    }

    @After
    public void tearDown() {
        // Restores the stub's 30-second ad interval and zero clock offset; without this a zero
        // interval or a shifted clock set by one test would leak into the next.
        BackendStub.setAdIntervalSeconds(30);
        BackendStub.setTimeOffsetMillis(0);
    }

    private static String coins(MainActivity activity) {
        // Reads the count as rendered by the earning fragment, so assertions check what the user
        // sees rather than the stored wallet.
        return activity.earnFragment.my_coin_count.getText().toString();
    }

    private static Dialog latestShown(Class<? extends Dialog> type) throws InterruptedException {
        // Waits until the newest dialog is both of the wanted type and showing; the assert repeats
        // the check so a missing dialog fails here rather than as a cast error in the caller.
        AppTests.settleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    /** The coins of the reward dialog a flow ends with. */
    private static String reward() throws InterruptedException {
        // The paid amount sits in the confirm dialog's extra view, so the returned text is
        // compared with the coins a flow should pay.
        return ((ConfirmDialog) latestShown(ConfirmDialog.class)).extraView.getText().toString();
    }

    @Test
    public void boxVideoPaysIntoTheWalletStartsTheCountdownAndReportsTheEcpm() throws Exception {
        MainActivity activity = AppTests.startEarning();

        activity.findViewById(R.id.treasure_box_dynamic_layout).performClick();
        TipDialog box = (TipDialog) latestShown(TipDialog.class);
        assertEquals("500", box.titleView.getText().toString());
        // The box dialog's action button starts hidden and only appears once the looper settles,
        // so the test settles before taking the video through the overlay.
        assertEquals(View.INVISIBLE, box.actionButton.getVisibility());
        AppTests.settle();
        assertEquals(View.VISIBLE, box.actionButton.getVisibility());
        box.overlayLayout.performClick();

        assertEquals("150", reward());
        assertEquals("150", coins(activity));
        // The eCPM tag arrives after the reward dialog, so the test waits for the shared user info
        // to carry it before asserting.
        AppTests.settleUntil(() -> "0.03".equals(AppStateViewModel.INSTANCE.getUserInfo().getValue().getEcpm_tag()));
        assertEquals("0.03", AppStateViewModel.INSTANCE.getUserInfo().getValue().getEcpm_tag());
        // Once paid, the static box layout holding the countdown is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.treasure_box_static_layout).getVisibility());
    }

    @Test
    public void adIntervalCode4000ShowsTheServerMessageInsteadOfTheBox() throws Exception {
        MainActivity activity = AppTests.startEarning();
        // Watching one video first puts the later box click inside the stub's default 30-second
        // interval, so the server refuses it with its message as a toast and no tip dialog opens.
        activity.checkAdVideoInterval(false, 20);
        reward();

        activity.findViewById(R.id.treasure_box_dynamic_layout).performClick();
        AppTests.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("广告太频繁啦"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof TipDialog);
    }

    @Test
    public void syncedBoxCountsDownAndReopens() throws Exception {
        // A zero interval lets the first box video through without a refusal.
        BackendStub.setAdIntervalSeconds(0);
        MainActivity first = AppTests.startEarning();
        first.checkAdVideoInterval(true, 17);
        ((TipDialog) latestShown(TipDialog.class)).overlayLayout.performClick();
        reward();

        // The stub clock is moved 292 seconds ahead and a new main activity is started, so the box
        // state it syncs is close to the end of its countdown. The label is expected to start with
        // "00:0", then the static layout hides and the dynamic box returns.
        BackendStub.setTimeOffsetMillis(292_000);
        MainActivity activity = AppTests.startMain();
        View countingDown = activity.findViewById(R.id.treasure_box_static_layout);
        AppTests.settleUntil(() -> countingDown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, countingDown.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.treasure_box_tv)).getText().toString().startsWith("00:0"));
        AppTests.settleUntil(() -> countingDown.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.treasure_box_dynamic_layout).getVisibility());
    }

    @Test
    public void everyThirdTabChangeOffersARedPackThatPays() throws Exception {
        MainActivity activity = AppTests.startEarning();
        activity.getTabBottom().setSelectedItemId(R.id.fragment_draw);
        // Two tab changes offer nothing; the third change does, as the assertion between them
        // checks.
        activity.getTabBottom().setSelectedItemId(R.id.fragment_drama);
        AppTests.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof TypeDialog);
        activity.getTabBottom().setSelectedItemId(R.id.fragment_draw);

        TypeDialog redPack = (TypeDialog) latestShown(TypeDialog.class);
        assertEquals(activity.getString(R.string.type_dialog_title_red_pack), redPack.titleView.getText().toString());
        // In this dialog the cancel button is the one that leads to the paid video, as the 90-coin
        // reward after it shows.
        redPack.cancelButton.performClick();

        assertEquals("90", reward());
        // the draw tab shown on the way may have paid a short-video cycle too
        assertTrue(Integer.parseInt(coins(activity)) >= 90);
    }

    @Test
    public void cycleVideoResetsTheDrawTabAndPaysOnlyAfterFiveCycles() throws Exception {
        BackendStub.setAdIntervalSeconds(0);
        MainActivity activity = AppTests.startEarning();
        DrawFragment draw = null;
        // Finds the draw tab among the activity's fragments; if several matched, the last would be
        // kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrawFragment) {
                draw = (DrawFragment) f;
            }
        }
        // Five cycle-reward calls go straight to the service through runBlocking, so the backend
        // has five cycles recorded before the wallet payment is asked for.
        for (int i = 0; i < 5; i++) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> NetworkService.INSTANCE.getRequestService().shortVideoCycleReward(cont));
        }
        // Puts the fragment's own counters in line with that server state: reward index 2 after
        // five cycles.
        draw.setM_rewardIndex(2);
        draw.setM_currentCycleNum(5);

        // The prompt shows 600, and its confirm button is only visible after settling.
        activity.showCycleRewardDialog(true);
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        assertEquals("600", prompt.messageView.getText().toString());
        AppTests.settle();
        assertEquals(View.VISIBLE, prompt.confirmButton.getVisibility());
        prompt.confirmButton.performClick();
        // Confirming resets both fragment counters to zero before the 150-coin reward dialog
        // appears.
        assertEquals(0, draw.getM_rewardIndex());
        assertEquals(0, draw.getM_currentCycleNum());
        assertEquals("150", reward());
        // Kept to show that the next, unpaid round leaves the wallet unchanged.
        String wallet = coins(activity);

        // The next cycle video comes before five more cycles: no wallet, the app-level ad instead.
        ConfirmDialog paid = (ConfirmDialog) ShadowDialog.getLatestDialog();
        paid.cancelButton.performClick();
        activity.showCycleRewardDialog(true);
        AppTests.settle();
        // Clicks the prompt captured earlier, so this relies on showCycleRewardDialog showing that
        // same dialog again.
        prompt.confirmButton.performClick();
        AppTests.settle();
        // Two settles let the app-level ad flow finish before checking that no paid dialog
        // reappeared.
        AppTests.settle();
        assertFalse(paid.isShowing());
        assertEquals(wallet, coins(activity));
    }
}
