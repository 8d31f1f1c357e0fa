/*
 * Parses one route row: each entry of its "elements" array becomes an ElementRow holding distance,
 * duration and status, kept in array order.
 */
package vn.tormerel.services.distancematrix.internal.model

import org.json.JSONObject
import vn.tormerel.services.internal.JsonParser

internal class RouteRow(val elements: List<ElementRow>) {
	companion object {
		fun fromJson(jsonObject: JSONObject): RouteRow {
			val elements = ArrayList<ElementRow>()

			val elementsArray = JsonParser.getJsonArray("elements", jsonObject)

			// A missing elements array gives size 0 and an empty list, so the !! below runs only
			// when the array exists.
			val size = elementsArray?.length() ?: 0

			for (i in 0 ..< size) {
				val elementObject = elementsArray!!.getJSONObject(i)

				// An absent distance or duration object still yields an InfoDataModel, with null
				// text and value.
				val distance = InfoDataModel.fromJson(
					JsonParser.getJsonObject("distance", elementObject)
				)

				val duration = InfoDataModel.fromJson(
					JsonParser.getJsonObject("duration", elementObject)
				)

				val status: String? = JsonParser.getString("status", elementObject)

				elements.add(
					ElementRow(
						distance = distance,
						duration = duration,
						status = status
					)
				)
			}
			return RouteRow(elements)
		}
	}
}
