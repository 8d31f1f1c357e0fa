/*
 * Parcelable distance matrix result holding nullable rows, with Info pairing a display text and
 * numeric value.
 */
package vn.tormerel.services.distancematrix.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MFDistanceMatrix(val rows: Array<MFRow>?): Parcelable {
    @Parcelize
    data class Info(var text: String?, var value: Double?): Parcelable
}
