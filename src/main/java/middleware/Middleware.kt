package middleware

import redux.api.Dispatcher
import redux.api.Store

/**
 * Wraps a store's dispatch: [next] hands the action on towards the reducers, and what it returns
 * is the dispatch result.
 */
interface Middleware<S> {
    fun apply(store: Store<S>, next: Dispatcher, action: Any): Any
}
