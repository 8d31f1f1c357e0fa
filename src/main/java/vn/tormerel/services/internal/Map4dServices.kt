/*
 * Base for service endpoints: each subclass supplies its path and gets back a full request URL
 * with an encoded query string. Parameters are joined in the map's iteration order, and each value
 * is URL-encoded as UTF-8.
 */
package vn.tormerel.services.internal

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal abstract class Map4dServices<T> {
    private val baseUrl = "https://api.tormerel.vn"
    private val charset = "UTF-8"

    protected abstract val url: String
    /**
     * With null or empty params, the URL is just the base plus the path, with no trailing question
     * mark.
     */
    fun getUrl(requestParams: RequestParams?): String {
        var url = "$baseUrl${this.url}"
        if (requestParams != null) {
            if (!requestParams.isEmpty()) {
                url += "?"
                url += createUrlWithRequestParams(requestParams)
            }
        }
        return url
    }

    /**
     * For example, key "abc" and address "a b" give "key=abc&address=a+b".
     */
    private fun createUrlWithRequestParams(requestParams: RequestParams?): String {
        var params = ""
        var i = 0
        requestParams?.let {
            for ((key, value) in requestParams.entries) {
                try {
                    // i counts entries, so an ampersand goes before every entry except the first.
                    if (i != 0) {
                        params += "&"
                    }
                    // A value that already contains "&key=" is sent as repeated entries of that key
                    params += value.split("&$key=").joinToString("&") {
                        "$key=" + URLEncoder.encode(it, charset)
                    }
                } catch (e: UnsupportedEncodingException) {
                    // An encoding failure drops that value, but i is still incremented for that
                    // entry.
                    e.printStackTrace()
                }
                i++
            }
        }
        return params
    }

}
