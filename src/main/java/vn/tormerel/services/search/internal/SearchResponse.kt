/*
 * Parses a search reply into a status code, a message and a list of Place objects, keeping the
 * code and message even when the list cannot be parsed.
 */
package vn.tormerel.services.search.internal

import org.json.JSONObject
import vn.tormerel.services.internal.JsonParser

internal data class SearchResponse(
        var code: String,
        var message: String?,
        var result: Array<Place>?
) {

    companion object {
        fun fromJson(jsonObject: JSONObject): SearchResponse {
            // A missing code becomes an empty string, so code stays non-null.
            val code = JsonParser.getString("code", jsonObject) ?: ""
            val message = JsonParser.getString("message", jsonObject)
            // Any exception while building the list, such as one from a malformed place, makes
            // result null; a missing array instead yields an empty array.
            val result = try {
                val array = JsonParser.getJsonArray("result", jsonObject)
                val places = mutableListOf<Place>()
                val count = array?.length() ?: 0
                for (index in 0 until count) {
                    array?.getJSONObject(index)?.let {
                        places.add(Place.fromJson(it))
                    }
                }

                places.toTypedArray()

            } catch (e: Exception) {
                null
            }

            return SearchResponse(code, message, result)
        }

    }

}
