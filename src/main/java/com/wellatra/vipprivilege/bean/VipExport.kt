/*
 * Top-level Gson model that pairs the VIP offer data with the ryInit string.
 */
package com.wellatra.vipprivilege.bean

import com.google.gson.annotations.SerializedName

data class VipExport(
    @SerializedName("vipData")
    val vipData: VipData,
    @SerializedName("ryInit")
    val ryInit: String
)
