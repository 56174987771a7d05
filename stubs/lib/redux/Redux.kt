// Stand-in for the redux-kotlin library (not served by any registry): a synchronous store and its
// Rx view, with just the members this app calls.
package redux

import io.reactivex.Observable
import redux.api.Reducer
import redux.api.Store
import java.util.concurrent.CopyOnWriteArrayList

fun <S> createStore(reducer: Reducer<S>, initialState: S): Store<S> = object : Store<S> {
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    @Volatile
    override var state: S = initialState
        private set

    override fun dispatch(action: Any): Any {
        synchronized(this) { state = reducer.reduce(state, action) }
        listeners.forEach { it() }
        return action
    }

    override fun subscribe(listener: () -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}

/** Emits the store's state after every dispatch, from subscription on. */
fun <S : Any> Store<S>.asObservable(): Observable<S> = Observable.create { emitter ->
    val unsubscribe = subscribe { emitter.onNext(state) }
    emitter.setCancellable { unsubscribe() }
}
