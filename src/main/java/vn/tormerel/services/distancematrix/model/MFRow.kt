package vn.tormerel.services.distancematrix.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One row per origin, with one element per destination.
 */
@Parcelize
data class MFRow(val elements: Array<MFElement>?): Parcelable
