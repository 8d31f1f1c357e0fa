/*
 * Names the three travel modes a route can be requested with; the mode string is what
 * DirectionService sends as the mode query.
 */
package vn.tormerel.services.direction

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class MFTravelMode(val mode: String) : Parcelable {
    @SerializedName("car")
    CAR("car"),
    @SerializedName("bike")
    BIKE("bike"),
    @SerializedName("foot")
    FOOT("foot")
}
