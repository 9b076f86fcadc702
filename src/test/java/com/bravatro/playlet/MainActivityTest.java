package com.bravatro.playlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;

import app.config.AppStateViewModel;

import com.bravatro.playlet.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsIntoTheMainScreenWithTheUserSyncedAndFiveTabs() throws Exception {
        AppTests.newUser();
        MainActivity activity = AppTests.startMain();

        assertNotNull(AppStateViewModel.INSTANCE.getUserInfo().getValue().getUser_info().getToken());
        Menu menu = activity.getTabBottom().getMenu();
        assertEquals(5, menu.size());
    }
}
