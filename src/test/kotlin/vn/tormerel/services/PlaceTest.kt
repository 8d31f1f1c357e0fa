/*
 * Runs each place search through both the MFPlaceService API and the older search classes, and
 * checks the ids and their order in each answer. ids and idsV2 run one call with a fresh Outcome,
 * take its successful array and map it to ids; they differ only in the place type, since the older
 * classes return the search package's MFPlace. The expected lists are ordered, so any change in
 * ordering or filtering fails them.
 */
package vn.tormerel.services

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.tormerel.services.place.MFNearBySearchOptions
import vn.tormerel.services.place.MFPlaceDetail
import vn.tormerel.services.place.MFPlaceService
import vn.tormerel.services.place.MFTextSearchOptions
import vn.tormerel.services.place.MFViewboxSearchOptions
import vn.tormerel.services.search.MFNearbySearch
import vn.tormerel.services.search.MFSearchOptions
import vn.tormerel.services.search.MFTextSearch
import vn.tormerel.services.search.MFViewboxSearch
import vn.tormerel.types.MFLocationCoordinate
import vn.tormerel.services.search.MFPlace as PlaceV2

@RunWith(RobolectricTestRunner::class)
class PlaceTest {
    private val templeOfLiterature = MFLocationCoordinate(21.029345, 105.835812)
    private val hoanKiem = MFLocationCoordinate(21.028761, 105.852263)
    private val southwest = MFLocationCoordinate(21.028, 105.833)
    private val northeast = MFLocationCoordinate(21.040, 105.850)

    private fun ids(call: (Outcome<Array<MFPlace>>) -> Unit) = Outcome<Array<MFPlace>>().also(call).result().map { it.id }

    private fun idsV2(call: (Outcome<Array<PlaceV2>>) -> Unit) = Outcome<Array<PlaceV2>>().also(call).result().map { it.id }

    @Test
    fun detailReadsEveryField() {
        val service = MFPlaceService(servicesOptions())
        val detail = Outcome<MFPlaceDetail>().also { service.getDetail("temple-of-literature", it) }.result()
        assertEquals("Văn Miếu - Quốc Tử Giám", detail.name)
        assertEquals(templeOfLiterature, detail.location)
        assertEquals("Văn Miếu - Quốc Tử Giám, Đống Đa, Hà Nội.", detail.desc)
        assertEquals("obj-06", detail.objectId)
        // Arrays are turned into lists because arrays compare by identity.
        assertEquals(listOf("tourism", "history"), detail.tags!!.toList())
        assertEquals(MFPlaceDetail.Metadata("hours", "Opening hours", "text", "06:00-22:00", 1), detail.metadatas!![0])
        assertEquals("https://api.tormerel.vn/photos/temple-of-literature.jpg", detail.photos!![0].url)
        assertEquals(listOf("Hà Nội", "Đống Đa", "Văn Miếu"), detail.addressComponents!!.map { it.name })
        // An unknown id must end on the error path with code "not_found".
        assertEquals("not_found", Outcome<MFPlaceDetail>().also { service.getDetail("nowhere", it) }.await().code)
    }

    @Test
    fun textSearchFiltersByTypesNearestFirst() {
        // Ranked by distance from templeOfLiterature, the temple itself lies at distance zero, as
        // its detail location shows, so it comes first.
        val options = MFTextSearchOptions.Builder().text("hà nội").types(arrayOf("pagoda", "temple"))
            .location(templeOfLiterature).build()
        assertEquals(listOf("temple-of-literature", "one-pillar-pagoda", "ngoc-son-temple", "tran-quoc-pagoda"),
            ids { MFPlaceService(servicesOptions()).textSearch(options, it) })
    }

    @Test
    fun nearbySearchKeepsPlacesWithinTheRadius() {
        // The builder takes the centre and a radius of 500; text and tags narrow the answer
        // further.
        val options = MFNearBySearchOptions.Builder(hoanKiem, 500).text("Hoàn Kiếm")
            .tags(arrayOf("tourism", "art")).build()
        assertEquals(listOf("hoan-kiem-lake", "ngoc-son-temple", "st-joseph-cathedral"),
            ids { MFPlaceService(servicesOptions()).nearbySearch(options, it) })
    }

    @Test
    fun viewboxSearchKeepsPlacesInsideTheBox() {
        // This builder takes northeast first, then southwest; the service still sends southwest
        // first, giving viewbox "21.028,105.833,21.04,105.85".
        val options = MFViewboxSearchOptions.Builder(northeast, southwest).types(arrayOf("pagoda", "church"))
            .tags(arrayOf("history")).build()
        assertEquals(listOf("st-joseph-cathedral", "one-pillar-pagoda"),
            ids { MFPlaceService(servicesOptions()).viewboxSearch(options, it) })
    }

    @Test
    fun olderTextSearchReadsPhotosTagsAndGeometry() {
        // The older text search, with a location and accuracy; only the first place's fields are
        // checked in detail.
        val options = MFSearchOptions.Builder().text("Chùa").location(MFLocationCoordinate(21.048, 105.837))
            .accuracy(1).build()
        val places = Outcome<Array<PlaceV2>>().also { MFTextSearch(servicesOptions()).search(options, it) }.result()
        assertEquals(listOf("tran-quoc-pagoda", "one-pillar-pagoda"), places.map { it.id })
        val place = places[0]
        assertEquals("obj-09", place.objectId)
        // Coordinates compare exactly, so the place must come back with all six decimals.
        assertEquals(MFLocationCoordinate(21.047954, 105.836890), place.location)
        assertEquals("https://api.tormerel.vn/photos/tran-quoc-pagoda.jpg", place.photos!![0].url)
        assertEquals(listOf("tourism"), place.tags!!.toList())
        // The older model also carries a geometry, whose type is checked here.
        assertEquals("Point", place.geometry!!.type)
    }

    @Test
    fun olderNearbySearchKeepsPlacesWithinTheRadius() {
        // Three types within a radius of 1000 around templeOfLiterature; the answer must list
        // exactly these three ids in this order.
        val options = MFSearchOptions.Builder().location(templeOfLiterature).radius(1000)
            .types(arrayOf("pagoda", "monument", "train_station")).build()
        assertEquals(listOf("one-pillar-pagoda", "hanoi-railway-station", "ho-chi-minh-mausoleum"),
            idsV2 { MFNearbySearch(servicesOptions()).search(options, it) })
    }

    @Test
    fun olderViewboxSearchKeepsPlacesInsideTheBox() {
        // The older builder takes southwest first, the reverse of MFViewboxSearchOptions.Builder
        // above.
        val options = MFSearchOptions.Builder().viewbox(southwest, northeast).tags(arrayOf("shopping", "history"))
            .text("Hà Nội").build()
        assertEquals(listOf("st-joseph-cathedral", "dong-xuan-market", "temple-of-literature", "one-pillar-pagoda",
            "ho-chi-minh-mausoleum"), idsV2 { MFViewboxSearch(servicesOptions()).search(options, it) })
    }
}
