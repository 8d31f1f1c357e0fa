/*
 * Holds the parameters of a free-text place search as a Parcelable value, with @Parcelize
 * generating the parcel code from the constructor properties. Its Builder keeps mutable defaults,
 * each setter overwrites one field and returns the same builder for chaining, and build() copies
 * the current values into a new instance.
 */
package vn.tormerel.services.place

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

@Parcelize
data class MFTextSearchOptions(
    val text: String,
    val types: Array<String>?,
    val location: MFLocationCoordinate?,
    val datetime: Int?,
    val accuracy: Int = 0
) : Parcelable {
    class Builder {
        /**
         * Unset fields stay at these defaults at build time: an empty text, null types, location
         * and datetime, and accuracy 0.
         */
        private var text = ""
        private var location: MFLocationCoordinate? = null
        private var types: Array<String>? = null
        private var datetime: Int? = null
        private var accuracy = 0

        fun text(text: String): Builder {
            this.text = text
            return this
        }

        fun types(types: Array<String>): Builder {
            this.types = types
            return this
        }

        fun location(location: MFLocationCoordinate): Builder {
            this.location = location
            return this;
        }

        fun datetime(datetime: Int): Builder {
            this.datetime = datetime
            return this;
        }

        fun accuracy(accuracy: Int): Builder {
            this.accuracy = accuracy
            return this
        }

        fun build(): MFTextSearchOptions {
            return MFTextSearchOptions(text, types, location, datetime, accuracy)
        }
    }
}
