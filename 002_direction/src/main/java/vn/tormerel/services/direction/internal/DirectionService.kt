/*
 * Turns a route request into a query on the direction endpoint and delivers parsed routes or an
 * error through a callback. enqueueCall flattens the options' waypoints into origin, destination
 * and intermediate-point strings, passes them with the key and mode string to the Retrofit
 * interface from getService(), and enqueues the call. The anonymous Callback maps the response
 * body into MFRoute objects, each carrying back the request's own waypoints and travel mode. The
 * caller gets an MFServiceTask wrapping the call as soon as it is enqueued, before any result
 * arrives.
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

/**
 * Service which implements the DirectionApi through a given
 * Map4d Services endpoint.
 */
object DirectionService : Map4dServices<DirectionResponse, DirectionApi>(DirectionApi::class.java) {
    /**
     * Returned by baseUrl(); paths of the API interface such as /v2/api/route are resolved against
     * it.
     */
    private const val url = "https://api.tormerel.vn"

    /**
     * Get the base URL this Service connects to.
     *
     * @return the String formatted base Url
     */
    override fun baseUrl(): String = url

    fun enqueueCall(accessKey: String,
                    options: MFRouteOptions,
                    callback: MFServiceCallback<Array<MFRoute>>) : MFServiceTask? {
        val waypoints = options.waypoints
        val waypointsSize = waypoints.size
        var origin = ""
        // Each coordinate is written as "latitude,longitude". With fewer than two waypoints,
        // origin, destination and points all stay empty; the destination is always the last
        // waypoint, not necessarily the second.
        if (waypoints.size > 1) {
            origin = "${waypoints[0].coordinate.latitude},${waypoints[0].coordinate.longitude}"
        }
        var destination = ""
        if (options.waypoints.size > 1) {
            destination = "${waypoints[waypointsSize - 1].coordinate.latitude},${waypoints[waypointsSize - 1].coordinate.longitude}"
        }
        // Every waypoint between the origin and the destination, separated by ';'
        var points = ""
        if (waypoints.size > 2) {
            // Example: waypoints A, B, C, D give origin A, destination D and points "B;C", since a
            // ';' goes before every point after the first.
            for (index in 1 until waypointsSize - 1) {
                if (index > 1) {
                    points += ";"
                }
                points += "${waypoints[index].coordinate.latitude},${waypoints[index].coordinate.longitude}"
            }
        }
        val call = getService().getRoutes(accessKey, origin, destination, options.mode.mode, points)
        call.enqueue(object : Callback<DirectionResponse> {
            override fun onFailure(call: Call<DirectionResponse>, t: Throwable) {
                val errorMessage = t.message ?: "Something went wrong!"
                callback.onError("error", errorMessage)
            }

            override fun onResponse(call: Call<DirectionResponse>, response: Response<DirectionResponse>) {
                val body = response.body()
                // On a non-success HTTP status the body's code is used when present, otherwise
                // "error", paired with the HTTP status message.
                if (!response.isSuccessful) {
                    val code = body?.code ?: "error"
                    callback.onError(code, response.message())
                    return
                }
                val routes = body?.result?.routes
                // A success status alone is not enough: the body's code must be "ok" and a route
                // list present, otherwise the body's code and message, or their fallbacks, are
                // reported.
                if (body?.code == "ok" && routes != null) {
                    val routeList = mutableListOf<MFRoute>()
                    for(route in routes) {
                        val polyline = route?.overviewPolyline ?: ""
                        val coordinates = Polyline.decode(polyline)
                        val summary = route.summary
                        val distance = if (route.distance != null) MFRoute.Info(route.distance?.text, route.distance?.value) else null
                        val duration = if (route.duration != null) MFRoute.Info(route.duration?.text, route.duration?.value) else null

                        val snappedWaypoints = mutableListOf<MFLocationCoordinate>()
                        for(waypoint in route.snappedWaypoints ?: emptyArray()) {
                            // A snapped waypoint missing its latitude or longitude gets 0.0 for
                            // that value rather than being dropped.
                            snappedWaypoints.add(MFLocationCoordinate(waypoint.lat ?: .0, waypoint.lng ?: .0))
                        }

                        val legs = mutableListOf<MFRoute.Leg>()
                        for(leg in route.legs ?: emptyArray()) {
                            legs.add(leg.leg)
                        }
                        routeList.add(MFRoute(summary, coordinates.toTypedArray(), legs.toTypedArray(), distance, duration, snappedWaypoints.toTypedArray(), options.waypoints, options.mode))
                    }
                    callback.onSuccess(routeList.toTypedArray())
                    return
                }

                val code = body?.code ?: "error"
                val message = body?.message ?: "Something went wrong!"
                callback.onError(code, message)
            }
        })
        return MFServiceTaskImp(call)
    }
}
