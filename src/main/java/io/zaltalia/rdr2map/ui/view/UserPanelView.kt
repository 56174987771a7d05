/*
 * A side panel view that shows either a login form or a logged-in panel, and lists the user's
 * tracked categories with how many locations in each have been found. The constructor inflates and
 * binds the layout, wires the buttons to the listeners declared below the class, then opens four
 * subscriptions to the app store, three of them filtered by a selector so that a view only redraws
 * when its slice of state changes. Login goes through BackendApi and hands the user to
 * UserSession, while logout and unmarking found locations go through confirm dialogs that change
 * the store. All four subscriptions are added to the hosting MapActivity's subscription, so the
 * view must be placed inside that activity.
 */
package io.zaltalia.rdr2map.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.config.AppConfig
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.backend.BackendApi
import io.zaltalia.rdr2map.data.store.AppState
import io.zaltalia.rdr2map.data.store.CategorySelectors
import io.zaltalia.rdr2map.data.store.MapActions
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.StoreSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.domain.UserSession
import io.zaltalia.rdr2map.model.User
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import io.zaltalia.rdr2map.ui.adapter.CategoryProgress
import io.zaltalia.rdr2map.ui.adapter.CategoryProgressAdapter
import io.zaltalia.rdr2map.ui.adapter.CategoryProgressComparator
import io.zaltalia.rdr2map.utils.AppPreferences
import io.zaltalia.rdr2map.utils.Caches
import io.zaltalia.rdr2map.utils.applySchedulersSingle
import io.zaltalia.rdr2map.utils.hideKeyboard
import io.zaltalia.rdr2map.utils.showToast
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import kotlin.jvm.JvmOverloads
import redux.asObservable
import retrofit2.HttpException
import timber.log.Timber

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the layout inflater
 * can build this view from XML through the (Context, AttributeSet) one.
 */
class UserPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These lateinit fields are filled by ButterKnife.bind in init, and reading any of them before
     * that call throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.user_panel_recycler) lateinit var recyclerView: RecyclerView
    @BindView(R.id.user_panel_title) lateinit var titleView: TextView
    @BindView(R.id.user_panel_title_pro) lateinit var proTitleView: TextView
    @BindView(R.id.user_panel_logged_out_view) lateinit var loggedOutView: View
    @BindView(R.id.user_panel_logged_in_view) lateinit var loggedInView: View
    @BindView(R.id.user_panel_email_input) lateinit var emailInput: EditText
    @BindView(R.id.user_panel_password_input) lateinit var passwordInput: EditText
    @BindView(R.id.user_panel_button_login) lateinit var loginButton: View
    @BindView(R.id.user_panel_button_register) lateinit var registerButton: View
    @BindView(R.id.user_panel_button_more_maps) lateinit var moreMapsButton: TextView
    @BindView(R.id.user_panel_button_visit_website) lateinit var visitWebsiteButton: TextView
    @BindView(R.id.user_panel_button_account) lateinit var accountButton: TextView
    @BindView(R.id.user_panel_button_show_notes) lateinit var showNotesButton: TextView
    @BindView(R.id.user_panel_button_add_note) lateinit var addNoteButton: View
    @BindView(R.id.user_panel_button_toggle_found_locations) lateinit var toggleFoundLocationsButton: TextView
    @BindView(R.id.user_panel_notes_enabled_switch) lateinit var notesEnabledSwitch: SwitchCompat

    init {
        // attachToRoot is true, so the inflated views become children of this FrameLayout, where
        // ButterKnife.bind(this) can then find them by id; bind must run before any field below is
        // touched.
        LayoutInflater.from(context).inflate(R.layout.view_user_panel, this, true)
        ButterKnife.bind(this)

        registerButton.setOnClickListener(registerClickListener)

        // updateProgress later casts recyclerView.adapter back to CategoryProgressAdapter, so a
        // different adapter type here would make that cast throw.
        val adapter = CategoryProgressAdapter()
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.adapter = adapter

        loginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideKeyboard(v)

                // The dialog is indeterminate and can't be cancelled by the user, so it is
                // dismissed in both the success and the error consumer.
                val dialog = ProgressDialog.show(context, "", "Logging in...", true)

                val email = emailInput.text.toString()
                val password = passwordInput.text.toString()

                // The Single delivers either a User to the first consumer or a Throwable to the
                // second, and each path dismisses the dialog first.
                BackendApi.getInstance().login(email, password)
                    .applySchedulersSingle()
                    .subscribe(object : Consumer<User> {
                        override fun accept(user: User) {
                            dialog.dismiss()
                            // The safe cast passes null instead of throwing when the context is
                            // not a MapActivity.
                            UserSession.startSession(context as? MapActivity, user)
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            dialog.dismiss()
                            Timber.e(throwable)
                            // 401 and 403 are both shown as wrong credentials, any other HTTP code
                            // is shown as a number (a 500 gives "Couldn't log in: 500"), and
                            // errors that are not HTTP errors, such as network failures, get the
                            // generic message.
                            if (throwable is HttpException
                                && (throwable.code() == 401 || throwable.code() == 403)) {
                                context.showToast("Incorrect login details")
                            } else if (throwable is HttpException) {
                                context.showToast("Couldn't log in: ${throwable.code()}")
                            } else {
                                context.showToast("Couldn't log in :(")
                            }
                        }
                    })
            }
        })

        showNotesButton.setOnClickListener(showNotesClickListener)
        toggleFoundLocationsButton.setOnClickListener(toggleFoundClickListener)
        toggleFoundLocationsButton.setOnLongClickListener(ToggleFoundLongClickListener(context))
        visitWebsiteButton.setOnClickListener(VisitWebsiteClickListener(context))
        moreMapsButton.setOnClickListener(MoreMapsClickListener(context))
        // The keyboard's Go action runs the same path as tapping the login button. Returning false
        // leaves the event unconsumed, so the default editor handling still runs.
        passwordInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                loginButton.performClick()
            }
            false
        }
        titleView.setOnLongClickListener(TitleLongClickListener(context))

        val state = appStore().state
        // This first draw happens before any subscription exists. The login stream below draws the
        // progress again on its first emission through startWith.
        updateProgress(state)

        // startWith emits the current state at once, so the views are set before any store change.
        // distinctUntilChanged on selectLoginState then lets a state through only when the user id
        // or the premium flag changes.
        val loginSub = appStore().asObservable()
            .startWith(appStore().state)
            .distinctUntilChanged(selectLoginState)
            .subscribe(object : Consumer<AppState> {
                override fun accept(state: AppState) {
                    updateLoginViews(state)
                    updateProgress(state)

                    val currentUser = state.userState.user

                    // The pro title is shown only for a non-null user whose isPremium is true. A
                    // logged-out state hides it.
                    if (currentUser != null && currentUser.isPremium) {
                        proTitleView.visibility = View.VISIBLE
                    } else {
                        proTitleView.visibility = View.GONE
                    }
                }
            }, logStateError)
        // Requires a MapActivity context or this cast throws. Every subscription below is added to
        // its subscription, so they end when that is disposed.
        val activity = context as MapActivity
        loginSub.addTo(activity.subscription)

        // This stream has no distinctUntilChanged, so it runs on every store emission, and it
        // reads the store's current state rather than the emitted one.
        val notesAlphaSub = appStore().asObservable()
            .startWith(appStore().state)
            .subscribe(object : Consumer<AppState> {
                override fun accept(state: AppState) {
                    showNotesButton.alpha = if (appStore().state.mapState.isShowingNotes) 1f else 0.3f
                    toggleFoundLocationsButton.alpha =
                        if (appStore().state.mapState.isShowingFoundLocations) 1f else 0.3f
                }
            }, logNotesError)
        notesAlphaSub.addTo(activity.subscription)

        // Because the selector is the note count, the text is rebuilt only when that count
        // changes. For example, 3 notes fill the format argument with 3.
        val notesCountSub = appStore().asObservable()
            .startWith(appStore().state)
            .distinctUntilChanged(selectNotesState)
            .subscribe(object : Consumer<AppState> {
                override fun accept(state: AppState) {
                    val notesCount = StoreSelectors.getCurrentUserNotes(state).size
                    showNotesButton.text = context.getString(R.string.user_panel_button_show_notes, notesCount)
                }
            }, logNotesCountError)
        notesCountSub.addTo(activity.subscription)

        // Without startWith this stream first fires on the next store emission, which is why the
        // initial progress is drawn directly above.
        val foundSub = appStore().asObservable()
            .distinctUntilChanged(selectFoundState)
            .subscribe(object : Consumer<AppState> {
                override fun accept(state: AppState) {
                    updateProgress(state)
                }
            }, logFoundError)
        foundSub.addTo(activity.subscription)
    }

    private fun updateLoginViews(state: AppState) {
        // Which view is shown is decided by BackendApi.hasUser().
        if (BackendApi.getInstance().hasUser()) {
            loggedInView.visibility = View.VISIBLE
            loggedOutView.visibility = View.GONE
        } else {
            loggedInView.visibility = View.GONE
            loggedOutView.visibility = View.VISIBLE
        }
    }

    /**
     * Rows are built in three steps. Found ids are counted per category, tracked category ids are
     * resolved to category objects, and one CategoryProgress per resolved category is sorted and
     * handed to the adapter.
     */
    private fun updateProgress(state: AppState) {
        val foundLocationIds = StoreSelectors.getFoundLocationIds(state)
        val trackedCategories = state.userState.trackedCategories
            .mapNotNull {
                CategorySelectors.findCategory(state, it)
            }
        // Counts found locations per category. For example, found ids 1, 2, 3 in categories 5,
        // 5, 7 give {5: 2, 7: 1}. Ids missing from the locations array are skipped.
        val foundLocationsCountMap = mutableMapOf<Int, Int>()
        val locationsSparseArray = state.mapState.locationEntities

        for (locationId in foundLocationIds) {
            locationsSparseArray[locationId]?.let { location ->
                foundLocationsCountMap[location.categoryId] = (foundLocationsCountMap[location.categoryId] ?: 0) + 1
            }
        }

        // The map id comes from the store's current state, not from the state passed in.
        val selectedMapId = appStore().state.mapState.selectedMap
        // A category with no found location gets a count of 0.
        val categoryProgress = trackedCategories.map { category ->
            CategoryProgress(selectedMapId, category, foundLocationsCountMap[category.id] ?: 0)
        }

        (recyclerView.adapter as CategoryProgressAdapter)
            .setItems(categoryProgress.sortedWith(CategoryProgressComparator))
        // This count is the size of the whole found-id list, so it includes ids skipped above.
        // Found ids 1, 2 and 9 with 9 missing from the locations array show 3 here, while the rows
        // add up to 2.
        toggleFoundLocationsButton.text = context.getString(R.string.user_panel_button_toggle_found_locations, foundLocationIds.size)
    }

    /**
     * This redraws the existing rows without rebuilding them, and the safe call does nothing when
     * no adapter is set.
     */
    fun refreshAdapter() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The add-note button has no listener until this is called.
     */
    fun setAddNoteClickListener(listener: OnClickListener) {
        addNoteButton.setOnClickListener(listener)
    }
}

