/*
 * Tests the watch history screen: pages of 20 from the backend, leaving out dramas the SDK lacks,
 * opening the detail screen on tap, and a page that arrives before the SDK's catalogue is loaded
 * being listed on a later load. watched() makes a new user and logs one watch per id in rising
 * order, so the highest id is the newest.
 */
package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.SubmitDramaWatchLogBean;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(AppTestRunner.class)
public class DramaHistoryActivityTest {

    /** A new user at the main screen who has watched the dramas with ids from to to, in that order. */
    private static void watched(int from, int to) throws InterruptedException {
        AppTests.newUser();
        AppTests.startMain();
        for (int id = from; id <= to; id++) {
            String playlet = String.valueOf(id);
            AppTests.call((s, c) -> s.submitWatchLog(new SubmitDramaWatchLogBean(playlet, "", 2, 0, "10", 0), c));
        }
    }

    @Test
    public void listsTheHistoryTwentyAPageLeavingOutDramasTheSdkLacksAndOpensThem() throws Exception {
        // 7100001 to 7100021 are logged, then 9999999 last: the first page of 20 is 9999999 and
        // 7100021 down to 7100003, and dropping 9999999 leaves 19.
        watched(7100001, 7100021);
        AppTests.call((s, c) -> s.submitWatchLog(new SubmitDramaWatchLogBean("9999999", "下架的剧", 2, 0, "10", 0), c));

        DramaHistoryActivity history = Robolectric.buildActivity(DramaHistoryActivity.class).setup().get();
        AppTests.settle();
        RecyclerView list = history.findViewById(R.id.rv);
        assertEquals(19, list.getAdapter().getItemCount());   // the newest 20, less the one the SDK lacks
        history.refreshLayout.autoLoadMore();
        AppTests.settle();
        // The second page adds 7100002 and 7100001, making 21.
        assertEquals(21, list.getAdapter().getItemCount());
        // A third load finds nothing more: the count stays 21 and the no-more-history toast shows.
        history.refreshLayout.autoLoadMore();
        AppTests.settle();
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("已没有更多历史记录", ShadowToast.getTextOfLatestToast());

        // Position 0 is the newest drama the SDK knows, 7100021, so its id must be in the started
        // intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(DramaDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7100021L, ((DPDrama) intent.getSerializableExtra("DRAMA_OBJECT")).id);
    }

    @Test
    public void aPageThatArrivesBeforeTheSdkIsReadyIsListedOnTheNextLoad() throws Exception {
        watched(7100001, 7100003);
        // the SDK has not loaded its dramas yet
        Field catalogue = DPSdk.class.getDeclaredField("catalogue");
        catalogue.setAccessible(true);
        Object loaded = catalogue.get(null);
        catalogue.set(null, null);

        DramaHistoryActivity history = Robolectric.buildActivity(DramaHistoryActivity.class).setup().get();
        AppTests.settle();
        history.refreshLayout.autoLoadMore();
        AppTests.settle();
        // The catalogue is restored before the next load, which must then list all three dramas.
        catalogue.set(null, loaded);
        history.refreshLayout.autoLoadMore();
        AppTests.settle();
        assertEquals(3, ((RecyclerView) history.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
