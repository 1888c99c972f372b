/*
 * Robolectric tests for the splash screen. The launcher intent opens it, and it starts home after
 * five seconds and finishes. An opening marked reStart only finishes, and leaving with back
 * cancels the pending start. Home returning from the background reopens the splash with reStart
 * set to 1. Timing is driven by idling the main looper for chosen durations.
 */
package com.bribeno.video

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bribeno.video.site.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The splash, coming back from the background, the test screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Before
    fun pointApp() {
        AppStart.pointApp()
    }

    @Test
    fun launcherSplashOpensHomeAfterFiveSeconds() {
        val app = RuntimeEnvironment.getApplication()
        val splash = AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName))
        assertTrue(splash is StartPageActivity)
        // The splash's first view is a FrameLayout whose first child shows the app name.
        val root = splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as FrameLayout
        assertEquals(splash.getString(R.string.app_name), (root.getChildAt(0) as TextView).text.toString())
        // Nothing has started at 4900 ms; the extra 100 ms that reaches 5000 ms starts home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun restartedSplashOnlyFinishes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StartPageActivity::class.java).putExtra("reStart", 1)
        val splash = AppStart.launch(intent)
        // With reStart set to 1, the same five seconds end in finishing without starting home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun splashLeftWithBackOpensNothingLater() {
        val splash = Robolectric.buildActivity(StartPageActivity::class.java).setup()
        splash.get().onBackPressed()
        // After back and destroy, idling past five seconds starts nothing, so the delayed start
        // goes away with the screen.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun backFromBackgroundShowsSplashAgain() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(shadowOf(home.get()).nextStartedActivity)
        home.pause().stop()
        // Stopping and restarting home stands for a return from the background, which starts the
        // splash with reStart 1.
        home.restart()
        val splash = shadowOf(home.get()).nextStartedActivity
        assertEquals(StartPageActivity::class.java.name, splash.component!!.className)
        assertEquals(1, splash.getIntExtra("reStart", 0))
    }

    @Test
    fun testScreenOpens() {
        val test = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertFalse(test.isFinishing)
    }
}
