// Stand-in for the redux-kotlin library (not served by any registry): just the members this app calls.
package redux.api

interface Store<S> : Dispatcher {
    val state: S

    /** Calls the listener after every dispatch; the returned function removes it. */
    fun subscribe(listener: () -> Unit): () -> Unit
}
