/*
 * Runs the services under Robolectric against the HTTPS server that servicesOptions starts,
 * handing each call an Outcome callback. Because answers are delivered through the main looper,
 * every check first awaits the callback, which idles that looper until onSuccess or onError has
 * run. await() accepts either callback, so tests can assert on error codes. result() also fails
 * when an error code arrived. Besides the services, the tests check key lookup from manifest
 * meta-data, signature generation, abort, and raw HTTP failures.
 */
package vn.tormerel.services

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.tormerel.services.autosuggest.MFAutoSuggestOptions
import vn.tormerel.services.autosuggest.MFAutoSuggestService
import vn.tormerel.services.direction.MFDirection
import vn.tormerel.services.direction.MFDirectionOptions
import vn.tormerel.services.direction.MFRoute
import vn.tormerel.services.direction.MFRouteOptions
import vn.tormerel.services.direction.MFWaypoint
import vn.tormerel.services.distancematrix.MFDistanceMatrixOptions
import vn.tormerel.services.distancematrix.MFDistanceMatrixService
import vn.tormerel.services.distancematrix.model.MFDistanceMatrix
import vn.tormerel.services.geocode.MFGeocodeOptions
import vn.tormerel.services.geocode.MFGeocodeService
import vn.tormerel.services.internal.Callback
import vn.tormerel.services.internal.JsonFetcherAsyncTask
import vn.tormerel.services.internal.ServiceNative
import vn.tormerel.services.place.internal.model.SearchResponse
import vn.tormerel.types.MFLocationCoordinate

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * Shared coordinates; hoanKiem and opera serve as both origins and destinations below, so the
     * matrix holds their distance in both directions and opera's zero self-distance.
     */
    private val hoanKiem = MFLocationCoordinate(21.028761, 105.852263)
    private val opera = MFLocationCoordinate(21.024250, 105.857663)
    private val nearTranQuoc = MFLocationCoordinate(21.048, 105.837)

    /**
     * Runs a fixed "chùa" autosuggest and returns the Outcome after await(), not result(), so
     * callers can read an error code instead of failing; await() fails the test after 15 seconds
     * without a callback.
     */
    private fun autosuggest(options: MFServicesOptions) = Outcome<Array<MFPlace>>().also {
        MFAutoSuggestService(options).calculate(MFAutoSuggestOptions.Builder().text("chùa").build(), it)
    }.await()

    @Test
    fun accessKeyFallsBackToManifestMetaData() {
        val app = RuntimeEnvironment.getApplication()
        // With an empty key and no manifest entry yet, both autosuggest and an MFDirection built
        // from the context alone must end in invalid_key.
        assertEquals("invalid_key", autosuggest(servicesOptions("")).code)
        val route = MFRouteOptions.Builder().waypoints(arrayOf(MFWaypoint(hoanKiem), MFWaypoint(opera))).build()
        // A lambda, so each call builds a new MFDirection and the call after the manifest change
        // does not reuse an instance made before the key was set.
        val direction = { MFDirection(MFDirectionOptions.Builder(app).build()) }
        assertEquals("invalid_key", Outcome<Array<MFRoute>>().also { direction().calculate(route, it) }.await().code)

        // Writes the key into the app's manifest meta-data through the package-manager shadow; the
        // same empty accessKey then succeeds below, so the key must be read from meta-data when
        // options give none.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("vn.tormerel.services.ACCESS_KEY", "manifest-key") }
        assertEquals(2, autosuggest(servicesOptions("")).result().size)
        assertEquals(1, Outcome<Array<MFRoute>>().also { direction().calculate(route, it) }.result().size)
    }

    @Test
    fun signatureDependsOnItsInput() {
        val native = ServiceNative()
        val signature = native.generateSignature("vn.app.one", "1.0.0", "development")
        // A second ServiceNative with the same inputs must give the same signature, while changing
        // the first or the third argument must change it.
        assertEquals(signature, ServiceNative().generateSignature("vn.app.one", "1.0.0", "development"))
        assertNotEquals(signature, native.generateSignature("vn.app.two", "1.0.0", "development"))
        assertNotEquals(signature, native.generateSignature("vn.app.one", "1.0.0", "production"))
    }

    @Test
    fun autosuggestFindsPlacesNearestFirst() {
        // Giving a location makes results come back nearest first, which fixes the order asserted
        // next.
        val options = MFAutoSuggestOptions.Builder().text("Chùa").location(nearTranQuoc).build()
        val places = Outcome<Array<MFPlace>>().also { MFAutoSuggestService(servicesOptions()).calculate(options, it) }.result()
        assertEquals(listOf("tran-quoc-pagoda", "one-pillar-pagoda"), places.map { it.id })
        assertEquals(MFLocationCoordinate(21.047954, 105.836890), places[0].location)
        // Coordinates and types must come through parsing unchanged, with types in their given
        // order.
        assertEquals(listOf("pagoda", "point_of_interest"), places[0].types!!.toList())
    }

    @Test
    fun geocodeByAddressLocationAndViewbox() {
        val service = MFGeocodeService(servicesOptions())
        val geocode = { options: MFGeocodeOptions ->
            Outcome<Array<MFPlace>>().also { service.geocode(options, it) }.result().map { it.id }
        }
        assertEquals(listOf("hoan-kiem-lake", "ngoc-son-temple", "st-joseph-cathedral"),
            geocode(MFGeocodeOptions.Builder().address("Hàng Trống").build()))
        // A location alone yields just the single nearest place.
        assertEquals(listOf("opera-house"), geocode(MFGeocodeOptions.Builder().location(MFLocationCoordinate(21.0243, 105.8575)).build()))
        // The viewbox corners are given north-east then south-west; limiting the search to that
        // box leaves only the lake and the temple.
        val viewbox = MFGeocodeOptions.Builder().address("Hoàn Kiếm")
            .viewbox(MFLocationCoordinate(21.032, 105.855), MFLocationCoordinate(21.027, 105.850)).build()
        assertEquals(listOf("hoan-kiem-lake", "ngoc-son-temple"), geocode(viewbox))
    }

    @Test
    fun distanceMatrixHasARowPerOriginAndAnElementPerDestination() {
        val options = MFDistanceMatrixOptions.Builder().origins(listOf(hoanKiem, opera))
            .destinations(listOf(nearTranQuoc, opera, hoanKiem)).mode(MFTravelMode.FOOT).build()
        val matrix = Outcome<MFDistanceMatrix>().also { MFDistanceMatrixService(servicesOptions()).calculate(options, it) }.result()
        assertEquals(listOf(3, 3), matrix.rows!!.map { it.elements!!.size })
        // Row 0 is hoanKiem and element 1 is opera; row 1, element 2 is the reverse trip, so the
        // distances must match.
        val opposite = matrix.rows!![0].elements!![1]
        assertEquals(matrix.rows!![1].elements!![2].distance!!.value, opposite.distance!!.value)
        // Row 1, element 1 is opera to itself, hence a distance of 0.
        assertEquals(0.0, matrix.rows!![1].elements!![1].distance!!.value!!, 0.0)
        // On foot, 5 km/h.
        assertEquals(opposite.distance!!.value!! / (5 / 3.6), opposite.duration!!.value!!, 1.0)
        assertEquals("OK", opposite.status)
    }

    @Test
    fun abortStopsTheCallback() {
        val outcome = Outcome<Array<MFPlace>>()
        // abort() runs right after calculate returns, before the looper has been idled, so the
        // callback must never fire; the !! requires calculate to return a handle.
        MFAutoSuggestService(servicesOptions()).calculate(MFAutoSuggestOptions.Builder().text("a").build(), outcome)!!.abort()
        // About 100 rounds of 20 ms (roughly two seconds) give a late response time to arrive
        // before done is checked.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse(outcome.done)
    }

    @Test
    fun errorsReachTheCallback() {
        // A matrix without origins, like a geocode with neither address nor location, must be
        // reported as invalid_request.
        val matrix = MFDistanceMatrixOptions.Builder().destinations(listOf(opera)).build()
        val noOrigins = Outcome<MFDistanceMatrix>().also { MFDistanceMatrixService(servicesOptions()).calculate(matrix, it) }.await()
        assertEquals("invalid_request", noOrigins.code)
        assertEquals("invalid_request", Outcome<Array<MFPlace>>().also {
            MFGeocodeService(servicesOptions()).geocode(MFGeocodeOptions.Builder().build(), it)
        }.await().code)

        val status = Outcome<Pair<Int?, String?>>()
        // Uses JsonFetcherAsyncTask directly to see the raw HTTP status; both branches complete
        // the same Outcome, so await() returns either way, and a path the server does not know
        // must reach onFailure with code 404.
        JsonFetcherAsyncTask(RuntimeEnvironment.getApplication(), SearchResponse::class.java, object : Callback<SearchResponse> {
            override fun onSuccess(data: SearchResponse?) = status.onSuccess(null)
            override fun onFailure(code: Int?, message: String?) = status.onSuccess(code to message)
        }).execute("https://api.tormerel.vn/sdk/unknown", "")
        assertEquals(404, status.await().data!!.first)

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // After the active network info is cleared, autosuggest must end in onError with exactly
        // these code and message strings.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = autosuggest(servicesOptions())
        assertEquals("Error: 404", offline.code)
        assertEquals("Please check network, then try again!!", offline.message)
    }
}
