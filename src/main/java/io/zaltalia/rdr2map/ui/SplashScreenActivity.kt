/*
 * Starts the app by checking Play Services and requesting a Maps renderer, then loads data each
 * time the screen starts. The load waits for the game data, the first emission of the user stream
 * and, in map mode 1, the Nazar cycles. It then keeps only enabled maps, empties the locations of
 * pro categories for users without premium, saves the result and opens the map screen. On failure
 * it shows a tappable error view that reruns the load. Pending work is cleared in onStop and the
 * load starts again in the next onStart.
 */
package io.zaltalia.rdr2map.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import api.ApiServiceFactory
import app.activity.BaseActivity
import app.config.AppConfig
import app.json.adapters.MapEntry
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.backend.BackendApi
import io.zaltalia.rdr2map.data.store.MapActions
import io.zaltalia.rdr2map.data.store.getMapSaver
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.data.store.isStoreInitialized
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.model.CategoryGroup
import io.zaltalia.rdr2map.model.MapData
import io.zaltalia.rdr2map.repository.NazarRepository
import io.zaltalia.rdr2map.utils.Absent
import io.zaltalia.rdr2map.utils.Analytics
import io.zaltalia.rdr2map.utils.Caches
import io.zaltalia.rdr2map.utils.applySchedulersSingle
import io.zaltalia.rdr2map.utils.maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class SplashScreenActivity : BaseActivity(),
    OnMapsSdkInitializedCallback {

    companion object {
        fun createIntent(
            activity: Activity,
        ) = Intent(
            activity,
            SplashScreenActivity::class.java
        ).apply {
            // Clearing the task and starting a new one leaves this screen as the only activity in
            // its task.
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        fun start(activity: Activity) {
            activity.startActivity(createIntent(activity))
        }
    }

    @BindView(R.id.splash_error_view)
    lateinit var errorView: TextView

    @BindView(R.id.splash_logo)
    lateinit var logoView: View
    lateinit var userManager: BackendApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ButterKnife.bind(this)

        val result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            // The request code is 10; the ?. call shows nothing when no dialog is returned for the
            // result.
            GooglePlayServicesUtil.getErrorDialog(result, this, 10)?.show()
        }

        userManager = BackendApi.getInstance()
        // Only without remote config: this call asks for the legacy renderer, and onStart then
        // asks for the latest one in the same case.
        if (!AppConfig.gameConfig.isRemoteConfig) {
            MapsInitializer.initialize(
                App.get(),
                MapsInitializer.Renderer.LEGACY,
                this
            )
        }

        // The error view is shown only after a failed load, so a tap retries it.
        errorView.setOnClickListener { loadData() }
    }

    private fun loadData() {
        logoView.visibility = View.VISIBLE
        errorView.visibility = View.GONE

        // When the cache, the signed-in user and the store are all ready, nothing is reloaded and
        // the map opens at once.
        if (Caches.cache.isCached && BackendApi.getInstance().hasUser() && isStoreInitialized()) {
            navigateToMain()
        } else {
            // A saved login is tried (again, on a retry) before the load waits for its answer.
            if (!userManager.hasUser() && userManager.hasSavedLogin()) {
                userManager.autoLogin()
            }
            val gameSingle = ApiServiceFactory.getApiService().getGameData(AppConfig.gameConfig.isRemoteConfig)
            // first(Unit) emits the user stream's first item, or Unit if the stream completes
            // without one, so the zip waits for that emission.
            val userSingle = userManager.userObservable.first(Unit)
            // Map mode 1 also loads the Nazar cycles
            val nazarSingle = if (AppConfig.gameConfig.mapMode == 1) {
                NazarRepository.getInstance().fetchNazarCycles().map { it.maybe() }
            } else {
                Single.just(Absent)
            }

            // The nested zip gives Pair(Pair(gameData, user), tagFilters), and it fails as soon as
            // any source fails.
            val dataSingle = Singles.zip(
                Singles.zip(
                    gameSingle,
                    userSingle
                ),
                nazarSingle
            )
                .map {
                    val (dataUser, tagFilters) = it
                    // Only the game data is taken from the inner pair; the user is read again from
                    // userManager below.
                    val (remoteData) = dataUser
                    val user = userManager.user
                    // A missing user counts as no premium.
                    val hasPremium = user != null && user.isPremium
                    val premiumMaps = ArrayList<MapData>()

                    // Keep enabled maps only; premium categories lose their locations without premium
                    for (map in remoteData.maps) {
                        // Both a null and a false enabled value drop the map.
                        if (map.enabled != null && map.enabled == true) {
                            var premiumGroups = ArrayList<CategoryGroup>()

                            for (group in map.groups) {
                                var premiumCategories = ArrayList<Category>()
                                for (category in group.categories) {
                                    // Example: for a user without premium, a pro category with 12
                                    // locations is kept but with 0 locations; non-pro categories
                                    // pass through unchanged.
                                    if (category.isPro) {
                                        if (hasPremium) {
                                            premiumCategories.add(category)
                                        } else {
                                            premiumCategories.add(
                                                category.copy(locations = emptyList())
                                            )
                                        }
                                    } else {
                                        premiumCategories.add(category)
                                    }
                                }
                                premiumGroups.add(
                                    group.copy(categories = premiumCategories)
                                )
                            }
                            premiumMaps.add(
                                map.copy(groups = premiumGroups)
                            )
                        }
                    }
                    val data = remoteData.copy(maps = premiumMaps)
                    // If every map was dropped, for instance because all had enabled = null, the
                    // error branch shows the no-maps message.
                    if (data.maps.isEmpty()) {
                        throw NoMapsFoundException
                    }
                    Pair(data, tagFilters)
                }

            dataSingle.applySchedulersSingle()
                .subscribe(
                    { (remoteData, tagFilters) ->
                        val maps = remoteData.maps.map {
                            MapEntry(it.id, it.slug, it.title, it.available, it.enabled, it.url, it.config)
                        }
                        // maps[0] cannot fail here, because an empty list was already turned into
                        // NoMapsFoundException; the first map's id is passed along with the data
                        // and entries.
                        getMapSaver().invoke(remoteData, maps, maps[0].id)

                        Caches.cache.saveEntry(maps[0])
                        // The game data is saved to the config only with remote config.
                        if (AppConfig.gameConfig.isRemoteConfig) {
                            AppConfig.gameConfig.saveGameData(remoteData)
                        }

                        // Filters are dispatched only in map mode 1, and only when the Nazar fetch
                        // returned a result rather than Absent.
                        if (AppConfig.gameConfig.mapMode == 1 && tagFilters != Absent) {
                            appStore().dispatch(MapActions.FilterUpdate(tagFilters.fallback!!.cycles, tagFilters.fallback!!.cycles.keys))
                        }

                        navigateToMain()
                    },
                    {
                        Timber.e(it)
                        logoView.visibility = View.GONE
                        // NoMapsFoundException gets its own message; any other failure, such as a
                        // network error, gets the generic one.
                        errorView.setText(if (it is NoMapsFoundException) {
                            R.string.error_splash_no_maps
                        } else {
                            R.string.error_splash_unknown
                        })
                        errorView.visibility = View.VISIBLE
                    }
                ).addTo(subscription)
        }
    }

    /** Opens the map screen, with the site link that started the app, if any. */
    private fun navigateToMain() {
        Analytics.track()
        startActivity(AppConfig.gameConfig.createMapIntent(this).setData(intent.data))
    }

    override fun onStart() {
        super.onStart()
        if (!AppConfig.gameConfig.isRemoteConfig) {
            // Runs on every start, so in the non-remote case the latest renderer is requested
            // after the legacy request made in onCreate.
            MapsInitializer.initialize(
                App.get(),
                MapsInitializer.Renderer.LATEST,
                this
            )
        }
        // The load starts here rather than in onCreate, so returning to this screen after onStop
        // loads again.
        loadData()
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        // The SDK reports the renderer it actually used through this callback, which both
        // initialize calls register.
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> Timber.d( "The latest version of the renderer is used." )
            MapsInitializer.Renderer.LEGACY -> Timber.d("The legacy version of the renderer is used.")
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposes a load still in flight, so its callbacks cannot touch the views or navigate
        // after the screen has stopped.
        subscription.clear()
    }
}
