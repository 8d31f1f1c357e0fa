/*
 * Parses a geocode JSON reply into a code, an optional message and an optional list of places.
 */
package vn.tormerel.services.geocode.internal.model

import org.json.JSONObject
import vn.tormerel.services.internal.JsonParser
import vn.tormerel.services.internal.model.PlaceDataModel

internal data class GeocodeResponse(val code: String, val message: String?, val result: List<PlaceDataModel>?) {
    companion object {
        fun fromJson(jsonObject: JSONObject): GeocodeResponse {
            // A missing or unreadable code becomes an empty string, so it never matches "ok" in
            // the service.
            val code = JsonParser.getString("code", jsonObject) ?: ""
            val message = JsonParser.getString("message", jsonObject)
            var result: ArrayList<PlaceDataModel>? = null
            try {
                // A missing result array throws here. Like any failure while parsing a single
                // place, this leaves result null rather than partly filled.
                val resultArray = JsonParser.getJsonArray("result", jsonObject)!!
                result = ArrayList()
                for (i in 0 until resultArray.length()) {
                    val placeObject = resultArray.getJSONObject(i)
                    val item = PlaceDataModel.fromJson(placeObject)
                    result.add(item)
                }
            } catch (ignored: Exception) {
                result = null
            }
            return GeocodeResponse(code, message, result)
        }
    }

}
