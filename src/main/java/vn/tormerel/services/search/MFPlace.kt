/*
 * Holds one place returned by a search, with every field nullable; @Parcelize generates the
 * Parcelable code for it and its nested photo and geometry types, so results can be written into a
 * Parcel.
 */
package vn.tormerel.services.search

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

/**
 * Represents a place
 */
@Parcelize
class MFPlace(
        var id: String?,
        var objectId: String?,
        var name: String?,
        var address: String?,
        var location: MFLocationCoordinate?,
        var types: Array<String>?,
        var photos: List<PhotoDetail>?,
        var tags: Array<String>?,
        var geometry: Geometry?
): Parcelable {

    @Parcelize
    data class PhotoDetail(
            var url: String?,
            var name: String?
    ): Parcelable

    @Parcelize
    data class Geometry(
            var type: String?
    ): Parcelable
}
