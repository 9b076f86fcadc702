/*
 * A new user signs in and makes one task withdrawal through direct backend calls; the withdrawal
 * log screen must then show a total of 0.3元, its status text and one row of +0.3元.
 */
package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.CommonRequestBean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.bravatro.playlet.network.NetworkService;
import com.bravatro.playlet.network.RequestService;

@RunWith(AppTestRunner.class)
public class DuoYouTiXianHistoryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theWithdrawLogShowsTheUsersTaskWithdrawals() throws Exception {
        AppTests.newUser();
        RequestService api = NetworkService.INSTANCE.getRequestService();
        // The calls run through runBlocking on the RequestService, as AppTests.call does, and
        // finish before the screen is built, so its first load sees them.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.sign(c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.taskWithdraw(new CommonRequestBean.ID(1), c));

        DuoYouTiXianHistory log = Robolectric.buildActivity(DuoYouTiXianHistory.class).setup().get();
        AppTests.settle();

        assertEquals("0.3元", log.totalAmountView.getText().toString());
        assertEquals("继续加油", log.statusView.getText().toString());
        assertEquals(1, log.listView.getAdapter().getCount());
        // getView with a null convertView inflates the first row, so its amount text can be read
        // without a layout pass.
        TextView amount = log.listView.getAdapter().getView(0, null, log.listView).findViewById(R.id.cash_item_amount);
        assertEquals("+0.3元", amount.getText().toString());
    }
}
