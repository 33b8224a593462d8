package com.obdenix.music.utils

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.internal.Ref

/**
 * Tracks the page load: sets [loaded] when it finishes, [failed] with a reason when the main
 * frame fails, and [gone] when the renderer dies.
 */
internal class SpotifyWebReadClient(
    private val loaded: Ref.BooleanRef,
    private val failed: Ref.ObjectRef<String?>,
    private val gone: Ref.BooleanRef,
) : WebViewClient() {

    /**
     * Error pages also finish loading, so a set loaded flag alone does not mean success. Check
     * failed as well.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        loaded.element = true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Subresource errors such as images or scripts are ignored. A later main-frame error
        // overwrites the earlier reason.
        if (request.isForMainFrame) failed.element = "net ${error.errorCode} ${error.description}"
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        // An error page still fires onPageFinished; any status from 400 up means the main page failed.
        if (request.isForMainFrame && errorResponse.statusCode >= 400) {
            // Statuses below 400, including redirects, leave failed untouched.
            failed.element = "http ${errorResponse.statusCode}"
        }
    }

    /**
     * Marks the renderer as gone. Returning true marks the crash handled, so the app process
     * survives.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        gone.element = true
        return true
    }

    /**
     * Held strictly to the Spotify origin: any navigation that is not https to
     * open.spotify.com is blocked.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.url.scheme != "https" || request.url.host?.lowercase() != "open.spotify.com"
}
