// Stand-in for the maps SDK's coordinate type, which can't be had here: only the members this
// library uses.
package vn.tormerel.types

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MFLocationCoordinate(val latitude: Double, val longitude: Double) : Parcelable
