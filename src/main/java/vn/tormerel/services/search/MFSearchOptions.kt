/*
 * Carries the parameters of one place search as nullable, parcelable fields, assembled through
 * Builder, whose setters each return the builder itself so calls can be chained before build.
 */
package vn.tormerel.services.search

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

@Parcelize
class MFSearchOptions(
        var text: String?,
        var radius: Int?,
        var location: MFLocationCoordinate?,
        var swLocation: MFLocationCoordinate?,
        var neLocation: MFLocationCoordinate?,
        var types: Array<String>?,
        var tags: Array<String>?,
        var datetime: Int?,
        var accuracy: Int?
): Parcelable {

    class Builder {
        /**
         * Starts as an empty string rather than null, so options from build always carry non-null
         * text, even if text was never called.
         */
        private var text: String = ""
        private var radius: Int? = null
        private var location: MFLocationCoordinate? = null
        private var swLocation: MFLocationCoordinate? = null
        private var neLocation: MFLocationCoordinate? = null
        private var types: Array<String>? = null
        private var tags: Array<String>? = null
        private var datetime: Int? = null
        private var accuracy: Int? = null

        fun text(text: String) = apply { this.text = text }
        fun radius(radius: Int) = apply { this.radius = radius }
        fun location(location: MFLocationCoordinate) = apply { this.location = location }
        /**
         * Sets both corners in one call, so the builder never holds just one of swLocation and
         * neLocation.
         */
        fun viewbox(swLocation: MFLocationCoordinate, neLocation: MFLocationCoordinate) = apply {
            this.swLocation = swLocation
            this.neLocation = neLocation
        }
        fun tags(tags: Array<String>) = apply { this.tags = tags }
        fun types(types: Array<String>) = apply { this.types = types }
        fun datetime(datetime: Int) = apply { this.datetime = datetime }
        fun accuracy(accuracy: Int) = apply { this.accuracy = accuracy }

        /**
         * Makes a new options object on each call; the arrays are passed by reference, not copied,
         * so changing one after tags or types also changes the built options.
         */
        fun build() = MFSearchOptions(this.text, this.radius, this.location, this.swLocation, this.neLocation, this.types, this.tags, this.datetime, this.accuracy)
    }
}
