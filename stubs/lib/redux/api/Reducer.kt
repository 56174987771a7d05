// Stand-in for the redux-kotlin library (not served by any registry): just the members this app calls.
package redux.api

interface Reducer<S> {
    fun reduce(state: S, action: Any): S
}
