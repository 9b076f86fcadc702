/*
 * Checks three wallet screens built with Robolectric. WalletActivity sizes its card from the
 * screen width and starts the apply and bill screens, ToApplyActivity steps its progress text on
 * each logo tap, and ToApplyRecordActivity lists ten bills.
 */
package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class WalletActivityTest {

    @Test
    public void theWalletSizesItsCardAndOpensTheApplyAndBillScreens() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // 320px wide at density 1: (320 - 20) * 3 / 5
        assertEquals(180, wallet.cardLayout.getLayoutParams().height);

        wallet.toApply.performClick();
        // getNextStartedActivity takes the intent off the queue, so each assertion sees only the
        // screen its own click started.
        assertEquals(ToApplyActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.toApplyBills.performClick();
        assertEquals(ToApplyRecordActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.applyToAccountLayout.performClick();
        // The account layout starts no screen.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void eachLogoTapMovesTheApplyOnAStepAndTheThirdStartsOver() {
        ToApplyActivity apply = Robolectric.buildActivity(ToApplyActivity.class).setup().get();

        apply.processLogo.performClick();
        assertEquals("提现申请已提交", apply.processHint.getText().toString());
        // In the submitted state the sub-hint is hidden; it only appears in the processing state
        // with its one-to-three-day note.
        assertEquals(View.GONE, apply.processHintSub.getVisibility());
        apply.processLogo.performClick();
        assertEquals("提现处理中", apply.processHint.getText().toString());
        assertEquals("预计1-3个工作日到账", apply.processHintSub.getText().toString());
        apply.processLogo.performClick();
        assertEquals("提现成功", apply.processHint.getText().toString());
        // After the third step processState is -1, and the next tap starts over at the submitted
        // text.
        assertEquals(-1, apply.processState);
        apply.processLogo.performClick();
        assertEquals("提现申请已提交", apply.processHint.getText().toString());
    }

    @Test
    public void theBillListShowsItsTenRows() {
        ToApplyRecordActivity bills = Robolectric.buildActivity(ToApplyRecordActivity.class).setup().get();
        // Idling lays out the list so its first rows can be read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = bills.findViewById(R.id.apply_bills_list);
        assertEquals(10, list.getAdapter().getItemCount());
        // Rows 0 and 1 show 0.1 and 1.0, so each row binds its own sum.
        assertEquals("0.1元", ((TextView) list.getChildAt(0).findViewById(R.id.apply_record_sum)).getText().toString());
        assertEquals("1.0元", ((TextView) list.getChildAt(1).findViewById(R.id.apply_record_sum)).getText().toString());
    }
}
