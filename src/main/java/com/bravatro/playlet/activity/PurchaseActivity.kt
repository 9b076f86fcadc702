/*
 * Shows up to three purchase options priced from the activation state in ActivationManager, and
 * lets the user pick one option and a payment method. initView binds the views, initData fills the
 * options and their stored prices from launch extras and the activation map, and initObservers
 * wires the option, payment and pay-button taps. The chosen price sits in payPrice and the method
 * in payType. The pay button runs PayOrderBlock on the activity's MainScope, which onDestroy
 * cancels, and startComplateActivity hands off to PurchaseComplateActivity.
 */
package com.bravatro.playlet.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.config.ActivationManager
import app.activity.BaseActivity
import app.util.NetworkUtil
import app.util.EventTracker
import app.util.PreferenceUtil

import com.bravatro.playlet.R
import com.bravatro.playlet.bean.Mode

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PurchaseActivity : BaseActivity(), View.OnClickListener, CoroutineScope {

    /**
     * Backs coroutineContext, so every launch from this activity joins this scope's job and is
     * cancelled by cancel() in onDestroy.
     */
    private val scope : CoroutineScope = MainScope()

    lateinit var firstLayout : RelativeLayout
    lateinit var firstTopLayout : RelativeLayout
    lateinit var firstTitle : TextView
    lateinit var firstPrice : TextView
    lateinit var firstOriginalPrice : TextView
    lateinit var itemSecond : RelativeLayout
    lateinit var secondLayout : RelativeLayout
    lateinit var secondTopLayout : RelativeLayout
    lateinit var secondTitle : TextView
    lateinit var secondPrice : TextView
    lateinit var secondOriginalPrice : TextView
    lateinit var thirdLayout : RelativeLayout
    lateinit var thirdTopLayout : RelativeLayout
    lateinit var thirdTitle : TextView
    lateinit var thirdPrice : TextView
    lateinit var thirdOriginalPrice : TextView
    lateinit var alipayLayout : RelativeLayout
    lateinit var alipayCheckIndicator : ImageView
    lateinit var wechatpayLayout : RelativeLayout
    lateinit var wechatpayCheckIndicator : ImageView
    lateinit var payBtn : TextView
    lateinit var finalPayPrice : TextView
    lateinit var finalPayItem : TextView

    /**
     * Price of the selected option: initData sets it to the first option's price,
     * OptionClickListener overwrites it on each tap, and the pay button reads it.
     */
    var payPrice : Float = 0f
    /**
     * Numeric prices of each option, kept next to their labels by setFirstItem, setSecondItem and
     * initData; an option initData never fills keeps 0.
     */
    var firstPriceValue : Float = 0f;
    var secondPriceValue : Float = 0f
    var thirdPriceValue : Float = 0f

    /**
     * Set by OptionClickListener to the index of the tapped option.
     */
    var selectedIndex : Int = 0;
    //支付方式，0：支付宝，1：微信支付
    var payType : Int = 0

    /**
     * Chosen in initData from fromModeName and itemIndex and read later in the same method, so
     * fromModeName must be 1, 2 or 3 or the lateinit read fails.
     */
    lateinit var fromMode : Mode

    companion object {

        /**
         * Reads goodsName and orderNum from the given activity; the platform extra is ALIPAY for
         * payType 0 and WECHATPAY for any other value, and the purchase screen finishes after the
         * new one starts.
         */
        public fun startComplateActivity(activity : PurchaseActivity) {
            val intent : Intent = Intent(activity, PurchaseComplateActivity::class.java)
            intent.putExtra("GOODS_NAME", activity.goodsName)
            intent.putExtra("BIND_PLATFORM", if (activity.payType == 0) "ALIPAY" else "WECHATPAY")
            intent.putExtra("ORDER_NUM", activity.orderNum)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    private val TAG = "PurchaseActivity"

    /**
     * Both default to "1", which initData maps to Mode.PURE.
     */
    private var fromModeName : String? = "1"
    var itemIndex : String? = "1"

    private lateinit var sharedPreferences : SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // The title and pay-button colors are assigned before super.onCreate, so they are in place
        // while the base class runs its creation step.
        setTitle(resources.getString(R.string.app_name))
        backgroundColorRes = R.color.btn_pay_bg_color
        textColorRes = R.color.btn_pay_text_color
        iconTintRes = R.color.btn_pay_text_color

        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_purchase
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Labels of each option, copied into finalPayItem when that option is selected.
     */
    var firstItemTitle : String = ""
    var secondItemTitle : String = ""
    var thirdItemTitle : String = ""
    private var orderNum : String = ""
    var goodsName : String = """{"":""}"""

    private var extraParams : MutableMap<String, String> = mutableMapOf()

    /**
     * Writes to option views such as itemSecond and thirdTitle, so initView must have bound them
     * first.
     */
    override fun initData() {

        // Nothing puts these extras; without them the defaults above stay.
        fromModeName = intent.getStringExtra("FROM_MODE") ?: fromModeName
        itemIndex = intent.getStringExtra("ITEM_INDEX") ?: itemIndex

        sharedPreferences = PreferenceUtil.getInstance().getSharedPreferences(applicationContext);

        // FROM_MODE 1 gives PURE when ITEM_INDEX is 1 and GRADIDET otherwise; 2 gives THEME and 3
        // gives CUSTOMIZE.
        if (fromModeName.equals("1")) {
            fromMode = if (itemIndex.equals("1")) {
                Mode.PURE
            }else {
                Mode.GRADIDET
            }
        }else if (fromModeName.equals("2")) {
            fromMode = Mode.THEME
        }else if (fromModeName.equals("3")) {
            fromMode = Mode.CUSTOMIZE
        }

        val _flags : Map<String, Any>? = ActivationManager.instance.getActivationMap()
        if (_flags?.get("0") == "1") {
            EventTracker.getInstance().showToast(R.string.activa_already)
            finish()
        }

        // The map must hold a String under "1" that parses as an integer, or the cast or toInt
        // throws; its value picks the PURE and GRADIDET branches below, and 2 drops _purePrice
        // from the bundle total.
        val _gradidetNum : String = ActivationManager.instance.getActivationMap()?.get("1") as String
        var _gradidetInt : Int = _gradidetNum.toInt()

        // _themePrice starts at 64 and loses 1 for every entry of map "2" whose value is "1"; four
        // such entries leave 60.
        var _theme : MutableMap<String, String> = ActivationManager.instance.getActivationMap()?.get("2") as MutableMap<String, String>
        var _themePrice : Int = 64;
        for (element in _theme.keys) {
            if (_theme[element].equals("1")) {
                _themePrice--;
            }
        }

        // _customFlags starts at 7 and loses 1 for each entry of map "3" equal to "1"; two such
        // entries leave 5.
        var _flag : MutableMap<String, String> = ActivationManager.instance.getActivationMap()?.get("3") as MutableMap<String, String>
        var _customFlags : Int = 7;
        for (element in _flag.keys) {
            if (_flag[element].equals("1")) {
                _customFlags--;
            }
        }

        var _purePrice = 2.8f;
        // Each mode fills the first option and, where shown, the second; branches that hide
        // itemSecond offer only the first and third options.
        when(fromMode) {
            Mode.PURE -> {
                if (_gradidetInt == 0) {
                    setFirstItem("开通七彩色", 0.8f, "限时五折");
                    setSecondItem("开通渐变色\n赠送七彩色", 2.8f, "原价5.6元\n节省2.8元");
                }else {
                    EventTracker.getInstance().showToast(R.string.activa_already)
                    finish()
                }
            }
            Mode.GRADIDET -> {
                if (_gradidetInt == 0) {
                    setFirstItem("开通渐变色\n赠送七彩色", 2.8f, "原价5.6元\n节省2.8元");
                    itemSecond.visibility = View.GONE
                }else if (_gradidetInt == 1) {
                    setFirstItem("开通渐变色", 2.8f, "原价5.6元\n限时五折");
                    itemSecond.visibility = View.GONE
                }else {
                    EventTracker.getInstance().showToast(R.string.activa_already)
                    finish()
                }
            }
            Mode.THEME -> {
                // The bundle price is half the remaining theme count rounded to cents, and the
                // saving is the rest: 64 gives 32.0 and 32.0, 63 gives 31.5 and 31.5.
                var _onelayout : Float = BigDecimal(0.5 * _themePrice).setScale(2, RoundingMode.HALF_UP).toFloat();
                var _twoDiscount : Float = BigDecimal((_themePrice - _onelayout).toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat();
                // ITEM_INDEX 0 shows only the bundle, as the first option; any other value offers
                // the single theme at 1 first and the bundle second.
                if (itemIndex.equals("0")) {
                    setFirstItem("打包开通\n全部主题包", _onelayout, "单买" + _themePrice + "元\n节省" + _twoDiscount + "元");
                    itemSecond.visibility = View.GONE
                    selectedIndex = 1
                }else {
                    setFirstItem("开通主题包", 1f, "原价1.5元\n限时优惠");
                    setSecondItem("打包开通\n全部主题包", _onelayout, "单买" + _themePrice + "元\n节省" + _twoDiscount + "元");
                }
            }
            Mode.CUSTOMIZE -> {
                // The same half-price rule applies to the custom count: 7 gives 3.5 and 3.5, 5
                // gives 2.5 and 2.5.
                var _customLayout : Float = BigDecimal(0.5 * _customFlags).setScale(2, RoundingMode.HALF_UP).toFloat();
                var _twoDiscount = BigDecimal((_customFlags - _customLayout).toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat();
                setFirstItem("开通自定义", 1f, "原价2元\n限时五折")
                setSecondItem("打包开通\n全部自定义", _customLayout, "单买" + _customFlags + "元\n节省" + _twoDiscount + "元");
            }
            else -> {}
        }
        // the gradient price is not counted once it has been fully unlocked
        if (_gradidetInt == 2) {
            _purePrice = 0f
        }
        // The third option is the whole-app bundle at 48% of the summed prices, rounded to cents;
        // with nothing unlocked 2.8 + 64 + 7 = 73.8, giving 35.42 and a saving of 38.38.
        var _totalPrice = _purePrice + _themePrice + _customFlags;
        var _finalAllDiscount : Float = (BigDecimal(_totalPrice* 0.48).setScale(2, RoundingMode.HALF_UP)).toFloat()
        var _twoAllDiscount = "单买" + _totalPrice + "元\n节省" + BigDecimal((_totalPrice - _finalAllDiscount).toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat() + "元";

        // The third option has no setter, so its title, price text, label and thirdPriceValue are
        // set here by hand.
        thirdTitle.text = "打包开通\nAPP全部功能"
        thirdPrice.text = "￥" + _finalAllDiscount
        thirdOriginalPrice.text = _twoAllDiscount
        thirdItemTitle = "打包开通\nAPP全部功能"
        thirdPriceValue = _finalAllDiscount;

        // The first option starts selected, and the summary views and payPrice start with its
        // values.
        setFirstSelected(true);
        setSecondSelected(false);
        setThirdSelected(false);

        finalPayPrice.text = "￥" + firstPriceValue
        finalPayItem.text = firstItemTitle
        payPrice = firstPriceValue;

    }

    override fun initObservers() {
        // Indexes 0, 1 and 2 tie each option container to the matching branch of
        // OptionClickListener; the payment rows and the pay button go to onClick here.
        firstLayout.setOnClickListener(OptionClickListener(0, this))
        secondLayout.setOnClickListener(OptionClickListener(1, this))
        thirdLayout.setOnClickListener(OptionClickListener(2, this))
        alipayLayout.setOnClickListener(this)
        wechatpayLayout.setOnClickListener(this)
        payBtn.setOnClickListener(this)
    }

    override fun initView() {
        firstLayout = findView(R.id.item_first_layout)
        firstTopLayout = findView(R.id.item_first_top_layout)
        firstTitle = findView(R.id.item_first_title)
        firstPrice = findView(R.id.item_first_price)
        firstOriginalPrice = findView(R.id.item_first_original_price)

        itemSecond = findView(R.id.item_second);
        secondLayout = findView(R.id.item_second_layout)
        secondTopLayout = findView(R.id.item_second_top_layout)
        secondTitle = findView(R.id.item_second_title)
        secondPrice = findView(R.id.item_second_price)
        secondOriginalPrice = findView(R.id.item_second_original_price)

        thirdLayout = findView(R.id.item_third_layout)
        thirdTopLayout = findView(R.id.item_third_top_layout)
        thirdTitle = findView(R.id.item_third_title)
        thirdPrice = findView(R.id.item_third_price)
        thirdOriginalPrice = findView(R.id.item_third_original_price)

        alipayLayout = findView(R.id.alipay_layout);
        alipayCheckIndicator = findView(R.id.alipay_check_indicator)
        wechatpayLayout = findView(R.id.wechatpay_layout)
        wechatpayCheckIndicator = findView(R.id.wechatpay_check_indicator)

        payBtn = findView(R.id.pay_btn)
        finalPayPrice = findView(R.id.final_pay_price)
        finalPayItem = findView(R.id.final_pay_item)
    }

    /**
     * 设置第一项选中状态
     */
    fun setFirstSelected(isSelected : Boolean) {
        // Selected and normal states swap both the card background and its header background.
        if (isSelected) {
            firstLayout.setBackgroundResource(R.drawable.item_purchase_layout_bg_select);
            firstTopLayout.setBackgroundResource(R.drawable.item_purchase_title_bg_select);
        }else {
            firstLayout.setBackgroundResource(R.drawable.item_purchase_layout_bg_normal);
            firstTopLayout.setBackgroundResource(R.drawable.item_purchase_title_bg_normal);
        }
    }

    /**
     * Keeps the first option's displayed text and its stored title and price together; price 0.8f
     * shows as ￥0.8 and sets firstPriceValue to 0.8.
     */
    fun setFirstItem(title : String, price : Float, originalPrice : String) {
        this.firstTitle.text = title;
        this.firstPrice.text = "￥" + price;
        this.firstOriginalPrice.text = originalPrice;
        this.firstItemTitle = title;
        this.firstPriceValue = price;
    }

    /**
     * 设置第二项选中状态
     */
    fun setSecondSelected(isSelected : Boolean) {
        if (isSelected) {
            secondLayout.setBackgroundResource(R.drawable.item_purchase_layout_bg_select);
            secondTopLayout.setBackgroundResource(R.drawable.item_purchase_title_bg_select);
        }else {
            secondLayout.setBackgroundResource(R.drawable.item_purchase_layout_bg_normal);
            secondTopLayout.setBackgroundResource(R.drawable.item_purchase_title_bg_normal);
        }
    }

    /**
     * Works the same as setFirstItem, for the second option.
     */
    fun setSecondItem(title : String, price : Float, originalPrice : String) {
        this.secondTitle.text = title;
        this.secondPrice.text = "￥" + price;
        this.secondOriginalPrice.text = originalPrice;
        this.secondItemTitle = title;
        this.secondPriceValue = price;
    }

    /**
     * 设置第三项选中状态
     */
    fun setThirdSelected(isSelected : Boolean) {
        if (isSelected) {
            thirdLayout.setBackgroundResource(R.drawable.item_purchase_layout_bg_select);
            thirdTopLayout.setBackgroundResource(R.drawable.item_purchase_title_bg_select);
        }else {
            thirdLayout.setBackgroundResource(R.drawable.item_purchase_layout_bg_normal);
            thirdTopLayout.setBackgroundResource(R.drawable.item_purchase_title_bg_normal);
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // The two payment rows act as a radio pair: the tapped row's indicator is checked, the
        // other's is unchecked, and payType becomes 0 or 1.
        when(v?.id) {
            R.id.alipay_layout -> {
                alipayCheckIndicator.setImageResource(R.drawable.icon_radio_btn_checked)
                wechatpayCheckIndicator.setImageResource(R.drawable.icon_radio_btn_uncheck)
                payType = 0
            }
            R.id.wechatpay_layout -> {
                wechatpayCheckIndicator.setImageResource(R.drawable.icon_radio_btn_checked)
                alipayCheckIndicator.setImageResource(R.drawable.icon_radio_btn_uncheck)
                payType = 1
            }
            R.id.pay_btn -> {
                // A payment starts only for payType 0 and only when NetworkUtil reports a network;
                // the price is copied first, so later option taps do not change the value the
                // block received.
                if (payType == 0) {
                    val _price = payPrice
                    try {
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            // PayOrderBlock gets this activity, the price and null, and runs on
                            // the main dispatcher inside this activity's scope.
                            launch(Dispatchers.Main, block = PayOrderBlock(this@PurchaseActivity, _price, null))
                        }
                    } catch (ex: Exception) {
                        // An exception thrown while checking the network or launching is printed,
                        // and the screen stays as it is.
                        ex.printStackTrace()
                    }

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope behind coroutineContext, which stops any payment coroutine still
        // running.
        cancel()
    }
}
