/*
 * Runs a JSON request off the main thread and reports the outcome to a Callback. doInBackground
 * checks connectivity, then hands the URL and signature to ServiceExecute. onPostExecute maps a
 * missing result to a network failure, status 200 to success and any other code to failure. The
 * task also serves as the Call behind task handles, so callers can cancel it.
 */
package vn.tormerel.services.internal

import android.content.Context
import android.net.ConnectivityManager
import android.os.AsyncTask

internal class JsonFetcherAsyncTask<T>(
    private val context: Context?,
    private val type: Class<T>, private val callback: Callback<T>
) :
    AsyncTask<String, Void, RequestResult<T>?>(), Call<T> {
    private val okCode = 200
    /**
     * Reported when no network is available, not taken from a server reply.
     */
    private val noInternetCode = 404

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as (ConnectivityManager?)
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    override fun doInBackground(vararg args: String): RequestResult<T>? {
        if (!isNetworkAvailable()) return null
        // Expects execute to be called with the URL first and the signature second.
        return ServiceExecute(type).execute(args[0], args[1])
    }

    override fun onPostExecute(result: RequestResult<T>?) {
        super.onPostExecute(result)
        if (result == null) {
            callback.onFailure(
                noInternetCode,
                "Please check network, then try again!!"
            )
            return
        }
        if (result.code == okCode) {
            callback.onSuccess(result.data)
        } else {
            callback.onFailure(result.code, result.message)
        }
    }

    override fun cancel() {
        cancel(true)
    }

    override fun isCancel(): Boolean {
        return isCancelled
    }
}
