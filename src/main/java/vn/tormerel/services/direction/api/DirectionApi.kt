/*
 * Declares the single GET route endpoint, where every argument becomes a query parameter and the
 * JSON reply is read into a DirectionResponse by the converter that the building Retrofit instance
 * installs.
 */
package vn.tormerel.services.direction.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import vn.tormerel.services.direction.internal.DirectionResponse

interface DirectionApi {
    /**
     * Coordinates arrive as preformatted "latitude,longitude" strings; calling this only builds
     * the Call, which runs once it is enqueued or executed.
     */
    @GET("/v2/api/route") fun getRoutes(@Query("key") key: String,
                                        @Query("origin") origin: String,
                                        @Query("destination") destination:  String,
                                        @Query("mode") mode: String,
                                        @Query("points") points: String,
                                        @Query("language") language: String,
                                        @Query("weighting") weighting: Int): Call<DirectionResponse>
}
