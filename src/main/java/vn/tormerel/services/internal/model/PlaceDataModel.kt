/*
 * Builds a place model from a JSON object, then maps it to the public MFPlace.
 */
package vn.tormerel.services.internal.model

import org.json.JSONObject
import vn.tormerel.services.MFPlace
import vn.tormerel.services.direction.internal.Route
import vn.tormerel.services.internal.JsonParser
import vn.tormerel.types.MFLocationCoordinate

internal class PlaceDataModel(
    val id: String?,
    val name: String?,
    val address: String?,
    val location: MFLocationCoordinate?,
    val types: List<String>?
) {
    companion object {
        @JvmStatic
        fun fromJson(jsonObject: JSONObject): PlaceDataModel {
            val id = JsonParser.getString("id", jsonObject)
            val name = JsonParser.getString("name", jsonObject)
            val address = JsonParser.getString("address", jsonObject)
            val locationJson = JsonParser.getJsonObject("location", jsonObject)
            // The location is read through the route coordinate parser and converted to a
            // coordinate below.
            val location = Route.LatLng.fromJson(locationJson)
            val typesArray = JsonParser.getJsonArray("types", jsonObject)
            var types: MutableList<String>? = null
            typesArray?.let {
                // An empty array leaves types null, so a missing array and an empty one look the
                // same: [] gives null, while ["cafe"] gives a one-item list.
                types = if (typesArray.length() > 0) mutableListOf() else null
                for (idx in 0 until typesArray.length()) {
                    val type = typesArray.getString(idx)
                    // The safe call is needed because types is a captured var; it is non-null
                    // whenever the loop runs.
                    types?.add(type)
                }
            }
            return PlaceDataModel(
                id, name, address, location.toLocationCoordinate(), types
            )
        }
    }
}

internal fun PlaceDataModel.toPlaceDomainModel(): MFPlace {
    return MFPlace(
        id, name, address, location,
        types?.toTypedArray()
    )
}
