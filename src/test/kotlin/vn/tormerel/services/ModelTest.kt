/*
 * Checks that public models survive a Parcel round trip, that Map4dServices builds query URLs with
 * repeated and encoded keys, that the JSON readers turn empty or malformed input into null or
 * empty values, and that travel mode lookup is strict. Arrays are turned into lists before
 * comparing, because arrays compare by identity.
 */
package vn.tormerel.services

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.tormerel.services.direction.MFManeuver
import vn.tormerel.services.direction.MFRoute
import vn.tormerel.services.direction.MFRouteOptions
import vn.tormerel.services.direction.MFWaypoint
import vn.tormerel.services.distancematrix.internal.model.DistanceMatrixResponse
import vn.tormerel.services.distancematrix.model.MFDistanceMatrix
import vn.tormerel.services.distancematrix.model.MFElement
import vn.tormerel.services.distancematrix.model.MFRow
import vn.tormerel.services.geocode.internal.model.GeocodeResponse
import vn.tormerel.services.internal.Map4dServices
import vn.tormerel.services.internal.RequestParams
import vn.tormerel.services.internal.model.PlaceDataModel
import vn.tormerel.services.place.MFPlaceDetail
import vn.tormerel.services.place.MFTextSearchOptions
import vn.tormerel.services.place.internal.model.PlaceDetailResponse
import vn.tormerel.types.MFLocationCoordinate
import vn.tormerel.services.direction.MFTravelMode as RouteTravelMode
import vn.tormerel.services.search.internal.SearchResponse as PlaceSearchResponse

@RunWith(RobolectricTestRunner::class)
class ModelTest {
    private val point = MFLocationCoordinate(21.0, 105.8)

