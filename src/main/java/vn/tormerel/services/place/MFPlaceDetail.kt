/*
 * Models one place's detail record, the result that MFPlaceService.getDetail delivers to its
 * callback, with nested photo, metadata and address-component records. Every field is nullable, so
 * readers must handle absent values.
 */
package vn.tormerel.services.place

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

/**
 * Parcelize generates the Parcelable code, and each nested type is Parcelable too, so the whole
 * record can be written into a Bundle or Intent.
 */
@Parcelize
data class MFPlaceDetail(
    val id: String?,
    val name: String?,
    val address: String?,
    val location: MFLocationCoordinate?,
    val types: Array<String>?,
    val desc: String?,
    val tags: Array<String>?,
    val metadatas: Array<Metadata>?,
    val photos: Array<PhotoInfo>?,
    val addressComponents: Array<AddressComponent>?,
    val objectId: String?
): Parcelable {

    @Parcelize
    data class PhotoInfo(
        val url: String?,
        val name: String?
    ): Parcelable

    @Parcelize
    data class Metadata(
        val id: String?,
        val name: String?,
        val type: String?,
        val content: String?,
        val order: Int?
    ): Parcelable

    @Parcelize
    data class AddressComponent(
        val code: String?,
        val type: String?,
        val name: String?
    ): Parcelable
}
