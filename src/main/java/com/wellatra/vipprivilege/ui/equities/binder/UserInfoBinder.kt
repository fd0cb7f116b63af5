/*
 * Shows a block inflated from binder_view_user_info. The id and des strings are fixed when the
 * binder is built, so every item shows the same two texts. Only the Int item changes, and it picks
 * the icon.
 */
package com.wellatra.vipprivilege.ui.equities.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellatra.vipprivilege.R

class UserInfoBinder(private val id: String, private val des: String) : BaseItemBinder<Int, BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.binder_view_user_info, parent, false
            )
        )
    }

    override fun convert(holder: BaseViewHolder, data: Int) {
        // The Int item is passed as an image resource id, so each list entry picks the icon while
        // both texts come from the constructor.
        holder.setText(R.id.tv_id, id).setText(R.id.tv_des, des).setImageResource(R.id.iv_icon, data)
    }
}
