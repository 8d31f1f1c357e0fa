/*
 * Parcelable matrix element with optional distance and duration Info values and a status string.
 */
package vn.tormerel.services.distancematrix.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MFElement(
    val distance: MFDistanceMatrix.Info?,
    val duration: MFDistanceMatrix.Info?,
    val status: String?
): Parcelable
