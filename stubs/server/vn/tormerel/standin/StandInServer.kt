// Stand-in for the web API at https://api.tormerel.vn, which can't be had here: a small HTTPS
// server on this machine's loopback, port 443, that computes every answer from the request and
// the places in stubs/server/places.json. The paths and fields are those of ../shared/API.md.
package vn.tormerel.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Locale
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

private typealias Point = Pair<Double, Double>

object StandInServer {
    private const val RUNNING = "vn.tormerel.standin.running"
    private val speeds = mapOf("car" to 40.0, "bike" to 15.0, "foot" to 5.0)

    private val places: List<JSONObject> by lazy {
        val file = File(System.getProperty("vn.tormerel.standin.places", "stubs/server/places.json"))
        val array = JSONArray(file.readText(Charsets.UTF_8))
        (0 until array.length()).map { array.getJSONObject(it) }
    }

    /**
     * Starts the server once in this JVM, serving the key store that the JVM trusts.
     */
    @Synchronized
    fun start() {
        if (System.getProperty(RUNNING) != null) return
        val password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { keyStore.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keyStore, password)
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(keyManagers.keyManagers, null, null)
        val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                respond(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        System.setProperty(RUNNING, "true")
    }

    private fun respond(exchange: HttpExchange) {
        val query = parseQuery(exchange.requestURI.rawQuery)
        val answer = answer(exchange.requestURI.path, query)
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val bytes = answer.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parseQuery(rawQuery: String?): Map<String, List<String>> {
        return (rawQuery ?: "").split("&").filter { it.isNotEmpty() }.map {
            val pair = it.split("=", limit = 2)
            URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
        }.groupBy({ it.first }, { it.second })
    }

    /**
     * The JSON answer for a path, or null for a path the API doesn't have.
     */
    private fun answer(path: String, query: Map<String, List<String>>): JSONObject? {
        val q = { key: String -> query[key]?.firstOrNull()?.takeIf { it.isNotEmpty() } }
        val known = path.startsWith("/sdk/place/detail/") || path in listOf(
            "/sdk/autosuggest", "/sdk/v2/geocode", "/sdk/route/matrix", "/sdk/place/text-search",
            "/sdk/place/nearby-search", "/sdk/place/viewbox-search", "/v2/api/place/text-search",
            "/v2/api/place/nearby-search", "/v2/api/place/viewbox-search", "/v2/api/route"
        )
        if (!known) return null
        if (q("key") == null) return error("invalid_key", "The access key is empty")
        val location = point(q("location"))
        val box = q("viewbox")?.split(",")?.map { it.toDouble() }
        val inBox = { p: JSONObject ->
            box == null || at(p).let { it.first in box[0]..box[2] && it.second in box[1]..box[3] }
        }
        return when {
            path.startsWith("/sdk/place/detail/") -> {
                val id = URLDecoder.decode(path.removePrefix("/sdk/place/detail/"), "UTF-8")
                places.firstOrNull { it.getString("id") == id }?.let { ok(it) }
                    ?: error("not_found", "No place with id $id")
            }
            path == "/sdk/v2/geocode" -> {
                val address = q("address")
                if (address == null && location == null) {
                    return error("invalid_request", "Give an address or a location")
                }
                var found = places.filter {
                    inBox(it) && (address == null || it.getString("address").contains(address, true))
                }
                if (location != null) found = found.sortedBy { metres(location, at(it)) }.take(1)
                ok(JSONArray(found))
            }
            path == "/sdk/route/matrix" -> matrix(q("origins"), q("destinations"), q("mode"))
            path == "/v2/api/route" -> route(q("origin"), q("destination"), q("points"), q("mode"))
            else -> {
                val radius = q("radius")?.toDouble()
                val text = q("text")
                val found = places.filter { place ->
                    (text == null || listOf("name", "address").any { place.getString(it).contains(text, true) }) &&
                        listOf("types", "tags").all { key -> query[key] == null || has(place, key, query[key]!!) } &&
                        inBox(place) &&
                        (radius == null || location == null || metres(location, at(place)) <= radius)
                }
                ok(JSONArray(if (location == null) found else found.sortedBy { metres(location, at(it)) }))
            }
        }
    }

    private fun matrix(origins: String?, destinations: String?, mode: String?): JSONObject {
        val from = points(origins)
        val to = points(destinations)
        val speed = speeds[mode]
        if (from.isEmpty() || to.isEmpty() || speed == null) {
            return error("invalid_request", "Give origins, destinations and a mode")
        }
        val rows = from.map { origin ->
            val elements = to.map { destination ->
                measured(metres(origin, destination), speed).put("status", "OK")
            }
            JSONObject().put("elements", JSONArray(elements))
        }
        return ok(JSONObject().put("routeRows", JSONArray(rows)))
    }

    private fun route(origin: String?, destination: String?, middle: String?, mode: String?): JSONObject {
        val speed = speeds[mode]
        if (origin == null || destination == null || speed == null) {
            return error("invalid_request", "Give an origin, a destination and a mode")
        }
        val waypoints = listOf(point(origin)!!) + points(middle) + listOf(point(destination)!!)
        val nearby = waypoints.map { nearest(it) }
        val lengths = waypoints.zipWithNext { start, end -> metres(start, end) }
        val legs = waypoints.zipWithNext().mapIndexed { index, (start, end) ->
            val metres = lengths[index]
            val endAddress = nearby[index + 1].getString("address")
            val step = measured(metres, speed)
                .put("startLocation", latLng(start)).put("endLocation", latLng(end))
                .put("htmlInstructions", "Head to $endAddress")
                .put("maneuver", if (index == 0) "depart-" else "straight")
                .put("polyline", encode(listOf(start, end))).put("travelMode", mode)
                .put("streetName", endAddress.substringBefore(","))
            measured(metres, speed)
                .put("startAddress", nearby[index].getString("address"))
                .put("endAddress", endAddress)
                .put("startLocation", latLng(start)).put("endLocation", latLng(end))
                .put("steps", JSONArray().put(step))
        }
        val route = measured(lengths.sum(), speed)
            .put("summary", "${nearby.first().getString("name")} - ${nearby.last().getString("name")}")
            .put("overviewPolyline", encode(waypoints))
            .put("snappedWaypoints", JSONArray(waypoints.map { latLng(it) }))
            .put("legs", JSONArray(legs))
        return ok(JSONObject().put("status", "OK").put("routes", JSONArray().put(route)))
    }

    private fun ok(result: Any) = JSONObject().put("code", "ok").put("result", result)

    private fun error(code: String, message: String) = JSONObject().put("code", code).put("message", message)

    private fun has(place: JSONObject, key: String, wanted: List<String>): Boolean {
        val values = place.getJSONArray(key)
        return (0 until values.length()).any { values.getString(it) in wanted }
    }

    private fun point(text: String?): Point? =
        text?.split(",")?.let { Point(it[0].trim().toDouble(), it[1].trim().toDouble()) }

    private fun points(text: String?): List<Point> =
        (text ?: "").split(";").filter { it.isNotBlank() }.map { point(it)!! }

    private fun at(place: JSONObject): Point =
        place.getJSONObject("location").let { Point(it.getDouble("lat"), it.getDouble("lng")) }

    private fun nearest(point: Point) = places.minByOrNull { metres(point, at(it)) }!!

    private fun latLng(point: Point) = JSONObject().put("lat", point.first).put("lng", point.second)

    /** Great-circle distance in metres. */
    private fun metres(a: Point, b: Point): Double {
        val rad = Math.PI / 180
        val h = sin((b.first - a.first) * rad / 2).pow(2) +
            cos(a.first * rad) * cos(b.first * rad) * sin((b.second - a.second) * rad / 2).pow(2)
        return 2 * 6371000.0 * asin(sqrt(h))
    }

    /** The distance and the duration at a speed, as Info objects. */
    private fun measured(metres: Double, kmh: Double) =
        JSONObject().put("distance", distance(metres)).put("duration", duration(metres, kmh))

    private fun distance(metres: Double): JSONObject {
        val text = if (metres >= 1000) String.format(Locale.ROOT, "%.1f km", metres / 1000)
        else "${metres.roundToLong()} m"
        return JSONObject().put("text", text).put("value", metres.roundToLong())
    }

    private fun duration(metres: Double, kmh: Double): JSONObject {
        val seconds = (metres / (kmh / 3.6)).roundToLong()
        return JSONObject().put("text", "${(seconds + 59) / 60} min").put("value", seconds)
    }

    /** The standard encoded-polyline format, precision 1e5. */
    private fun encode(points: List<Point>): String {
        val out = StringBuilder()
        var last = Pair(0L, 0L)
        for (point in points) {
            val now = Pair((point.first * 1e5).roundToLong(), (point.second * 1e5).roundToLong())
            for (delta in listOf(now.first - last.first, now.second - last.second)) {
                var value = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (value >= 0x20) {
                    out.append(((0x20 or (value and 0x1f).toInt()) + 63).toChar())
                    value = value shr 5
                }
                out.append((value + 63).toInt().toChar())
            }
            last = now
        }
        return out.toString()
    }
}

/** Starts the stand-in by itself, until the process is stopped. */
fun main() {
    StandInServer.start()
    println("Stand-in API server on https://api.tormerel.vn (loopback, port 443)")
    Thread.currentThread().join()
}
