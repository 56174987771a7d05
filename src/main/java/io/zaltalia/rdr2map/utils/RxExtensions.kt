package io.zaltalia.rdr2map.utils

import android.app.ProgressDialog
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Work runs on the io scheduler and results arrive on the main thread.
 */
fun Completable.applySchedulersCompletable() =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
fun <T> Maybe<T>.applySchedulersMaybe() =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
fun <T> Observable<T>.applySchedulersObservable() =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
fun <T> Single<T>.applySchedulersSingle() =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Delays the emission of this Single's value until at least `delay` time units
 * have passed since subscription.
 */
fun <T> Single<T>.delayIfNecessary(delay: Long, unit: TimeUnit): Single<T> =
    // Note that Single.timer(n, unit) starts its counter immediately after subscription!
    Single.zip(this, Single.timer(delay, unit)) { result, _ -> result }

/**
 * Show a loading spinner before [Completable] starts execution, dismiss once completed/terminated.
 */
fun Completable.withLoadingSpinnerCompletable(
    context: Context,
    message: String = "Please wait..."
): Completable {
    // The dialog appears when this function is called, not when the Completable is subscribed. It
    // is dismissed on completion or on error.
    val progressBar = ProgressDialog.show(context, "", message, true)
    return doOnTerminate { progressBar.dismiss() }
}

/**
 * Shows a loading spinner and dismisses it once this [Single] succeeds or fails.
 */
fun <T> Single<T>.withLoadingSpinnerSingle(
    context: Context,
    message: String = "Please wait..."
): Single<T> {
    // The dialog is shown at call time and dismissed on either success or error.
    val progressBar = ProgressDialog.show(context, "", message, true)
    return doOnSuccess { progressBar.dismiss() }.doOnError { progressBar.dismiss() }
}
