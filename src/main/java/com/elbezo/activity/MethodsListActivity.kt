/*
 * Shows the main list of methods loaded through GitViewModel and controls how an item opens:
 * directly, behind an interstitial, through a rewarded quiz quota, or after an offer to buy the
 * ad-removal product. init wires the loading dialog, the LiveData observers, the boom menu and the
 * billing processor. Each list update rebuilds the adapter in setAdapter, whose click handler
 * decides how each tap proceeds. The tapped item is parked in tappedMethod, tappedPosition and
 * tappedColor so that ad callbacks can open it later. The preference keys "Ads", "WATCHADS2",
 * "InAppPurchase" and "Addcount" carry the ad-free flag and the counters between runs, and the
 * billing callbacks keep "Ads" in step with ownership of the product.
 */
package com.elbezo.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.crashlytics.android.Crashlytics
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.geniusforapp.fancydialog.FancyAlertDialog
import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.adapter.MethodAdapter
import com.elbezo.models.mainCommands.Method
import com.elbezo.models.mainCommands.MethodListModel
import com.elbezo.utils.SharedPrefrenceHelper
import com.elbezo.utils.Utils
import com.elbezo.vm.GitViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.nightonke.boommenu.BoomButtons.HamButton
import com.nightonke.boommenu.BoomButtons.OnBMClickListener
import com.nightonke.boommenu.BoomMenuButton

import kotlinx.android.synthetic.main.activity_methods_list.*

