/*
 * Base class for dialog fragments; subclasses supply the layout, the view setup and the window
 * gravity. The layout is inflated in onCreateView and handed to initView. The window is styled in
 * onStart, once the dialog exists: transparent background, height wrapping the content, and width
 * from getWidth, which is full width unless overridden.
 */
package com.wellatra.vipprivilege.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView(v: View)

    abstract fun gravity(): Int

    open fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(gravity())
        }
    }
}
