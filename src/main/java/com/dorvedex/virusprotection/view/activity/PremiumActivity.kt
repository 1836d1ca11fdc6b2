/*
 * Sells the yearly subscription and routes the user onward after a purchase succeeds or the screen
 * is closed. Two intent flags read in onCreate decide the exit. If either is true, the screen
 * returns to its caller, setting a result only on success. Otherwise it starts MainActivity with
 * the product id and finishes. Closing passes the free-trial id to startActivityPurchased, which
 * skips billing; any other product goes to the billing manager, which reports back through
 * onPurchaseSuccess. The billing manager is released in onDestroy.
 */
package com.dorvedex.virusprotection.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.billing.BillingConstants
import com.dorvedex.virusprotection.billing.BillingManager
import com.dorvedex.virusprotection.constants.AppConstants
import com.dorvedex.virusprotection.databinding.ActivityPremiumBinding
import com.dorvedex.virusprotection.listener.PurchaseSuccessListener
import com.dorvedex.virusprotection.util.Routing
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.util.setStatusBarColor
import com.dorvedex.virusprotection.util.stringFromResource

class PremiumActivity : AppCompatActivity(), View.OnClickListener, PurchaseSuccessListener {
    private lateinit var binding: ActivityPremiumBinding
    /**
     * The first value of the yearly pair is the product to buy, and its second value fills the
     * price text. An empty string makes the buy button show a toast, and null makes it do nothing.
     */
    private var productName: String? = BillingConstants.SUBSCRIPTION_YEARLY.first
    private var isFromSettings: Boolean = false
    private var isPremiumFromMain: Boolean = false
    private var subscriptionProductId = 0
    private val billingManager by lazy { BillingManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the emerald color instead of the primary color, because this class extends
        // AppCompatActivity directly rather than BaseActivity.
        setStatusBarColor(this, R.color.colorEmeraldGreen, false)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium)
        // Both flags default to false when the extra is missing, which selects the path that opens
        // MainActivity.
        isFromSettings = intent.getBooleanExtra("PREMIUM_FOR_RESULT", false)
        isPremiumFromMain = intent.getBooleanExtra("FROM_MAIN", false)
        setViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        billingManager.destroy()
    }

    override fun onClick(view: View?) {
        when (view) {
            // Closing counts as choosing the free trial, so it leaves through the same routing.
            binding.close -> startActivityPurchased(BillingConstants.SUBSCRIPTION_FREE_TRIAL)
            binding.termsOfUse -> startActivity(Routing.getUrlIntent(AppConstants.TERMS_OF_USE_LINK))
            binding.privacyPolicy -> startActivity(Routing.getUrlIntent(AppConstants.PRIVACY_POLICY_LINK))
            binding.buyButton -> when {
                productName == "" -> Toast.makeText(
                        this, getString(R.string.toast_product_select), Toast.LENGTH_SHORT).show()
                else -> productName?.let { startActivityPurchased(it) }
            }
        }
    }

    /**
     * A false result changes nothing: no flag, no result and the screen stays open.
     */
    override fun onPurchaseSuccess(isSuccessful: Boolean) {
        if (isSuccessful) {
            billingManager.trackPurchaseEvent()
            // Stored before leaving, so CategoriesActivity's onResume sees the purchase when this
            // screen returns to it.
            UserPrefsManager.isPremiumPurchased = isSuccessful
            when {
                isFromSettings || isPremiumFromMain -> {
                    Intent().apply {
                        // The caller gets RESULT_OK with true under this key.
                        putExtra("PREMIUM_FOR_RESULT", isSuccessful)
                    }.also {
                        setResult(Activity.RESULT_OK, it)
                        finish()
                    }
                }
                else -> {
                    // Not started for a result, so MainActivity opens as a new screen carrying the
                    // bought product name.
                    startActivity(
                            Intent(this, MainActivity::class.java).apply {
                                putExtra("premiumProductId", productName)
                            }
                    )
                    finish()
                }
            }
        }
    }

    private fun setViews() {
        // The title string takes the app name as its format argument.
        binding.appName.text = String.format(R.string.title_premium.stringFromResource(),
                R.string.app_name.stringFromResource())
        binding.yearlyProductType.text = R.string.yearly.stringFromResource()
        binding.yearlyProductPrice.text =
                String.format(
                        R.string.yearly_price.stringFromResource(),
                        BillingConstants.SUBSCRIPTION_YEARLY.second)
        binding.privacyPolicy.setOnClickListener(this)
        binding.termsOfUse.setOnClickListener(this)
        binding.buyButton.setOnClickListener(this)
        binding.close.setOnClickListener(this)
    }

    private fun startActivityPurchased(productId: String) {
        val intent = Intent(this, MainActivity::class.java)
        // The free trial skips billing and goes straight on without premium.
        if (productId == BillingConstants.SUBSCRIPTION_FREE_TRIAL) {
            when {
                // No result is set, so the caller gets the default canceled result and the premium
                // flag is left as it was.
                isFromSettings || isPremiumFromMain -> finish()
                else -> {
                    intent.putExtra("premiumProductId", "free_trial")
                    startActivity(intent)
                    // On this path the premium flag is set to false before finishing.
                    UserPrefsManager.isPremiumPurchased = false
                    finish()
                }
            }
            return
        }
        // The outcome arrives later through onPurchaseSuccess, since this activity is passed as
        // the listener.
        billingManager.purchaseProduct(productId, this)
    }
}
