/*
 * Sends a signed HTTPS GET request and turns a JSON reply into the response model picked by the
 * class token given at construction. execute sets JSON and SDK headers, including the caller's
 * signature, and reads the whole body only when the status is 200. It then parses the body with
 * the fromJson of the matching model. Any other status returns the server's message with no data.
 * Exceptions are logged and end in a fallback result carrying the last status read.
 */
package vn.tormerel.services.internal

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject
import vn.tormerel.services.autosuggest.internal.model.AutoSuggestResponse
import vn.tormerel.services.direction.internal.DirectionResponse
import vn.tormerel.services.distancematrix.internal.model.DistanceMatrixResponse
import vn.tormerel.services.geocode.internal.model.GeocodeResponse
import vn.tormerel.services.place.internal.model.PlaceDetailResponse
import vn.tormerel.services.place.internal.model.SearchResponse
import vn.tormerel.services.search.internal.SearchResponse as PlaceSearchResponse

internal class ServiceExecute<T>(private val type: Class<T>) {
    private val okCode = 200

    /**
     * The URL must open an HTTPS connection; a plain http URL fails the cast, is caught, and
     * returns code -1.
     */
    fun execute(url: String, signature: String): RequestResult<T> {
        var urlConnection: HttpsURLConnection? = null
        var result = ""
        // Stays -1 until a status arrives, so the fallback result tells a connection failure (-1)
        // apart from a failure after the status was read.
        var code = -1
        var reader: BufferedReader? = null
        try {
            urlConnection = URL(url).openConnection() as HttpsURLConnection
            urlConnection.requestMethod = "GET"
            urlConnection.setRequestProperty("Accept", "application/json")
            urlConnection.setRequestProperty("sdk-platform", "AndroidApps")
            urlConnection.setRequestProperty("sdk-version", "1.0.0")
            urlConnection.setRequestProperty("sdk-signature", signature)

            val statusCode = urlConnection.responseCode
            code = statusCode
            if (statusCode == okCode) {
                val inputStream = urlConnection.inputStream
                reader = BufferedReader(
                    InputStreamReader(
                        BufferedInputStream(
                            inputStream
                        )
                    )
                )

                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // Lines are joined with no separator, so line breaks in the body are dropped
                    // before parsing.
                    result += line
                }

                // Exact Class comparison picks the parser; a type not listed here gives null data
                // even on status 200.
                val data: Any? = when {
                    type == DirectionResponse::class.java -> DirectionResponse.fromJson(
                        JSONObject(
                            result
                        )
                    )

                    type == SearchResponse::class.java -> SearchResponse.fromJson(
                        JSONObject(
                            result
                        )
                    )

                    type == PlaceSearchResponse::class.java -> PlaceSearchResponse.fromJson(
                        JSONObject(
                            result
                        )
                    )

                    type == DistanceMatrixResponse::class.java -> DistanceMatrixResponse.fromJson(
                        JSONObject(
                            result
                        )
                    )

                    type == GeocodeResponse::class.java -> GeocodeResponse.fromJson(
                        JSONObject(
                            result
                        )
                    )

                    type == AutoSuggestResponse::class.java -> AutoSuggestResponse.fromJson(
                        JSONObject(
                            result
                        )
                    )

                    type == PlaceDetailResponse::class.java -> PlaceDetailResponse.fromJson(
                        JSONObject(
                            result
                        )
                    )

                    else -> null
                }

                // type.cast(null) returns null, so an unmatched type still yields a 200 result
                // without data.
                return RequestResult(
                    statusCode, null, data = type.cast(data)
                )
            }
            return RequestResult(statusCode, urlConnection.responseMessage, data = null)
        } catch (e: Exception) {
            Log.e("Map4D Network", "${e.localizedMessage}")
        } finally {
            // Runs on every exit, including the returns inside try, so the reader and connection
            // are released each time.
            reader?.close()
            urlConnection?.disconnect()
        }
        // Reached only after an exception; a malformed 200 body, for example, gives code 200 with
        // this message.
        return RequestResult(code, "Something went wrong", data = null)
    }
}
