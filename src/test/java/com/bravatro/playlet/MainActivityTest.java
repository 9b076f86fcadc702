/*
 * Checks the main screen against BackendStub, with a new user before each test: the start-up sync
 * and tabs, the exit dialog on back, the online heartbeat, the real-name prompt after a
 * withdrawal, and that CommonService stops its timer when destroyed. Results are read from
 * AppStateViewModel's shared user info or by calling the backend directly through AppTests.call.
 */
package com.bravatro.playlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.EditText;

import app.config.AppStateViewModel;
import app.dialog.ExitDialog;
import app.dialog.InputDialog;
import app.dialog.PointDialog;

import backend.BackendStub;

import com.bravatro.playlet.activity.MainActivity;
import com.bravatro.playlet.bean.CommonRequestBean;
import com.bravatro.playlet.bean.BaseResponse;
import com.bravatro.playlet.bean.ToCashResponseBean;
import com.bravatro.playlet.bean.UserInfoLoginBean;
import com.bravatro.playlet.drama.service.CommonService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets its own account, so token, wallet and withdrawal checks do not see an
        // earlier test's user.
        AppTests.newUser();
    }

    @Test
    public void startsIntoTheMainScreenWithTheUserSyncedAndFiveTabs() throws Exception {
        MainActivity activity = AppTests.startMain();

        assertNotNull(AppStateViewModel.INSTANCE.getUserInfo().getValue().getUser_info().getToken());
        Menu menu = activity.getTabBottom().getMenu();
        assertEquals(5, menu.size());
        assertTrue(menu.findItem(R.id.fragment_earn).isVisible());
        // The coins dialog is the latest one after start-up, and for a user who has just been made
        // its value reads +0.
        assertTrue("the coins dialog opens at start", ShadowDialog.getLatestDialog() instanceof PointDialog);
        assertEquals("+0", ((PointDialog) ShadowDialog.getLatestDialog()).valueView.getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity activity = AppTests.startMain();

        // A true result means the back key was consumed; the three rounds below check that
        // turn-back and stay both leave the activity running and only exit finishes it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        dialog.findViewById(R.id.tv_turn_back).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_stay).performClick();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRunningAppReportsItsUserOnline() throws Exception {
        AppTests.startMain();

        String token = AppStateViewModel.INSTANCE.getUserInfo().getValue().getUser_info().getToken();
        // The heartbeat is sent in the background, so the test polls with settleUntil, up to 20
        // settle rounds, before asserting.
        AppTests.settleUntil(() -> BackendStub.isActive(token));
        assertTrue("CommonService's heartbeat reached the server", BackendStub.isActive(token));
    }

    @Test
    public void aUserWhoWithdrewIsAskedForTheRealNameAndItReachesTheServer() throws Exception {
        AppTests.startMain();
        // The sign-in and ten video tasks at price 1000 are sent straight to the backend, then the
        // withdrawal of option 1, which the test expects to return code 0.
        AppTests.call((s, c) -> s.sign(c));
        for (int i = 0; i < 10; i++) {
            AppTests.call((s, c) -> s.finishTaskVideo(new CommonRequestBean.ADPrice(1000f), c));
        }
        assertEquals(0, AppTests.<BaseResponse<ToCashResponseBean>>call((s, c) -> s.withdraw(new CommonRequestBean.ID(1), c)).getCode());

        // A second start of the main screen, now for a user who has withdrawn, is what shows the
        // real-name InputDialog.
        AppTests.startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InputDialog);
        ((EditText) dialog.findViewById(R.id.name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_content)).setText("110101199001011234");
        dialog.findViewById(R.id.submit).performClick();
        // Settling lets the submit request reach the backend before the status is read back.
        AppTests.settle();

        // The sync with empty fields is used only to read the server's stored real-name status for
        // this user.
        BaseResponse<UserInfoLoginBean> synced =
                AppTests.call((s, c) -> s.userInfo(new CommonRequestBean.SyncUserInfoBean("", "", ""), c));
        assertEquals(0, synced.getData().getReal_name_auth_info().getIs_auth());
    }

    @Test
    public void theServiceStopsItsHeartbeatTimerWhenDestroyed() throws Exception {
        // Settling first lets timers from start-up show in the before set, so only threads the
        // service leaves behind are counted.
        AppTests.settle();
        Set<Thread> before = AppTests.timerThreads();
        Robolectric.buildService(CommonService.class).create().destroy();
        AppTests.settle();
        Set<Thread> left = AppTests.timerThreads();
        left.removeAll(before);
        assertTrue("timers still running: " + left, left.isEmpty());
    }
}
