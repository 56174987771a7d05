// Stand-in for the redux-kotlin library (not served by any registry): just the members this app calls.
package redux.api

interface Dispatcher {
    fun dispatch(action: Any): Any
}
