/*
 * Builds a DistanceMatrixResponse from JSON by reading "code", "message" and the "routeRows" array
 * inside "result", and turning each row into a RouteRow.
 */
package vn.tormerel.services.distancematrix.internal.model

import org.json.JSONObject
import vn.tormerel.services.internal.JsonParser

internal data class DistanceMatrixResponse(val code: String, val message: String?, val result: Array<RouteRow>?) {
	companion object {
		fun fromJson(jsonObject: JSONObject): DistanceMatrixResponse {
			// A missing code becomes an empty string, so code is never null.
			val code = JsonParser.getString("code", jsonObject) ?: ""
			val message = JsonParser.getString("message", jsonObject)

			var result: Array<RouteRow>? = null
			try {
				val resultObject = JsonParser.getJsonObject("result", jsonObject)
				if (resultObject != null) {
					val resultDataList = JsonParser.getJsonArray("routeRows", resultObject)
					val rows = ArrayList<RouteRow>()
					// A missing routeRows array gives size 0, so result becomes an empty array
					// rather than null.
					val size = resultDataList?.length() ?: 0
					for (i in 0 ..< size) {
						val model = resultDataList?.getJSONObject(i)?.let {
							RouteRow.fromJson(it)
						}
						model?.let {
							rows.add(it)
						}
					}
					result = rows.toTypedArray()
				}
			} catch (e: Exception) {
				result = null
			}

			return DistanceMatrixResponse(code, message, result)
		}
	}
}
