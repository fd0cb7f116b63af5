/*
 * Shows a centered dialog that cannot be cancelled and starts an Alipay login through
 * AlipayAuthUtil. When the result code is 9000, it sends the extracted auth code to a withdraw
 * endpoint. The request runs on the IO dispatcher, and its boolean outcome comes back on the main
 * thread. On success the dialog shows RuleHintDialog, posts "refresh" on EventBus and dismisses
 * itself; otherwise it shows a toast. The callback is registered in initView, so it is in place
 * before the enter button can be pressed.
 */
package com.wellatra.vipprivilege.ui.red

import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.base.BaseDialogFragment
import com.wellatra.vipprivilege.databinding.DialogAlipayAuthBinding
import com.wellatra.vipprivilege.http.HttpManager
import com.wellatra.vipprivilege.utils.AlipayAuthUtil
import com.wellatra.vipprivilege.utils.AppInstance
import com.wellatra.vipprivilege.utils.PlayerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AlipayAuthDialog:BaseDialogFragment() {

    private var binding:DialogAlipayAuthBinding? = null

    override fun getLayoutId(): Int = R.layout.dialog_alipay_auth

    override fun getWidth(): Int = PlayerUtils.dp2px(context,325f)

    override fun gravity(): Int = Gravity.CENTER

    /**
     * Created on first use and bound to the hosting activity through requireActivity, so it needs
     * the dialog to be attached when first touched.
     */
    private val alipayAuthUtil by lazy { AlipayAuthUtil(requireActivity()) }

    override fun initView(v: View) {
        binding = DialogAlipayAuthBinding.bind(v)
        // Back presses and outside taps do not close the dialog; only the close and cancel buttons
        // or a successful withdraw do.
        isCancelable = false
        binding?.run {
            btnEnter.setOnClickListener { alipayAuthUtil.openAliLoginEasy() }
            btnClose.setOnClickListener { dismiss() }
            btnCancel.setOnClickListener { dismiss() }
        }

        alipayAuthUtil.setAuthCallback { code, msg, data ->
            val authCode = data.split("\n")[4].split("=>")[1]
            if (code == 9000) {// 调用提现接口， 携带授权码参数
                withDrawAuth(authCode){
                    if (it){
                        // The rule hint is shown on this dialog's manager before it dismisses
                        // itself; a dialog closed or recreated meanwhile has neither, the refresh
                        // still goes out.
                        fragmentManager?.let { manager -> RuleHintDialog().show(manager,null) }
                        EventBus.getDefault().post("refresh")
                        if (isAdded) dismiss()
                    }else {Toast.makeText(AppInstance.getApplication(),"获取授权失败",Toast.LENGTH_SHORT).show()}
                }
            }else {Toast.makeText(requireContext(),"授权失败",Toast.LENGTH_SHORT).show()}
        }
    }

    /**
     * 调用提现接口，进行提现
     */
    private fun withDrawAuth(code:String,success:(Boolean)->Unit){
        // GlobalScope is not tied to the dialog's lifecycle, so the request and its callback can
        // outlive a dismissed dialog.
        GlobalScope.launch(Dispatchers.IO) {
            val url = "https://api.example/user/user/newUserRedpackWithdraw.do"
            // JSONObject.quote escapes the code and wraps it in quotes, so quotes or backslashes
            // inside it stay inside the string value.
            val params = """{"auth_code":${JSONObject.quote(code)}, "channel":"yiyuesiqi_0"}"""
            // Success only when the response field "code" is the string "0". A network error or a
            // non-JSON response counts as a failure.
            val withdrawn = try {
                JSONObject(HttpManager.post(url,params)).optString("code") == "0"
            } catch (e: Exception) {
                false
            }
            // Switches back to Main so the callback can touch fragments, views and toasts.
            withContext(Dispatchers.Main){
                success(withdrawn)
            }
        }
    }

    companion object {
        @JvmStatic
        fun showDialog(manager: FragmentManager) {
            // Uses no tag and makes no check, so each call adds a new instance.
            AlipayAuthDialog().show(manager,null)
        }
    }
}
