/*
 * Holds directions data as parcelable value classes with all fields nullable, and converts it into
 * the public MFRoute types. Conversion runs top-down: a Leg converts each of its Steps, and each
 * Step converts its own Info and LatLng fields. Route holds the legs, overview polyline and totals
 * but has no conversion method of its own.
 */
package vn.tormerel.services.direction.internal

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject
import vn.tormerel.services.direction.MFManeuver
import vn.tormerel.services.direction.MFRoute
import vn.tormerel.services.direction.MFTravelMode
import vn.tormerel.services.internal.JsonParser
import vn.tormerel.types.MFLocationCoordinate
import vn.tormerel.utils.Polyline

@Parcelize
class Route(
    var legs: Array<Leg>?,
    var overviewPolyline: String?,
    var summary: String?,
    var distance: Info?,
    var duration: Info?,
    var snappedWaypoints: Array<LatLng>?
) : Parcelable {

    @Parcelize
    data class Info(
        var text: String?,
        var value: Double?
    ) : Parcelable {

        fun getInfo(): MFRoute.Info {
            return MFRoute.Info(text, value)
        }
    }

    @Parcelize
    data class LatLng(
        var lat: Double?,
        var lng: Double?
    ) : Parcelable {

        /**
         * A missing coordinate becomes 0.0. For example, lat null and lng 10.5 convert to (0.0,
         * 10.5) instead of failing. Use toLocationCoordinate when missing data must be told apart
         * from a real zero.
         */
        fun getCoordinate(): MFLocationCoordinate {
            return MFLocationCoordinate(lat ?: 0.0, lng ?: 0.0)
        }

        /**
         * Null when either field is missing.
         */
        fun toLocationCoordinate(): MFLocationCoordinate? {
            // The !! assertions are needed because lat and lng are var properties, so Kotlin does
            // not smart-cast them after the null checks.
            return if (lat != null && lng != null) MFLocationCoordinate(lat!!, lng!!) else null
        }

        companion object {
            /**
             * A null object gives a LatLng with both fields null, never a null LatLng.
             */
            fun fromJson(jsonObject: JSONObject?): LatLng {
                if (jsonObject == null) {
                    return LatLng(null, null)
                }
                return LatLng(
                    JsonParser.getDouble("lat", jsonObject),
                    JsonParser.getDouble("lng", jsonObject)
                )
            }
        }
    }

    @Parcelize
    data class Step(
        var distance: Info?,
        var duration: Info?,
        var endLocation: LatLng?,
        var startLocation: LatLng?,
        var htmlInstructions: String?,
        var maneuver: MFManeuver?,
        var polyline: String?,
        var travelMode: MFTravelMode?,
        var streetName: String?
    ) : Parcelable {

        /**
         * A null polyline is passed to Polyline.decode as an empty string. A null travel mode
         * falls back to MFTravelMode.CAR, so the step always carries a mode.
         */
        fun getStep(): MFRoute.Step {
            return MFRoute.Step(
                htmlInstructions,
                maneuver,
                distance?.getInfo(),
                duration?.getInfo(),
                startLocation?.getCoordinate(),
                endLocation?.getCoordinate(),
                Polyline.decode(polyline ?: "").toTypedArray(),
                streetName,
                travelMode ?: MFTravelMode.CAR
            )
        }
    }

    @Parcelize
    data class Leg(
        var distance: Info?,
        var duration: Info?,
        var endAddress: String?,
        var startAddress: String?,
        var endLocation: LatLng?,
        var startLocation: LatLng?,
        var steps: Array<Step>?
    ) : Parcelable {

        fun getLeg(): MFRoute.Leg {
            val mfSteps = ArrayList<MFRoute.Step>()
            (steps ?: arrayOf()).forEach { mfSteps.add(it.getStep()) }
            return MFRoute.Leg(
                distance?.getInfo(),
                duration?.getInfo(),
                startAddress,
                endAddress,
                startLocation?.getCoordinate(),
                endLocation?.getCoordinate(),
                mfSteps.toTypedArray()
            )
        }
    }
}
