/*
 * Drives the episode sheet of the drama detail screen end to end. A new user with a logged watch
 * opens a 40-episode drama, moves between the sheet's pages of 30, taps episodes on each page,
 * then reopens and closes the sheet. assertPage checks what one page shows, and tap selects a tab
 * and then clicks an episode's row, settling after each step.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.AppStateViewModel;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;
import com.bravatro.playlet.activity.DramaDetailActivity;
import com.bravatro.playlet.activity.DramaDetailActivityTest;
import com.bravatro.playlet.bean.SubmitDramaWatchLogBean;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class EpisodeSheetFragmentTest {

    private static void assertPage(EpisodeSheetFragment sheet, int page, int first, int count, int playing) {
        assertEquals(page, sheet.tabLayout.getSelectedTabPosition());
        assertEquals(count, sheet.adapter.getItemCount());
        // first is the episode number at the top of the page, and playing - first turns the
        // playing episode into its row: on the second page, 31 - 31 gives row 0.
        assertEquals(first, sheet.adapter.episodes.get(0).currentEpisodeIndex);
        assertTrue(sheet.adapter.episodes.get(playing - first).playing);
    }

    private static void tap(EpisodeSheetFragment sheet, int tab, int episode) throws InterruptedException {
        sheet.tabLayout.getTabAt(tab).select();
        AppTests.settle();
        // (episode - 1) % 30 is the row within a page of 30: episode 30 is row 29 of page 0, and
        // episode 31 is row 0 of page 1.
        sheet.episodeList.findViewHolderForAdapterPosition((episode - 1) % 30).itemView.performClick();
        AppTests.settle();
    }

    @Test
    public void listsEpisodesThirtyAPageOpeningAtThePageOfTheWatchedOne() throws Exception {
        AppTests.newUser();
        AppStateViewModel.INSTANCE.getLoadingState().setValue(false);   // every episode free
        AppTests.startMain();
        AppTests.call((s, c) -> s.submitWatchLog(new SubmitDramaWatchLogBean("7100002", "归途", 30, 0, "20", 0), c));
        DramaDetailActivity detail = DramaDetailActivityTest.open(7100002, "归途", 40);
        detail.findViewById(R.id.bottom_layout).performClick();
        AppTests.settle();
        EpisodeSheetFragment sheet = detail.getEpisodeListDialog();
        // 40 episodes in pages of 30 make two tabs, 1 to 30 and 31 to 40, so the second page holds
        // 10.
        assertEquals(2, sheet.tabLayout.getTabCount());
        assertPage(sheet, 0, 1, 30, 30);

        tap(sheet, 1, 31);
        assertEquals(31, detail.getEpisode());
        assertPage(sheet, 1, 31, 10, 31);

        // shown again, the sheet opens at the watched episode's page
        sheet.closeButton.performClick();
        AppTests.settle();
        detail.findViewById(R.id.bottom_layout).performClick();
        AppTests.settle();
        assertPage(sheet, 1, 31, 10, 31);

        tap(sheet, 0, 30);
        assertEquals(30, detail.getEpisode());
        assertPage(sheet, 0, 1, 30, 30);

        // a closed sheet no longer follows the drama
        sheet.closeButton.performClick();
        AppTests.settle();
        assertFalse(AppStateViewModel.INSTANCE.getDramaDetail().hasObservers());
    }
}
