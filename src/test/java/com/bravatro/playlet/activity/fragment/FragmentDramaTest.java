/*
 * Drives the drama tab of MainActivity against the stub: the paged drama grid, the strip of
 * watched dramas and the coin header. Clicks are checked by reading the intent MainActivity
 * started, its target class and the DPDrama passed under DRAMA_OBJECT. Header fields follow the
 * user info in AppStateViewModel as it is set.
 */
package com.bravatro.playlet.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppStateViewModel;
import app.drama.adapter.DramaListAdapter;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.ApplicationApp;
import com.bravatro.playlet.R;
import com.bravatro.playlet.activity.DramaDetailActivity;
import com.bravatro.playlet.activity.DramaHistoryActivity;
import com.bravatro.playlet.activity.MainActivity;
import com.bravatro.playlet.activity.ToCashActivity;
import com.bravatro.playlet.bean.SubmitDramaWatchLogBean;
import com.bravatro.playlet.bean.UserInfoLoginBean;
import com.bytedance.sdk.dp.DPDrama;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FragmentDramaTest {

    private static FragmentDrama dramaTab(MainActivity main) {
        // Relies on the drama tab being the first fragment the manager lists.
        return (FragmentDrama) main.getSupportFragmentManager().getFragments().get(0);
    }

    private static DPDrama startedDrama(MainActivity main, Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Takes the started intent off the queue after checking its target, so each call consumes
        // one navigation.
        return (DPDrama) intent.getSerializableExtra("DRAMA_OBJECT");
    }

    @Test
    public void gridShowsTwentyDramasAPageLoadsMoreOnPullUpAndOpensTheDetail() throws Exception {
        AppTests.newUser();
        MainActivity main = AppTests.startMain();
        FragmentDrama tab = dramaTab(main);
        DramaListAdapter adapter = (DramaListAdapter) tab.mRecyclerView.getAdapter();
        // One row besides the first page's twenty dramas; a click at adapter position 2 opens
        // adapter.items.get(2), so positions and items share indexing.
        assertEquals(1 + 20, adapter.getItemCount());

        tab.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(adapter.items.get(2).normalDrama.id, startedDrama(main, DramaDetailActivity.class).id);

        tab.refreshLayout.autoLoadMore();
        AppTests.settle();
        // A pull-up adds ten more dramas, 30 in all.
        assertEquals(1 + 30, adapter.getItemCount());
        // past the catalogue's end: the same list, a toast, and the next pull asks for that page again
        tab.refreshLayout.autoLoadMore();
        AppTests.settle();
        assertEquals(1 + 30, adapter.getItemCount());
        assertEquals("已没有更多短剧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyStripShowsTheWatchedDramasTheSdkHasAndOpensThem() throws Exception {
        AppTests.newUser();
        // A controller is kept so the activity can be paused and resumed after the watch logs are
        // sent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppTests.settle();
        AppTests.call((s, c) -> s.submitWatchLog(new SubmitDramaWatchLogBean("7100003", "星河灯火", 4, 0, "30", 0), c));
        // The second log names a drama the SDK does not return, so the strip lists only the first
        // of the two.
        AppTests.call((s, c) -> s.submitWatchLog(new SubmitDramaWatchLogBean("9999999", "下架的剧", 2, 0, "30", 0), c));
        controller.pause().resume();
        AppTests.settle();

        MainActivity main = controller.get();
        RecyclerView grid = dramaTab(main).mRecyclerView;
        RecyclerView strip = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.history_list);
        assertEquals(1, strip.getAdapter().getItemCount());
        strip.getChildAt(0).performClick();
        assertEquals(7100003L, startedDrama(main, DramaDetailActivity.class).id);

        // The title in the grid's first row opens the full history screen.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_text).performClick();
        startedDrama(main, DramaHistoryActivity.class);
    }

    @Test
    public void headerFollowsTheWalletAndOpensToCash() throws Exception {
        AppTests.newUser();
        // Gold mode is switched on so the header shows coin fields and the to-cash button.
        ApplicationApp.setGoldEnabled(true);
        MainActivity main = AppTests.startMain();
        FragmentDrama tab = dramaTab(main);

        UserInfoLoginBean user = AppStateViewModel.INSTANCE.getUserInfo().getValue();
        // Setting the live value with 1234 coins and "0.12" updates the header: the count as is,
        // the cash with a " ≈ " prefix and a 元 suffix.
        user.setWallet_info(new UserInfoLoginBean.WalletInfoBean(1234, "0.12"));
        AppStateViewModel.INSTANCE.getUserInfo().setValue(user);
        assertEquals("1234", tab.my_coin_count.getText().toString());
        assertEquals(" ≈ 0.12元", tab.my_coin_to_cash_count.getText().toString());

        // the coins dialog's close plays the treasure animation on the to-cash button (message 1)
        ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
        // Idling runs the posted animation message before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        tab.fragment_drama_top_to_cash.performClick();
        startedDrama(main, ToCashActivity.class);

        // A null user resets the count to "0" and hides the to-cash button.
        AppStateViewModel.INSTANCE.getUserInfo().setValue(null);
        assertEquals("0", tab.my_coin_count.getText().toString());
        assertEquals(View.GONE, tab.fragment_drama_top_to_cash.getVisibility());
    }
}
