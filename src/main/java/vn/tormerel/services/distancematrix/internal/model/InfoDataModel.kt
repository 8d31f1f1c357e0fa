/*
 * Reads a text and numeric value pair from JSON and maps it unchanged to MFDistanceMatrix.Info.
 */
package vn.tormerel.services.distancematrix.internal.model

import org.json.JSONObject
import vn.tormerel.services.distancematrix.model.MFDistanceMatrix
import vn.tormerel.services.internal.JsonParser

internal data class InfoDataModel(
	val text: String?,
	val value: Double?
) {
	companion object {
		fun fromJson(jsonObject: JSONObject?): InfoDataModel {
			// A null object gives a model with both fields null instead of a null model, so
			// callers always receive an instance.
			if (jsonObject == null) {
				return InfoDataModel(null, null)
			}

			return InfoDataModel(
				JsonParser.getString("text", jsonObject),
				JsonParser.getDouble("value", jsonObject)
			)
		}
	}
}

internal fun InfoDataModel.toInfoDomainModel(): MFDistanceMatrix.Info {
	return MFDistanceMatrix.Info(
		text,
		value
	)
}
