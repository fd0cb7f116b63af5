/*
 * Gson-mapped record of seven non-null string fields named by their JSON keys. Times and counts
 * also arrive as strings, so any arithmetic needs parsing first.
 */
package com.wellatra.vipprivilege.bean

import com.google.gson.annotations.SerializedName

data class RedPackageInfo(
    @SerializedName("djsTime")
    val djsTime: String,
    @SerializedName("count")
    val count: String,
    @SerializedName("publicRedpackTime")
    val publicRedpackTime: String,
    @SerializedName("publicRedpackNum")
    val publicRedpackNum: String,
    @SerializedName("publicRedpackType")
    val publicRedpackType: String,
    @SerializedName("publicVipRedpacketTitle")
    val publicVipRedpacketTitle: String,
    @SerializedName("ryInit")
    val ryInit: String
)