class MethodsListActivity : BaseActivity(), BillingProcessor.IBillingHandler {
    // Log tag for the calls that pass TAG; several callbacks log under the literal "TAG" instead.
    val TAG = "MethodsListActivity"
    // Loading dialog built in init. The isLoading observer and the swipe refresh listener both
    // show and dismiss it, so it must exist before either of them runs.
    var dialog: Dialog? = null
    // The activity itself, used as the Context for preferences, toasts, intents and the adapter
    // throughout.
    var mContext: Context = this
    // Google interstitial; every InterstitialAdsINIT call replaces it with a fresh load whose
    // listener opens the tapped item.
    private var mInterstitialAd: InterstitialAd? = null
    // Obtained in init. Its model stream drives setAdapter and its isLoading stream drives the
    // loading dialog.
    private var gitViewModel: GitViewModel? = null
    var mLayoutManager: RecyclerView.LayoutManager? = null
    // Rebuilt on every list update in setAdapter. It stays null if the application's model is null
    // at that moment.
    var methodAdapter: MethodAdapter? = null
    // Google rewarded ad. loadRewardAds and loadandWatchRewardAds each replace it, and
    // launchRewardedAds shows whichever was set last.
    private var rewardedAd: RewardedAd? = null
    var addCount = 0
    // Billing processor for the ad-removal product Utils.Product_ID_2. It is created in init and
    // dereferenced with !! by every purchase button, by the billing callbacks and by
    // onActivityResult.
    var bp: BillingProcessor? = null
    // The last tapped list item, its position and its colour. setAdapter sets them before any
    // interstitial is requested, because ad callbacks open the item from these fields rather than
    // from their own arguments.
    var tappedPosition = 0
    var tappedMethod: Method? = null
    var tappedColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
          // The layout is set before ButterKnife binds and before init, because init reaches the
          // synthetic views of activity_methods_list straight away.
          super.onCreate(savedInstanceState)
          setContentView(R.layout.activity_methods_list)
          ButterKnife.bind(this)
          init()
    }
    // Runs once from onCreate. The ad SDKs start first, so the Facebook interstitial and rewarded
    // video begin loading before any tap. Billing, the menu and the dialog come next, and the
    // first getCommands request goes out only after both observers are registered.
    private fun init() {
        // Starts the Google ads SDK with an empty completion callback; InterstitialAdsINIT
        // initialises it again with a logging one.
        MobileAds.initialize(this) {}
        // Preloads the interstitial with tapWaiting false, so if this load fails nothing opens,
        // and if it loads the ad waits for the fourth tap.
        fbInterstitialAdInit()
        loadFbRewardAds()
        // Passing this as the handler routes initialisation, purchase, restore and error events to
        // onBillingInitialized, onProductPurchased, onPurchaseHistoryRestored and onBillingError.
        bp = BillingProcessor(this, Utils.Licence_KEY, this)
        bp!!.initialize()
        addHammerButtons()
        // The dialog has no title, a transparent window background and cannot be cancelled. Only
        // the isLoading observer or the offline branch of the refresh listener removes it.
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_loading)
        dialog!!.setCancelable(false)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //---------------------------------------------- UI --------------------------------------------------------------
        GitApplication.getInstance()
            .loadFacebookBannerAd(fbAdview!!, linear_adView, relativeLayout, mContext)
        // An ad-free user, meaning stored "Ads" is true, loses the banner container and the
        // remove-ads prompt. The banner load above still runs first, and onBillingInitialized
        // repeats this check once billing reports.
        if (SharedPrefrenceHelper.getInstance(mContext).getBooleanShared("Ads", false)) {
            relativeLayout.visibility = View.GONE
            txtAnySuggestion.visibility = View.GONE
        }
        txtAnySuggestion?.let { GitApplication.getInstance().setBoldTypeFace(it) }
        GitApplication.getInstance().setBoldTypeFace(txtTitle)
        //--------------------------------------------- viewmodel observer ------------------------------------------------------------
        gitViewModel = ViewModelProviders.of(this).get(GitViewModel::class.java)
        // Each new model is stored on the application object and the list is rebuilt from there,
        // so setAdapter reads the model back from GitApplication rather than from this lambda.
        gitViewModel!!.methodListModelMutableLiveData.observe(this,
              Observer { methodListModel: MethodListModel? ->
                  GitApplication.getInstance().methodListModel = methodListModel
                  setAdapter()
              })
        // A false value also ends a pull-to-refresh spinner, so the spinner and the dialog close
        // together when a request finishes.
        gitViewModel!!.isLoading.observe(this, Observer { isLoading ->
            if (isLoading) {
                dialog!!.show()
            } else {
                dialog!!.dismiss()
                //if pull to refresh is added
                if (swipeRefreshView.isRefreshing)
                    swipeRefreshView.isRefreshing = false
            }
        })
        // The stored "Lang" preference, or "en" if it is unset, picks the language of the
        // commands; changeLanguage writes this key.
        gitViewModel!!.getCommands(
            SharedPrefrenceHelper.getInstance(mContext).getStringShared("Lang", "en")
        )
        //--------------------------------------- UI Settings ------------------------------------------
        txtAnySuggestion.setText(R.string.remove_ad)
        // The purchase starts only when the device is online, billing has initialised and the
        // product is not already owned. In any other case the tap does nothing beyond the offline
        // toast.
        txtAnySuggestion.setOnClickListener {
            if (!Utils.getInstance().checkConnection(mContext)) {
                Toast.makeText(mContext, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (bp!!.isInitialized) {
                if (!bp!!.isPurchased(Utils.Product_ID_2)) bp!!.purchase(
                    this@MethodsListActivity,
                    Utils.Product_ID_2
                )
            }
        }
        //--------------------------------------------- SwipeRefresh ------------------------------------------
        swipeRefreshView.setOnRefreshListener {
            // The dialog is shown before the connection check, so the offline branch must dismiss
            // it and stop the spinner itself. When online, the isLoading observer closes both once
            // the request ends.
            dialog!!.show()
            if (!Utils.getInstance().checkConnection(this@MethodsListActivity)) {
                Toast.makeText(
                    this@MethodsListActivity,
                    this@MethodsListActivity.getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
                dialog!!.dismiss()
                swipeRefreshView.isRefreshing = false
                return@setOnRefreshListener
            }
            //Hit the api to get all commands of git.
            gitViewModel!!.getCommands(
                SharedPrefrenceHelper.getInstance(
                    mContext
                ).getStringShared("Lang", "en")
            )
        }
    }

    // Builds the boom menu. The loop runs over the indices from 0 up to bmb.piecePlaceEnum.value
    // minus one, and only indices 0 to 5 get a button, so a smaller value drops the later buttons
    // and a larger one adds nothing more. The method ends by starting the update check, so that
    // check runs once per init.
    @SuppressLint("RestrictedApi")
    private fun addHammerButtons() {
        val bmb = findViewById<BoomMenuButton>(R.id.bmb)
        for (i in 0 until bmb.piecePlaceEnum.value) {
            if (i == 0) {
                //Change language[0]
                val builder = HamButton.Builder()
                    .listener(OnBMClickListener {
                        // Opens the language picker, which restarts the app from SplashScreen once
                        // a language is chosen.
                        changeLanguage()
                    })
                    .normalImageRes(R.drawable.ic_language)
                    .imagePadding(Rect(25, 25, 25, 25))
                    .normalTextRes(R.string.language)
                    .subNormalTextRes(R.string.change_language)
                bmb.addBuilder(builder)
            }
            if (i == 1) {
                //Share with Friend[1]
                val builder = HamButton.Builder()
                    .listener(OnBMClickListener {
                        Utils.getInstance().shareApp(
                            this@MethodsListActivity
                        )
                    })
                    .normalImageRes(R.drawable.ic_share)
                    .imagePadding(Rect(25, 25, 25, 25))
                    .normalTextRes(R.string.share_app)
                    .subNormalTextRes(R.string.share_app_sub)
                bmb.addBuilder(builder)
            }
            if (i == 2) {
                //Rate App[2]
                val builder = HamButton.Builder()
                    .listener(OnBMClickListener {
                        Utils.getInstance().rateApp(
                            this@MethodsListActivity
                        )
                    })
                    .normalImageRes(R.drawable.ic_star)
                    .normalTextRes(R.string.rate_app)
                    .imagePadding(Rect(25, 25, 25, 25))
                    .subNormalTextRes(R.string.rate_app_sub)
                bmb.addBuilder(builder)
            }
            if (i == 3) {
                //our app [3]
                val builder = HamButton.Builder()
                    .listener(OnBMClickListener {
                        // Buttons from this one on set no sub text, only an image, a title and
                        // padding.
                        startActivity(
                            Intent(
                                mContext,
                                OurAppsActivity::class.java
                            )
                        )
                    })
                    .normalImageRes(R.drawable.ic_our_app)
                    .normalTextRes(R.string.our_app)
                    .imagePadding(Rect(25, 25, 25, 25))
                bmb.addBuilder(builder)
            }
            if (i == 4) {
                //privacy [4]
                val builder = HamButton.Builder()
                    .listener(OnBMClickListener {
                        // Opens the privacy policy page in whichever app handles ACTION_VIEW for
                        // that address.
                        val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://privacy.example/policy")
                        )
                        startActivity(browserIntent)
                    })
                    .normalImageRes(R.drawable.ic_star)
                    .normalTextRes(R.string.privacy)
                    .imagePadding(Rect(25, 25, 25, 25))
                bmb.addBuilder(builder)
            }
            if (i == 5) {
                //donate[5]
                val builder = HamButton.Builder()
                    .listener(OnBMClickListener {
                        val intent = Intent(
                            this@MethodsListActivity,
                            DonateActivity::class.java
                        )
                        startActivity(intent)
                    })
                    .normalImageRes(R.drawable.ic_donation)
                    .normalTextRes(R.string.buy_and_support_us)
                    .imagePadding(Rect(25, 25, 25, 25))
                bmb.addBuilder(builder)
            }
        }
        updateApp()
    }

    // Asks Play Core for update information. Only when an update is available and the flexible
    // type is allowed does it start the flexible flow, whose result comes back to onActivityResult
    // under MY_REQUEST_CODE. No failure listener is attached, so a failed info task leaves the
    // screen unchanged.
    private fun updateApp() {
        val appUpdateManager =
            AppUpdateManagerFactory.create(this@MethodsListActivity)

        // Task that checks whether an update is available.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(OnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, AppUpdateType.FLEXIBLE,
                        this@MethodsListActivity,
                        MY_REQUEST_CODE
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // A failure to launch the flow is only printed, and the list stays usable.
                    e.printStackTrace()
                }
            }
        })
    }

    // load an interstitial and open the quiz after it
    private fun showInstanceADs() {
        // A separate Facebook interstitial object is used here, so fbInterstitialAd and its
        // list-navigation listener stay untouched. The quiz opens once: on dismissal, on a click
        // or on an error, and the ad is shown as soon as it loads.
        fbRewardInterstitialAd =
            com.facebook.ads.InterstitialAd(
                this, getString(
                    R.string.fb_interstitial_ad_unit_id
                )
            )

        // Every path in this listener ends at QuizActivity: dismissal and click, which are guarded
        // by opened, or a load error.
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            // Set once the quiz has opened, so a click followed by the dismissal opens it once.
            var opened = false

            override fun onInterstitialDisplayed(ad: Ad) {
                Log.d("TAG", "onInterstitialDisplayed: ")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.d("TAG", "onAdClicked: ")
                if (opened) return
                opened = true
                // This assigns the activity's own intent property, as setIntent does, so getIntent
                // afterwards returns this quiz intent rather than the one that started this
                // screen.
                intent = Intent(
                    this@MethodsListActivity.mContext,
                    QuizActivity::class.java
                )
                startActivity(intent)
            }

            // onError opens the quiz without reading or setting opened.
            override fun onError(ad: Ad, adError: AdError) {
                Log.d("TAG", "onAdFailedToLoad: ")
                intent = Intent(
                    this@MethodsListActivity.mContext,
                    QuizActivity::class.java
                )
                startActivity(intent)
            }

            override fun onAdLoaded(ad: Ad) {
                // Shows the ad as soon as it loads, so the quiz waits for this load to finish or
                // fail.
                fbRewardInterstitialAd!!.show()
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("TAG", "onAdClicked: ")
                if (opened) return
                opened = true
                intent = Intent(
                    this@MethodsListActivity.mContext,
                    QuizActivity::class.java
                )
                startActivity(intent)
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d("TAG", "onLoggingImpression: ")
            }
        }
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID")
        fbRewardInterstitialAd!!.loadAd(
            fbRewardInterstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener)
                .build()
        )
    }

    //----------------------------------- Interstitial Ads-----------------------------------------
    private fun fbInterstitialAdInit(tapWaiting: Boolean = false) {
        // Preloaded in init and reloaded after every fourth tap, so an ad is ready for the next
        // one. Each call replaces fbInterstitialAd with a new object and listener. tapWaiting
        // marks the reload of a fourth tap that found no ad ready: that tap waits on this load.
        fbInterstitialAd = com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial_ad_unit_id))
        // The three navigation paths below share one order. An item with a non-empty command list
        // opens CommandListActivity with position and colour; otherwise an info item opens
        // TextMethodsActivity with its name, info id and colour; otherwise an item whose name
        // matches the quiz string, ignoring case, opens QuizActivity. Any other item opens
        // nothing.
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            // Set once the tapped item has opened, so a click followed by the dismissal opens it
            // once.
            var opened = false

            override fun onInterstitialDisplayed(ad: Ad) {

            }

            // Reached for an ad that showFBInterstitial shows, whichever load produced it. It
            // opens the item the user tapped, so tappedMethod must already be non-null.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.d("TAG", "onAdClicked: ")
                if (opened) return
                opened = true
                // start new Intent with position
                if (tappedMethod!!.getCommands() != null) {
                    if (tappedMethod!!.getCommands()!!.size > 0) {
                        val intent = Intent(
                            this@MethodsListActivity,
                            CommandListActivity::class.java
                        )
                        intent.putExtra("position", tappedPosition)
                        intent.putExtra("color", tappedColor)
                        startActivity(intent)
                        return
                    }
                }
                if (tappedMethod!!.isInfo) {
                    val intent = Intent(
                        this@MethodsListActivity,
                        TextMethodsActivity::class.java
                    )
                    intent.putExtra("method", tappedMethod!!.getMethod())
                    intent.putExtra("id", tappedMethod!!.getInfoID())
                    intent.putExtra("color", tappedColor)
                    startActivity(intent)
                } else if (tappedMethod!!.getMethod().equals(resources.getString(R.string.quiz), ignoreCase = true)) {
                    val intent = Intent(
                        this@MethodsListActivity.mContext,
                        QuizActivity::class.java
                    )
                    startActivity(intent)
                }
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.d("TAG", "onAdFailedToLoad: ")
                Log.d(TAG, "onItemClick: $tappedPosition")

                // Only a load that a tap waits on opens the tapped item. The preload in init and
                // the reload after a shown ad open nothing, as no tap waits on them.
                if (tapWaiting && tappedMethod != null) {

                    // start new Intent with position
                    if (tappedMethod?.getCommands() != null) {
                        if (tappedMethod!!.getCommands()!!.size > 0) {
                            val intent = Intent(
                                this@MethodsListActivity,
                                CommandListActivity::class.java
                            )
                            intent.putExtra("position", tappedPosition)
                            intent.putExtra("color", tappedColor)
                            startActivity(intent)
                            return
                        }
                    }
                    if (tappedMethod!!.isInfo) {
                        val intent = Intent(
                            this@MethodsListActivity,
                            TextMethodsActivity::class.java
                        )
                        intent.putExtra("method", tappedMethod!!.getMethod())
                        intent.putExtra("id", tappedMethod!!.getInfoID())
                        intent.putExtra("color", tappedColor)
                        startActivity(intent)
                    } else if (tappedMethod!!.getMethod().equals(resources.getString(R.string.quiz), ignoreCase = true)
                    ) {
                        val intent = Intent(
                            this@MethodsListActivity.mContext,
                            QuizActivity::class.java
                        )
                        startActivity(intent)
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // A tap waiting on this load sees the ad now, and closing it opens the item.
                if (tapWaiting) fbInterstitialAd!!.show()
            }

            // Uses the same order as onInterstitialDismissed. Whichever of the click or the
            // dismissal arrives first opens the item, and opened makes the other one return.
            override fun onAdClicked(ad: Ad) {
                Log.d("TAG", "onAdClicked: ")
                if (opened) return
                opened = true
                if (tappedMethod!!.getCommands() != null) {
                    if (tappedMethod!!.getCommands()!!.size > 0) {
                        val intent = Intent(
                            this@MethodsListActivity,
                            CommandListActivity::class.java
                        )
                        intent.putExtra("position", tappedPosition)
                        intent.putExtra("color", tappedColor)
                        startActivity(intent)
                        return
                    }
                }
                if (tappedMethod!!.isInfo) {
                    val intent = Intent(
                        this@MethodsListActivity,
                        TextMethodsActivity::class.java
                    )
                    intent.putExtra("method", tappedMethod!!.getMethod())
                    intent.putExtra("id", tappedMethod!!.getInfoID())
                    intent.putExtra("color", tappedColor)
                    startActivity(intent)
                } else if (tappedMethod!!.getMethod()?.equals(
                        resources.getString(R.string.quiz),
                        ignoreCase = true
                    ) == true
                ) {
                    val intent = Intent(
                        this@MethodsListActivity.mContext,
                        QuizActivity::class.java
                    )
                    startActivity(intent)
                }
            }

            override fun onLoggingImpression(ad: Ad?) {
            }

        }

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID")
        fbInterstitialAd!!.loadAd(
            fbInterstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build()
        )
    }

    // Initialises the Google ads SDK again and loads a fresh interstitial into mInterstitialAd,
    // replacing the previous one. Its listener opens the tapped item on a load failure, a click
    // and a close, in the same commands, info, quiz order used by fbInterstitialAdInit, and it
    // keeps no once-only flag.
    @SuppressLint("RestrictedApi")
    fun InterstitialAdsINIT() {
        MobileAds.initialize(this
        ) { Log.d("TAG", "onInitializationComplete: ") }
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd!!.adUnitId = resources.getString(R.string.interstitial_ad_unit_id)
        val adRequest = AdRequest.Builder()
            .build()
        mInterstitialAd!!.loadAd(adRequest)
        // The listener is set on the same object that loadAd was called on, so the outcome of this
        // load reaches it.
        mInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d("TAG", "onAdLoaded: ")
            }

            // Expects tappedMethod to be set by an item click before this runs, because it is
            // dereferenced with !! here and in the other callbacks.
            override fun onAdFailedToLoad(errorCode: Int) {
                Log.d("TAG", "onAdFailedToLoad: ")
                Log.d(TAG, "onItemClick: $tappedPosition")
                if (tappedMethod!!.getCommands() != null) {
                    if (tappedMethod!!.getCommands()!!.size > 0) {
                        val intent = Intent(
                            this@MethodsListActivity,
                            CommandListActivity::class.java
                        )
                        intent.putExtra("position", tappedPosition)
                        intent.putExtra("color", tappedColor)
                        startActivity(intent)
                        return
                    }
                }
                if (tappedMethod!!.isInfo) {
                    val intent = Intent(
                        this@MethodsListActivity,
                        TextMethodsActivity::class.java
                    )
                    intent.putExtra("method", tappedMethod!!.getMethod())
                    intent.putExtra("id", tappedMethod!!.getInfoID())
                    intent.putExtra("color", tappedColor)
                    startActivity(intent)
                } else if (tappedMethod!!.getMethod().equals(resources.getString(R.string.quiz), ignoreCase = true)
                ) {
                    val intent = Intent(
                        this@MethodsListActivity.mContext,
                        QuizActivity::class.java
                    )
                    startActivity(intent)
                }
            }

            override fun onAdOpened() {
                Log.d("TAG", "onAdOpened: ")
            }

            // A click navigates right away, and the later close runs the same navigation code
            // again.
            override fun onAdClicked() {
                Log.d("TAG", "onAdClicked: ")
                if (tappedMethod!!.getCommands() != null) {
                    if (tappedMethod!!.getCommands()!!.size > 0) {
                        val intent = Intent(
                            this@MethodsListActivity,
                            CommandListActivity::class.java
                        )
                        intent.putExtra("position", tappedPosition)
                        intent.putExtra("color", tappedColor)
                        startActivity(intent)
                        return
                    }
                }
                if (tappedMethod!!.isInfo) {
                    val intent = Intent(
                        this@MethodsListActivity,
                        TextMethodsActivity::class.java
                    )
                    intent.putExtra("method", tappedMethod!!.getMethod())
                    intent.putExtra("id", tappedMethod!!.getInfoID())
                    intent.putExtra("color", tappedColor)
                    startActivity(intent)
                } else if (tappedMethod!!.getMethod().equals(resources.getString(R.string.quiz), ignoreCase = true)
                ) {
                    val intent = Intent(
                        this@MethodsListActivity.mContext,
                        QuizActivity::class.java
                    )
                    startActivity(intent)
                }
            }

            override fun onAdLeftApplication() {
                Log.d("TAG", "onAdLeftApplication: ")
            }

            // Opens the tapped item once the user closes the ad.
            override fun onAdClosed() {
                Log.d("TAG", "onAdClosed: ")
                if (tappedMethod!!.getCommands() != null) {
                    if (tappedMethod!!.getCommands()!!.size > 0) {
                        val intent = Intent(
                            this@MethodsListActivity,
                            CommandListActivity::class.java
                        )
                        intent.putExtra("position", tappedPosition)
                        intent.putExtra("color", tappedColor)
                        startActivity(intent)
                        return
                    }
                }
                if (tappedMethod!!.isInfo) {
                    val intent = Intent(
                        this@MethodsListActivity,
                        TextMethodsActivity::class.java
                    )
                    intent.putExtra("method", tappedMethod!!.getMethod())
                    intent.putExtra("id", tappedMethod!!.getInfoID())
                    intent.putExtra("color", tappedColor)
                    startActivity(intent)
                } else if (tappedMethod!!.getMethod().equals(resources.getString(R.string.quiz), ignoreCase = true)
                ) {
                    val intent = Intent(
                        this@MethodsListActivity.mContext,
                        QuizActivity::class.java
                    )
                    startActivity(intent)
                }
            }
        }
    }


    /*
   ----------------------------------------  ADS  -------------------------------------------------------
    */
    private fun openWatchAndEarnAd() {
        // Offered when a quiz tap finds no quota left. It cannot be cancelled by touching outside,
        // so one of its three buttons must close it. Watch Ads leads to showInstanceADs and then
        // the quiz. The negative button starts the ad-removal purchase under the same checks as
        // the header prompt. Cancel just closes the dialog.
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.play_unlimited))
        builder.setCancelable(false)
        builder.setPositiveButton("Watch Ads"
        ) { _, _ ->
            showInstanceADs()
        }
        builder.setNegativeButton(R.string.remove_ad
        ) { _, _ ->
            //On Click for don't show Ad again
            if (!Utils.getInstance().checkConnection(mContext)) {
                Toast.makeText(mContext, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                return@setNegativeButton
            }
            if (bp!!.isInitialized) {
                if (!bp!!.isPurchased(Utils.Product_ID_2)) bp!!.purchase(
                    this@MethodsListActivity,
                    Utils.Product_ID_2
                )
            }
        }
        builder.setNeutralButton(android.R.string.cancel
        ) { _, _ -> }
        val alert = builder.create()
        alert.setTitle(R.string.app_name)
        alert.show()
    }

    private fun launchFBRewardedAds() {
        // Shows the rewarded video only if fbRewardedVideoAd exists and has finished loading;
        // otherwise the call does nothing.
        if (fbRewardedVideoAd != null) {

            if (fbRewardedVideoAd!!.isAdLoaded) {
                fbRewardedVideoAd?.show(
                    fbRewardedVideoAd!!.buildShowAdConfig()
                        .build()
                )
            }
        }
    }

    // Loads a new rewarded video into fbRewardedVideoAd, replacing any preloaded one, and shows it
    // through launchFBRewardedAds as soon as it loads. Closing the video or a load error opens the
    // quiz. Both completion and error set the WATCHADS2 quota to 0.
    private fun loadandWatchFBRewardAds() {
        // Create a rewarded video ad object
        fbRewardedVideoAd =
            RewardedVideoAd(
                this,
                getString(R.string.fb_reward_ad_unit_id)
            )
        val rewardedVideoAdListener: RewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onAdLoaded(ad: Ad) {
                Log.d(TAG, "onAdLoaded: ")
                launchFBRewardedAds()
            }

            override fun onAdClicked(ad: Ad) {
                Log.d(TAG, "onAdClicked: ")
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d(TAG, "onLoggingImpression: ")
            }

            override fun onRewardedVideoClosed() {
                Log.d(TAG, "onRewardedVideoClosed: ")
                intent = Intent(
                    this@MethodsListActivity.mContext,
                    QuizActivity::class.java
                )
                startActivity(intent)
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.d(TAG, "onError: ")
                SharedPrefrenceHelper.getInstance(mContext).setIntShared("WATCHADS2", 0)
                intent = Intent(
                    this@MethodsListActivity.mContext,
                    QuizActivity::class.java
                )
                startActivity(intent)
            }

            override fun onRewardedVideoCompleted() {
                SharedPrefrenceHelper.getInstance(mContext).setIntShared("WATCHADS2", 0)
                Log.d(TAG, "onRewardedVideoCompleted: ")
            }
        }

        // Load the ad with the listener attached
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID")
        fbRewardedVideoAd!!.loadAd(
            fbRewardedVideoAd!!.buildLoadAdConfig()
                .withAdListener(rewardedVideoAdListener).build()
        )
    }

    // Preload called from init. It builds the same kind of object and listener as
    // loadandWatchFBRewardAds, but nothing is shown on load and an error only logs. If this object
    // is shown later, closing the video opens the quiz and completion sets WATCHADS2 to 0.
    private fun loadFbRewardAds() {
        // Create a rewarded video ad object
        fbRewardedVideoAd =
            RewardedVideoAd(
                this,
                getString(R.string.fb_reward_ad_unit_id)
            )
        val rewardedVideoAdListener: RewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onAdLoaded(ad: Ad) {
                Log.d(TAG, "onAdLoaded: ")
            }

            override fun onAdClicked(ad: Ad) {
                Log.d(TAG, "onAdClicked: ")
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d(TAG, "onLoggingImpression: ")
            }

            override fun onRewardedVideoClosed() {
                Log.d(TAG, "onRewardedVideoClosed: ")
                intent = Intent(
                    this@MethodsListActivity.mContext,
                    QuizActivity::class.java
                )
                startActivity(intent)
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.d(TAG, "onError: ")
            }

            override fun onRewardedVideoCompleted() {
                SharedPrefrenceHelper.getInstance(mContext).setIntShared("WATCHADS2", 0)
                Log.d(TAG, "onRewardedVideoCompleted: ")
            }
        }

        // Load the ad with the listener attached
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID")
        fbRewardedVideoAd!!.loadAd(
            fbRewardedVideoAd!!.buildLoadAdConfig()
                .withAdListener(rewardedVideoAdListener).build()
        )
    }

    // Google Rewarded Ads
    private fun loadRewardAds() {
        // Loads a Google rewarded ad without showing it. Both load callbacks only defer to the
        // base class, so success is visible only through rewardedAd.isLoaded.
        rewardedAd = RewardedAd(this, getString(R.string.reward_ad_unit_id))
        val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                super.onRewardedAdLoaded()
            }

            override fun onRewardedAdFailedToLoad(loadAdError: LoadAdError) {
                super.onRewardedAdFailedToLoad(loadAdError)
            }
        }
        if (rewardedAd != null) {
            rewardedAd!!.loadAd(AdRequest.Builder().build(), adLoadCallback)
        }
    }

    private fun loadandWatchRewardAds() {
        // Does the same load as loadRewardAds, but a successful load calls launchRewardedAds at
        // once. A failure only logs, so nothing is shown and no quota changes.
        rewardedAd = RewardedAd(this, getString(R.string.reward_ad_unit_id))
        val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                super.onRewardedAdLoaded()
                Log.d(TAG, "onRewardedAdLoaded: ")
                launchRewardedAds()
            }

            override fun onRewardedAdFailedToLoad(loadAdError: LoadAdError) {
                super.onRewardedAdFailedToLoad(loadAdError)
                Log.d(TAG, "onRewardedAdFailedToLoad: ")
            }
        }
        if (rewardedAd != null) {
            rewardedAd!!.loadAd(AdRequest.Builder().build(), adLoadCallback)
        }
    }

    // rewarded ad call back
    private fun launchRewardedAds() {
        // Shows rewardedAd only once it has loaded. rewardedAd must be non-null here, since the !!
        // after the safe call throws when it is null.
        val adCallback: RewardedAdCallback = object : RewardedAdCallback() {
            override fun onRewardedAdOpened() {
                super.onRewardedAdOpened()
                Log.d("RewardAds", "onRewardedAdOpened: ")
            }

            override fun onRewardedAdClosed() {
                super.onRewardedAdClosed()
                // The unlock toast appears on every close, whether or not onUserEarnedReward ran.
                Toast.makeText(
                    this@MethodsListActivity,
                    getString(R.string.unlock_quiz_5_times),
                    Toast.LENGTH_LONG
                ).show()
                Log.d("RewardAds", "onRewardedAdClosed: ")
            }

            // The quota is overwritten with the reward amount, not added to it. Each later quiz
            // open then decrements it in setAdapter.
            override fun onUserEarnedReward(rewardItem: RewardItem) {
                // Example: a reward amount of 5 stores WATCHADS2 as 5. The next five quiz taps
                // each open the quiz while counting it down to 4, 3, 2, 1 and 0, and the sixth tap
                // finds 0 and offers the watch-ads dialog again.
                Log.d("RewardAds", "onUserEarnedReward: " + rewardItem.amount)
                SharedPrefrenceHelper.getInstance(mContext)
                    .setIntShared("WATCHADS2", rewardItem.amount)
            }

            override fun onRewardedAdFailedToShow(adError: com.google.android.gms.ads.AdError) {
                super.onRewardedAdFailedToShow(adError)
            }
        }
        if (rewardedAd?.isLoaded!!) {
            rewardedAd!!.show(this, adCallback)
        }
    }

    private fun showInterstitial() {
        // Shows the current Google interstitial only if it has loaded, then always starts a fresh
        // load. From then on, only the new load's listener reacts to later failures, clicks and
        // closes.
        if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
            mInterstitialAd!!.show()
        }
        InterstitialAdsINIT()
    }

    private fun showFBInterstitial() {
        // If the ad hasn't finished loading, nothing is shown and the tap waits on the reload
        // below. The reload starts a fresh ad either way.
        val loaded = fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded()
        if (loaded) {
            fbInterstitialAd!!.show()
        }
        // Example: a loaded ad is shown now and the reload runs with tapWaiting false, so the
        // reload neither shows nor opens anything; the shown ad's own listener opens the item. An
        // unloaded ad leads to a reload with tapWaiting true, whose onAdLoaded shows the ad or
        // whose onError opens the item directly.
        fbInterstitialAdInit(!loaded)
    }

    // Rebuilds the adapter from the application's model and reattaches it to the list with a fresh
    // layout manager and the slide-in animation. The click listener gates every item. Quiz items
    // pass through the ad-free flag and the WATCHADS2 quota. Other items pass through the
    // InAppPurchase and Addcount counters before they open directly, behind an interstitial, or
    // not at all.
    private fun setAdapter() {
        methodAdapter = GitApplication.getInstance().methodListModel
            ?.let { MethodAdapter(it, mContext, object : MethodAdapter.onClickItemListener {
                override fun onItemClick(position: Int, method: Method?, color: Int) {
                    //quiz items open directly or offer rewarded access
                    if (method != null) {
                        // Quiz items are recognised by a case-insensitive match between their name
                        // and the quiz string resource.
                        if (method.getMethod()
                                .equals(resources.getString(R.string.quiz), ignoreCase = true)
                        ) {
                            // Ad-free users skip the quota entirely and open the quiz at once.
                            if (SharedPrefrenceHelper.getInstance(mContext)
                                    .getBooleanShared("Ads", false)
                            ) {
                                intent = Intent(
                                    this@MethodsListActivity.mContext,
                                    QuizActivity::class.java
                                )
                                startActivity(intent)
                                return
                            }
                            // A missing or non-positive quota, read with default 0, leads to the
                            // watch-ads dialog instead of the quiz.
                            if (SharedPrefrenceHelper.getInstance(mContext)
                                    .getIntShared("WATCHADS2", 0) <= 0
                            ) {
                                openWatchAndEarnAd()
                            } else {
                                // This branch runs only when the quota check found a stored value above
                                // 0, so that stored value is read rather than the default 5.
                                var watchads = SharedPrefrenceHelper.getInstance(
                                    this@MethodsListActivity
                                )
                                    .getIntShared("WATCHADS2", 5)
                                // Example: a stored quota of 3 opens the quiz and leaves 2.
                                watchads--
                                SharedPrefrenceHelper.getInstance(
                                    this@MethodsListActivity
                                )
                                    .setIntShared("WATCHADS2", watchads)
                                intent = Intent(
                                    this@MethodsListActivity.mContext,
                                    QuizActivity::class.java
                                )
                                startActivity(intent)
                            }
                            return
                        }
                    }

                    // Stores the tapped item for the interstitial callbacks in
                    // fbInterstitialAdInit. These must be set before showFBInterstitial runs,
                    // because those callbacks navigate from tappedMethod, tappedPosition and tappedColor rather
                    // than from this call's arguments.
                    tappedPosition = position
                    tappedMethod = method
                    tappedColor = color
                    // Example: with InAppPurchase at 9 and the ad-free flag unset, this tap shows
                    // the purchase offer, which resets the counter to 0, and the tapped item does
                    // not open. Each of the nine taps before it raised the counter by one. Quiz
                    // taps return above, so they never count here.
                    if (SharedPrefrenceHelper.getInstance(mContext)
                            .getIntShared("InAppPurchase", 0)
                        >= 9 && !SharedPrefrenceHelper.getInstance(mContext)
                            .getBooleanShared("Ads", false)
                    ) {
                        showCongratulationDialog()
                    } else {
                        var myInAppCount = SharedPrefrenceHelper.getInstance(mContext)
                            .getIntShared("InAppPurchase", 0)
                        myInAppCount++
                        SharedPrefrenceHelper.getInstance(mContext)
                            .setIntShared("InAppPurchase", myInAppCount)

                        //view a quick ad before launching
                        val pref = getSharedPreferences(resources.getString(R.string.app_name), MODE_PRIVATE)
                        // A separate counter kept in a preferences file named after the app_name
                        // string; this local hides the addCount field. Example starting from 0:
                        // taps one to three open directly and leave 1, 2 and 3. The fourth tap
                        // sees 3, resets it to 0 and goes through showFBInterstitial, so one tap
                        // in four meets an interstitial.
                        var addCount = pref.getInt("Addcount", 0)
                        if (addCount > 2) {
                            //show adds
                            addCount = 0
                            // The reset is committed before the ad is requested, so the count
                            // restarts even if no ad ever shows.
                            val editor = pref.edit()
                            editor.putInt("Addcount", addCount)
                            editor.commit()
                            showFBInterstitial()
                            return
                        }
                        addCount++
                        val editor = pref.edit()
                        editor.putInt("Addcount", addCount)
                        editor.commit()
                        editor.apply()
                        Log.d(TAG, "onItemClick: $position")

                        if (method != null) {

                            // start new Intent with position
                            if (method.getCommands() != null && method.getCommands()!!.size > 0) {
                                val intent = Intent(
                                    this@MethodsListActivity,
                                    CommandListActivity::class.java
                                )
                                intent.putExtra("position", position)
                                intent.putExtra("color", color)
                                startActivity(intent)
                            } else if (method.isInfo) {
                                val intent = Intent(
                                    this@MethodsListActivity,
                                    TextMethodsActivity::class.java
                                )
                                intent.putExtra("method", method.getMethod())
                                intent.putExtra("id", method.getInfoID())
                                intent.putExtra("color", color)
                                startActivity(intent)
                            } else if (method.getMethod()
                                    .equals(resources.getString(R.string.quiz), ignoreCase = true)
                            ) {
                                val intent = Intent(
                                    this@MethodsListActivity.mContext,
                                    QuizActivity::class.java
                                )
                                startActivity(intent)
                            }
                        }
                    }
                }
            }) }
        // The RecyclerView is looked up again on each rebuild and gets a new LinearLayoutManager
        // and item animator every time.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(mContext)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = methodAdapter
        // runLayoutAnimation needs the adapter attached above, because it notifies
        // recyclerView.adapter with !!.
        runLayoutAnimation(findViewById(R.id.recyclerView))
        // methodAdapter!! requires the application's model to have been non-null when the adapter
        // was built above.
        methodAdapter!!.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
    }

    // Loads the slide-from-right layout animation, refreshes the items and schedules the animation
    // so it plays on the next layout pass.
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(
            context,
            R.anim.item_animation_from_right
        )
        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true makes menu_main appear.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // Hides action_settings for ad-free users; in onOptionsItemSelected this item starts the
        // ad-removal purchase.
        if (SharedPrefrenceHelper.getInstance(mContext)
                .getBooleanShared("Ads", false)
        ) {
            val item = menu.findItem(R.id.action_settings)
            item.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // action_settings runs the same guarded purchase as the header prompt. Every item, handled
        // or not, returns true.
        if (id == R.id.action_settings) {
            if (!Utils.getInstance().checkConnection(mContext)) {
                Toast.makeText(mContext, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                return true
            }
            if (bp!!.isInitialized) {
                if (!bp!!.isPurchased(Utils.Product_ID_2)) bp!!.purchase(
                    this@MethodsListActivity,
                    Utils.Product_ID_2
                )
            }
        }
        return true
    }

    // Lists three language names and compares the chosen name back to the same strings to pick the
    // locale code and the "Lang" value that init passes to getCommands. Example: choosing the
    // French entry sets locale fr and stores fr. Any choice then starts SplashScreen and finishes
    // this screen, so the new locale applies to a freshly loaded list.
    private fun changeLanguage() {
        val builderSingle = AlertDialog.Builder(
            this
        )
        builderSingle.setIcon(R.drawable.ic_app_icon)
        builderSingle.setTitle(getString(R.string.select_lang))
        val arrayAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.select_dialog_singlechoice
        )
        arrayAdapter.add(getString(R.string.english))
        arrayAdapter.add(getString(R.string.french))
        arrayAdapter.add(getString(R.string.german))
        builderSingle.setNegativeButton(
            "cancel"
        ) { dialog, _ -> dialog.dismiss() }
        builderSingle.setAdapter(arrayAdapter) { _, which ->
            val strName =
                arrayAdapter.getItem(which)
            if (strName?.equals(getString(R.string.french), ignoreCase = true) == true) {
                GitApplication.getInstance().setLocale("fr", mContext)
                SharedPrefrenceHelper.getInstance(mContext).setStringShared("Lang", "fr")
            } else if (strName?.equals(getString(R.string.english), ignoreCase = true) == true
            ) {
                GitApplication.getInstance().setLocale("en", mContext)
                SharedPrefrenceHelper.getInstance(mContext).setStringShared("Lang", "en")
            } else if (strName?.equals(getString(R.string.german), ignoreCase = true) == true
            ) {
                GitApplication.getInstance().setLocale("de", mContext)
                SharedPrefrenceHelper.getInstance(mContext).setStringShared("Lang", "de")
            }

            //restart app.
            val intent = Intent(mContext, SplashScreen::class.java)
            startActivity(intent)
            finish()
        }
        builderSingle.show()
    }

    // Offers the ad-removal purchase unless the product is owned or the ad-free flag is set. The
    // counter is read with default 9, so an install with no stored value passes the check. It is
    // reset to 0 before the dialog appears, so the next offer from a tap waits until the counter
    // climbs back to 9. Example: onBillingInitialized on a first launch finds no InAppPurchase
    // key, reads 9, stores 0 and shows the dialog.
    private fun showCongratulationDialog() {
        if (bp!!.isPurchased(Utils.Product_ID_2)) return
        if (SharedPrefrenceHelper.getInstance(this)
                .getBooleanShared("Ads", false)
        ) return
        if (SharedPrefrenceHelper.getInstance(mContext)
                .getIntShared("InAppPurchase", 9) >= 9
        ) {
            SharedPrefrenceHelper.getInstance(mContext).setIntShared("InAppPurchase", 0)
            FancyAlertDialog.Builder(this)
                .setTextTitle(getString(R.string.add_free))
                .setTextSubTitle(getString(R.string.in_app_purchase))
                .setBodyColor(android.R.color.black)
                .setNegativeColor(android.R.color.darker_gray)
                .setNegativeButtonText(getString(android.R.string.cancel))
                .setSubtitleColor(android.R.color.black)
                .setOnNegativeClicked { _, dialog ->
                    dialog.dismiss() //listener for cancel button
                }
                .setPositiveButtonText(getString(R.string.get_it_now))
                .setPositiveColor(R.color.colorPrimaryDark)
                .setOnPositiveClicked(object : FancyAlertDialog.OnPositiveClicked {
                    override fun OnClick(view: View, dialog: Dialog) {
                        // Starts the purchase straight away; the outcome arrives through
                        // onProductPurchased.
                        bp!!.purchase(this@MethodsListActivity, Utils.Product_ID_2)
                    }
                })
                .setBodyGravity(FancyAlertDialog.TextGravity.CENTER) // or TextGravity.LEFT or TextGravity.RIGHT
                .setTitleGravity(FancyAlertDialog.TextGravity.CENTER) // or TextGravity.LEFT or TextGravity.RIGHT
                .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER) // or TextGravity.LEFT or TextGravity.RIGHT
                .setCancelable(false)
                .build()
                .show()
        }
    }

    override fun onBackPressed() {
        // Users who are not ad-free go through GitApplication.showAdAsPerCount before the default
        // back handling runs.
        if (!SharedPrefrenceHelper.getInstance(mContext).getBooleanShared("Ads", false)) {
            GitApplication.getInstance().showAdAsPerCount(this)
        }
        super.onBackPressed()
    }

    //--------------------------------------------------IN APP PURCHASE----------------------------------------------------------------------------------
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // Posts the thank-you dialog to the UI thread. This callback does not write the "Ads"
        // flag; that flag follows ownership in onBillingInitialized and onPurchaseHistoryRestored.
        Log.d(TAG, "onProductPurchased: $productId")
        runOnUiThread { showDialog() }
    }

    private fun showDialog() {
        // Uses the Material alert theme on Lollipop and newer and the default theme before that.
        // The dialog's only button finishes this activity.
        val builder: AlertDialog.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert)
        } else {
            AlertDialog.Builder(mContext)
        }
        builder.setCancelable(false)
        builder
            .setTitle(R.string.congratulation)
            .setMessage(R.string.thank_you_msg)
            .setPositiveButton(
                android.R.string.yes
            ) { _, _ ->
                finish()
            }.setIcon(R.mipmap.ic_app_icon).show()
    }

    // Mirrors ownership of Product_ID_2 into the "Ads" flag in both directions, so a restore that
    // no longer lists the product sets the flag back to false. An ad-free result hides only the
    // banner container here, while the suggestion text keeps its visibility.
    override fun onPurchaseHistoryRestored() {
        Log.d(TAG, "onPurchaseHistoryRestored: ")
        if (bp!!.isPurchased(Utils.Product_ID_2)) {
            SharedPrefrenceHelper.getInstance(mContext).setBooleanShared("Ads", true)
        } else {
            SharedPrefrenceHelper.getInstance(mContext).setBooleanShared("Ads", false)
        }
        if (SharedPrefrenceHelper.getInstance(mContext)
                .getBooleanShared("Ads", false)
        ) {
            relativeLayout.visibility = View.GONE
        }
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        // Billing errors are only logged with their code; no state changes.
        Log.d(TAG, "onPurchaseHistoryRestored: $errorCode")
    }

    // Runs once the processor created in init is ready. It syncs "Ads" the same way as
    // onPurchaseHistoryRestored, offers the purchase dialog to non-owners, and hides both the
    // banner container and the remove-ads text for owners.
    override fun onBillingInitialized() {
        Log.d(TAG, "onBillingInitialized: ")
        if (bp!!.isPurchased(Utils.Product_ID_2)) {
            SharedPrefrenceHelper.getInstance(mContext).setBooleanShared("Ads", true)
        } else {
            SharedPrefrenceHelper.getInstance(mContext).setBooleanShared("Ads", false)
            showCongratulationDialog()
        }
        if (SharedPrefrenceHelper.getInstance(mContext)
                .getBooleanShared("Ads", false)
        ) {
            relativeLayout.visibility = View.GONE
            txtAnySuggestion.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing processor sees every result first, and only results it does not handle reach
        // the base class. The update check below runs either way, and a non-OK result from the
        // update flow is only logged to Crashlytics.
        if (!bp!!.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing processor
            super.onActivityResult(requestCode, resultCode, data)
        }

        // in-app update flow result
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                Crashlytics.log("Update flow failed! Result code: $resultCode")
            }
        }
    }

    companion object {
        /**
         * Request code shared by startUpdateFlowForResult in updateApp and the result check in
         * onActivityResult.
         */
        private const val MY_REQUEST_CODE = 1001
    }
}
