package vn.tormerel.services.direction

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Các tùy chọn cho chỉ đường.
 *
 * @property mode
 * @property waypoints
 * @property language
 * @property weighting
 */
@Parcelize
class MFRouteOptions(
        var mode: MFTravelMode,
        var waypoints: Array<MFWaypoint>,
        var language: String,
        var weighting: MFRoute.Weighting
) : Parcelable {

    /**
     * Tạo bản sao.
     *
     * @return Options.
     */
    fun clone(): MFRouteOptions {
        // Each waypoint is cloned, so the copy shares no waypoint or coordinate with the original.
        // Mode, language and weighting are reassignable fields, so reassigning them on one object
        // never affects the other.
        var tempWaypoints = mutableListOf<MFWaypoint>()
        for (wp in waypoints) {
            tempWaypoints.add(wp.clone())
        }
        return MFRouteOptions(mode, tempWaypoints.toTypedArray(), language, weighting)
    }

    /**
     * Class Builder.
     */
    class Builder {
        var mode = MFTravelMode.CAR
        var waypoints = emptyArray<MFWaypoint>()
        var language = "vi"
        var weighting = MFRoute.Weighting.BALANCE

        /**
         * Chế độ di chuyển.
         *
         * @param mode Chế độ di chuyển (MFTravelMode).
         */
        fun mode(mode: MFTravelMode) = apply { this.mode = mode }
        /**
         * Ngôn ngữ.
         *
         * @param language Ngôn ngữ.
         */
        fun language(language: String) = apply { this.language = language }
        /**
         * Waypoints.
         *
         * @param waypoints Waypoints (MFWaypoint).
         */
        fun waypoints(waypoints: Array<MFWaypoint>) = apply { this.waypoints = waypoints }
        /**
         * Weighting.
         *
         * @param weighting Weighting (MFRoute.Weighting).
         */
        fun weighting(weighting: MFRoute.Weighting) = apply {
            this.weighting = weighting
        }

        /**
         * Tạo đối tượng MFRouteOptions.
         *
         * @return Options.
         */
        fun build(): MFRouteOptions {
            // The waypoints array is passed as is, not copied, and may be empty; nothing here
            // checks its length.
            return MFRouteOptions(mode, waypoints, language, weighting)
        }
    }
}
