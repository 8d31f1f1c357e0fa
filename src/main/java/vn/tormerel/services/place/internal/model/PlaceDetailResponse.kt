/*
 * Turns a place-detail JSON reply into an immutable response with a status code, an optional
 * message and an optional parsed detail model; the private constructor makes fromJson the only way
 * to build one.
 */
package vn.tormerel.services.place.internal.model

import org.json.JSONObject
import vn.tormerel.services.internal.JsonParser

internal class PlaceDetailResponse private constructor(val code: String,
                                                       val message: String?,
                                                       val result: PlaceDetailDataModel?)  {

    companion object {
        @JvmStatic
        fun fromJson(jsonObject: JSONObject): PlaceDetailResponse {
            val code = JsonParser.getString("code", jsonObject) ?: ""
            val message = JsonParser.getString("message", jsonObject)

            // If parsing the result object throws, the exception is swallowed and result is left
            // null, so the code and message still reach the caller.
            val result = try {
                val placeDetailObject = JsonParser.getJsonObject("result", jsonObject)
                placeDetailObject?.let { PlaceDetailDataModel.fromJson(it) }
            } catch (e: Exception) {
                null
            }
            return PlaceDetailResponse(code, message, result)
        }
    }
}
