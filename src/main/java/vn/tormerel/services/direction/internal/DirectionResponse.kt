package vn.tormerel.services.direction.internal

import com.google.gson.Gson
import org.json.JSONObject

/**
 * The request counts as successful only when code is "ok" and result has routes.
 */
data class DirectionResponse (
    val code: String,
    val message: String?,
    val result: Direction?) {

    companion object {
        /**
         * Reads the same JSON as the Retrofit path, through the same plain Gson.
         */
        fun fromJson(jsonObject: JSONObject): DirectionResponse {
            return Gson().fromJson(jsonObject.toString(), DirectionResponse::class.java)
        }
    }
}
