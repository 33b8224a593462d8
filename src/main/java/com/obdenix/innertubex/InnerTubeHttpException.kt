package com.obdenix.innertubex

import io.ktor.http.HttpStatusCode

/** A YouTube Music request answered with a non-2xx status. */
class InnerTubeHttpException(val status: HttpStatusCode, val endpoint: String, val body: String) :
    Exception("$endpoint: HTTP ${status.value} ${body.take(200)}")
