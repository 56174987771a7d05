/*
 * A dialog with one button that runs the billing flow for the yearly pro SKU. It then posts that
 * SKU and the purchase token to the backend, and closes once the server accepts them.
 */
package io.zaltalia.rdr2map.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServiceFactory
import app.config.AppConfig
import base.BaseDialogFragment
import billing.BillingClient
import butterknife.BindView
import butterknife.ButterKnife
import io.reactivex.rxkotlin.addTo
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.backend.request.VerifyPurchaseRequestBody
import io.zaltalia.rdr2map.utils.applySchedulersCompletable
import io.zaltalia.rdr2map.utils.showToast
import timber.log.Timber

/**
 * Offers the yearly pro purchase; a paid purchase is sent to the backend to verify.
 */
class UpgradeFragment : BaseDialogFragment() {

    @BindView(R.id.upgrade_message)
    lateinit var messageView: TextView

    @BindView(R.id.upgrade_button)
    lateinit var upgradeButton: TextView

    @BindView(R.id.upgrade_footer_note)
    lateinit var upgradeNote: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_upgrade, container, false)
        // The unbinder is handed to BaseDialogFragment, which unbinds it in onDestroyView.
        bindUnbinder(ButterKnife.bind(this, rootView))

        upgradeButton.setOnClickListener { purchase() }

        return rootView
    }

    private fun purchase() {
        val sku = AppConfig.PRO_YEARLY_SKU
        // The callback gets a purchase token, or null when the purchase did not finish.
        BillingClient.launchPurchaseFlow(sku) { purchaseToken ->
            if (purchaseToken == null) {
                // Not paid: nothing is unlocked.
                context?.showToast("The purchase was not completed")
                return@launchPurchaseFlow
            }

            // The subscription joins compositeDisposable, which BaseDialogFragment clears in
            // onDestroyView, so an answer that arrives after the view is gone is dropped.
            ApiServiceFactory.getApiService().verifyPurchase(VerifyPurchaseRequestBody(sku, purchaseToken))
                .applySchedulersCompletable()
                .subscribe({
                    context?.showToast("Thanks for upgrading!")
                    dismiss()
                }, {
                    // On failure the dialog stays open, showing the error, and the button can be
                    // tapped again.
                    Timber.e(it)
                    context?.showToast("Couldn't verify the purchase: ${it.message}")
                }).addTo(compositeDisposable)
        }
    }

    companion object {
        const val TAG = "upgrade_dialog"

        fun newInstance() = UpgradeFragment()
    }
}
