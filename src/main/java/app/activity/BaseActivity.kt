/*
 * Base activity for screens: it routes every subclass's base context through ViewPump and gives
 * each instance its own disposable container.
 */
package app.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable

@Suppress("Registered")
abstract class BaseActivity : AppCompatActivity() {

    val subscription = CompositeDisposable()

    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before the superclass receives it, so layout inflation in the
        // activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
