package com.obdenix.music.lyrics

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.http.contentType

/**
 * The HTTP client of the lyrics sources. A refused connection or a 5xx/429 answer is thrown (the
 * source could not be reached); any other 4xx answer gives null (the source has nothing).
 *
 * With the system property [BASE_PROPERTY] set (e.g. `http://127.0.0.1:8123`), every request goes
 * there instead, the host named in the URL becoming the first path segment:
 * `https://lrc.red/search.json?q=x` is sent as `http://127.0.0.1:8123/lrc.red/search.json?q=x`.
 */
object LyricsHttp {
    const val BASE_PROPERTY = "obdenix.lyrics.base"

    private val client by lazy {
        HttpClient(OkHttp) {
            expectSuccess = true
            install(HttpTimeout) {
                connectTimeoutMillis = 5_000
                requestTimeoutMillis = 7_000
            }
        }
    }

    /** [base] with the pairs whose value is not null as query parameters; null for a bad base. */
    fun url(base: String, vararg query: Pair<String, String?>): String? = runCatching {
        URLBuilder(base).apply {
            for ((key, value) in query) if (value != null) parameters.append(key, value)
        }.buildString()
    }.getOrNull()

    suspend fun get(url: String, accept: String): String? = try {
        client.get(target(url)) { header("Accept", accept) }.bodyAsText()
    } catch (e: ClientRequestException) {
        if (e.response.status == HttpStatusCode.TooManyRequests) throw e
        null
    }

    /** A JSON [body] posted with [headers]; answers as [get] does. */
    suspend fun post(url: String, body: String, vararg headers: Pair<String, String>): String? = try {
        client.post(target(url)) {
            for ((name, value) in headers) header(name, value)
            contentType(ContentType.Application.Json)
            setBody(body)
        }.bodyAsText()
    } catch (e: ClientRequestException) {
        if (e.response.status == HttpStatusCode.TooManyRequests) throw e
        null
    }

    private fun target(url: String): String {
        val base = System.getProperty(BASE_PROPERTY)?.trimEnd('/') ?: return url
        val parsed = Url(url)
        val query = parsed.encodedQuery.let { if (it.isEmpty()) "" else "?$it" }
        return "$base/${parsed.host}${parsed.encodedPath}$query"
    }
}
