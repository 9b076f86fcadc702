/*
 * Checks the purchase screens against the activation state in ActivationManager and the goods held
 * by PurchaseRepository. A purchase screen opened for an item already recorded as paid finishes at
 * once with a toast, and other items keep it open. Payment and login attempts here end with the
 * toast the Alipay answer produces, so the tests also check that nothing is recorded as paid and
 * no next screen is started.
 */
package com.bravatro.playlet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.config.ActivationManager;
import app.config.PurchaseRepository;

import com.bravatro.playlet.AppTestRunner;
import com.bravatro.playlet.AppTests;
import com.bravatro.playlet.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PurchaseActivityTest {

    private static PurchaseActivity start(String mode, String item) {
        // Both extras are strings, like the keys and values of the activation map, such as "1" to
        // "1".
        Intent intent = new Intent().putExtra("FROM_MODE", mode).putExtra("ITEM_INDEX", item);
        return Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
    }

    @Test
    public void aTryToPayEndsUnpaidWithAlipaysAnswerAndUnlocksNothing() throws Exception {
        // Without extras the screen opens on its default item.
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        assertEquals("开通七彩色", purchase.getFirstTitle().getText().toString());

        // Selecting the third layout switches the final item to the all-features package before
        // the pay button is tried.
        purchase.getThirdLayout().performClick();
        assertEquals("打包开通\nAPP全部功能", purchase.getFinalPayItem().getText().toString());
        purchase.getPayBtn().performClick();
        AppTests.settle();

        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        // The map's value for key "0" stays "0" after the failed payment.
        assertEquals("0", ActivationManager.getInstance().getActivationMap().get("0"));
        assertNull(shadowOf(purchase).getNextStartedActivity());
        assertFalse(purchase.isFinishing());
        // Mode 1 item 1 is not recorded as paid yet, so its screen stays open.
        assertFalse(start("1", "1").isFinishing());
    }

    @Test
    public void onlyWhatIsRecordedPaidIsUnlocked() {
        // Recording "1" for key "1" unlocks item 1 only: its screen finishes with the
        // already-opened toast, while item 2 still opens.
        ActivationManager.getInstance().activate(Collections.singletonMap("1", "1"));

        PurchaseActivity pure = start("1", "1");
        assertTrue(pure.isFinishing());
        assertEquals("已开通，无需重复购买", ShadowToast.getTextOfLatestToast());
        PurchaseActivity gradient = start("1", "2");
        assertFalse(gradient.isFinishing());
        assertEquals("开通渐变色", gradient.getFirstTitle().getText().toString());

        ActivationManager.getInstance().activate(Collections.singletonMap("1", "2"));
        assertTrue(start("1", "2").isFinishing());
        ActivationManager.getInstance().activate(Collections.singletonMap("1", "1"));
        // Activating "1" after "2" leaves "2" recorded, so a later lower activation does not take
        // away item 2.
        assertEquals("2", ActivationManager.getInstance().getActivationMap().get("1"));
    }

    @Test
    public void theCompletionScreenAsksForAnAlipayLoginThatIsRefusedAndRecordsNothingPaid() throws Exception {
        // GOODS_NAME carries a JSON map that the completion screen places in the repository's live
        // data, as the next assertion reads back.
        Intent intent = new Intent().putExtra("GOODS_NAME", "{\"1\":\"2\"}").putExtra("BIND_PLATFORM", "ALIPAY");
        PurchaseComplateActivity done = Robolectric.buildActivity(PurchaseComplateActivity.class, intent).setup().get();
        assertEquals("2", PurchaseRepository.INSTANCE.getGoodsLiveData().getValue().get("1"));

        // The completion screen opens a login dialog on start; confirming tries an Alipay login,
        // which is refused here.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_confirm).performClick();
        AppTests.settle();
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        // Key "1" stays "0" even though the goods data says "2", so showing the completion screen
        // alone does not activate anything.
        assertEquals("0", ActivationManager.getInstance().getActivationMap().get("1"));

        done.findViewById(R.id.sure_btn).performClick();
        assertTrue(done.isFinishing());
    }
}
