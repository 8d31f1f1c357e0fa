/*
 * Holds the search text and optional coordinate for one auto-suggest request, can be passed as a
 * Parcelable, and is made only through a Builder whose setters return the Builder so calls can
 * chain.
 */
package vn.tormerel.services.autosuggest

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

@Parcelize
class MFAutoSuggestOptions private constructor(var text: String,
                                               var location: MFLocationCoordinate?) : Parcelable {

    class Builder {
        /**
         * Text defaults to empty and location to null, so build works even when no setter is
         * called.
         */
        private var text = ""
        private var location: MFLocationCoordinate? = null

        fun location(location: MFLocationCoordinate) : Builder {
            this.location = location
            return this
        }

        fun text(text: String) : Builder {
            this.text = text
            return this
        }

        fun build(): MFAutoSuggestOptions {
            return MFAutoSuggestOptions(text, location)
        }
    }
}
