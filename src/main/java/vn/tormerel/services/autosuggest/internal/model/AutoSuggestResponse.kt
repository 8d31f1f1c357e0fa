/*
 * Turns the autosuggest JSON object into an AutoSuggestResponse. A missing "code" becomes an empty
 * string, while message and result may stay null.
 */
package vn.tormerel.services.autosuggest.internal.model

import org.json.JSONObject
import vn.tormerel.services.internal.JsonParser
import vn.tormerel.services.internal.model.PlaceDataModel

internal data class AutoSuggestResponse(
    val code: String,
    val message: String?,
    val result: List<PlaceDataModel>?
) {
  companion object {

    /**
     * Return an [AutoSuggestResponse] from its JSON representation.
     */
    fun fromJson(jsonObject: JSONObject) : AutoSuggestResponse {
      val code = JsonParser.getString("code", jsonObject) ?: ""
      val message = JsonParser.getString("message", jsonObject)
      // Any exception while reading entries drops the whole list to null, so the service reports
      // an error rather than a partial list.
      val result = try {
        JsonParser.getJsonArray("result", jsonObject)?.let {
          val places = arrayListOf<PlaceDataModel>()
          for (i in 0 until it.length()) {
            val placeObject = it.getJSONObject(i)
            val place = PlaceDataModel.fromJson(placeObject)
            places.add(place)
          }
          places
        }
      } catch (ex: Exception) {
        null
      }

      return AutoSuggestResponse(code, message, result)
    }
  }
}
