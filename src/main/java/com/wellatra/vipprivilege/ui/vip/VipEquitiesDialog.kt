/*
 * Shows a centered dialog 300dp wide that leads a user to the VIP equities preview. showDialog
 * stores the phone in the fragment's arguments before showing it. The confirm button reads that
 * phone back, passes it to VipPreviewEquitiesActivity and then dismisses the dialog.
 */
package com.wellatra.vipprivilege.ui.vip

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.base.BaseDialogFragment
import com.wellatra.vipprivilege.ui.equities.VipPreviewEquitiesActivity
import com.wellatra.vipprivilege.utils.PlayerUtils
import kotlin.jvm.JvmStatic

class VipEquitiesDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_vip_equities
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    override fun initView(v: View) {
        v.findViewById<View>(R.id.sb_ok).setOnClickListener {
            val intent = Intent(requireContext(), VipPreviewEquitiesActivity::class.java)
            // Arguments are only set by showDialog, so creating this dialog any other way makes
            // this throw when the button is pressed.
            intent.putExtra("phone", arguments!!.getString("phone"))
            startActivity(intent)
            dismiss()
        }
    }

    override fun getWidth(): Int {
        return PlayerUtils.dp2px(requireContext(), 300f)
    }

    companion object {
        @JvmStatic
        fun showDialog(phone: String, manager: FragmentManager) {
            VipEquitiesDialog().apply {
                arguments = Bundle().apply {
                    putString("phone", phone)
                }
                show(manager, null)
            }
        }
    }
}
