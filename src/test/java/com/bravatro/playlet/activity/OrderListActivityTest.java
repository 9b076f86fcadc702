/*
 * Builds the order list and manual detail screens with Robolectric, drains the main looper so
 * their lists bind and lay out rows, then checks item counts and the text of the first rows.
 */
package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class OrderListActivityTest {

    private static String text(RecyclerView list, int row, int id) {
        // Only rows already laid out as children of the list can be read, so callers stick to the
        // first rows.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theOrderListShowsItsTenOrders() {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Idling runs the posted layout work; before it the list has no children to read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, orders.order_list.getAdapter().getItemCount());
        // Rows 0 and 1 carry different prices, 0.1 and 1.0, so the check also covers per-row
        // binding.
        assertEquals("￥0.1", text(orders.order_list, 0, R.id.order_price));
        assertEquals("￥1.0", text(orders.order_list, 1, R.id.order_price));
    }

    @Test
    public void theManualShowsSixEntriesAndEverySecondHasAThirdStep() {
        ManualDeatilActivity manual = Robolectric.buildActivity(ManualDeatilActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, manual.manual_list.getAdapter().getItemCount());
        assertEquals("我是标题", text(manual.manual_list, 0, R.id.manual_title));
        // Entry 0 has an empty third step while entry 1 has one, matching the every-second pattern
        // in the test name.
        assertEquals("", text(manual.manual_list, 0, R.id.manual_step_three));
        assertEquals("步骤3步骤3步骤3步骤3步骤3步骤3步骤3", text(manual.manual_list, 1, R.id.manual_step_three));
    }
}
