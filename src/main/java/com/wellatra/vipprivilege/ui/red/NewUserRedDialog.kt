/*
 * Shows a centered dialog at most once per process. Both buttons save FIRST_INTO_HOME as "1"
 * through CacheUtils. The get button also opens AlipayAuthDialog on the same fragment manager
 * before dismissing.
 */
package com.wellatra.vipprivilege.ui.red

import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.base.BaseDialogFragment
import com.wellatra.vipprivilege.databinding.DialogNewUserRedBinding
import com.wellatra.vipprivilege.utils.CacheUtils
import com.wellatra.vipprivilege.utils.PlayerUtils

class NewUserRedDialog: BaseDialogFragment() {

    companion object {
        @Volatile
        private var isShow = false

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager) {
            if (isShow) return
            isShow = true
            val tag = NewUserRedDialog::class.java.name
            // The tag lookup also skips showing when an instance under this tag already sits in
            // the manager, for example one restored after recreation.
            val dialog = fragmentManager.findFragmentByTag(tag) as? DialogFragment
            if (dialog == null) {
                val newUserRedDialog = NewUserRedDialog()
                newUserRedDialog.show(fragmentManager, tag)
            }
        }
    }

    private var binding:DialogNewUserRedBinding? = null

    override fun getLayoutId(): Int = R.layout.dialog_new_user_red

    override fun getWidth(): Int = PlayerUtils.dp2px(context, 342f)
    override fun gravity(): Int = Gravity.CENTER

    override fun initView(v: View) {
        binding = DialogNewUserRedBinding.bind(v)
        binding!!.run {
            btnClose.setOnClickListener {
                CacheUtils.save("FIRST_INTO_HOME","1")
                dismiss()
            }
            btnGet.setOnClickListener {
                CacheUtils.save("FIRST_INTO_HOME","1")
                // Called before dismiss so that requireFragmentManager runs while the dialog is
                // still attached.
                AlipayAuthDialog.showDialog(requireFragmentManager())
                dismiss()
            }
        }
    }
}
