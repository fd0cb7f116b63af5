/*
 * Shows a centered 325 dp dialog whose two buttons both just dismiss it; AlipayAuthDialog shows it
 * after a successful withdraw.
 */
package com.wellatra.vipprivilege.ui.red

import android.view.Gravity
import android.view.View
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.base.BaseDialogFragment
import com.wellatra.vipprivilege.databinding.DialogRuleHintBinding
import com.wellatra.vipprivilege.utils.PlayerUtils

class RuleHintDialog: BaseDialogFragment() {

    private var binding: DialogRuleHintBinding? = null

    override fun getLayoutId(): Int = R.layout.dialog_rule_hint

    override fun getWidth(): Int = PlayerUtils.dp2px(context,325f)

    override fun gravity(): Int = Gravity.CENTER

    override fun initView(v: View) {
        binding = DialogRuleHintBinding.bind(v)
        binding!!.run {
            btnClose.setOnClickListener { dismiss() }

            // Behaves exactly like the close button; neither button passes a result back.
            btnEnter.setOnClickListener {
                dismiss()
            }
        }
    }

}
