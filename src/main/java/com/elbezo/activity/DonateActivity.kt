/*
 * Lists in-app donation products and lets the user buy one through the anjlab BillingProcessor.
 * init creates and initializes the processor with this activity as its handler, and
 * onBillingInitialized then starts a background task. That task fetches listing details for three
 * product IDs, sorts them by price, copies them into skuDetailsArrayList and only then builds the
 * adapter over that list. Tapping a row starts a purchase. A completed purchase shows a thank-you
 * dialog whose button stores the "Ads" preference and closes the screen, while any billing error
 * shows a toast.
 */
package com.elbezo.activity

import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.elbezo.R
import com.elbezo.adapter.DonateAdapter
import com.elbezo.custome.OnDonateItemClick
import com.elbezo.utils.SharedPrefrenceHelper
import com.elbezo.utils.Utils
import java.util.Collections

class DonateActivity : AppCompatActivity(), BillingProcessor.IBillingHandler {

    /**
     * Created in init; every later use dereferences it with !!, so nothing may touch it before
     * init has run.
     */
    var bp: BillingProcessor? = null
    private var donateAdapter: DonateAdapter? = null
    private var readyToPurchase: Boolean = false
    private val action = "support"
    /**
     * Shared by reference with DonateAdapter; getProducts fills it once, before setAdapter creates
     * the adapter.
     */
    private val skuDetailsArrayList = ArrayList<SkuDetails>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donate)
        ButterKnife.bind(this)
        init()
    }

    private fun init() {
        findViewById<TextView>(R.id.txtTitle).text = getString(R.string.support_development)
        findViewById<TextView>(R.id.txtAnySuggestion).visibility = View.GONE

        // Passing this as the handler routes initialize() to onBillingInitialized or
        // onBillingError below.
        bp = BillingProcessor(this, Utils.Licence_KEY, this)
        bp!!.initialize()

        findViewById<ConstraintLayout>(R.id.mainBack).setBackgroundResource(Utils.getInstance().randomColor)
    }

    private fun setAdapter() {
        // The click handler checks isInitialized, so a tap while the processor is not ready does
        // nothing.
        donateAdapter = DonateAdapter(skuDetailsArrayList, this, object : OnDonateItemClick {
            override fun onClick(skuDetails: SkuDetails) {
                if (bp!!.isInitialized) {
                    bp!!.purchase(this@DonateActivity, skuDetails.productId)
                }
            }
        })

        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DonateActivity)
        }
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = donateAdapter
    }

    /**
     * runOnUiThread ensures the dialog is built on the main thread, whichever thread delivers the
     * callback.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {

        runOnUiThread {
            showDialog();
        }
    }

    override fun onPurchaseHistoryRestored() {
        Log.d("TAG", "onPurchaseHistoryRestored: ")
    }

    /**
     * errorCode and error are ignored, so every billing failure shows the same toast.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        runOnUiThread {
            Toast.makeText(this@DonateActivity, "Unable to process purchase", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Product loading starts here rather than in init, so the listing query runs only after the
     * processor reports it is ready.
     */
    override fun onBillingInitialized() {
        readyToPurchase = true
        getProducts()
    }

    private fun showDialog() {
        var builder: AlertDialog.Builder
        // API 21 and above get the Material alert theme; older versions use the builder's default
        // theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = AlertDialog.Builder(this@DonateActivity, android.R.style.Theme_Material_Dialog_Alert)
        } else {
            builder = AlertDialog.Builder(this@DonateActivity)
        }
        // Not cancelable, so the dialog can only be closed with the positive button, which is the
        // path that stores the flag and finishes.
        builder.setCancelable(false)
        builder.setTitle(R.string.thank_you)
                .setMessage(R.string.thanks_for_supporting_us)
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    SharedPrefrenceHelper.getInstance(this@DonateActivity).setBooleanShared("Ads", true)
                    finish()
                }
                .setIcon(R.mipmap.ic_app_icon).show()
    }

    /**
     * Queries owned products on a worker thread, then marks "Ads" as true on the main thread if
     * any of four product IDs is owned.
     */
    private fun checkStatus() {
        object : AsyncTask<Void, Void, Boolean>() {
            override fun onPreExecute() {
                super.onPreExecute()
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }

            override fun doInBackground(vararg params: Void?): Boolean {
                val products = bp!!.listOwnedProducts()

                // True only for a non-null list with at least one entry; otherwise onPostExecute
                // skips all its checks.
                return products != null && !(products.size == 0)
            }

            override fun onPostExecute(status: Boolean) {
                super.onPostExecute(status)
                var isAdsPurchased = false

                if (status) {
                    // Any one owned ID is enough, and the chain stops at the first match; owning
                    // only Product_ID_4 fails the first two checks and sets the flag on the third.
                    if (bp!!.isPurchased(Utils.Product_ID_2)) {
                        isAdsPurchased = true
                    } else if (bp!!.isPurchased(Utils.Product_ID_3)) {
                        isAdsPurchased = true
                    } else if (bp!!.isPurchased(Utils.Product_ID_4)) {
                        isAdsPurchased = true
                    } else if (bp!!.isPurchased(Utils.Product_ID_5)) {
                        isAdsPurchased = true
                    }
                    if (isAdsPurchased) {
                        SharedPrefrenceHelper.getInstance(this@DonateActivity).setBooleanShared("Ads", true)
                    }
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

                    if (action != null) {
                        if (action == "restore") {

                        }
                    }
                    if (supportActionBar != null) {
                        supportActionBar!!.title = "Support development"
                    }
                }
            }
        }.execute()
    }

    private fun getProducts() {

        object : AsyncTask<Void, Void, List<SkuDetails>>() {
            override fun onPreExecute() {
                super.onPreExecute()
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            }

            /**
             * Runs off the main thread; only Product_ID_3, 4 and 5 are requested, while
             * checkStatus also checks Product_ID_2.
             */
            override fun doInBackground(vararg params: Void?): List<SkuDetails>? {
                var productList = ArrayList<String>()
                productList.add(Utils.Product_ID_3)
                productList.add(Utils.Product_ID_4)
                productList.add(Utils.Product_ID_5)

                return bp!!.getPurchaseListingDetails(productList)
            }

            override fun onPostExecute(productList: List<SkuDetails>?) {
                super.onPostExecute(productList)

                // A null result closes the screen with a toast; an empty but non-null list falls
                // through and shows an empty list.
                if (productList == null) {
                    Toast.makeText(this@DonateActivity, "No Product Found", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }

                //sort item list by price
                Collections.sort(productList, object : Comparator<SkuDetails> {
                    // Higher priceValue sorts later, so items priced 5, 1, 3 end up in the order
                    // 1, 3, 5.
                    override fun compare(skuDetails: SkuDetails, other: SkuDetails): Int {
                        if (skuDetails.priceValue >= other.priceValue) {
                            return 1
                        } else if (skuDetails.priceValue <= other.priceValue) {
                            return -1
                        }
                        return 0
                    }
                })

                // Must happen before setAdapter, because the adapter is created over this same
                // list and nothing notifies it of later changes.
                skuDetailsArrayList.addAll(productList)

                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

                setAdapter()
            }
        }.execute()
    }


}
