/*
 * Holds one place result, with a nullable id, name, address, coordinate and list of types, and can
 * be passed between Android components as a Parcelable.
 */
package vn.tormerel.services

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

@Parcelize
data class MFPlace(val id: String?,
                   val name: String?,
                   val address: String?,
                   val location: MFLocationCoordinate?,
                   val types: Array<String>?) : Parcelable
