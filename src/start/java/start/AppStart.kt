/*
 * Follows the launch path from start to end: the splash screen starts the next activity, the test
 * captures that intent and uses it to build the activity. The server URL is handed over through a
 * system property that is set before any activity exists.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.json.adapters.GameConfig
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubApiServer
import java.io.File

/**
 * Starts the app as a user would: the stub API server on a free loopback port, the launcher
 * activity under Robolectric with real threads, then the screen it opens. Prints each screen's
 * visible texts and writes its screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
class AppStart {

    @Test
    fun start() {
        val server = StubApiServer.start()
        // Set before the splash activity is built, so anything that reads this property during
        // startup sees the stub's URL.
        System.setProperty(GameConfig.BASE_URL_PROPERTY, server.baseUrl())
        println("Stub API server at " + server.baseUrl())
        try {
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            // Polls until the splash has started another activity; the returned intent is reused
            // below so that activity is built with its extras.
            val next = waitFor { shadowOf(splash).nextStartedActivity }
            show("splash", splash)
            // The class is looked up by name from the intent's component, so whichever activity
            // the splash starts is the one built here.
            val map = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
            // The condition holds at once, so this runs one idle pass of the main looper and lets
            // posted work settle before the screenshot.
            waitFor { true }
            show("map", map)
        } finally {
            // The server stops even when an activity fails to start or a wait times out.
            server.stop()
        }
    }

    /** Runs the main looper until the condition gives a value, for 30 seconds at most. */
    private fun <T> waitFor(condition: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // Runs all tasks due on the main looper before each check; the 50 ms sleep gives
            // background threads time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            condition()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("The app did not get there in 30 s")
    }

    private fun show(name: String, activity: Activity) {
        val root = activity.window.decorView
        println("== Screen '$name' (${activity.javaClass.simpleName}) shows:")
        texts(root).forEach { println("  $it") }
        // The root must already be laid out, because createBitmap throws when the width or height
        // is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates target/screens/ if it is missing; the path is relative to the working directory.
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view, or one with no area on screen, gives no text, and neither do any of its
        // children.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> listOf()
        // Blank text falls back to the hint; a TextView with neither gives nothing.
        view is TextView -> listOfNotNull((view.text?.takeIf { it.isNotBlank() } ?: view.hint)?.toString())
        // Depth-first in child order, so the texts print in the order the views are nested.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
