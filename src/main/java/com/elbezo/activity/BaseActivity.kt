/*
 * Base screen that creates a Facebook banner view, initialises the Mobile Ads SDK, applies the
 * saved language, and destroys ad objects when the screen ends. Subclasses must call
 * super.onCreate before touching fbAdview, which stays null until then, and before setContentView,
 * so that their layouts inflate with the applied locale.
 */
package com.elbezo.activity

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.utils.SharedPrefrenceHelper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

import java.util.Locale

open class BaseActivity : AppCompatActivity() {

    /**
     * Only fbInterstitialAd and fbAdview are destroyed in onDestroy; subclasses that assign the
     * other two must release them.
     */
    var fbInterstitialAd: InterstitialAd? = null
    var fbAdview: AdView? = null
    var fbRewardedVideoAd: RewardedVideoAd? = null
    var fbRewardInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mContext = this@BaseActivity


      // Created for each screen with the 90dp banner size, but neither attached nor loaded;
      // subclasses pass it to GitApplication.loadFacebookBannerAd.
      fbAdview = AdView(
                mContext,
                mContext.getString(R.string.fb_banner_ad_unit_id),
                AdSize.BANNER_HEIGHT_90
        )

        MobileAds.initialize(mContext, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                Log.d("ads", "onCreate: Admob SDK Initialized")
            }
        })


        // An empty "Lang" uses the device language; otherwise the stored code is applied. For
        // example, a stored "fr" becomes setLocale("fr").
        if (SharedPrefrenceHelper.getInstance(mContext).getStringShared("Lang", "").equals("", ignoreCase = true)) {
            GitApplication.getInstance().setLocale(Locale.getDefault().language, mContext)
        } else {
            GitApplication.getInstance().setLocale(SharedPrefrenceHelper.getInstance(mContext).getStringShared("Lang", "en"), mContext)
        }

    }


    override fun onStart() {
        super.onStart()
    }





    /**
     * Ad views are destroyed before super.onDestroy so that they are released while the screen
     * still exists.
     */
    override fun onDestroy() {
        fbAdview?.destroy()
        fbInterstitialAd?.destroy()
        super.onDestroy()
    }


}
