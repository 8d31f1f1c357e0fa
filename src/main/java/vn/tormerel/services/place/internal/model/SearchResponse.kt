/*
 * Turns a place-search JSON reply into a response with a status code, an optional message and an
 * array of place models, read one by one from the result array.
 */
package vn.tormerel.services.place.internal.model

import org.json.JSONObject
import vn.tormerel.services.internal.JsonParser
import vn.tormerel.services.internal.model.PlaceDataModel

internal data class SearchResponse(var code: String,
                                   var message: String?,
                                   var result: Array<PlaceDataModel>?) {


    companion object {
        fun fromJson(jsonObject: JSONObject): SearchResponse {

            val code = JsonParser.getString("code", jsonObject) ?: ""
            val message = JsonParser.getString("message", jsonObject)

            val result = try {
                val placesArrays = JsonParser.getJsonArray("result", jsonObject)
                val places = arrayListOf<PlaceDataModel>()
                // If the array is null the loop runs zero times, so a missing result gives an
                // empty array, not null.
                for (i in 0 until (placesArrays?.length() ?: 0)) {
                    val placeObject = placesArrays?.getJSONObject(i)
                    placeObject?.let {
                        places.add(PlaceDataModel.fromJson(it))
                    }
                }
                places.toTypedArray()
            } catch (e: Exception) {
                // A failure on any single element discards the whole list, so result becomes null.
                null
            }

            return SearchResponse(code, message, result)
        }
    }

}
