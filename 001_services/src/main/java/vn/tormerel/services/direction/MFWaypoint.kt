package vn.tormerel.services.direction

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

@Parcelize
class MFWaypoint(var coordinate: MFLocationCoordinate, var name: String = "") : Parcelable
