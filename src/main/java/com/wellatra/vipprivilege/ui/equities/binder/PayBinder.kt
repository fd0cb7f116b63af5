/*
 * Inflates binder_view_pay for a Float item, and everything shown comes from the layout file.
 */
package com.wellatra.vipprivilege.ui.equities.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellatra.vipprivilege.R

class PayBinder : BaseItemBinder<Float, BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.binder_view_pay, parent, false
            )
        )
    }

    /**
     * The Float only selects this binder; nothing in the view is set from its value, so every
     * Float item looks the same.
     */
    override fun convert(holder: BaseViewHolder, data: Float) {
    }
}
