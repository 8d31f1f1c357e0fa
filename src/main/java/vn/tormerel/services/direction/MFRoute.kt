/*
 * Models a route as nested data: the route holds legs, each leg holds steps, and distance and
 * duration at every level use Info. Every class uses @Parcelize, so a route can be passed through
 * a Bundle or Intent.
 */
package vn.tormerel.services.direction

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

/**
 * Parcelize builds the Parcelable code from these constructor properties. The arrays are non-null,
 * but the other fields may be null.
 */
@Parcelize
class MFRoute(
    var summary: String?,
    var overviewCoordinates: Array<MFLocationCoordinate>,
    var legs: Array<Leg>,
    var distance: Info?,
    var duration: Info?,
    var snappedCoordinates: Array<MFLocationCoordinate>,
    var options: MFRouteOptions?
) : Parcelable {

    @Parcelize
    enum class Weighting(val rawValue: Int) : Parcelable {

        /**
         * Gson maps the JSON value "0" to this constant, and rawValue keeps the same number as an
         * Int.
         */
        @SerializedName("0")
        SHORTEST(0),

        @SerializedName("1")
        FASTEST(1),

        @SerializedName("2")
        BALANCE(2)

    }

    @Parcelize
    data class Leg(
        var distance: Info?,
        var duration: Info?,
        var startAddress: String?,
        var endAddress: String?,
        var startCoordinate: MFLocationCoordinate?,
        var endCoordinate: MFLocationCoordinate?,
        var steps: Array<Step>
    ) : Parcelable

    @Parcelize
    data class Step(
        var instruction: String?,
        var maneuver: MFManeuver?,
        var distance: Info?,
        var duration: Info?,
        var startCoordinate: MFLocationCoordinate?,
        var endCoordinate: MFLocationCoordinate?,
        var coordinates: Array<MFLocationCoordinate>,
        var streetName: String?,
        var mode: MFTravelMode?
    ) : Parcelable

    /**
     * Pairs text with a numeric value. Either one may be null, so check value before using it in
     * arithmetic.
     */
    @Parcelize
    data class Info(
        var text: String?,
        var value: Double?
    ) : Parcelable

}
