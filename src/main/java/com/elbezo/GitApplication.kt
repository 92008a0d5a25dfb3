/*
 * Holds the process-wide application object and the shared command data, and offers the ad, locale
 * and font helpers that screens use. Screens reach it through getInstance(), which returns the
 * object stored by setInstance(this) at the end of onCreate; before then the companion holds a
 * separately constructed object. Before showing or loading, showAdAsPerCount, loadFacebookBannerAd
 * and loadBannerAd read the "Ads" boolean from SharedPrefrenceHelper, and when it is true they
 * skip ads or hide the ad container. Interstitials run showAdAsPerCount, then showInterstitial,
 * then loadInterstitial, then newInterstitialAd, and that ad's listener calls showInterstitial
 * again once it loads.
 */
package com.elbezo

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.elbezo.models.mainCommands.MethodListModel
import com.elbezo.utils.SharedPrefrenceHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

import java.util.Locale

class GitApplication : Application() {

    /**
     * Shared slot that screens index by position to pick a Method; nothing in this class assigns
     * it, so it stays null until other code does.
     */
    var methodListModel: MethodListModel? = null
    /**
     * Replaced on every loadInterstitial call and null until the first one, so showInterstitial
     * must check it before use.
     */
    private var mInterstitialAd: InterstitialAd? = null


    companion object {

        /** Keeps a reference to the application instance  */
        @JvmField var instance: GitApplication = GitApplication()

        /**
         * Only onCreate calls this, so getInstance returns the running application only after
         * onCreate has finished.
         */
        private fun setInstance(subInstance: GitApplication) {
            instance = subInstance
        }

        fun getInstance(): GitApplication {
            return instance
        }
    }


