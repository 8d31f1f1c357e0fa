/*
 * Holds the parameters of a distance matrix request as a parcelable value. The nested Builder
 * starts from car mode and language "vi", collects origin and destination coordinates, and then
 * passes everything to the constructor in build().
 */
package vn.tormerel.services.distancematrix

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.services.MFTravelMode
import vn.tormerel.types.MFLocationCoordinate

@Parcelize
data class MFDistanceMatrixOptions(
  val origins: List<MFLocationCoordinate>,
  val destinations: List<MFLocationCoordinate>,
  val mode: MFTravelMode,
  val language: String,
): Parcelable {
  class Builder {
    private val origins: MutableList<MFLocationCoordinate> = arrayListOf()
    private val destinations: MutableList<MFLocationCoordinate> = arrayListOf()
    var mode: MFTravelMode = MFTravelMode.CAR
    var language: String = "vi"

    fun mode(mode: MFTravelMode): Builder {
      this.mode = mode
      return this
    }

    fun language(language: String): Builder {
      this.language = language
      return this
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate coordinates in call order;
     * destinations() behaves the same way.
     */
    fun origins(origins: List<MFLocationCoordinate>): Builder {
      this.origins.addAll(origins)
      return this
    }

    fun destinations(destinations: List<MFLocationCoordinate>): Builder {
      this.destinations.addAll(destinations)
      return this
    }

    fun build(): MFDistanceMatrixOptions {
      return MFDistanceMatrixOptions(
        origins,
        destinations,
        mode,
        language
      )
    }
  }
}
