/*
 * Shows an animated welcome screen and applies either the saved language or, when none is saved,
 * the device language. It parses the command list from a JSON asset chosen by the saved language
 * into GitApplication.methodListModel. After a delay it hands over to MethodsListActivity. The
 * asset and the locale are both set before the next screen starts, so that screen can read the
 * shared model.
 */
package com.elbezo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.ButterKnife
import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.models.mainCommands.MethodListModel
import com.elbezo.utils.SharedPrefrenceHelper
import com.elbezo.utils.Utils
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.util.HashMap
import java.util.Locale

class SplashScreen : AppCompatActivity() {


    var animation: Animation? = null
    var animationTop: Animation? = null

    /**
     * The instance is taken when the activity object is constructed, before onCreate.
     */
    var firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private val firebaseDefaultMap: HashMap<String, Any>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        ButterKnife.bind(this)

        var mContext: Context = this;

        MobileAds.initialize(
            mContext
        ) {
            Log.d("ads", "onCreate: Admob SDK Initialized")
        }


        // An empty "Lang" value means the user has made no choice yet, so the device's default
        // language code is passed to setLocale instead.
        if (SharedPrefrenceHelper.getInstance(mContext).getStringShared("Lang", "")
                .equals("", ignoreCase = true)
        ) {
            GitApplication.instance.setLocale(Locale.getDefault().language, mContext)
        } else {
            GitApplication.instance.setLocale(
                SharedPrefrenceHelper.getInstance(mContext).getStringShared("Lang", "en"),
                mContext
            )
        }

        supportActionBar?.hide();
        actionBar?.hide();

        // The background is a colour resource drawn from Utils, so it can change on each launch.
        findViewById<ConstraintLayout>(R.id.mainLayout).setBackgroundResource(Utils.getInstance()!!.randomColor)

        this.animation = AnimationUtils.loadAnimation(
            mContext,
            R.anim.frombottom
        )
        this.animationTop =
            AnimationUtils.loadAnimation(
                mContext,
                R.anim.fromtop
            )

        // The image slides in with the top animation, while both welcome texts share the bottom
        // animation object and so move together.
        findViewById<ImageView>(R.id.imgGit).setAnimation(animationTop)
        findViewById<TextView>(R.id.txtWelcome).setAnimation(animation)
        findViewById<TextView>(R.id.txtWelcome2).setAnimation(animation)
        GitApplication.instance.setTypeFace(findViewById<TextView>(R.id.txtWelcome))
        GitApplication.instance.setTypeFace(findViewById<TextView>(R.id.txtWelcome2))

        // The default here is "en", not the empty string used above. With no saved language the
        // default asset is loaded, even when setLocale received another device language. Only "de"
        // and "fr" have their own asset files.
        if (SharedPrefrenceHelper.getInstance(mContext).getStringShared("Lang", "en")
                .equals("en", ignoreCase = true)
        ) {
            GitApplication.instance.methodListModel = Gson().fromJson(
                Utils.getInstance()!!.loadDataFromAssest(
                    mContext
                ),
                MethodListModel::class.java
            )
        } else if (SharedPrefrenceHelper.getInstance(mContext).getStringShared("Lang", "en")
                .equals("de", ignoreCase = true)
        ) {
            GitApplication.instance.methodListModel =
                Gson().fromJson(
                    Utils.getInstance()!!.loadDataFromAssest(
                        mContext,
                        "commands_de.json"
                    ), MethodListModel::class.java
                )
        } else if (SharedPrefrenceHelper.getInstance(mContext).getStringShared("Lang", "en")
                .equals("fr", ignoreCase = true)
        ) {
            GitApplication.instance.methodListModel =
                Gson().fromJson(
                    Utils.getInstance()!!.loadDataFromAssest(
                        mContext,
                        "commands_fr.json"
                    ), MethodListModel::class.java
                )
        } else {
            // Any other saved language code falls back to the same default asset as "en".
            GitApplication.instance.methodListModel = Gson().fromJson(
                Utils.getInstance()!!.loadDataFromAssest(
                    mContext
                ),
                MethodListModel::class.java
            )
        }


        // The method list opens after 3000 ms, unless the user has left the splash with Back.
        // finish removes the splash screen, so Back does not return to it.
        Handler().postDelayed({
            if (isFinishing) return@postDelayed
            startActivity(Intent(this@SplashScreen, MethodsListActivity::class.java))
            finish()
        }, 3000)


    }

    companion object {


        const val VERSION_CODE_KEY = "latest_app_version"
    }

}
