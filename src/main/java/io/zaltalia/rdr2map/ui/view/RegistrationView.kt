/*
 * Lays out a registration form and, on the register button, sends the username, email and password
 * to the API off the main thread. Success signs the user in to the backend, starts the session
 * with the hosting MapActivity if there is one, and closes the dialog its owner set. Failure shows
 * an error text. The error view is hidden at the start of each attempt and shown again only when
 * that attempt fails.
 */
package io.zaltalia.rdr2map.ui.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import api.ApiServiceFactory
import api.ZaltaLiaApi
import app.config.AppConfig
import butterknife.BindView
import butterknife.ButterKnife
import io.reactivex.Single
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.backend.BackendApi
import io.zaltalia.rdr2map.domain.UserSession
import io.zaltalia.rdr2map.model.User
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.utils.applySchedulersSingle
import io.zaltalia.rdr2map.utils.hideKeyboard
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

/**
 * Registers a new account; on success the user is signed in and [dialog] is closed, on failure
 * the server's message (or a generic one) shows in the error view.
 */
class RegistrationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    @BindView(R.id.registration_view_button_register) lateinit var registerButton: View
    @BindView(R.id.registration_view_username_input) lateinit var usernameInput: EditText
    @BindView(R.id.registration_view_email_input) lateinit var emailInput: EditText
    @BindView(R.id.registration_view_password_input) lateinit var passwordInput: EditText
    @BindView(R.id.registration_view_error_message) lateinit var errorView: TextView

    /**
     * Set by whoever hosts this view in a dialog; while it is null, a successful registration
     * closes nothing.
     */
    var dialog: Dialog? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_registration, this, true)
        ButterKnife.bind(this)

        registerButton.setOnClickListener { v ->
            hideKeyboard(v)
            errorView.visibility = View.GONE
            // The password is read once and sent twice, as the password and as its confirmation,
            // so the two always match.
            val password = passwordInput.text.toString()
            // reCAPTCHA is not rebuilt, so its token is empty; 64 leaves the platform defaulted.
            @Suppress("UNCHECKED_CAST")
            (ZaltaLiaApi.RegisterDefaults.registerWithDefaults(
                ApiServiceFactory.getApiService(), usernameInput.text.toString(), emailInput.text.toString(),
                password, password, "", AppConfig.gameConfig.gameId, null, 64, null
            ) as Single<User>)
                .applySchedulersSingle()
                .subscribe({ user ->
                    BackendApi.getInstance().signIn(user)
                    // as? gives null when the context is not a MapActivity, and that null is
                    // passed on to the session.
                    UserSession.startSession(context as? MapActivity, user)
                    dialog?.dismiss()
                }, { throwable ->
                    Timber.e(throwable)
                    errorView.text = if (throwable is HttpException) {
                        // An HTTP error body is read as JSON and its message field is shown, e.g.
                        // {"message":"Email taken"} shows Email taken; optString gives an empty
                        // text when the field is absent.
                        JSONObject(throwable.response()!!.errorBody()!!.string()).optString("message")
                    } else {
                        "Couldn't register :("
                    }
                    errorView.visibility = View.VISIBLE
                })
        }
    }
}
