// The library's short example: what an app calls, run inside Robolectric (the Android host on
// these machines) against the stand-in API server from stubs/. JUnit is only the way into
// Robolectric here; this is not one of the tests. Run it with the README's example command.
package vn.tormerel.example

import android.os.Looper
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.tormerel.services.MFPlace
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServicesOptions
import vn.tormerel.services.direction.MFDirectionService
import vn.tormerel.services.direction.MFRoute
import vn.tormerel.services.direction.MFRouteOptions
import vn.tormerel.services.direction.MFWaypoint
import vn.tormerel.services.place.MFPlaceService
import vn.tormerel.services.place.MFTextSearchOptions
import vn.tormerel.standin.StandInServer
import vn.tormerel.types.MFLocationCoordinate

@RunWith(RobolectricTestRunner::class)
class Example {
    private var pending = 0

    private fun <T> printing(show: (T) -> Unit) = object : MFServiceCallback<T> {
        init { pending++ }

        override fun onSuccess(data: T?) {
            data?.let(show)
            pending--
        }

        override fun onError(code: String, message: String) {
            println("error $code: $message")
            pending--
        }
    }

    @Test
    fun run() {
        StandInServer.start()
        val options = MFServicesOptions.Builder(RuntimeEnvironment.getApplication())
            .accessKey("example-key")
            .build()

        val search = MFTextSearchOptions.Builder().text("chùa").build()
        MFPlaceService(options).textSearch(search, printing<Array<MFPlace>> { places ->
            places.forEach { println("place: ${it.name}, ${it.address} (${it.location?.latitude}, ${it.location?.longitude})") }
        })

        val route = MFRouteOptions.Builder()
            .waypoints(arrayOf(
                MFWaypoint(MFLocationCoordinate(21.028761, 105.852263), "Hồ Hoàn Kiếm"),
                MFWaypoint(MFLocationCoordinate(21.029345, 105.835812), "Văn Miếu")))
            .build()
        MFDirectionService(options).calculate(route, printing<Array<MFRoute>> { routes ->
            routes.forEach { println("route: ${it.summary}, ${it.distance?.text}, ${it.duration?.text}, ${it.legs.size} leg(s)") }
        })

        // Answers come back on the main looper, as in an app.
        val end = System.currentTimeMillis() + 15000
        while (pending > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

fun main() {
    val result = JUnitCore.runClasses(Example::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
