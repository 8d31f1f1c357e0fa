/*
 * Reads one typed value from a JSONObject by key. When the key is absent or the value cannot be
 * read as that type, it returns null instead of throwing, so parsers can treat both cases alike.
 */
package vn.tormerel.services.internal

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object JsonParser {
    fun getString(key: String, jsonObject: JSONObject): String? {
        // Checking has() first keeps absent keys off the exception path. Only a value of the wrong
        // type reaches the catch.
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key)
            } catch (ignore: JSONException) {
            }
        }
        return null
    }

    fun getInt(key: String, jsonObject: JSONObject): Int? {
        if (jsonObject.has(key)) {
            try {
                // org.json also accepts numeric strings here, so "3" reads as 3. A non-numeric
                // value ends up as null.
                return jsonObject.getInt(key)
            } catch (ignore: JSONException) {
            }
        }
        return null
    }

    fun getDouble(key: String, jsonObject: JSONObject): Double? {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getDouble(key)
            } catch (ignore: JSONException) {
            }
        }
        return null
    }

    fun getJsonObject(key: String, jsonObject: JSONObject): JSONObject? {
        if (jsonObject.has(key)) {
            try {
                // Returns null when the key holds something other than an object, such as a string
                // or an array.
                return jsonObject.getJSONObject(key)
            } catch (ignore: JSONException) {
            }
        }
        return null
    }

    fun getJsonArray(key: String, jsonObject: JSONObject): JSONArray? {
        if (jsonObject.has(key)) {
            try {
                // The geocode parser relies on this null to detect a missing result list.
                return jsonObject.getJSONArray(key)
            } catch (ignore: JSONException) {
            }
        }
        return null
    }
}
