package vn.tormerel.services.direction.internal

import org.json.JSONObject
import vn.tormerel.services.direction.MFRoute
import vn.tormerel.services.internal.JsonParser

/**
 * Data model as the response of Direction API.
 */
data class InfoDataModel(
    val text: String?,
    val value: Double?
) {

  companion object {

    /**
     * Creates an [InfoDataModel] object from JSON data
     */
    fun fromJson(jsonObject: JSONObject?) : InfoDataModel {
      // A null object yields a model with both fields null, so callers always get a non-null
      // InfoDataModel.
      if (jsonObject == null) {
        return InfoDataModel(null, null)
      }

      return InfoDataModel(
          text = JsonParser.getString("text", jsonObject),
          value = JsonParser.getDouble("value", jsonObject)
      )
    }
  }
}

/**
 * Converts an [InfoDataModel] to an [MFRoute.Info] domain object
 */
internal fun InfoDataModel.toInfoDomainModel() : MFRoute.Info {
  // Both fields are passed through unchanged, so null text or value reaches MFRoute.Info as null.
  return MFRoute.Info(
      text,
      value
  )
}
