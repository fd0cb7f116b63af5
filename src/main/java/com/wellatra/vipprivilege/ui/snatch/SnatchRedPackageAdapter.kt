package com.wellatra.vipprivilege.ui.snatch

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellatra.vipprivilege.R

class SnatchRedPackageAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_snatch_red_package) {

    /**
     * An item of 0 is an opened package: its hint shows and it cannot be clicked. An item of 1
     * hides the hint and stays enabled (setGone(id, true) hides the view).
     */
    override fun convert(holder: BaseViewHolder, item: Int) {
        val imageView: ImageView = holder.getView(R.id.iv_image)
        if (item == 0) {
            Glide.with(imageView).load(R.drawable.ic_red_package_open).into(imageView)
            holder.setGone(R.id.tv_hint, false)
            holder.itemView.isEnabled = false
        } else {
            Glide.with(imageView).load(R.drawable.ic_red_package_no_open).into(imageView)
            holder.setGone(R.id.tv_hint, true)
            holder.itemView.isEnabled = true
        }
    }
}
