/*
 * Holds one VIP plan with a title, price and remarks, read from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package com.wellatra.vipprivilege.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VipDataList(
    @SerializedName("title")
    val title: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("remarks")
    val remarks: String,
) : Parcelable {
    /**
     * This constructor reads the three strings in the order writeToParcel writes them. A null read
     * becomes an empty string, so the fields stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:""
    ) {

    }

    /**
     * The write order must match the constructor's read order, or the values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(price)
        parcel.writeString(remarks)

    }

    /**
     * It returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static CREATOR field, so the companion object keeps
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<VipDataList> {
        override fun createFromParcel(parcel: Parcel): VipDataList {
            return VipDataList(parcel)
        }

        override fun newArray(size: Int): Array<VipDataList?> {
            return arrayOfNulls(size)
        }
    }
}
