/*
 * Holds a parcelable set of nearby-search parameters: a required coordinate and integer radius
 * plus optional text, type and tag filters, datetime and accuracy, built directly or through a
 * nested builder whose chained setters feed build.
 */
package vn.tormerel.services.place

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

@Parcelize
data class MFNearBySearchOptions(
    val location: MFLocationCoordinate,
    val radius: Int,
    val text: String?,
    val types: Array<String>?,
    val tags: Array<String>?,
    val datetime: Int?,
    val accuracy: Int = 0
) : Parcelable {

    /**
     * Location and radius are fixed when the builder is created; every other field stays null, or
     * 0 for accuracy, unless its setter runs before build.
     */
    class Builder(private val location: MFLocationCoordinate, private val radius: Int) {

        private var text: String? = null
        private var types: Array<String>? = null
        private var tags: Array<String>? = null
        private var datetime: Int? = null
        private var accuracy: Int = 0

        fun text(text: String) = this.apply { this.text = text }
        fun types(types: Array<String>) = this.apply { this.types = types }
        fun tags(tags: Array<String>) = this.apply { this.tags = tags }
        fun datetime(datetime: Int) = this.apply { this.datetime = datetime }
        fun accuracy(accuracy: Int) = this.apply { this.accuracy = accuracy }

        /**
         * Each call creates a new instance from the builder's current values, so later setter
         * calls do not change options already built.
         */
        fun build(): MFNearBySearchOptions =
            MFNearBySearchOptions(location, radius, text, types, tags, datetime, accuracy)
    }
}
