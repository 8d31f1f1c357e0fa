/*
 * Lists the car, bike and foot travel modes, each paired with the lowercase string that fromValue
 * maps back to its constant.
 */
package vn.tormerel.services

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class MFTravelMode(val rawValue: String) : Parcelable {
    CAR("car"),
    BIKE("bike"),
    FOOT("foot");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Car", an unknown string or null input all
         * return null.
         */
        fun fromValue(travelMode: String?): MFTravelMode? {
            if (travelMode == null) return null
            return when (travelMode) {
                "car" -> CAR
                "bike" -> BIKE
                "foot" -> FOOT
                else -> null
            }
        }
    }
}
