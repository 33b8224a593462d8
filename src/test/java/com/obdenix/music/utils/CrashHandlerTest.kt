/*
 * Checks that the running application has CrashHandler installed as the default uncaught-exception
 * handler. It then checks that a new CrashHandler, given an exception, starts CrashActivity with a
 * crash_log report and kills the process. A SecurityManager whose checkExit throws turns the
 * handler's exit into an exception. Both the manager and the installed handler are put back in the
 * finally block. Robolectric's shadows then expose the started intent and the recorded kill.
 */
package com.obdenix.music.utils

import android.app.Application
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.ui.screens.CrashActivity
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @Test
    fun uncaughtExceptionStartsCrashActivityWithAReportNamingIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val installed = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue("App installs the handler", installed is CrashHandler)
        // The handler ends the process after starting the activity; a security manager turns its
        // exitProcess into an exception so the test JVM lives on (JDK 17 still allows one).
        Thread.setDefaultUncaughtExceptionHandler(null)
        val handler = CrashHandler(app)
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check passes, so installing this manager and later setting it
            // back to null are both allowed; only exit is refused.
            override fun checkPermission(perm: Permission) = Unit
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            // The finally block runs however this call ends, so neither the security manager nor
            // the swapped-out handler outlives the test.
            handler.uncaughtException(Thread.currentThread(), IllegalStateException("disk on fire"))
        } finally {
            System.setSecurityManager(null)
            Thread.setDefaultUncaughtExceptionHandler(installed)
        }

        val started = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, started.component?.className)
        // The !! makes the test fail at once if the intent carries no crash_log extra.
        val report = started.getStringExtra("crash_log")!!
        assertTrue(report, report.startsWith("Auralys Crash Report"))
        assertTrue(report, report.contains("java.lang.IllegalStateException: disk on fire"))
        // ShadowProcess records the kill instead of ending the JVM, so a kill of the test's own
        // pid can be asserted after the call returns.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
