/*
 * Base for HTTP services that builds one Retrofit instance and one service proxy per subclass
 * object, using the subclass's base URL and a Gson converter. getService creates them on its first
 * call and then keeps returning the cached proxy, so baseUrl and the client settings are read only
 * once.
 */
package vn.tormerel.services.direction.internal

import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal abstract class Map4dServices<T, S>(private val serviceType: Class<S>) {

    private var retrofit: Retrofit? = null
    private var callFactory: okhttp3.Call.Factory? = null
    private var service: S? = null
    private var okHttpClient: OkHttpClient? = null
    /**
     * Read only when the OkHttp client is first built; later changes leave the cached client as it
     * is.
     */
    var enableDebug = false

    protected abstract fun baseUrl(): String

    protected fun getService(): S {
        if (service != null) {
            return service!!
        }
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create(getGsonBuilder().create()))
        if (callFactory != null) {
            retrofitBuilder.callFactory(callFactory!!)
        } else {
            retrofitBuilder.client(getOkHttpClient())
        }
        retrofit = retrofitBuilder.build()
        service = retrofit!!.create(serviceType)
        return service!!
    }

    /**
     * Synchronized so that concurrent first calls share one client; BASIC logging records request
     * and response lines without headers or bodies.
     */
    @Synchronized
    protected fun getOkHttpClient(): OkHttpClient {
        if (okHttpClient == null) {
            if (enableDebug) {
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.BASIC
                val httpClient = OkHttpClient.Builder()
                httpClient.addInterceptor(logging)
                okHttpClient = httpClient.build()
            } else {
                okHttpClient = OkHttpClient()
            }
        }
        return okHttpClient!!
    }

    /**
     * Returns a fresh builder with no settings, so the converter parses like the plain Gson in
     * DirectionResponse.fromJson.
     */
    protected fun getGsonBuilder(): GsonBuilder {
        return GsonBuilder()
    }
}
