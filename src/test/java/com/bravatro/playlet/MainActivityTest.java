package com.bravatro.playlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.Menu;

import app.config.AppStateViewModel;
import app.dialog.ExitDialog;
import app.dialog.PointDialog;

import com.bravatro.playlet.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTests.newUser();
    }

    @Test
    public void startsIntoTheMainScreenWithTheUserSyncedAndFiveTabs() throws Exception {
        MainActivity activity = AppTests.startMain();

        assertNotNull(AppStateViewModel.INSTANCE.getUserInfo().getValue().getUser_info().getToken());
        Menu menu = activity.getTabBottom().getMenu();
        assertEquals(5, menu.size());
        assertTrue(menu.findItem(R.id.fragment_earn).isVisible());
        assertTrue("the coins dialog opens at start", ShadowDialog.getLatestDialog() instanceof PointDialog);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity activity = AppTests.startMain();

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        dialog.findViewById(R.id.tv_turn_back).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_stay).performClick();
        assertTrue(activity.isFinishing());
    }
}
