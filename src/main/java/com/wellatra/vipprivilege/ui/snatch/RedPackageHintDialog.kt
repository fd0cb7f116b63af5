/*
 * A centered, non-cancelable hint dialog, 325dp wide, shows scrollable content, an optional title
 * and one action button. showDialog builds a new instance each time, stores the texts in the
 * arguments and the callback on the instance, then shows it with no tag, so repeated calls stack
 * dialogs. initView picks the header from the title: with no title it shows the app icon and a
 * close button, and with a title it hides the close button. Only the action button runs the
 * callback, and both buttons dismiss.
 */
package com.wellatra.vipprivilege.ui.snatch

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.base.BaseDialogFragment
import com.wellatra.vipprivilege.databinding.DialogRedPackageHintBinding
import com.wellatra.vipprivilege.utils.AppUtils
import com.wellatra.vipprivilege.utils.PlayerUtils

class RedPackageHintDialog : BaseDialogFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun showDialog(
            manager: FragmentManager,
            content: CharSequence,
            btnText: String, title: String? = null,
            callback: (() -> Unit)? = null
        ) {
            val dialog = RedPackageHintDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putCharSequence("content", content)
            bundle.putString("btnText", btnText)
            dialog.arguments = bundle
            // The callback lives in a field rather than in the Bundle. If the system recreates
            // this fragment, mCallback comes back null, and the button then only dismisses.
            dialog.setCallback(callback)
            dialog.show(manager, null)
        }
    }

    private var mCallback: (() -> Unit)? = null
    private lateinit var binding: DialogRedPackageHintBinding

    fun setCallback(callback: (() -> Unit)?) {
        mCallback = callback
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_red_package_hint
    }

    override fun getWidth(): Int {
        return PlayerUtils.dp2px(requireContext(), 325f)
    }


    override fun initView(v: View) {
        binding = DialogRedPackageHintBinding.bind(v)
        isCancelable = false
        val arguments = arguments!!
        val title = arguments.getString("title")
        // A null title and an empty one both take the icon branch. For example,
        // showDialog(manager, text, "OK") shows the icon and the close button.
        if (title.isNullOrEmpty()) {
            binding.sivImage.visibility = View.VISIBLE
            binding.sivImage.setImageDrawable(AppUtils.getIcon(requireContext()))
            binding.ivClose.visibility = View.VISIBLE
        } else {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
            // With a title set and isCancelable false, tv_get is the only way to close the dialog.
            binding.ivClose.visibility = View.GONE
        }
        // The movement method lets long content scroll inside the TextView instead of being cut
        // off.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvContent.text = arguments.getCharSequence("content")
        binding.tvGet.text = arguments.getString("btnText")
        binding.tvGet.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The close icon skips the callback, so a caller's action runs only through the action
        // button.
        if (v.id == R.id.tv_get) mCallback?.invoke()
        dismiss()
    }

    override fun gravity(): Int = Gravity.CENTER
}