    /**
     * Passes a value the way an app passes it between components: the Intent holding it is written
     * to a Parcel, read back as a new Intent, and the value taken out again.
     */
    private inline fun <reified T : Parcelable> throughIntent(value: T): T {
        val parcel = Parcel.obtain()
        Intent().putExtra("value", value).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The extras need a class loader that can see the model classes before the typed
        // getParcelableExtra can rebuild them.
        val intent = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(T::class.java.classLoader) }
        parcel.recycle()
        return intent.getParcelableExtra("value", T::class.java)!!
    }

    @Test
    fun modelsComeBackThroughAParcel() {
        val options = throughIntent(MFRouteOptions(RouteTravelMode.BIKE, arrayOf(MFWaypoint(point, "A")), "en", MFRoute.Weighting.FASTEST))
        assertEquals(listOf(RouteTravelMode.BIKE, "en", MFRoute.Weighting.FASTEST), listOf(options.mode, options.language, options.weighting))
        assertEquals(point to "A", options.waypoints.single().let { it.coordinate to it.name })

        val search = throughIntent(MFTextSearchOptions("phở", arrayOf("food"), point, 7, 1))
        assertEquals(listOf("phở", listOf("food"), point, 7, 1), listOf(search.text, search.types!!.toList(), search.location, search.datetime, search.accuracy))

        val info = MFRoute.Info("1 km", 1000.0)
        // info serves as both distance and duration of the step and the leg, so one value is
        // checked in several places.
        val step = MFRoute.Step("Go", MFManeuver.TURN_LEFT, info, info, point, point, arrayOf(point), "Lò Đúc", RouteTravelMode.FOOT)
        val leg = MFRoute.Leg(info, info, "a", "b", point, point, arrayOf(step))
        // Both null arguments must stay null after the trip; route.duration is checked to be null
        // below.
        val route = throughIntent(MFRoute("s", arrayOf(point), arrayOf(leg), info, null, arrayOf(point), null))
        val stepBack = route.legs.single().steps.single()
        assertEquals(listOf(MFManeuver.TURN_LEFT, "Lò Đúc", RouteTravelMode.FOOT, info, point), listOf(stepBack.maneuver, stepBack.streetName, stepBack.mode, stepBack.distance, stepBack.coordinates.single()))
        assertEquals(listOf("s", info, null), listOf(route.summary, route.distance, route.duration))

        val matrix = throughIntent(MFDistanceMatrix(arrayOf(MFRow(arrayOf(MFElement(MFDistanceMatrix.Info("2 km", 2000.0), null, "OK"))))))
        // The element is compared whole, so the nested Info and the null second field both take
        // part in equality.
        assertEquals(MFElement(MFDistanceMatrix.Info("2 km", 2000.0), null, "OK"), matrix.rows!!.single().elements!!.single())

        val metadata = MFPlaceDetail.Metadata("m", "n", "t", "c", 2)
        val detail = throughIntent(MFPlaceDetail("id", "name", null, point, arrayOf("a"), "desc", null, arrayOf(metadata),
            arrayOf(MFPlaceDetail.PhotoInfo("u", "p")), arrayOf(MFPlaceDetail.AddressComponent("1", "city", "Hà Nội")), "obj"))
        assertEquals(listOf("id", point, "desc", metadata, MFPlaceDetail.PhotoInfo("u", "p"), "Hà Nội", "obj"),
            listOf(detail.id, detail.location, detail.desc, detail.metadatas!![0], detail.photos!![0], detail.addressComponents!![0].name, detail.objectId))
    }

    @Test
    fun urlRepeatsArrayKeysEncodesValuesAndHasNoTrailingQuestionMark() {
        val service = object : Map4dServices<Any>() {
            override val url = "/sdk/test"
        }
        // Empty params and null params both give the bare URL with no trailing question mark.
        assertEquals("https://api.tormerel.vn/sdk/test", service.getUrl(RequestParams()))
        assertEquals("https://api.tormerel.vn/sdk/test", service.getUrl(null))
        val params = RequestParams().apply { put("types", arrayOf("a b", "c&d")) }
        // An array value repeats its key once per element, a space becomes "+" and "&" becomes
        // %26, so one value cannot split the query.
        assertEquals("https://api.tormerel.vn/sdk/test?types=a+b&types=c%26d", service.getUrl(params))
        val text = RequestParams().apply { put("text", "Hồ Gươm") }
        assertEquals("https://api.tormerel.vn/sdk/test?text=H%E1%BB%93+G%C6%B0%C6%A1m", service.getUrl(text))
    }

    @Test
    fun jsonParsing() {
        // An empty types array reads as null, and a location that lacks lng is dropped whole
        // rather than half filled.
        val place = PlaceDataModel.fromJson(JSONObject("""{"id":"p","types":[],"location":{"lat":21.0}}"""))
        assertNull(place.types)
        assertNull(place.location)
        assertEquals(point, PlaceDataModel.fromJson(JSONObject("""{"location":{"lat":21.0,"lng":105.8}}""")).location)

        // The second result item is a number, not an object; this one item nulls the whole result
        // for both response types instead of being skipped.
        val badItem = """{"code":"ok","result":[{"id":"p"},5]}"""
        assertNull(GeocodeResponse.fromJson(JSONObject(badItem)).result)
        assertNull(PlaceSearchResponse.fromJson(JSONObject(badItem)).result)
        assertEquals("", GeocodeResponse.fromJson(JSONObject("""{"result":[]}""")).code)

        // An empty result object gives an empty but non-null result, while a missing key gives
        // null.
        assertEquals(0, DistanceMatrixResponse.fromJson(JSONObject("""{"code":"ok","result":{}}""")).result!!.size)
        assertNull(DistanceMatrixResponse.fromJson(JSONObject("""{"code":"ok"}""")).result)

        // The detail reader follows the same rules: a non-object metadata entry nulls the result,
        // and an empty tags array becomes null tags.
        val detail = PlaceDetailResponse.fromJson(JSONObject("""{"code":"ok","result":{"tags":[],"metadata":[1]}}"""))
        assertNull(detail.result)
        assertNull(PlaceDetailResponse.fromJson(JSONObject("""{"code":"ok","result":{"tags":[]}}""")).result!!.tags)
    }

    @Test
    fun travelModeFromValue() {
        // MFTravelMode here is the one in this package, not the RouteTravelMode alias; fromValue
        // is case-sensitive and returns null for null.
        assertEquals(MFTravelMode.BIKE, MFTravelMode.fromValue("bike"))
        assertNull(MFTravelMode.fromValue("Bike"))
        assertNull(MFTravelMode.fromValue(null))
    }
}
