/*
 * Handles a tap on one of the three purchase options for PurchaseActivity. The index fixed at
 * construction picks the option to highlight. The branch then copies that option's stored title
 * and price into the activity's summary views, payPrice and selectedIndex.
 */
package com.bravatro.playlet.activity

import android.view.View

class OptionClickListener(private val index : Int, private val activity : PurchaseActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Each branch deselects the other two, so only one option stays highlighted; an index
        // other than 0, 1 or 2 does nothing.
        when(index) {
            0 -> {
                activity.setFirstSelected(true)
                activity.setSecondSelected(false);
                activity.setThirdSelected(false);
                // The price text uses Float.toString, so 2.8f shows as ￥2.8 and 1f as ￥1.0.
                activity.finalPayPrice.text = "￥" + activity.firstPriceValue
                activity.finalPayItem.text = activity.firstItemTitle
                activity.payPrice = activity.firstPriceValue;
                activity.selectedIndex = 0;
            }
            1 -> {
                activity.setFirstSelected(false)
                activity.setSecondSelected(true);
                activity.setThirdSelected(false);
                activity.finalPayPrice.text = "￥" + activity.secondPriceValue
                activity.finalPayItem.text = activity.secondItemTitle
                activity.payPrice = activity.secondPriceValue;
                activity.selectedIndex = 1;
            }
            2 -> {
                activity.setFirstSelected(false)
                activity.setSecondSelected(false);
                activity.setThirdSelected(true);
                activity.finalPayPrice.text = "￥" + activity.thirdPriceValue
                activity.finalPayItem.text = activity.thirdItemTitle
                activity.payPrice = activity.thirdPriceValue;
                activity.selectedIndex = 2;
            }
        }
    }
}
