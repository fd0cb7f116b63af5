/*
 * One entry of the equities list. Gson fills it by reflection, so a key missing from the JSON
 * leaves a non-null property null.
 */
package com.wellatra.vipprivilege.bean

import com.google.gson.annotations.SerializedName

data class EquitiesItemData(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("des")
    val des: String,
    @SerializedName("redirectUrl")
    val redirectUrl: String
)
