/*
 * Stand-in for the lyrics hosts the app asks (com.obdenix.music.lyrics): lrc.red (search.json and
 * the TTML documents s/<ISRC>.ttml), api-lyrics.simpmusic.org (v1/<videoId>), the Unison service
 * (unison.example/lyrics) and LRCLIB (lrclib.net/api/search). One small server on 127.0.0.1; each
 * host is the first path segment (/lrc.red/search.json ...). Every host knows a few songs of the
 * YouTube Music stand-in's catalogue and answers from this lyric text: as LRC, as word-timed TTML,
 * as TTML without timing, or as plain text, each host in its own shape. It also stands for the
 * translation services the lyrics are translated with (translate.googleapis.com, api.deepl.com and
 * api-free.deepl.com, openrouter.ai): they translate word by word from a small English-Spanish
 * glossary into "es" (words it lacks stay as they are); DeepL and OpenRouter want a key.
 *
 * Point the app at it with -Dobdenix.lyrics.base=<baseUrl> (the system property read by
 * com.obdenix.music.lyrics.LyricsHttp). Run alone: main(port) prints the base URL.
 */
package com.obdenix.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class LyricsStandIn private constructor(private val server: HttpServer) {
    /** The value for -Dobdenix.lyrics.base. */
    val baseUrl = "http://127.0.0.1:${server.address.port}"

    /** Requests served so far. */
    @Volatile
    var requests = 0
        private set

    /** A song's lyrics: lines starting at [starts] (ms); [seconds] is the recording's length. */
    class Lyric(val title: String, val artist: String, val seconds: Int, val starts: List<Long>, val lines: List<String>)

    private fun lyric(title: String, artist: String, seconds: Int, firstMs: Long, stepMs: Long, vararg lines: String) =
        Lyric(title, artist, seconds, lines.indices.map { firstMs + it * stepMs }, lines.toList())

    private val lanterns = lyric(
        "Paper Lanterns", "Lumen Vale", 204, 12_400, 14_000,
        "Paper lanterns on the water", "Carry every name we lost", "Light them slowly, light them softly",
        "Let the river count the cost", "Hold the flame against the evening", "Watch it drifting out of reach",
        "Every lantern is a letter", "Every letter finds the beach", "Paper lanterns on the water",
        "Carry every name we lost", "Light them slowly, light them softly", "Let the river pay the cost",
    )
    private val otherLanterns = lyric(
        "Paper Lanterns", "Cinder Row", 150, 8_000, 11_000,
        "Burn it down and start again", "Paper lanterns in the rain", "Nothing here will stay the same",
        "Paper lanterns, paper flame", "Burn it down and start again",
    )
    private val lowTide = lyric(
        "Low Tide", "Lumen Vale", 187, 10_000, 13_000,
        "When the sea goes out", "It leaves the stones to speak", "Low tide, low tide",
        "Every shell a secret", "Every step a week", "Low tide, low tide", "Walk me to the water",
        "Where the sand is cold", "Low tide, low tide", "Tell me what the moon told",
        "Low tide, low tide", "Let the harbour hold",
    )
    private val otherLowTide = lyric(
        "Low Tide", "Grey Coast", 240, 15_000, 20_000,
        "Grey skies over grey coast", "Low tide coming in", "Nothing left to hold on to",
        "Low tide, let it in", "Grey skies over grey coast", "Low tide, let it in",
        "Nothing left to hold on to", "Low tide coming in", "Low tide, let it in",
    )
    private val ferry = lyric(
        "Night Ferry", "The Harbor Keys", 241, 14_000, 18_000,
        "Last boat leaves at midnight", "Lights across the bay", "Night ferry, take me over",
        "Take me far away", "Engines humming softly", "Gulls asleep on the rail",
        "Night ferry, take me over", "Till the stars go pale",
    )
    private val waltz = lyric(
        "Lighthouse Waltz", "The Harbor Keys & Mirae", 198, 9_000, 15_000,
        "One two three, the beam goes round", "One two three, it finds the ground",
        "Dance with me along the shore", "Lighthouse waltz forevermore", "One two three, the beam goes round",
        "One two three, the ships come home", "Dance with me, we're not alone", "Lighthouse waltz forevermore",
        "Lighthouse waltz forevermore", "Lighthouse waltz forevermore",
    )

    /** lrc.red: word-timed TTML documents by ISRC. */
    private val lrcRed = mapOf("QZST12100001" to lanterns, "QZST11900007" to otherLanterns)

    /** SimpMusic: entries by YouTube video id; synced lyrics for one, plain for the other. */
    private val simpMusic = mapOf("stLumen0001" to (lanterns to true), "stHarbor001" to (ferry to false))

    /** Unison: TTML without timing for one song, LRC for the other. */
    private val unison = listOf(ferry to "ttml", waltz to "lrc")

    /** LRCLIB: synced and plain lyrics. */
    private val lrcLib = listOf(lanterns, lowTide, otherLowTide)

    /** English to Spanish, enough for the songs above. */
    private val glossary = mapOf(
        "paper" to "papel", "lanterns" to "linternas", "lantern" to "linterna", "on" to "en", "the" to "el",
        "water" to "agua", "carry" to "llevan", "every" to "cada", "name" to "nombre", "we" to "nosotros",
        "lost" to "perdimos", "light" to "enciende", "them" to "las", "slowly" to "despacio", "softly" to "suavemente",
        "let" to "deja", "river" to "río", "count" to "contar", "cost" to "precio", "night" to "noche",
        "ferry" to "ferri", "take" to "lleva", "me" to "me", "over" to "al otro lado", "last" to "último",
        "boat" to "barco", "sea" to "mar", "low" to "baja", "tide" to "marea", "and" to "y", "is" to "es",
        "a" to "una", "letter" to "carta", "of" to "de", "to" to "a", "in" to "en", "when" to "cuando",
    )

    private fun translate(text: String, target: String): String? {
        if (!target.equals("es", ignoreCase = true)) return null
        return text.split(' ').joinToString(" ") { word ->
            val bare = word.trim(',', '.', '!', '?').lowercase(Locale.ROOT)
            glossary[bare]?.let { word.lowercase(Locale.ROOT).replace(bare, it) } ?: word
        }
    }

    private fun request(ex: HttpExchange): JsonObject =
        Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        requests++
        val path = ex.requestURI.rawPath.trimStart('/')
        val host = path.substringBefore('/')
        val rest = path.substringAfter('/', "")
        val query = query(ex.requestURI.rawQuery)
        when {
            host == "lrc.red" && rest == "search.json" -> {
                val q = query["q"].orEmpty().lowercase(Locale.ROOT)
                val hits = buildJsonArray {
                    for ((isrc, song) in lrcRed) {
                        if (!q.contains(song.title.lowercase(Locale.ROOT))) continue
                        add(buildJsonObject {
                            put("isrc", isrc); put("title", song.title); put("artist", song.artist)
                            put("album", JsonNull); put("duration", song.seconds.toDouble())
                        })
                    }
                }
                json(ex, 200, buildJsonObject { put("hits", hits) })
            }
            host == "lrc.red" && rest.startsWith("s/") && rest.endsWith(".ttml") -> {
                val song = lrcRed[rest.removePrefix("s/").removeSuffix(".ttml")]
                if (song == null) send(ex, 404, "text/plain", "no document")
                else send(ex, 200, "application/ttml+xml", ttml(song, timed = true))
            }
            host == "api-lyrics.simpmusic.org" && rest.startsWith("v1/") -> {
                val (song, synced) = simpMusic[rest.removePrefix("v1/")]
                    ?: return json(ex, 404, buildJsonObject { put("success", false); put("data", JsonArray(emptyList())) })
                val entry = buildJsonObject {
                    put("duration", song.seconds)
                    put("syncedLyrics", if (synced) lrc(song) else null)
                    put("plainLyrics", song.lines.joinToString("\n"))
                }
                json(ex, 200, buildJsonObject { put("success", true); put("data", JsonArray(listOf(entry))) })
            }
            host == "unison.example" && rest == "lyrics" -> {
                val match = unison.firstOrNull { (song, _) -> song.title.equals(query["song"], ignoreCase = true) }
                    ?: return json(ex, 404, buildJsonObject { put("success", false) })
                val (song, format) = match
                json(ex, 200, buildJsonObject {
                    put("success", true)
                    put("data", buildJsonObject {
                        put("song", song.title); put("artist", song.artist); put("album", JsonNull)
                        put("lyrics", if (format == "ttml") ttml(song, timed = false) else lrc(song))
                        put("format", format); put("syncType", if (format == "ttml") "none" else "line")
                    })
                })
            }
            host == "lrclib.net" && rest == "api/search" -> {
                val title = query["track_name"].orEmpty()
                json(ex, 200, buildJsonArray {
                    lrcLib.filter { it.title.equals(title, ignoreCase = true) }.forEachIndexed { i, song ->
                        add(buildJsonObject {
                            // The id is the hit's position in this answer, whereas LRCLIB returns
                            // each record's own stable id; artist_name and album_name are ignored
                            // here, while LRCLIB narrows its search by them.
                            put("id", i + 1); put("trackName", song.title); put("artistName", song.artist)
                            put("duration", song.seconds.toDouble()); put("instrumental", false)
                            put("plainLyrics", song.lines.joinToString("\n")); put("syncedLyrics", lrc(song))
                        })
                    }
                })
            }
            host == "translate.googleapis.com" && rest == "translate_a/single" -> {
                // One sentence per line, each but the last ending in its newline.
                val lines = query["q"].orEmpty().split('\n')
                val out = lines.map { translate(it, query["tl"].orEmpty()) ?: return send(ex, 400, "text/plain", "bad tl") }
                json(ex, 200, buildJsonArray {
                    add(buildJsonArray {
                        out.forEachIndexed { i, line ->
                            val end = if (i < out.lastIndex) "\n" else ""
                            add(buildJsonArray { add(JsonPrimitive(line + end)); add(JsonPrimitive(lines[i] + end)) })
                        }
                    })
                    // The detected source language is always "en" here, whereas Google's endpoint
                    // reports the language it detects.
                    add(JsonNull); add(JsonPrimitive("en"))
                })
            }
            (host == "api.deepl.com" || host == "api-free.deepl.com") && rest == "v2/translate" -> {
                val key = ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("DeepL-Auth-Key ")
                // Any non-blank key passes here if its ':fx' suffix matches the host (free keys on
                // api-free, others on api), whereas DeepL also checks that the key itself exists.
                if (key.isBlank() || key.endsWith(":fx") != (host == "api-free.deepl.com")) return send(ex, 403, "text/plain", "bad key")
                val body = request(ex)
                val target = body["target_lang"]!!.jsonPrimitive.content
                val texts = body["text"]!!.jsonArray.map { translate(it.jsonPrimitive.content, target) ?: return send(ex, 400, "text/plain", "bad target_lang") }
                json(ex, 200, buildJsonObject {
                    // The source language is always reported as EN, whereas DeepL reports the
                    // language it detects.
                    put("translations", JsonArray(texts.map { buildJsonObject { put("detected_source_language", "EN"); put("text", it) } }))
                })
            }
            host == "openrouter.ai" && rest == "api/v1/chat/completions" -> {
                // Any non-blank bearer token is accepted and the requested model is ignored,
                // whereas OpenRouter checks the key and answers from the chosen model.
                if (ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ").isBlank()) return send(ex, 401, "text/plain", "no key")
                // The user message is {"target_language", "mode", "lines"}; the answer is {"lines"}.
                val task = Json.parseToJsonElement(request(ex)["messages"]!!.jsonArray.last().jsonObject["content"]!!.jsonPrimitive.content).jsonObject
                val target = task["target_language"]!!.jsonPrimitive.content
                val lines = task["lines"]!!.jsonArray.map { translate(it.jsonPrimitive.content, target) ?: return send(ex, 400, "text/plain", "unknown language") }
                val content = buildJsonObject { put("lines", JsonArray(lines.map(::JsonPrimitive))) }.toString()
                json(ex, 200, buildJsonObject {
                    put("choices", buildJsonArray {
                        add(buildJsonObject { put("message", buildJsonObject { put("role", "assistant"); put("content", content) }) })
                    })
                })
            }
            else -> send(ex, 404, "text/plain", "unknown path")
        }
    }

    private fun lrc(song: Lyric) = song.lines.indices.joinToString("\n") { "[${stamp(song.starts[it])}]${song.lines[it]}" }

    /** TTML: with [timed], each line and each word carries begin/end (words share the line's span evenly). */
    private fun ttml(song: Lyric, timed: Boolean): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        append("<tt xmlns=\"http://www.w3.org/ns/ttml\" xml:lang=\"en\">")
        append("<body dur=\"").append(clock(song.seconds * 1000L)).append("\"><div>")
        song.lines.forEachIndexed { i, line ->
            if (!timed) {
                append("<p>").append(line).append("</p>")
                return@forEachIndexed
            }
            val start = song.starts[i]
            val end = song.starts.getOrNull(i + 1) ?: (start + 5_000)
            val words = line.split(' ')
            val step = (end - start) / words.size
            append("<p begin=\"").append(clock(start)).append("\" end=\"").append(clock(end)).append("\">")
            words.forEachIndexed { w, word ->
                if (w > 0) append(' ')
                append("<span begin=\"").append(clock(start + w * step)).append("\" end=\"")
                    .append(clock(start + (w + 1) * step)).append("\">").append(word).append("</span>")
            }
            append("</p>")
        }
        append("</div></body></tt>")
    }

    private fun stamp(ms: Long) = String.format(Locale.ROOT, "%02d:%02d.%02d", ms / 60_000, ms / 1000 % 60, ms % 1000 / 10)

    private fun clock(ms: Long) = String.format(Locale.ROOT, "%d:%02d.%03d", ms / 60_000, ms / 1000 % 60, ms % 1000)

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun json(ex: HttpExchange, status: Int, body: JsonElement) = send(ex, status, "application/json", body.toString())

    private fun send(ex: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    companion object {
        /** Starts the stand-in on 127.0.0.1 ([port] 0 picks a free one). */
        fun start(port: Int = 0): LyricsStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val standIn = LyricsStandIn(server)
            server.createContext("/") { ex ->
                try {
                    standIn.handle(ex)
                } catch (e: Exception) {
                    standIn.send(ex, 500, "text/plain", e.toString())
                }
            }
            server.start()
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) {
            println(start(args.firstOrNull()?.toInt() ?: 0).baseUrl)
        }
    }
}
