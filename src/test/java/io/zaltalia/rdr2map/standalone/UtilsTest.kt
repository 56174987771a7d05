/*
 * Small checks on shared helpers: bounds geometry, text normalising under a Turkish locale, list
 * upsert, animation fraction and density conversion. Also covered are the Rx delay and
 * loading-spinner operators and app preferences. The locale is changed and put back in finally;
 * the density and the computation scheduler are changed globally.
 */
package io.zaltalia.rdr2map.standalone

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import app.text.TextNormalizer
import app.ui.*
import geometry.*
import io.reactivex.*
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.*
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.utils.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestCase
import java.util.Locale
import java.util.concurrent.TimeUnit.SECONDS

class UtilsTest : AppTestCase() {
    @Test fun geometryTextLists() {
        // The checks below read these bounds as x from 0 to 10 and y from 0 to 4.
        val b = Bounds(0.0, 10.0, 0.0, 4.0)
        // Edges count as inside: (10, 4) is a corner.
        assertTrue(b.containsPoint(Point2(10.0, 4.0)) && !b.containsXY(10.5, 1.0))
        assertTrue(b.containsRect(Bounds(1.0, 9.0, 0.0, 3.0)) && !b.containsRect(Bounds(1.0, 11.0, 1.0, 3.0)))
        // Overlap needs a shared area: bounds that only touch along x = 10 do not overlap.
        assertTrue(b.overlaps(Bounds(9.0, 12.0, 3.0, 5.0)) && !b.overlaps(Bounds(10.0, 12.0, 0.0, 4.0)))
        val locale = Locale.getDefault().also { Locale.setDefault(Locale("tr")) }
        try { assertEquals(listOf("", "title"), listOf(null, " TITLE ").map(TextNormalizer::trimmedLowerCase)) } finally { Locale.setDefault(locale) }
        val list = mutableListOf("a1", "b1", "a2")
        // upsert replaces the first element whose first letter matches, or else appends: a3 takes
        // a1's place and c1 goes on the end.
        listOf("a3", "c1").forEach { list.upsert(it) { x, y -> x[0] == y[0] } }
        assertEquals(listOf("a3", "b1", "a2", "c1"), list)
    }

    @Test fun viewsAndDensity() {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply { duration = 200; interpolator = AccelerateInterpolator(); currentPlayTime = 100 }
        // The default accelerate interpolator squares the fraction: 100 of 200 ms is 0.5, and
        // squared that is 0.25.
        assertEquals(.25f, AnimationUtils.interpolatedFraction(animator), 1e-6f)
        assertFalse(ViewUtils.isGetbaseView(object : View(App.get()) {}))
        RuntimeEnvironment.setQualifiers("420dpi") // density 2.625
        // At 2.625, 10 dp is 26.25 px and gives 26, while 26 px is about 9.9 dp and gives 9, so
        // both results match truncation.
        assertEquals(listOf(26, 9), listOf(dpToPx(10), pxToDp(26)))
    }

    @Test fun rx() {
        val time = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { time }
        // With the test scheduler in place, a value that is ready at once still waits the full 2
        // seconds.
        val quick = Single.just(1).delayIfNecessary(2, SECONDS).test()
        time.advanceTimeBy(1, SECONDS); quick.assertEmpty()
        time.advanceTimeBy(1, SECONDS); quick.assertValue(1)
        val ok = SingleSubject.create<Int>(); val failed = SingleSubject.create<Int>(); val done = CompletableSubject.create()
        ok.withLoadingSpinnerSingle(App.get()).subscribe()
        failed.withLoadingSpinnerSingle(App.get()).subscribe({}, {})
        done.withLoadingSpinnerCompletable(App.get()).subscribe({}, {})
        // The last three dialogs shown are the spinners, one for each subscription.
        val dialogs = ShadowDialog.getShownDialogs().takeLast(3)
        assertTrue(dialogs.all { it.isShowing })
        ok.onSuccess(1); failed.onError(Exception()); done.onError(Exception())
        // Every spinner closes, on success and on error alike.
        assertTrue(dialogs.none { it.isShowing })
    }

    @Test fun preferences() {
        val prefs = AppPreferences.getInstance()
        // Search is shown by default.
        assertTrue(prefs.getShowSearch())
        prefs.setShowSearch(false); assertFalse(prefs.getShowSearch())
        prefs.setShowSearch(true); prefs.setAuthToken("t1")
        assertEquals(true to "t1", prefs.hasAuthToken() to prefs.getAuthToken())
        prefs.clearAuthToken()
        assertEquals(false to null, prefs.hasAuthToken() to prefs.getAuthToken())
    }
}
