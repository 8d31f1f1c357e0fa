/*
 * Turns route options into one asynchronous route request and maps the reply into MFRoute objects
 * for the caller's callback. The waypoint list is flattened into origin, destination and a
 * semicolon-separated list of intermediate points. The call goes through the Retrofit service that
 * the base class builds lazily on this object's base URL. Each outcome ends in one onSuccess or
 * one onError call.
 */
package vn.tormerel.services.direction.internal

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.direction.MFRoute
import vn.tormerel.services.direction.MFRouteOptions
import vn.tormerel.services.direction.api.DirectionApi
import vn.tormerel.types.MFLocationCoordinate
import vn.tormerel.utils.Polyline

internal object DirectionService : Map4dServices<DirectionResponse, DirectionApi>(DirectionApi::class.java) {

    /**
     * The endpoint path in DirectionApi starts with "/", so Retrofit resolves it against the host
     * root of this URL.
     */
    private const val url = "https://api.tormerel.vn"

    override fun baseUrl(): String = url

    /**
     * Returns as soon as the call is enqueued, before any response arrives.
     */
    fun enqueueCall(accessKey: String, options: MFRouteOptions, callback: MFServiceCallback<Array<MFRoute>>): MFServiceTask? {
        val waypointsSize = options.waypoints.size
        // With fewer than two waypoints, both origin and destination are sent as empty strings.
        val origin = if (options.waypoints.size > 1) "${options.waypoints[0].coordinate.latitude},${options.waypoints[0].coordinate.longitude}" else ""
        // The destination is the last waypoint; the ones in between are sent as "points".
        val destination = if (options.waypoints.size > 1) "${options.waypoints[waypointsSize - 1].coordinate.latitude},${options.waypoints[waypointsSize - 1].coordinate.longitude}" else ""
        var points = ""
        // For waypoints A,B,C,D the loop runs with i=1 and i=2 and builds
        // "B.lat,B.lng;C.lat,C.lng"; a ';' goes before every entry but the first.
        if (options.waypoints.size > 2) {
            for (i in 1 until waypointsSize - 1) {
                if (i > 1) {
                    points += ";"
                }
                points += "${options.waypoints[i].coordinate.latitude},${options.waypoints[i].coordinate.longitude}"
            }
        }
        // The first use builds and caches the service, so enableDebug must be set before the first
        // request to take effect.
        val call = DirectionService.getService().getRoutes(key = accessKey,
                origin = origin, destination = destination, mode =  options.mode.mode,
                points = points, language = options.language,
                weighting = options.weighting.rawValue)
        call.enqueue(object : Callback<DirectionResponse> {
            override fun onFailure(call: Call<DirectionResponse>, t: Throwable) {
                // Network and conversion failures land here with the code "error"; a null
                // exception message falls back to a fixed text.
                var message = t.message
                if (message == null) {
                    message = "Something went wrong!"
                }
                callback.onError("error", message)
            }

            override fun onResponse(call: Call<DirectionResponse>, response: Response<DirectionResponse>) {
                val data = response.body()
                // Retrofit leaves body() null for non-2xx replies, so this path usually reports
                // "error" with the HTTP reason phrase.
                if (!response.isSuccessful) {
                    callback.onError(data?.code ?: "error", response.message())
                    return
                }
                val routes = data?.result?.routes
                // A 2xx reply counts as success only when the code is "ok" and routes are present;
                // an empty routes array still gives onSuccess with an empty array.
                if (data?.code == "ok" && routes != null) {
                    val result: ArrayList<MFRoute> = arrayListOf()
                    for (route in routes) {
                        val encodedPolyline = route.overviewPolyline ?: ""
                        val overviewCoordinates = Polyline.decode(encodedPolyline)
                        val summary = route.summary
                        // Distance and duration stay null when the route omits them, rather than
                        // becoming an Info with null fields.
                        val distance = if (route.distance != null) MFRoute.Info(route.distance?.text, route.distance?.value) else null
                        val duration = if (route.duration != null) MFRoute.Info(route.duration?.text, route.duration?.value) else null
                        val snappedCoordinates: ArrayList<MFLocationCoordinate> = arrayListOf()
                        for (sw in route.snappedWaypoints ?: arrayOf()) {
                            // A missing latitude or longitude becomes 0.0, so the snapped list
                            // keeps the count and order of the response.
                            snappedCoordinates.add(MFLocationCoordinate(sw.lat ?: 0.0, sw.lng ?: 0.0))
                        }
                        val legs: ArrayList<MFRoute.Leg> = arrayListOf()
                        for (leg in route.legs ?: arrayOf()) {
                            legs.add(leg.getLeg())
                        }
                        // Every MFRoute keeps the options that produced it.
                        result.add(MFRoute(summary, overviewCoordinates.toTypedArray(), legs.toTypedArray(), distance, duration, snappedCoordinates.toTypedArray(), options))
                    }
                    callback.onSuccess(result.toTypedArray())
                    return
                }
                // Reached for a 2xx reply whose code isn't "ok", whose routes are missing, or
                // whose body is empty; the service's own code and message are passed on when
                // present.
                callback.onError(data?.code ?: "error", data?.message ?: "Something went wrong!")
            }
        })
        // The returned task wraps the same call that was enqueued above.
        return MFServiceTaskImp(call)
    }
}
