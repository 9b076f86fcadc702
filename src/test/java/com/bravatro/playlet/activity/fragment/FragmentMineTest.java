/*
 * Starts MainActivity for a fresh user and checks the Mine tab: the synced profile fields, the
 * activities and pages its rows open, the hidden channel-info tap gesture and the sign-out
 * prompts. startMine must run first in each test, because it fills main and mine, which text and
 * tap use. tap clicks a view and returns the next intent the activity started. pageOf feeds such
 * an intent to a real PureContentActivity to read the URL its WebView loaded.
 */
package com.bravatro.playlet.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.AppStateViewModel;
import app.dialog.ContentDialog;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;
import com.bravatro.playlet.activity.InviteFriendsActivity;
import com.bravatro.playlet.activity.MainActivity;
import com.bravatro.playlet.activity.PureContentActivity;
import com.bravatro.playlet.activity.ToCashActivity;
import com.bravatro.playlet.activity.TuXiaoChaoActivity;
import com.bravatro.playlet.bean.UserInfoLoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class FragmentMineTest {

    private MainActivity main;
    private View mine;

    private void startMine() throws InterruptedException {
        AppTests.newUser();
        // The loading state is set before startMain, so it is already true when the activity is
        // created.
        AppStateViewModel.INSTANCE.getLoadingState().setValue(true);
        main = AppTests.startMain();
        // Keeps the view of the FragmentMine among the attached fragments; if none is attached,
        // mine stays null and text or tap throw.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMine) {
                mine = fragment.getView();
            }
        }
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        mine.findViewById(id).performClick();
        // Robolectric returns null here when the click started no activity, as with the copy
        // button.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The page PureContentActivity loads for the title the Mine tab sends. */
    private String pageOf(Intent intent) {
        // setup() takes the activity through create, start and resume, so the page has been
        // requested before the URL is read.
        PureContentActivity page = Robolectric.buildActivity(PureContentActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.content_webview)).getLastLoadedUrl();
    }

    @Test
    public void showsTheSyncedUserAndOpensItsScreens() throws Exception {
        startMine();
        UserInfoLoginBean user = AppStateViewModel.INSTANCE.getUserInfo().getValue();
        assertEquals(user.getUser_info().getNickname(), text(R.id.click_login_text));
        assertEquals(user.getUser_info().getUser_number(), text(R.id.invite_code_text));
        // A new user has no coins, so both wallet figures are zero; the cash label only adds the 元
        // unit.
        assertEquals("0", text(R.id.current_coin_num));
        assertEquals("0元", text(R.id.current_cash_num));

        tap(R.id.invite_code_copy);
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals(user.getUser_info().getUser_number(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(ToCashActivity.class.getName(), tap(R.id.to_cash_btn).getComponent().getClassName());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.invite_friend_layout).getVisibility());
        assertEquals(InviteFriendsActivity.class.getName(), tap(R.id.invite_friend_layout).getComponent().getClassName());
        assertEquals(TuXiaoChaoActivity.class.getName(), tap(R.id.feedback_layout).getComponent().getClassName());
        assertEquals("https://web.app-host.example/app/agreement/", pageOf(tap(R.id.user_agreement_layout)));
        assertEquals("https://web.app-host.example/app/privacy/", pageOf(tap(R.id.privacy_policy_layout)));

        // Clearing first keeps log lines from startup and earlier taps out of the count, so the
        // single EventTracker entry must come from the switch.
        ShadowLog.clear();
        mine.findViewById(R.id.personalized_push_switch_button).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("EventTracker").size());
    }

    @Test
    public void channelInfoOpensOnTheFifthTapWithinTwoSeconds() throws Exception {
        startMine();
        for (int i = 0; i < 4; i++) {
            tap(R.id.click_login_text);
        }
        // Idling two seconds of main-looper time lets the first four taps fall out of the window,
        // so the fifth tap does not complete the gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        tap(R.id.click_login_text);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ContentDialog);

        // These four taps plus the one before them make five within the window, which opens the
        // dialog.
        for (int i = 0; i < 4; i++) {
            tap(R.id.click_login_text);
        }
        ContentDialog dialog = (ContentDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getMessageView().getText().toString().startsWith("channel: vivo"));
    }

    @Test
    public void signOutAsksThenForgetsTheUserAndCloses() throws Exception {
        startMine();
        tap(R.id.logout_user_layout);
        ContentDialog dialog = (ContentDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否注销用户", dialog.getMessageView().getText().toString());
        dialog.cancelButton.performClick();
        assertFalse(main.isFinishing());

        tap(R.id.sign_out_layout);
        // The same dialog object is read again, so the test expects the Mine tab to reuse one
        // ContentDialog for both prompts.
        assertEquals("是否退出登录", dialog.getMessageView().getText().toString());
        dialog.confirmButton.performClick();
        assertNull(AppStateViewModel.INSTANCE.getUserInfo().getValue());
        assertTrue(main.isFinishing());
    }
}
