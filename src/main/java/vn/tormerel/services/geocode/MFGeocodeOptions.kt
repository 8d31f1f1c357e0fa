/*
 * Immutable Parcelable geocode request options, which can only be created through the nested
 * Builder because the constructor is private. Each Builder setter stores its argument and returns
 * the same builder so calls chain. build() copies whatever was set into a new options object, and
 * any field never set stays null.
 */
package vn.tormerel.services.geocode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

@Parcelize
data class MFGeocodeOptions private constructor(
    val location: MFLocationCoordinate?,
    val address: String?,
    val northeast: MFLocationCoordinate?,
    val southwest: MFLocationCoordinate?
): Parcelable {

    class Builder {
        private var location: MFLocationCoordinate? = null
        private var address: String? = null
        private var northeast: MFLocationCoordinate? = null
        private var southwest: MFLocationCoordinate? = null

        fun location(location: MFLocationCoordinate): Builder {
            this.location = location
            return this
        }

        fun address(address: String): Builder {
            this.address = address
            return this
        }

        /**
         * Sets both viewbox corners in one call, so this builder never leaves one corner set
         * without the other; a later call overwrites both.
         */
        fun viewbox(northeast: MFLocationCoordinate, southwest: MFLocationCoordinate): Builder {
            this.northeast = northeast
            this.southwest = southwest
            return this
        }

        fun build(): MFGeocodeOptions {
            return MFGeocodeOptions(
                location = location,
                address = address,
                northeast = northeast,
                southwest = southwest)
        }
    }
}
