/*
 * Collects request parameters as string values keyed by name, with put overloads that turn
 * numbers, flags, coordinates and string arrays into text.
 */
package vn.tormerel.services.internal

import vn.tormerel.types.MFLocationCoordinate

internal class RequestParams : HashMap<String, String>() {
    /**
     * A null value is stored as the text "null", because Kotlin's toString on a null receiver
     * returns that.
     */
    fun put(key: String, value: Int?) {
        super.put(key, value.toString())
    }

    fun put(key: String, value: Long?) {
        super.put(key, value.toString())
    }

    fun put(key: String, value: Boolean?) {
        super.put(key, value.toString())
    }

    fun put(key: String, value: String?) {
        super.put(key, value.toString())
    }

    fun put(key: String, value: MFLocationCoordinate?) {
        // A coordinate becomes "latitude,longitude", for example 21.0 and 105.8 give "21.0,105.8".
        super.put(
            key, if (value == null) "null" else "${value.latitude},${value.longitude}"
        )
    }

    // Repeats the key for every value after the first: "a&key=b&key=c"
    fun put(key: String, values: Array<String>) {
        super.put(key, values.joinToString("&$key="))
    }
}
