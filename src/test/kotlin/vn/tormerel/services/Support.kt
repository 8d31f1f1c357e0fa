package vn.tormerel.services

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.tormerel.standin.StandInServer

/** Options as an app builds them, with the stand-in server started. */
fun servicesOptions(key: String = "test-key"): MFServicesOptions {
    StandInServer.start()
    return MFServicesOptions.Builder(RuntimeEnvironment.getApplication()).accessKey(key).build()
}

/** A callback that keeps what it receives; await() runs the main looper until it is called. */
class Outcome<T> : MFServiceCallback<T> {
    @Volatile var done = false
    var data: T? = null
    var code: String? = null
    var message: String? = null

    override fun onSuccess(data: T?) {
        this.data = data
        done = true
    }

    override fun onError(code: String, message: String) {
        this.code = code
        this.message = message
        done = true
    }

    fun await(): Outcome<T> {
        val end = System.currentTimeMillis() + 15000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no callback", done)
        return this
    }

    fun result(): T {
        await()
        assertTrue("error $code: $message", code == null)
        return data!!
    }
}
