/*
 * Shows a bottom-anchored confirmation dialog for one VIP plan, then starts the payment signing
 * flow. showDialog stores the plan as the "data" argument. Both initView and onClick read it back
 * from there. initView fills the start and end date labels from the plan's title and price. The
 * confirm button posts a deduction request on an IO coroutine. When it succeeds, authAliPay
 * launches the payment app on the main thread, and the hosting activity finishes only if that
 * launch happened.
 */
package com.wellatra.vipprivilege.ui.equities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.base.BaseDialogFragment
import com.wellatra.vipprivilege.bean.VipDataList
import com.wellatra.vipprivilege.databinding.DialogVipProtocolFlowBinding
import com.wellatra.vipprivilege.http.HttpManager
import com.wellatra.vipprivilege.utils.AppInstance

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class VipProtocolFlowDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogVipProtocolFlowBinding

    companion object {
        /**
         * The plan is passed only through the fragment arguments under "data", so it is restored
         * with the fragment; initView and onClick both unwrap it with !!, so a dialog created
         * without this method has no plan.
         */
        @JvmStatic
        fun showDialog(
            manager: FragmentManager,
            data: VipDataList
        ) {
            VipProtocolFlowDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("data", data)
                }
            }.show(manager, null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTime(start: String, startText: String, end: String, endText: String) {
        val buildSpanned = SpannableStringBuilder(start)
            .append(": ")
            .append(startText)
        binding.stvStart.text = buildSpanned
        binding.stvEnd.text = "$end: $endText"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_vip_protocol_flow
    }

    @SuppressLint("SimpleDateFormat")
    override fun initView(v: View) {
        binding = DialogVipProtocolFlowBinding.bind(v)
        val arguments = this.arguments!!
        val vipBean = arguments.getParcelable<VipDataList>("data")!!

        // The start date is formatted before any add below moves this same calendar forward, so
        // startTitle stays today while endDate becomes today plus the plan length.
        val startCalendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
        val startTitle = simpleDateFormat.format(startCalendar.time)

        // Only these three exact titles are handled, adding 7, 90 or 365 days; any other title
        // skips updateTime, so neither label is set here.
        when (vipBean.title) {
            "周会员" -> {
                startCalendar.add(Calendar.DAY_OF_MONTH, 7)

                val startText = "${vipBean.price}元开启7天试用体验"
                val endDate = simpleDateFormat.format(startCalendar.time)
                val endText = "每周${vipBean.price}元畅享高级会员特权"
                updateTime(startTitle, startText, endDate, endText)
            }
            "季度会员" -> {
                startCalendar.add(Calendar.DAY_OF_MONTH, 90)

                val startText = "${vipBean.price}元开启一季试用体验"
                val endDate = simpleDateFormat.format(startCalendar.time)
                val endText = "每季${vipBean.price}元畅享高级会员特权"
                updateTime(startTitle, startText, endDate, endText)
            }
            "年度会员" -> {
                startCalendar.add(Calendar.DAY_OF_MONTH, 365)

                val startText = "${vipBean.price}元开启一年试用体验"
                val endDate = simpleDateFormat.format(startCalendar.time)
                val endText = "每年${vipBean.price}元畅享高级会员特权"
                updateTime(startTitle, startText, endDate, endText)
            }
        }

        // The close icon and the confirm button share onClick, which treats every id other than
        // iv_close as confirm.
        binding.ivClose.setOnClickListener(this)
        binding.sbOk.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }
            else -> {
                GlobalScope.launch(Dispatchers.IO) {
                    // The plan is read again from the arguments inside the coroutine rather than
                    // captured from initView.
                    val arguments = this@VipProtocolFlowDialog.arguments!!
                    val vipBean = arguments.getParcelable<VipDataList>("data")!!

                    try {
                        // The amount is sent as a quoted string of the price as Int times 100,
                        // e.g. a price of 30 posts {"amount":"3000"}.
                        val authUrl = HttpManager.post(
                            "https://api.example/user/user/deduction.do",
                            "{\"amount\":\"" + vipBean.price.toInt() * 100 + "\"}"
                        )
                        val jsonObject = JSONObject(authUrl)
                        val code = jsonObject.optString("code")
                        // Only code "0" continues to payment; any other code shows the failure
                        // toast, as does any exception from the request, JSON parsing or a missing
                        // data object.
                        if (code == "0") {
                            val data = jsonObject.optJSONObject("data")!!
                            val url = data.optString("authUrl")
                            // The UI work and requireActivity need the main thread, and the
                            // dialog still shown: one closed meanwhile opens nothing.
                            withContext(Dispatchers.Main) {
                                if (!isAdded) return@withContext
                                val authAliPay =
                                    authAliPay(url, AppInstance.getApplication())
                                if (authAliPay) {
                                    dismiss()
                                    requireActivity().finish()
                                }
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    AppInstance.getApplication(),
                                    "请求失败",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                AppInstance.getApplication(),
                                "请求失败",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    // Opens Alipay with the signing parameters found after ".do?" in the auth URL.
    @SuppressLint("QueryPermissionsNeeded")
    private fun authAliPay(auth: String, context: Context): Boolean {
        // Everything after the first ".do?" becomes the encoded sign_params, e.g. an auth URL
        // ending in deduction.do?a=1&b=2 yields sign_params=a%3D1%26b%3D2.
        val split = auth.split(".do?")
        val sb = "alipays://platformapi/startapp?appId=60000157" +
                "&appClearTop=false&startMultApp=YES&sign_params=" +
                URLEncoder.encode(split[1], "utf-8")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb))
        var flag = true
        // The caller passes the application context, and starting an activity from a non-activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The intent is resolved against the activity's package manager and started from the
        // passed context; when nothing can handle the scheme, a toast asks the user to install the
        // app.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            context.startActivity(intent)
        } else {
            flag = false
            Toast.makeText(
                requireContext(),
                "请安装支付宝",
                Toast.LENGTH_SHORT
            ).show()
        }
        // The result is true only when the activity was started; onClick dismisses the dialog and
        // finishes the activity only in that case.
        return flag
    }

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

}
