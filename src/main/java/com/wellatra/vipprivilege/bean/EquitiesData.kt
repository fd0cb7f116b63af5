/*
 * Gson model holding the item list read from the JSON key "equities".
 */
package com.wellatra.vipprivilege.bean

import com.google.gson.annotations.SerializedName

data class EquitiesData(
    @SerializedName("equities")
    val equities: List<EquitiesItemData>
)
