/*
 * Checks under Robolectric that the Hilt graph built by App wires singletons, view models and a
 * broadcast receiver together. The tests reach into the generated components directly: the
 * application entry point, a retained component, an activity component built without an activity,
 * and a fresh view-model component for each view model.
 */
package com.obdenix.music

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.local.LocalSongsViewModel
import com.obdenix.music.recognition.RecognitionEntryPoint
import com.obdenix.music.ui.screens.equalizer.EQViewModel
import com.obdenix.music.widget.AuralysWidgetSquareReceiver
import dagger.hilt.EntryPoints
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AppGraphTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Test
    fun appStartsItsComponentAndSongDbIsOneInstance() {
        val db = EntryPointAccessors.fromApplication(app, RecognitionEntryPoint::class.java).database()
        // The entry point and the component must return the very same object, so song.db has a
        // single Room instance.
        assertSame(db, app.component.database())
        // Room's init ran: song.db opens at the schema's version.
        assertEquals(38, db.openHelper.writableDatabase.version)
    }

    @Test
    fun viewModelsComeFromTheViewModelComponentWithTheirDependencies() {
        val retained = app.component.retainedComponentBuilder().build()
        val activityC = EntryPoints.get(retained, ActivityComponentBuilderEntryPoint::class.java)
            .activityComponentBuilder().activity(null).build() as `DaggerApp_HiltComponents_SingletonC$ActivityCImpl`
        assertTrue(activityC.viewModelKeys.containsKey(EQViewModel::class.java))
        // Each call builds its own ViewModelComponent, so two calls give two view models while the
        // singletons inside them are shared; the map lookup's !! throws if the type is not bound.
        fun build(type: Class<out ViewModel>): ViewModel {
            val vmC = activityC.viewModelComponentBuilder.savedStateHandle(SavedStateHandle())
                .viewModelLifecycle(RetainedLifecycleImpl()).build()
            return EntryPoints.get(vmC, ViewModelFactoriesEntryPoint::class.java).hiltViewModelMap[type]!!.get()
        }
        val songs = build(LocalSongsViewModel::class.java) as LocalSongsViewModel
        val again = build(LocalSongsViewModel::class.java) as LocalSongsViewModel
        assertNotSame(songs, again)
        // The scanner is the application-wide instance, not one per view model.
        assertSame(app.component.localMusicScannerProvider.get() as LocalMusicScanner, songs.scanner)
        assertSame(songs.scanner, again.scanner)

        // EQViewModel reads the singleton repository: a profile made active there shows in its state.
        val eq = build(EQViewModel::class.java) as EQViewModel
        runBlocking { (app.component.eQProfileRepositoryProvider.get() as EQProfileRepository).setActive("flat") }
        // Polls for up to 30 s, idling the main looper so the view model's collection of the
        // repository can run; a timeout shows up as a plain mismatch in the last assert.
        val until = System.currentTimeMillis() + 30_000
        while (eq.state.value.activeProfileId != "flat" && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals("flat", eq.state.value.activeProfileId)
    }

    @Test
    fun widgetReceiverGetsTheInjectedManager() {
        val receiver = AuralysWidgetSquareReceiver()
        // onReceive is where the receiver's fields are injected, so calling it with any action
        // sets manager.
        receiver.onReceive(app, Intent("com.obdenix.music.test.NOTHING"))
        assertSame(app.component.auralysWidgetManagerProvider.get(), receiver.manager)
    }
}