/**
 * The dialog is assigned after show() returns, so the registration view only holds a reference to
 * it once it is already on screen.
 */
private val registerClickListener = View.OnClickListener { v ->
    val registrationView = RegistrationView(v.context)
    registrationView.dialog = AlertDialog.Builder(v.context).setView(registrationView).show()
}

/**
 * The button's alpha reflects the toggled flag through the stream that watches every emission.
 */
private val showNotesClickListener = View.OnClickListener { appStore().dispatch(MapActions.ToggleNotes) }

private val toggleFoundClickListener = View.OnClickListener { appStore().dispatch(MapActions.ToggleFoundLocations) }

/** Asks, then unmarks every found location of the selected map. */
private class ToggleFoundLongClickListener(private val context: Context) : View.OnLongClickListener {
    /**
     * Returning true consumes the long press, so the ordinary click listener, which toggles the
     * found locations, does not also fire.
     */
    override fun onLongClick(v: View): Boolean {
        AlertDialog.Builder(context)
            .setMessage("Unmark every found location on this map?")
            .setPositiveButton("Unmark") { _, _ ->
                val state = appStore().state
                // The state is read when "Unmark" is pressed, not when the dialog opens. Found ids
                // without an entry in locationEntities are dropped from the list sent to the
                // store.
                val locations = StoreSelectors.getFoundLocationIds(state)
                    .mapNotNull { state.mapState.locationEntities[it] }
                appStore().dispatch(StoreActions.UnfindLocations(locations))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        return true
    }
}

/**
 * Each subclass fixes the URL, and a click opens it with an ACTION_VIEW intent through the given
 * context.
 */
private open class OpenPageClickListener(private val context: Context, private val url: String) : View.OnClickListener {
    override fun onClick(v: View) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

private class VisitWebsiteClickListener(context: Context) :
    OpenPageClickListener(context, AppConfig.gameConfig.siteRoot)

/**
 * The URL is siteRoot with "/maps" appended.
 */
private class MoreMapsClickListener(context: Context) :
    OpenPageClickListener(context, AppConfig.gameConfig.siteRoot + "/maps")

/**
 * Asks, then logs out: the saved token and the user are dropped and the store loses the user. A
 * premium user's data goes as a premium login brings it: the cache is cleared and the splash loads
 * the data again, now without premium locations.
 */
private class TitleLongClickListener(private val context: Context) : View.OnLongClickListener {
    /**
     * Returning true consumes the long press on the title.
     */
    override fun onLongClick(v: View): Boolean {
        AlertDialog.Builder(context)
            .setMessage("Log out?")
            .setPositiveButton("Log out") { _, _ ->
                val wasPremium = BackendApi.getInstance().user?.isPremium == true
                AppPreferences.getInstance().clearAuthToken()
                BackendApi.getInstance().user = null
                // With the user gone, the login stream sees a new id and premium pair, so it
                // switches to the logged-out view and hides the pro title.
                appStore().dispatch(StoreActions.UserLoaded(null))
                if (wasPremium) {
                    Caches.get().clear()
                    // The context must be an Activity, or this cast throws.
                    SplashScreenActivity.start(context as Activity)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        return true
    }
}

/**
 * A change in either the id or the premium flag passes the filter. The same user with id 7 going
 * from (7, false) to (7, true) redraws the views.
 */
private val selectLoginState = Function<AppState, Any> { Pair(it.userState.user?.id, it.userState.user?.isPremium) }

/**
 * Only the count is compared, so editing a note without adding or removing one does not emit.
 */
private val selectNotesState = Function<AppState, Any> { StoreSelectors.getCurrentUserNotes(it).size }

private val selectFoundState = Function<AppState, Any> {
    // A change in the selected map, the found locations or the tracked categories, compared by
    // their equals, lets the state through.
    Triple(it.mapState.selectedMap, it.userState.foundLocations, it.userState.trackedCategories)
}

/**
 * These consumers only log. After an error the RxJava stream terminates, so the matching part of
 * the panel stops updating.
 */
private val logStateError = Consumer<Throwable> { Timber.e(it, "User panel login state failed") }

private val logNotesError = Consumer<Throwable> { Timber.e(it, "User panel toggles failed") }

private val logNotesCountError = Consumer<Throwable> { Timber.e(it, "User panel notes count failed") }

private val logFoundError = Consumer<Throwable> { Timber.e(it, "User panel progress failed") }
