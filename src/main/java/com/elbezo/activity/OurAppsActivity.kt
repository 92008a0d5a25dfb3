/*
 * Shows a fixed list of other apps, with a Facebook banner ad above it. init builds the banner and
 * initializes Google Mobile Ads. It styles the header and hides the ad container when the "Ads"
 * preference is true, which DonateActivity sets after a purchase. It then passes the banner to
 * GitApplication for loading. Two OurApp entries are built in code and shown through OurAppAdapter
 * in a vertical RecyclerView. Pressing back also calls GitApplication's showAdAsPerCount, and
 * onDestroy releases the banner.
 */
package com.elbezo.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.adapter.OurAppAdapter
import com.elbezo.models.ourApp.OurApp
import com.elbezo.utils.SharedPrefrenceHelper
import com.google.android.gms.ads.MobileAds

class OurAppsActivity : AppCompatActivity() {

    /**
     * Created in init and released in onDestroy; onDestroy checks it for null before destroying
     * it.
     */
    var fbAdview: AdView? = null
    var appLink = "https://play.google.com/store/apps/details?id=com.example.photoeditor"
    /**
     * Filled in init and handed to OurAppAdapter, which receives this same list.
     */
    var allAppList = ArrayList<OurApp>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_our_apps)
        ButterKnife.bind(this)
        init()
    }

    private fun init() {
        fbAdview = AdView(this, getString(R.string.fb_banner_ad_unit_id), AdSize.BANNER_HEIGHT_90)
        // The empty listener means the initialization result is not acted on here.
        MobileAds.initialize(this) { }

        findViewById<TextView>(R.id.txtAnySuggestion).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.txtTitle).setText(R.string.our_app)
        GitApplication.getInstance().setBoldTypeFace(findViewById<TextView>(R.id.txtTitle))
        GitApplication.getInstance().setBoldTypeFace(findViewById<TextView>(R.id.txtAnySuggestion))
        // The default of false keeps the ad container visible until the flag has been stored as
        // true.
        if (SharedPrefrenceHelper.getInstance(this).getBooleanShared("Ads", false)) {
            findViewById<ConstraintLayout>(R.id.relativeLayout).visibility = View.GONE
        }
        // The banner, its holder view and the outer ad layout are handed to GitApplication
        // together for loading.
        GitApplication.getInstance().loadFacebookBannerAd(fbAdview!!, findViewById(R.id.linear_adView), findViewById(R.id.relativeLayout), this)

        var app = OurApp()
        app.appIcon = R.drawable.ic_music_app
        app.appName = "Music Player"
        app.appLink = "https://play.google.com/store/apps/details?id=com.example.musicplayer"
        // Newline-separated lines that the adapter receives as one string.
        app.description = "- Homescreen widgets\n" +
                "- Browse device folders\n" +
                "- Dark theme and UI customisability\n" +
                "- Material design\n" +
                "- Browse Songs, Albums, Artists\n" +
                "- Create and edit playlists\n" +
                "- different now playing styles\n" +
                "- Gestures for track switching\n" +
                "- Android Wear and Android Auto support\n" +
                "- multiple language support"
        allAppList.add(app)

        // A fresh OurApp is needed because the list holds the first object itself; changing it
        // again would overwrite the first entry.
        app = OurApp()
        app.appLink = "https://play.google.com/store/apps/details?id=com.example.photoeditor"
        app.appIcon = R.drawable.img_app_icon
        // The second entry's name and description come from string resources, unlike the first,
        // which is written directly in code.
        app.appName = getString(R.string.photo_editor_a_simple_picture_editor)
        app.description = getString(R.string.a_beautiful_way_to_edit_picture_it_has_multiple_features_like_crop_filter_draw_emojis_it_s_really_cool_application_download_it_for_free_from_play_store)
        allAppList.add(app)


        findViewById<RecyclerView>(R.id.recyclerMoreApp).setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerMoreApp).layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.recyclerMoreApp).itemAnimator = DefaultItemAnimator()

        findViewById<RecyclerView>(R.id.recyclerMoreApp).adapter = OurAppAdapter(allAppList, this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed(), so the ad request is made as the activity is already
        // finishing.
        GitApplication.getInstance().showAdAsPerCount(this)
    }

    override fun onDestroy() {
        // The banner is destroyed before super.onDestroy() so its resources are released while the
        // activity still exists.
        if (fbAdview != null) {
            fbAdview!!.destroy()
        }
        super.onDestroy()
    }
}
