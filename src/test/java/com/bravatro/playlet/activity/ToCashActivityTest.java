/*
 * Exercises the withdraw screens against the stubbed backend. A user first earns coins through
 * direct service calls. The tests then tap amounts and the withdraw button and follow each started
 * intent to the record lists. Helpers build each activity, settle the main looper after every tap
 * and pull a SmartRefreshLayout for the next page. Assertions read toasts, the wallet in
 * AppStateViewModel, a saved preference and record counts.
 */
package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppStateViewModel;
import app.dialog.UserInfoDialog;
import app.util.PreferenceUtil;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.CommonRequestBean;
import com.bravatro.playlet.bean.BaseResponse;
import com.bravatro.playlet.bean.TodayTaskVideoResponseBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bravatro.playlet.network.NetworkService;
import com.bravatro.playlet.network.RequestService;

@RunWith(AppTestRunner.class)
public class ToCashActivityTest {

    /** A new user who checked in today and watched ten reward videos; the coins the user then has. */
    private static int newUserWithCoins() throws Exception {
        AppTests.newUser();
        // The main screen is started before the direct service calls, so the app's user state is
        // in place for them.
        AppTests.startMain();
        RequestService service = NetworkService.INSTANCE.getRequestService();
        // The check-in counts as one signed day, which the task withdraw condition later reports
        // as the current count of 1.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> service.sign(c));
        BaseResponse<TodayTaskVideoResponseBean> video = null;
        // Ten finished task videos, each reported at a price of 1000; the coins come from the last
        // response's wallet.
        for (int i = 0; i < 10; i++) {
            video = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> service.finishTaskVideo(new CommonRequestBean.ADPrice(1000f), c));
        }
        return video.getData().getWallet_info().getMoney_coin();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setup takes the activity through create, start and resume, and the settle lets its
        // posted loads finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTests.settle();
        return activity;
    }

    private static Activity openNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Builds whichever activity the previous screen started, so the test follows the app's own
        // navigation; with no started intent this fails on a null intent.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static void tap(View view) throws InterruptedException {
        view.performClick();
        AppTests.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pulls the list down: the next page after the last row shown. */
    private static void refresh(Activity activity, int id) throws InterruptedException {
        ((SmartRefreshLayout) activity.findViewById(id)).autoRefresh();
        AppTests.settle();
    }

    @Test
    public void withdrawsTheTappedAmountSavesItAndListsIt() throws Exception {
        int coins = newUserWithCoins();
        ToCashActivity cash = open(ToCashActivity.class, new Intent());
        RecyclerView amounts = cash.findViewById(R.id.mRecyclerView);
        // Amount row 1 costs 10000 coins, more than earned, so the toast reports the shortfall,
        // 10000 minus coins.
        tap(amounts.getChildAt(1));
        tap(cash.findViewById(R.id.to_cash_btn));
        assertEquals("金币不足，还差" + (10000 - coins) + "金币", ShadowToast.getTextOfLatestToast());

        tap(amounts.getChildAt(0));
        tap(cash.findViewById(R.id.to_cash_btn));
        // Row 0 costs 3000 coins; the saved LAST_TO_CASH value ends with the cash amount 0.3.
        assertEquals(coins - 3000, AppStateViewModel.INSTANCE.getUserInfo().getValue().getWallet_info().getMoney_coin());
        String last = PreferenceUtil.getInstance().getSharedPreferences(cash).getString("LAST_TO_CASH", "");
        assertTrue(last, last.endsWith(" 0.3"));
        // A successful withdraw also starts a view intent with the market scheme.
        assertEquals("market", shadowOf(cash).getNextStartedActivity().getData().getScheme());

        tap(cash.findViewById(R.id.to_cash_record));
        Activity records = openNext(cash);
        RecyclerView rows = records.findViewById(R.id.to_cash_record_list);
        // One record is listed; pulling for the next page finds none, shows a toast and leaves the
        // count at 1.
        assertEquals(1, rows.getAdapter().getItemCount());
        refresh(records, R.id.smart_refresh_layout);
        assertEquals("无更多提现记录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void taskWithdrawTakesOnlyAReachedLevelAndListsIt() throws Exception {
        newUserWithCoins();
        ToCashActivity cash = open(ToCashActivity.class, new Intent());
        assertEquals(View.VISIBLE, cash.findViewById(R.id.mLayoutTaskCash).getVisibility());
        tap(cash.findViewById(R.id.m_btn_cash));
        Activity task = openNext(cash);
        RecyclerView up = task.findViewById(R.id.mRecyclerFristLine);
        RecyclerView down = task.findViewById(R.id.mRecyclerSecondLine);

        // Row 4 needs seven signed days and the user has one, so the condition shows "当前1" and the
        // withdraw is refused with the choose-an-amount toast.
        tap(up.getChildAt(4));
        assertEquals("累计签到7天可提现（当前1）", text(task, R.id.mTxtCashCondition));
        tap(task.findViewById(R.id.m_btn_cash));
        assertEquals("请选择提现金额!", ShadowToast.getTextOfLatestToast());

        // Row 1 is within reach; both rows hold three levels.
        tap(up.getChildAt(1));
        assertEquals(3, up.getAdapter().getItemCount());
        assertEquals(3, down.getAdapter().getItemCount());
        tap(task.findViewById(R.id.m_btn_cash));
        assertEquals("0.5", ((UserInfoDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        // A second withdraw goes through as well, and its dialog shows 0.3 where the first showed
        // 0.5; both appear in the records.
        tap(task.findViewById(R.id.m_btn_cash));
        assertEquals("0.3", ((UserInfoDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());

        tap(task.findViewById(R.id.title_text));
        Activity records = openNext(task);
        RecyclerView rows = records.findViewById(R.id.recyclerview_task_cash_records);
        assertEquals(2, rows.getAdapter().getItemCount());
        refresh(records, R.id.refresh_layout);
        assertEquals("无更多提现记录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void anOfflineRefreshOfTheTaskRecordsFinishes() throws Exception {
        AppTests.newUser();
        Activity records = open(TaskCashRecordActivity.class, new Intent());
        // Drops the active network after the screen opened, so the pull below runs offline and
        // must still bring the layout back to RefreshState.None.
        shadowOf(records.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SmartRefreshLayout layout = records.findViewById(R.id.refresh_layout);
        refresh(records, R.id.refresh_layout);
        AppTests.settleUntil(() -> layout.getState() == RefreshState.None);
        assertEquals(RefreshState.None, layout.getState());
    }
}
