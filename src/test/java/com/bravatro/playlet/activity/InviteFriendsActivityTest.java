/*
 * Tests the invite screens: showing and sharing the user's own code, binding an inviter by code
 * and that inviter cashing out the reward, timers stopped on leave, no dialog for a withdrawal
 * answered after the cash page closed, and the failure toast. Two users are made in a row; setting
 * AppStateViewModel's user info back to the first makes later screens act as that user. Helpers
 * open the activity the last one started, tap and settle, and read a view's text.
 */
package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppStateViewModel;
import app.dialog.ImageDialog;
import app.dialog.UserInfoDialog;
import app.util.PreferenceUtil;

import backend.BackendStub;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.CommonRequestBean;
import com.bravatro.playlet.bean.UserInfoLoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(AppTestRunner.class)
public class InviteFriendsActivityTest {

    private static UserInfoLoginBean newUser() throws InterruptedException {
        AppTests.newUser();
        AppTests.startMain();
        return AppStateViewModel.INSTANCE.getUserInfo().getValue();
    }

    private static Activity openNext(Activity from) throws Exception {
        // Robolectric records a started intent without launching it, so the next screen is built
        // here from that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppTests.settle();
        return activity;
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        AppTests.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOwnCodeAndSharesIt() throws Exception {
        String code = newUser().getUser_info().getUser_number();
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        AppTests.settle();
        assertEquals(code, text(invite, R.id.invite_code_text));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.fill_inviter_code).getVisibility());

        // The copy layout must put the user's own code on the clipboard, and the QR code layout
        // must open an ImageDialog.
        tap(invite, R.id.invite_copy_code_layout);
        ClipboardManager clipboard = invite.getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(invite, R.id.invite_qrcode_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);

        tap(invite, R.id.invite_wechat_layout);
        Intent share = shadowOf(invite).getNextStartedActivity();
        // The share goes to one fixed app package with an image type.
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals("image/*", share.getType());

        tap(invite, R.id.rules);
        assertEquals("推广规则", text(openNext(invite), R.id.toolbarTitle));
        tap(invite, R.id.back);
        assertTrue(invite.isFinishing());
    }

    @Test
    public void aRightCodeBindsTheInviterWhoCashesOutTheReward() throws Exception {
        // The inviter is made first; the second newUser makes the current user, who enters the
        // inviter's number.
        UserInfoLoginBean inviter = newUser();
        newUser();
        ActivityController<InviteFriendsActivity> controller = Robolectric.buildActivity(InviteFriendsActivity.class).setup();
        AppTests.settle();
        tap(controller.get(), R.id.fill_inviter_code);
        Activity input = openNext(controller.get());
        // An empty code, then a code that does not exist, must each give their toast before the
        // right code is entered.
        tap(input, R.id.sure_btn);
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.code_input_et)).setText("1");
        tap(input, R.id.sure_btn);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.code_input_et)).setText(inviter.getUser_info().getUser_number());
        tap(input, R.id.sure_btn);
        // Stop then start runs onStart again, so the screen reloads and shows the bound inviter's
        // nickname.
        controller.stop().start();
        AppTests.settle();
        assertEquals(inviter.getUser_info().getNickname(), text(controller.get(), R.id.my_inviter_name));

        // From here the screens act as the inviter, whose rank list holds the one invited user.
        AppStateViewModel.INSTANCE.getUserInfo().setValue(inviter);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        AppTests.settle();
        assertEquals(1, ((RecyclerView) invite.findViewById(R.id.user_rank_list)).getAdapter().getItemCount());
        tap(invite, R.id.to_cash_now_btn);
        Activity cash = openNext(invite);
        assertEquals("0.5", text(cash, R.id.invite_to_cash_sum));
        tap(cash, R.id.to_cash_btn);
        // After cashing out, the sum drops from 0.5 to 0, the dialog shows 0.5, and the
        // LAST_TO_CASH preference ends in " 0.5".
        assertEquals("0", text(cash, R.id.invite_to_cash_sum));
        assertEquals("0.5", ((UserInfoDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        String last = PreferenceUtil.getInstance().getSharedPreferences(cash).getString("LAST_TO_CASH", "");
        assertTrue(last, last.endsWith(" 0.5"));

        tap(cash, R.id.to_cash_record);
        Activity records = openNext(cash);
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.to_cash_record_list)).getAdapter().getItemCount());
    }

    @Test
    public void leavingTheScreenStopsTheCarouselOfEachVisit() throws Exception {
        newUser();
        // The snapshot comes before the first visit, so threads from both visits below are
        // counted.
        Set<Thread> before = AppTests.timerThreads();
        ActivityController<InviteFriendsActivity> controller = Robolectric.buildActivity(InviteFriendsActivity.class).setup();
        AppTests.settle();
        // Stop, start and resume make a second visit, so the carousel started on each visit must
        // be stopped by the destroy.
        controller.stop().start().resume();
        AppTests.settle();
        controller.pause().stop().destroy();
        AppTests.settle();
        Set<Thread> left = AppTests.timerThreads();
        left.removeAll(before);
        assertTrue("timers still running: " + left, left.isEmpty());
    }

    @Test
    public void aWithdrawalAnsweredAfterTheCashPageClosedShowsNoDialog() throws Exception {
        UserInfoLoginBean inviter = newUser();
        newUser();
        // Binding through fillParent directly gives the inviter a reward to withdraw without going
        // through the screens.
        AppTests.call((s, c) -> s.fillParent(new CommonRequestBean.inviteUserNumber(inviter.getUser_info().getUser_number()), c));
        AppStateViewModel.INSTANCE.getUserInfo().setValue(inviter);
        ActivityController<InviteToCashActivity> cash = Robolectric.buildActivity(InviteToCashActivity.class).setup();
        AppTests.settle();
        cash.get().findViewById(R.id.to_cash_btn).performClick();
        // The page is destroyed before settling, so the withdrawal answer arrives after the page
        // has closed.
        cash.pause().stop().destroy();
        AppTests.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
    }

    @Test
    public void aFailedInviteWithdrawalSaysSo() throws Exception {
        newUser();
        Activity cash = Robolectric.buildActivity(InviteToCashActivity.class).setup().get();
        AppTests.settle();
        // The backend is shared by the whole run, so the failing path is cleared in finally
        // whatever the tap does.
        BackendStub.setFailingPath("/v1/wallet/inviteWithdraw");
        try {
            tap(cash, R.id.to_cash_btn);
        } finally {
            BackendStub.setFailingPath(null);
        }
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
