package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import com.bravatro.playlet.drama.service.CommonService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.NetworkService;

/** The reward-video flows of the main screen: box, red pack and short-video cycle. */
@RunWith(AppTestRunner.class)
public class MainActivityEarningTest {

    @Before
    public void setUp() {
        AppTests.newUser();
    }

    @After
    public void tearDown() {
        BackendStub.setAdIntervalSeconds(30);
        BackendStub.setTimeOffsetMillis(0);
    }

    private static String coins(MainActivity activity) {
        return activity.earnFragment.my_coin_count.getText().toString();
    }

    private static String reward() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((ConfirmDialog) dialog).extraView.getText().toString();
    }

    @Test
    public void boxVideoPaysIntoTheWalletStartsTheCountdownAndReportsTheEcpm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonService service = Robolectric.buildService(CommonService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CommonService.class), service.onBind(null));
        app.bindService(new Intent(app, CommonService.class),
                shadowOf(app).getBoundServiceConnections().get(0), Context.BIND_AUTO_CREATE);
        MainActivity activity = AppTests.startMain();

        activity.findViewById(R.id.treasure_box_dynamic_layout).performClick();
        AppTests.settle();
        TipDialog box = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals("500", box.titleView.getText().toString());
        AppTests.settle();
        assertEquals(View.VISIBLE, box.actionButton.getVisibility());
        box.overlayLayout.performClick();
        AppTests.settle();

        assertEquals("150", reward());
        assertEquals("150", coins(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.treasure_box_static_layout).getVisibility());
        assertEquals("0.03", AppStateViewModel.INSTANCE.getUserInfo().getValue().getEcpm_tag());
    }

    @Test
    public void adIntervalCode4000ShowsTheServerMessageInsteadOfTheBox() throws Exception {
        MainActivity activity = AppTests.startMain();
        activity.checkAdVideoInterval(false, 20);
        AppTests.settle();

        activity.findViewById(R.id.treasure_box_dynamic_layout).performClick();
        AppTests.settle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("广告太频繁啦"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof TipDialog);
    }

    @Test
    public void syncedBoxCountsDownAndReopens() throws Exception {
        BackendStub.setAdIntervalSeconds(0);
        MainActivity first = AppTests.startMain();
        first.checkAdVideoInterval(true, 17);
        AppTests.settle();
        ((TipDialog) ShadowDialog.getLatestDialog()).overlayLayout.performClick();
        AppTests.settle();

        BackendStub.setTimeOffsetMillis(295_000);
        MainActivity activity = AppTests.startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.treasure_box_static_layout).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.treasure_box_tv)).getText().toString().startsWith("00:0"));
        Thread.sleep(5000);
        AppTests.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.treasure_box_dynamic_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.treasure_box_static_layout).getVisibility());
    }

    @Test
    public void everyThirdTabChangeOffersARedPackThatPays() throws Exception {
        MainActivity activity = AppTests.startMain();
        activity.getTabBottom().setSelectedItemId(R.id.fragment_draw);
        activity.getTabBottom().setSelectedItemId(R.id.fragment_drama);
        AppTests.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof TypeDialog);
        activity.getTabBottom().setSelectedItemId(R.id.fragment_draw);
        AppTests.settle();

        TypeDialog redPack = (TypeDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.type_dialog_title_red_pack), redPack.titleView.getText().toString());
        redPack.cancelButton.performClick();
        AppTests.settle();

        assertEquals("90", reward());
        assertEquals("90", coins(activity));
    }

    @Test
    public void cycleVideoResetsTheDrawTabAndPaysOnlyAfterFiveCycles() throws Exception {
        BackendStub.setAdIntervalSeconds(0);
        MainActivity activity = AppTests.startMain();
        DrawFragment draw = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrawFragment) {
                draw = (DrawFragment) f;
            }
        }
        draw.setM_rewardIndex(2);
        draw.setM_currentCycleNum(5);

        activity.showCycleRewardDialog(true);
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        assertEquals("600", prompt.messageView.getText().toString());
        AppTests.settle();
        assertEquals(View.VISIBLE, prompt.confirmButton.getVisibility());
        prompt.confirmButton.performClick();
        AppTests.settle();
        assertEquals(0, draw.getM_rewardIndex());
        assertEquals(0, draw.getM_currentCycleNum());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertEquals("0", coins(activity));

        for (int i = 0; i < 5; i++) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> NetworkService.INSTANCE.getRequestService().shortVideoCycleReward(cont));
        }
        activity.showCycleRewardDialog(true);
        AppTests.settle();
        prompt.confirmButton.performClick();
        AppTests.settle();
        assertEquals("150", reward());
    }
}
