/*
 * Checks that TabPagerAdapter serves its list's fragments by position inside a real ViewPager.
 * Three fragments go in and the pager jumps to the last. The test then compares the count, the
 * item at the current position and the activity that item is attached to.
 */
package app.drama.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

    @Test
    public void pagerShowsTheGivenFragmentsInListOrder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(0x7f7f0001);
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager);
        activity.setContentView(root);

        List<Fragment> pages = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment(), new Fragment()));
        TabPagerAdapter adapter = new TabPagerAdapter(pages, activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(2, false);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Idling the main looper runs the fragment transactions queued while the pages were built.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, adapter.getCount());
        assertSame(pages.get(2), adapter.getItem(pager.getCurrentItem()));
        // getActivity returns the activity only once the fragment is attached, so this shows the
        // third page was actually added.
        assertSame(pages.get(2).getActivity(), activity);
    }
}
