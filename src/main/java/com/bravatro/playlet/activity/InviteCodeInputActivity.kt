/*
 * Lets the user type an invite code and send it to the server. A text watcher copies the field
 * into inviteCode on every edit. The confirm button rejects an empty code and otherwise calls
 * reportInviteCode, which sends the request on the IO dispatcher. On a non-zero code the server's
 * message is shown, and on an exception a generic failure toast is shown. initData uses the views
 * bound by ButterKnife in initView, so it must run after initView.
 */
package com.bravatro.playlet.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.activity.BaseActivity
import app.util.EventTracker
import app.util.NetworkUtil
import butterknife.BindView
import butterknife.ButterKnife
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.InviteInfoResponseBean
import com.bravatro.playlet.bean.BaseResponse
import com.bravatro.playlet.network.NetworkService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class InviteCodeInputActivity :BaseActivity(),CoroutineScope,View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_input_code
    }
    private val tag="InviteCodeInputActivity"

    /**
     * These lateinit views are set by ButterKnife.bind in initView, and reading them earlier
     * throws.
     */
    @BindView(R.id.title_bar_layout)
    lateinit var title_bar_layout: RelativeLayout
    @BindView(R.id.back)
    lateinit var back: ImageView
    @BindView(R.id.sure_btn)
    lateinit var sure_btn: TextView
    @BindView(R.id.code_input_et)
    lateinit var code_input_et: EditText

    /**
     * Holds the field's full text as last edited. It is empty until the user types and is not
     * trimmed.
     */
    var inviteCode="";
    private val scope=MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    override fun initView() {
        ButterKnife.bind(this)
        // The title bar spans the full width and sits below the status bar, with its top margin
        // equal to that bar's height.
        val params:RelativeLayout.LayoutParams= RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin=EventTracker.getInstance().getStatusBarHeight(this)
        title_bar_layout.layoutParams=params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        useInflatedLayout = false
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope, so a submission still running is dropped.
        cancel()
    }
    private fun reportInviteCode(){
        // Without a network nothing is sent and no message is shown.
        if(NetworkUtil.isNetworkAvailable(this)){
            launch(Dispatchers.Main) {
                try {
                    val response=withContext(Dispatchers.IO){
                        NetworkService.requestService.fillParent(CommonRequestBean.inviteUserNumber(inviteCode))
                    } as BaseResponse<*>
                    // A code of 0 means success. For other codes the server's msg is shown only
                    // when it is not null.
                    if(response.code==0){
                        val data =response.data as InviteInfoResponseBean
                    }else{
                        if(response.msg!=null){
                            EventTracker.getInstance().showToast(response.msg)
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    // A request cancelled by leaving the screen is no failure to show.
                    if(isActive) EventTracker.getInstance().showToast(resources.getText(R.string.request_unknown_server_failure).toString())
                }
            }
        }

    }

    override fun initObservers() {
    }

    override fun initData() {
        back.setOnClickListener(this)
        sure_btn.setOnClickListener(this)
        code_input_et.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }


            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Each edit overwrites the whole value, so a field of only spaces still counts as
                // non-empty.
                inviteCode=s.toString()
            }

        })
    }

    override fun onClick(v: View?) {
       // A null view matches no branch and is ignored.
       when(v?.id){
           R.id.back->{
               finish()
           }
           R.id.sure_btn->{
               // Only an exactly empty string is blocked, and the toast asks the user to enter an
               // invite code.
               if(inviteCode==""){
                   EventTracker.getInstance().showToast("请填写邀请码")
                   return
               }
               reportInviteCode()
           }
       }
    }

}
