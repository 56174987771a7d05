package io.zaltalia.rdr2map.backend

import api.ApiServiceFactory
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.zaltalia.rdr2map.backend.api.UpdateFoundLocationsBody
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.User
import io.zaltalia.rdr2map.utils.AppPreferences
import io.zaltalia.rdr2map.utils.applySchedulersCompletable
import io.zaltalia.rdr2map.utils.applySchedulersSingle
import retrofit2.HttpException
import timber.log.Timber

/**
 * The signed-in user and the calls that sign in. userObservable emits the user once a login
 * succeeds, and Unit once a start without a usable saved login has settled.
 */
class BackendApi private constructor() {

    var user: User? = null

    private var userSubject = BehaviorSubject.create<Any>()

    val userObservable: Observable<Any>
        get() = userSubject

    init {
        if (!hasSavedLogin()) {
            userSubject.onNext(Unit)
        }
    }

    fun hasUser(): Boolean = user != null

    fun hasSavedLogin(): Boolean = AppPreferences.getInstance().hasAuthToken()

    /**
     * Loads the user of the saved token; a token the server refuses is forgotten. userObservable
     * then waits for this answer, not for an earlier attempt's.
     */
    fun autoLogin() {
        userSubject = BehaviorSubject.create()
        ApiServiceFactory.getApiService().getUser()
            .applySchedulersSingle()
            .subscribe({ signIn(it) }, {
                Timber.e(it)
                if (it is HttpException && (it.code() == 401 || it.code() == 403)) {
                    AppPreferences.getInstance().clearAuthToken()
                }
                userSubject.onNext(Unit)
            })
    }

    fun login(email: String, password: String): Single<User> =
        ApiServiceFactory.getApiService().login(email, password).doOnSuccess { signIn(it) }

    /** Keeps the user and, when the server sent one, its token for later requests. */
    fun signIn(user: User) {
        user.token?.let { AppPreferences.getInstance().setAuthToken(it) }
        this.user = user
        userSubject.onNext(user)
    }

    /** Sends every found location in the store to the user's account. */
    fun sync() {
        val found = appStore().state.userState.foundLocations.values.flatten()
        ApiServiceFactory.getApiService().updateFoundLocations(UpdateFoundLocationsBody(found))
            .applySchedulersCompletable()
            .subscribe({ Timber.d("Found locations synced") }, { Timber.e(it) })
    }

    companion object {
        private val instance = BackendApi()

        @JvmStatic
        fun getInstance(): BackendApi = instance
    }
}
