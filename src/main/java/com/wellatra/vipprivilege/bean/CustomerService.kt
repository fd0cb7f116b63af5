/*
 * Gson-mapped record of six nullable strings, each tied to its JSON key, which can also be passed
 * in a Parcel. The Parcel constructor and writeToParcel handle the fields in the same fixed order,
 * and CREATOR rebuilds instances from that stream.
 */
package com.wellatra.vipprivilege.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerService(
    @SerializedName("hasDeductOrder")
    val hasDeductOrder: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("showBtn")
    val showBtn: String?,
    @SerializedName("onlineStaffNumber")
    val onlineStaffNumber: String?,
    @SerializedName("onlineStaffUrl")
    val onlineStaffUrl: String?,
    @SerializedName("ryInit")
    val ryInit: String?) : Parcelable {
  /**
   * Reads the six strings in exactly the order writeToParcel writes them; reordering either side
   * would swap field values.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(hasDeductOrder)
    parcel.writeString(color)
    parcel.writeString(showBtn)
    parcel.writeString(onlineStaffNumber)
    parcel.writeString(onlineStaffUrl)
    parcel.writeString(ryInit)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Named CREATOR so the Android Parcelable system finds this creator when unparceling.
   */
  companion object CREATOR : Parcelable.Creator<CustomerService> {
    override fun createFromParcel(parcel: Parcel): CustomerService {
      return CustomerService(parcel)
    }

    override fun newArray(size: Int): Array<CustomerService?> {
      return arrayOfNulls(size)
    }
  }
}
