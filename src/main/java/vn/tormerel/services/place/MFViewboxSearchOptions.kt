/*
 * Describes a place search limited to a box given by its northeast and southwest corners, with
 * optional filters, and is Parcelable. The Builder requires both corners in its constructor and
 * fills the rest through chained setters before build().
 */
package vn.tormerel.services.place

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

@Parcelize
data class MFViewboxSearchOptions(
    val northeast: MFLocationCoordinate,
    val southwest: MFLocationCoordinate,
    val text: String?,
    val types: Array<String>?,
    val tags: Array<String>?,
    val datetime: Int?,
    val accuracy: Int?
) : Parcelable {
    class Builder(
        private val northeast: MFLocationCoordinate,
        private val southwest: MFLocationCoordinate
    ) {
        /**
         * Unlike the text-search builder, text defaults to null here, so an unset query stays
         * absent rather than empty.
         */
        private var text: String? = null
        private var types: Array<String>? = null
        private var tags: Array<String>? = null
        private var datetime: Int? = null
        /**
         * Non-null with default 0, so a built instance always has a non-null accuracy even though
         * the property is declared Int?; only the direct constructor can pass null.
         */
        private var accuracy = 0

        fun text(text: String): Builder {
            this.text = text
            return this
        }

        fun types(types: Array<String>): Builder {
            this.types = types
            return this
        }

        fun tags(tags: Array<String>): Builder {
            this.tags = tags
            return this
        }

        fun datetime(datetime: Int): Builder {
            this.datetime = datetime
            return this;
        }

        fun accuracy(accuracy: Int): Builder {
            this.accuracy = accuracy
            return this
        }

        fun build(): MFViewboxSearchOptions {
            return MFViewboxSearchOptions(northeast, southwest, text, types, tags, datetime, accuracy)
        }
    }
}
