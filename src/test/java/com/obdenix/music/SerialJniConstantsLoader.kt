package com.obdenix.music

import android.graphics.Bitmap
import java.nio.ByteBuffer
import javax.annotation.Priority
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader

/**
 * Robolectric's native runtime (nativeruntime-dist-compat 1.0.19) fills its JniConstants (the
 * java.io.FileDescriptor and java.nio buffer classes) on first use, reading one global JNIEnv that
 * every caller overwrites: two threads that reach it first at the same time (coil decoding covers
 * with android.graphics.ImageDecoder on its IO threads) look classes up through the other thread's
 * env and the JVM aborts ("JniConstants: Class not found: java/nio/FloatBuffer"). This loader, which
 * Robolectric's plugin lookup takes over the default one (META-INF/services, higher priority), loads
 * the runtime as the default does and makes that first use at once, on the loading thread.
 */
@Priority(1)
class SerialJniConstantsLoader : DefaultNativeRuntimeLoader() {
    private var filled = false

    @Synchronized
    override fun ensureLoaded() {
        super.ensureLoaded()
        if (filled) return
        filled = true
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    }
}
