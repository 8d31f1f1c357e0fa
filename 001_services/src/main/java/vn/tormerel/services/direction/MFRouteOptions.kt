package vn.tormerel.services.direction

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.services.direction.MFRoute.Weighting

@Parcelize
class MFRouteOptions(
        var mode: MFTravelMode,
        var waypoints: Array<MFWaypoint>,
        var language: String,
        var weighting: Weighting
) : Parcelable {

    class Builder {
        var mode: MFTravelMode
        var waypoints: Array<MFWaypoint>
        var language: String
        var weighting: Weighting

        /**
         * Defaults are car, no waypoints, language "vi" and shortest weighting.
         */
        constructor() {
            this.mode = MFTravelMode.CAR
            // build() does not check that waypoints were set, so empty arrays pass through.
            this.waypoints = arrayOf()
            this.language = "vi"
            this.weighting = Weighting.SHORTEST
        }

        fun mode(mode: MFTravelMode): Builder {
            this.mode = mode
            return this
        }

        fun language(language: String): Builder {
            this.language = language
            return this
        }

        fun waypoints(waypoints: Array<MFWaypoint>): Builder {
            // Stores the caller's array reference, so later edits to it show in built options.
            this.waypoints = waypoints
            return this
        }

        fun weighting(weighting: Weighting): Builder {
            this.weighting = weighting
            return this
        }

        fun build(): MFRouteOptions {
            return MFRouteOptions(this.mode, this.waypoints, this.language, this.weighting)
        }
    }
}
