package testsupport

import android.view.MotionEvent
import app.json.adapters.GameConfig
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.zaltalia.rdr2map.backend.BackendApi
import io.zaltalia.rdr2map.domain.UserSession
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.MapboxMapActivity
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import io.zaltalia.rdr2map.utils.AppPreferences
import io.zaltalia.rdr2map.utils.Caches
import io.zaltalia.rdr2map.utils.MemoryCaches
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubApiServer

/**
 * Runs the app against the in-process stub API with Rx on the calling thread, each test starting
 * as after a fresh install: no saved login, no user, no store, an empty cache.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestCase {
    val server: StubApiServer get() = sharedServer

    @Before
    fun resetApp() {
        server.reset()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppPreferences.getInstance().clearAuthToken()
        Caches.cache = MemoryCaches(null)
        Class.forName("io.zaltalia.rdr2map.data.store.AppStoreKt").getDeclaredField("store")
            .apply { isAccessible = true }.set(null, null)
        restartBackend()
    }

    @After
    fun resetSchedulers() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Puts BackendApi back in the state a new process starts it in, with the saved login as it is. */
    fun restartBackend() {
        val api = BackendApi.getInstance()
        api.user = null
        val fresh = BackendApi::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val subject = BackendApi::class.java.getDeclaredField("userSubject").apply { isAccessible = true }
        subject.set(api, subject.get(fresh))
    }

    fun launchSplash(): ActivityController<SplashScreenActivity> =
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()

    /** The splash loads the data, then the map screen it starts is built as the app would. */
    fun launchMap(): MapboxMapActivity {
        val intent = shadowOf(launchSplash().get()).nextStartedActivity
        return Robolectric.buildActivity(MapboxMapActivity::class.java, intent).setup().get()
    }

    /** A finger's tap at the middle of the map view, the map centred on this point at zoom 7. */
    fun MapboxMapActivity.tapMap(latitude: Double, longitude: Double) {
        mapManager.map.cameraPosition = CameraPosition(LatLng(latitude, longitude), 7.0, 0.0, 0.0)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, mapView.width / 2f, mapView.height / 2f, 0))
        }
    }

    fun loginAs(email: String, password: String, activity: MapActivity? = null) {
        UserSession.startSession(activity, BackendApi.getInstance().login(email, password).blockingGet())
    }

    companion object {
        private val sharedServer: StubApiServer by lazy {
            StubApiServer.start().also { System.setProperty(GameConfig.BASE_URL_PROPERTY, it.baseUrl()) }
        }
    }
}