    override fun onCreate() {
        super.onCreate()

        // Initialises the Facebook ad SDK before any screen loads a banner through
        // loadFacebookBannerAd.
        AudienceNetworkAds.initialize(this)

        // The completion callback only logs, and nothing waits for it before ad requests are
        // built.
        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                Log.d("TAG", "onInitializationComplete: ")
            }
        })

        // Registers one device id so that requests from that device are served as test ads; it
        // only affects requests built after setRequestConfiguration.
        val testDeviceList = listOf("2C86AFB7CE37B165F47BA40EE9B273E6")
        val testConfig = RequestConfiguration.Builder().setTestDeviceIds(testDeviceList).build()
        MobileAds.setRequestConfiguration(testConfig)

        SharedPrefrenceHelper.getInstance(this).getBooleanShared("Ads", false)

        // Stores this running object so getInstance() returns it from now on.
        setInstance(this)

    }

    //lang setting

    fun setLocale(lang: String?, mContext: Context) {
        // lang must be non-null, because the Locale constructor throws NullPointerException on
        // null.
        val locale = Locale(lang)
        val res = mContext.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // Mutates the configuration of mContext's resources in place and pushes it back, so only
        // resources resolved afterwards use the new language.
        conf.locale = locale
        res.updateConfiguration(conf, dm)
    }

    /**
     * Counts calls in the "Addcount" preference, stored in a preference file named after app_name.
     * The value runs 1..9 and wraps on the tenth call, which shows an interstitial. For example, a
     * stored 9 becomes 10, which is above 9, so 0 is saved.
     */
    fun showAdAsPerCount(mContext: Context) {

        val pref = getSharedPreferences(mContext.resources.getString(R.string.app_name), MODE_PRIVATE)
        var appLaunchCount = pref.getInt("Addcount", 0)
        // When "Ads" is true nothing happens: the counter is neither incremented nor saved.
        if (SharedPrefrenceHelper.getInstance(mContext).getBooleanShared("Ads", false)) {
        } else {
            appLaunchCount++
            if (appLaunchCount > 9) {
                // On the tenth counted call this either shows a ready interstitial or only starts
                // a load, and the counter resets to 0 either way.
                showInterstitial()
                appLaunchCount = 0
                val editor = pref.edit()
                editor.putInt("Addcount", appLaunchCount)
                // commit writes synchronously and apply then queues the same value again, so the
                // stored count is already current when this method returns.
                editor.commit()
                editor.apply()
            } else {
                val editor = pref.edit()
                editor.putInt("Addcount", appLaunchCount)
                editor.commit()
                editor.apply()
            }

        }

    }

    // Shows the interstitial if it has loaded, otherwise loads one.

    fun showInterstitial() {
        // An ad object that exists but has not finished loading falls through to a new load, which
        // replaces it.
        if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
            mInterstitialAd!!.show()
        } else {
            loadInterstitial()
        }
    }

    /**
     * Each call builds a fresh ad with the unit id from resources, and the ad's listener is what
     * shows it after loading.
     */
    fun newInterstitialAd(): InterstitialAd {
        val interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstitial_ad_unit_id)
        interstitialAd.adListener = object : AdListener() {


            override fun onAdLoaded() {
                // By now loadInterstitial has stored this ad in mInterstitialAd, so
                // showInterstitial finds it loaded and shows it.
                showInterstitial()
            }


            // Failures are only printed, with no retry; the next showInterstitial call starts a
            // new load.
            override fun onAdFailedToLoad(errorCode: Int) {
                println(errorCode)
            }

            override fun onAdClosed() {
            }
        }



        return interstitialAd
    }

    /**
     * Discards any earlier ad object and starts a load whose completion shows the ad through the
     * listener.
     */
    fun loadInterstitial() {
        mInterstitialAd = newInterstitialAd()
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd!!.loadAd(adRequest)
    }


    /**
     * Hides relativeLayout when "Ads" is true; otherwise it attaches mAdview to linearLayout and
     * loads it.
     */
    fun loadFacebookBannerAd(mAdview: AdView, linearLayout: LinearLayout, relativeLayout: View, mContext: Context?) {


        if (SharedPrefrenceHelper.getInstance(mContext).getBooleanShared("Ads", false)) {
            relativeLayout.visibility = View.GONE

        } else {

            // addView throws IllegalStateException if mAdview already has a parent, so each AdView
            // can go through this method once.
            linearLayout.addView(mAdview)


            // Every callback only logs, so a failed load leaves an empty banner area visible.
            val facebookAdListener = object : com.facebook.ads.AdListener {


                override fun onError(ad: Ad?, adError: AdError?) {
                    Log.d("FB_Ads", "onError: ")
                }

                override fun onAdLoaded(ad: Ad?) {
                    Log.d("FB_Ads", "onAdLoaded: ")
                }

                override fun onAdClicked(ad: Ad?) {
                    Log.d("FB_Ads", "onAdClicked: ")
                }

                override fun onLoggingImpression(ad: Ad?) {
                    Log.d("FB_Ads", "onLoggingImpression: ")
                }
            }

            AdSettings.addTestDevice("07eaee0b-da5f-4d24-87b1-37c3bcf4bb36")
            // The listener is attached through the load config, so it only hears events for this
            // load.
            mAdview.loadAd(
                    mAdview.buildLoadAdConfig()
                            .withAdListener(facebookAdListener)
                            .build())

        }
    }


    /**
     * Hides relativeLayout when "Ads" is true; otherwise it builds one request, attaches a logging
     * listener and loads the banner into mAdview.
     */
    fun loadBannerAd(mAdview: com.google.android.gms.ads.AdView, relativeLayout: RelativeLayout, mContext: Context?) {


        if (SharedPrefrenceHelper.getInstance(mContext).getBooleanShared("Ads", false)) {
            relativeLayout.visibility = View.GONE
        } else {

            val adRequest = AdRequest.Builder().build()

            // On a device registered as a test device, a short toast appears each time a banner is
            // requested.
            if (adRequest.isTestDevice(mContext)) {
                Toast.makeText(mContext, "YESS", Toast.LENGTH_SHORT).show();
            }

            // The listener is set before loadAd so that it receives this load's events; every
            // callback only logs.
            mAdview.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    Log.d("ads", "onAdLoaded: ")
                    // Code to be executed when an ad finishes loading.
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {

                    Log.d("ads", "adError: ")
                    // Code to be executed when an ad request fails.
                }

                override fun onAdOpened() {
                    Log.d("ads", "onAdOpened: ")
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                override fun onAdClicked() {
                    Log.d("ads", "onAdClicked: ")
                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdLeftApplication() {
                    Log.d("ads", "onAdLeftApplication: ")
                    // Code to be executed when the user has left the app.
                }

                override fun onAdClosed() {
                    Log.d("ads", "onAdClosed: ")
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            }

            mAdview.loadAd(adRequest)


        }
    }


    /**
     * Each call reads the font file from assets again, and the result is not cached.
     */
    fun setTypeFace(textView: TextView) {
        val typeface = Typeface.createFromAsset(
                applicationContext.assets,
                "fonts/Mark Simonson - Proxima Nova Semibold-webfont.ttf")
        textView.typeface = typeface
    }

    fun setTypeFace(button: Button) {
        val typeface = Typeface.createFromAsset(
                applicationContext.assets,
                "fonts/Mark Simonson - Proxima Nova Semibold-webfont.ttf")
        button.typeface = typeface
    }

    /**
     * Bold counterpart of setTypeFace, which loads a different font file from assets on every
     * call.
     */
    fun setBoldTypeFace(textView: TextView) {
        val typeface = Typeface.createFromAsset(
                applicationContext.assets,
                "fonts/Mark Simonson - Proxima Nova Alt Bold-webfont.ttf")
        textView.typeface = typeface
    }

    fun setBoldTypeFace(button: Button) {
        val typeface = Typeface.createFromAsset(
                applicationContext.assets,
                "fonts/Mark Simonson - Proxima Nova Alt Bold-webfont.ttf")
        button.typeface = typeface
    }
}
