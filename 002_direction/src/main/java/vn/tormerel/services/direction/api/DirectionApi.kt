package vn.tormerel.services.direction.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import vn.tormerel.services.direction.internal.DirectionResponse

/**
 * Retrofit Interface definition of the calls the
 * direction service can do.
 */
interface DirectionApi {

    /**
     * Each coordinate is "lat,lng". points joins the intermediate ones with ';' and is empty when
     * there are none.
     */
    @GET("/v2/api/route")
    fun getRoutes(@Query("key") key: String,
                @Query("origin") origin: String,
                @Query("destination") destination: String,
                @Query("mode") mode: String,
                @Query("points") points: String): Call<DirectionResponse>
}
