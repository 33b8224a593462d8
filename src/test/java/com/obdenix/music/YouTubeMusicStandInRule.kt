package com.obdenix.music

import com.obdenix.innertubex.InnerTube
import com.obdenix.stubs.YouTubeMusicStandIn
import org.junit.rules.ExternalResource

/** Runs the YouTube Music stand-in ([standIn]) around a test class, with the app's client pointed at it (a class rule). */
class YouTubeMusicStandInRule : ExternalResource() {
    lateinit var standIn: YouTubeMusicStandIn
        private set

    override fun before() {
        standIn = YouTubeMusicStandIn.start()
        System.setProperty(InnerTube.BASE_PROPERTY, standIn.baseUrl)
    }

    override fun after() {
        System.clearProperty(InnerTube.BASE_PROPERTY)
        standIn.stop()
    }
}
