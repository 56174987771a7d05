package base

import androidx.fragment.app.DialogFragment
import butterknife.Unbinder
import io.reactivex.disposables.CompositeDisposable

/**
 * A dialog whose subscriptions and view bindings end with its view.
 */
open class BaseDialogFragment : DialogFragment() {

    val compositeDisposable = CompositeDisposable()

    private var unbinder: Unbinder? = null

    fun bindUnbinder(unbinder: Unbinder) {
        this.unbinder = unbinder
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }
}
