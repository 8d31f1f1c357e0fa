package vn.tormerel.services.direction

/**
 * Built only through Builder, but both properties stay var, so a built instance can still be
 * changed.
 */
class MFRouteOptions private constructor(var mode: MFTravelMode,
                                         var waypoints: Array<MFWaypoint>) {

    class Builder {
        var mode: MFTravelMode = MFTravelMode.CAR
        var waypoints: Array<MFWaypoint> = emptyArray()

        /**
         * @param mode The travel mode for this request.
         */
        fun travelMode(mode: MFTravelMode): Builder {
            this.mode = mode
            return this
        }

        /**
         * Sets the waypoints of the route: the first is the origin, the second the destination,
         * any further ones are sent as intermediate points.
         */
        fun waypoints(waypoints: Array<MFWaypoint>): Builder {
            // Only the reference is stored. The last element, not the second, is sent as the
            // destination.
            this.waypoints = waypoints
            return this
        }

        /**
         * Creates a new MFRouteOptions object
         */
        fun build() = MFRouteOptions(mode, waypoints)
    }
}
