package io.zaltalia.rdr2map.standalone

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import app.text.TextNormalizer
import app.ui.AnimationUtils
import app.ui.ViewUtils
import geometry.Bounds
import geometry.Point2
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject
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
    @Test fun geometryTextAndLists() {
        val b = Bounds(0.0, 10.0, 0.0, 4.0)
        assertEquals(listOf(5.0, 2.0), listOf(b.centerX, b.centerY))
        assertTrue(b.containsPoint(Point2(10.0, 4.0)) && !b.containsXY(10.5, 1.0))
        assertTrue(b.containsRect(Bounds(1.0, 9.0, 0.0, 3.0)) && !b.containsRect(Bounds(1.0, 11.0, 1.0, 3.0)))
        assertTrue(b.overlaps(Bounds(9.0, 12.0, 3.0, 5.0)) && !b.overlaps(Bounds(10.0, 12.0, 0.0, 4.0)))

        val locale = Locale.getDefault()
        Locale.setDefault(Locale("tr"))
        try { assertEquals(listOf("", "title"), listOf(null, "  TITLE ").map(TextNormalizer::trimmedLowerCase)) } finally { Locale.setDefault(locale) }

        val list = mutableListOf("a1", "b1", "a2")
        listOf("a3", "c1").forEach { list.upsert(it) { x, y -> x[0] == y[0] } }
        assertEquals(listOf("a3", "b1", "a2", "c1"), list)
    }

    @Test fun viewsAndDensity() {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply { duration = 200; interpolator = AccelerateInterpolator() }
        animator.currentPlayTime = 100
        assertEquals(.25f, AnimationUtils.interpolatedFraction(animator), 1e-6f)
        assertFalse(ViewUtils.isGetbaseView(View(App.get())) || ViewUtils.isGetbaseView(object : View(App.get()) {}))
        RuntimeEnvironment.setQualifiers("420dpi")
        assertEquals(listOf(26, 9), listOf(dpToPx(10), pxToDp(26)))
    }

    @Test fun rx() {
        val time = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val quick = Single.just(1).delayIfNecessary(2, SECONDS).test()
        val slow = Single.timer(3, SECONDS, time).delayIfNecessary(2, SECONDS).test()
        time.advanceTimeBy(1, SECONDS); quick.assertEmpty()
        time.advanceTimeBy(1, SECONDS); quick.assertValue(1); slow.assertEmpty()
        time.advanceTimeBy(1, SECONDS); slow.assertValue(0L)

        fun spinner(start: () -> Unit, end: () -> Unit) {
            start()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing); end(); assertFalse(dialog.isShowing)
        }
        val ok = SingleSubject.create<Int>(); val failed = SingleSubject.create<Int>(); val done = CompletableSubject.create()
        spinner({ ok.withLoadingSpinnerSingle(App.get()).subscribe() }) { ok.onSuccess(1) }
        spinner({ failed.withLoadingSpinnerSingle(App.get()).subscribe({}, {}) }) { failed.onError(Exception()) }
        spinner({ done.withLoadingSpinnerCompletable(App.get()).subscribe({}, {}) }) { done.onError(Exception()) }
    }

    @Test fun preferences() {
        val prefs = AppPreferences.getInstance()
        assertTrue(prefs.getShowSearch())
        prefs.setShowSearch(false); assertFalse(prefs.getShowSearch())
        prefs.setShowSearch(true)
        prefs.setAuthToken("t1")
        assertTrue(prefs.hasAuthToken()); assertEquals("t1", prefs.getAuthToken())
        prefs.clearAuthToken()
        assertFalse(prefs.hasAuthToken()); assertNull(prefs.getAuthToken())
    }
}
