/*
 * Runs the app with BackendStub's audit flag set for the whole class, then checks that the main
 * screen hides the earning parts while the bottom tabs still move the pager to the right pages.
 */
package com.bravatro.playlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import backend.BackendStub;

import com.bravatro.playlet.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The app under review (audit flag on at start): no earning parts, and the tabs still meet their pages. */
@RunWith(AppTestRunner.class)
public class AuditTest {

    @BeforeClass
    public static void inAudit() {
        // AppTestRunner keeps the backend package out of the sandbox, so this flag reaches the
        // running server; it stays set for each test here until auditOver clears it.
        BackendStub.setAudit(true);
    }

    @AfterClass
    public static void auditOver() {
        // BackendListener starts one backend for the whole run, so the flag must be cleared here
        // or later classes would start in audit too.
        BackendStub.setAudit(false);
    }

    @Test
    public void earnTabBoxAndAdsStayHiddenAndTabsStillMeetTheirPages() throws Exception {
        AppTests.newUser();
        MainActivity activity = AppTests.startMain();

        assertNull(activity.getTabBottom().getMenu().findItem(R.id.fragment_earn));
        assertEquals(View.GONE, activity.findViewById(R.id.treasure_box_layout).getVisibility());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());

        activity.getTabBottom().setSelectedItemId(R.id.tab_game);
        // With the earn item gone, the game tab must still land on page 2 and the mine tab on page
        // 3.
        assertEquals(2, pager.getCurrentItem());
        activity.getTabBottom().setSelectedItemId(R.id.fragment_mine);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.getTabBottom().getMenu().findItem(R.id.fragment_mine).isChecked());
    }
}
