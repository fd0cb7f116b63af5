/*
 * A centered, non-cancelable dialog, 300dp wide, offers three customer-service actions built from
 * a CustomerService parcel: a withdrawal request, an online help page and a phone call. showDialog
 * puts the parcel into the arguments under "data" and shows the dialog under its class-name tag.
 * initView reads that parcel back, so the arguments must be set before the view is built. onClick
 * routes each tapped view. The withdrawal and phone flows dismiss the dialog themselves, and every
 * other tap dismisses it right after its action runs.
 */
package com.wellatra.vipprivilege.ui.service

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.base.BaseDialogFragment
import com.wellatra.vipprivilege.bean.CustomerService
import com.wellatra.vipprivilege.databinding.DialogCustomerServiceBinding
import com.wellatra.vipprivilege.http.HttpManager
import com.wellatra.vipprivilege.ui.web.WebViewActivity
import com.wellatra.vipprivilege.utils.PlayerUtils

class CustomerServiceDialog : BaseDialogFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun showDialog(manager: FragmentManager, content: CustomerService) {
            val tag = CustomerServiceDialog::class.java.name
            val fragment = manager.findFragmentByTag(tag)
            // If a fragment is already registered under this tag, that instance is reused: its
            // arguments are replaced and it is shown again instead of creating a new one.
            val dialog = fragment as? CustomerServiceDialog ?: CustomerServiceDialog()
            val bundle = Bundle()
            bundle.putParcelable("data", content)
            dialog.arguments = bundle
            dialog.show(manager, tag)
        }
    }

    private lateinit var mContent: CustomerService
    private lateinit var binding: DialogCustomerServiceBinding

    override fun getLayoutId(): Int {
        return R.layout.dialog_customer_service
    }

    override fun getWidth(): Int {
        return PlayerUtils.dp2px(requireContext(), 300f)
    }

    override fun initView(v: View) {
        binding = DialogCustomerServiceBinding.bind(v)
        isCancelable = false
        val arguments = arguments!!
        // The "data" key must match the one used in showDialog. Because of the non-null
        // assertions, showing this dialog without arguments or without that parcel crashes here.
        mContent = arguments.getParcelable("data")!!
        // The withdrawal row appears only when showBtn equals the string "1" exactly. Any other
        // value, null included, hides it.
        if (mContent.showBtn == "1") binding.llWithdrawDeposit.visibility = View.VISIBLE
        else binding.llWithdrawDeposit.visibility = View.GONE
        binding.tvPhone.text = "拨打${mContent.onlineStaffNumber}"
        binding.tvOnlineService.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.llWithdrawDeposit.setOnClickListener(this)
        binding.llOnlineService.setOnClickListener(this)
        binding.llPhone.setOnClickListener(this)
        binding.ibClose.setOnClickListener(this)

    }

    override fun onClick(view: View) {
        when (view.id) {
            // These return early because withdrawDeposit and callPhone dismiss the dialog
            // themselves. Every other id, the close button included, falls through to dismiss.
            R.id.ll_withdraw_deposit -> {//提款
                withdrawDeposit()
                return
            }
            R.id.ll_online_service -> customerService()
            R.id.ll_phone -> {
                callPhone()
                return
            }
        }
        dismiss()
    }

    private fun callPhone() {
        // With a null or empty number, only a toast is shown, and control falls through to the
        // dismiss below.
        if (mContent.onlineStaffNumber.isNullOrEmpty()) Toast.makeText(requireContext(), "没有设置电话号码", Toast.LENGTH_SHORT).show()
        else {
            // From API 23, CALL_PHONE is granted at runtime, so the call is placed in
            // onRequestPermissionsResult, which needs the dialog still added and dismisses it.
            // Below that, it is granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request code 100 is not checked in onRequestPermissionsResult, so any
                // permission result that reaches this fragment is treated as this call request.
                requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 100)
                return
            } else {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:${mContent.onlineStaffNumber}")
                startActivity(intent)
            }
        }
        dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request delivers empty result arrays
        if (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(requireContext(), "拨打电话权限被拒绝", Toast.LENGTH_SHORT).show()
        } else {
            // The call uses the same onlineStaffNumber that callPhone already checked was not
            // empty.
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:${mContent.onlineStaffNumber}")
            startActivity(intent)
        }
        // The dialog closes whether the permission was granted or denied.
        dismiss()
    }

    private fun customerService() {
        val onlineStaffUrl = mContent.onlineStaffUrl
        // A null or empty URL only shows a toast. In both cases onClick dismisses the dialog after
        // this returns.
        if (onlineStaffUrl.isNullOrEmpty()) Toast.makeText(requireContext(), "没有设置在线客服地址", Toast.LENGTH_SHORT).show()
        else WebViewActivity.start(requireActivity(), "客服", onlineStaffUrl)
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    private fun withdrawDeposit() {
        // The return value of refund is ignored, and the dialog closes straight after the call.
        HttpManager.refund()
        dismiss()
    }
}
