/*
 * Acts as an uncaught-exception handler: on a crash it builds a plain-text report, logs the
 * throwable through Timber, starts CrashActivity in a fresh task with the report as an extra, then
 * kills its own process. If any of that throws an Exception, it logs again and passes the crash to
 * whichever default handler existed when this object was constructed. The report builder lives in
 * the companion object, so it can be called without a handler instance.
 */
package com.obdenix.music.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Debug
import android.os.Process
import com.obdenix.music.BuildConfig
import com.obdenix.music.ui.screens.CrashActivity
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess
import timber.log.Timber

/**
 * Captures uncaught exceptions and builds a report with device, memory and thread context. The
 * report is shown to the user in [CrashActivity] so they can share it without needing logcat.
 */
class CrashHandler(
    private val applicationContext: Context,
) : Thread.UncaughtExceptionHandler {
    /**
     * Read once at construction, so it holds whatever handler was the default at that moment; null
     * leaves nothing to fall back to.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(
        thread: Thread,
        e: Throwable,
    ) {
        try {
            val crashLog = buildCrashLog(e)
            Timber.e(e)

            val intent =
                Intent(applicationContext, CrashActivity::class.java).apply {
                    putExtra("crash_log", crashLog)
                    // An application Context can only start an activity with NEW_TASK, and
                    // CLEAR_TASK drops the task's existing activities so the crash screen is the
                    // only one left.
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    )
                }
            applicationContext.startActivity(intent)

            // Ends the crashed process right after the launch so it doesn't keep running in a
            // broken state; exitProcess follows in case the kill has not taken effect yet.
            Process.killProcess(Process.myPid())
            exitProcess(1)
        } catch (_: Exception) {
            Timber.e(e)
            defaultHandler?.uncaughtException(thread, e)
        }
    }

    companion object {
        @Suppress("LongMethod", "CyclomaticComplexMethod", "TooGenericExceptionCaught")
        fun buildCrashLog(e: Throwable): String {
            val stringWriter = StringWriter()
            e.printStackTrace(PrintWriter(stringWriter))
            val stacktrace = stringWriter.toString()

            return buildString {
                appendLine("Auralys Crash Report")
                appendLine("=".repeat(50))
                appendLine()
                appendLine("Manufacturer: ${Build.MANUFACTURER}")
                appendLine("Device: ${Build.MODEL}")
                appendLine("Android version: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})")
                appendLine("App version: ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")

                // Runtime diagnostics that don't need any extra permissions: heap usage and,
                // when there is enough headroom, a tally of live threads by name.
                try {
                    val runtime = Runtime.getRuntime()
                    // Integer division by 1,048,576 gives whole MiB, rounding down, so 50,855,936
                    // bytes becomes 48.
                    val usedJavaHeapMb = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
                    val maxJavaHeapMb = runtime.maxMemory() / 1048576L
                    val nativeHeapMb = Debug.getNativeHeapAllocatedSize() / 1048576L
                    appendLine(
                        "Memory: java heap $usedJavaHeapMb MB used of $maxJavaHeapMb MB max, " +
                            "native heap $nativeHeapMb MB",
                    )

                    // Thread tally only when more than 8 MB of Java heap remain.
                    if (runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory()) >
                        8 * 1048576L
                    ) {
                        val allThreads = Thread.getAllStackTraces().keys
                        // Trailing digits, dashes and spaces are trimmed so numbered pool threads
                        // group together, for example DefaultDispatcher-worker-12 becomes
                        // DefaultDispatcher-worker.
                        val threadNames =
                            allThreads.map { thread ->
                                thread.name.trimEnd { it.isDigit() || it == '-' || it == ' ' }
                            }
                        val threadCount = threadNames.size
                        // Counts per trimmed name, largest first, and keeps the top six joined by
                        // commas, while threadCount still covers every live thread.
                        val threadTally = threadNames.groupingBy { it }
                            .eachCount()
                            .entries
                            .sortedBy { -it.value }
                            .take(6)
                            .joinToString { "${it.key}=${it.value}" }
                        appendLine("Threads: $threadCount ($threadTally)")
                    }
                } catch (_: Throwable) {
                    // Diagnostics must never break crash reporting.
                }

                appendLine()
                appendLine("=".repeat(50))
                appendLine("Stacktrace:")
                appendLine("=".repeat(50))
                appendLine()
                append(stacktrace)
            }
        }
    }
}
