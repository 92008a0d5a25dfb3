/*
 * Shows one text entry, chosen by the "id" extra and titled by the "method" extra, as scrollable
 * HTML on a colored card that can be shared, with a loading dialog and a banner ad. onCreate runs
 * init, which sets up the views and builds the dialog before reading the extras and calling
 * getInfo. getInfo gets the view model and, when offline, pushes the cached row from the DAO into
 * the view model's live data. It then observes the loading flag and the info data, and only after
 * that asks the view model to fetch by language and id.
 */
package com.elbezo.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.room.roomModel.InfoTable
import com.elbezo.utils.SharedPrefrenceHelper
import com.elbezo.utils.Utils
import com.elbezo.vm.GitViewModel
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.activity_introduction.*
import java.util.Objects

class TextMethodsActivity : BaseActivity() {

    /**
     * Obtained in getInfo; every use below relies on that assignment having happened first.
     */
    private var gitViewModel: GitViewModel? = null

    var id: String? = null

    /**
     * Comes from the intent extras and is shown as the page title.
     */
    var method: String? = null

    /**
     * Non-cancelable loading dialog with a transparent window, shown and dismissed by the
     * isLoading observer.
     */
    var dialog: Dialog? = null

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduction)
        ButterKnife.bind(this)
        init()
    }

    /**
     * Init the all require object here
     */
    private fun init() {
        MobileAds.initialize(this) {}
        txtAnySuggestion.setText(R.string.share)
        txtAnySuggestion.setOnClickListener {
            Utils.getInstance().shareCommand(this,txtText.text.toString())
        }
        txtText.movementMethod = ScrollingMovementMethod()
        // The dialog must exist before getInfo runs, because the offline branch and the loading
        // observer both dereference it with !!.
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_loading)
        dialog!!.setCancelable(false)
        Objects.requireNonNull(dialog!!.window)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // When the "Ads" preference is true, the ad container is hidden.
        if (SharedPrefrenceHelper.getInstance(this).getBooleanShared("Ads", false))
            relativeLayout.visibility = View.GONE
        GitApplication.instance.loadFacebookBannerAd(fbAdview!!, linear_adView, relativeLayout, this)
        // requireNonNull throws if the intent carries no extras, so this page needs at least the
        // "id" and "method" extras.
        id = Objects.requireNonNull(intent.extras)?.getString("id")
        method = Objects.requireNonNull(intent.extras)?.getString("method")
        getInfo()
        txtTitle!!.text = method
        GitApplication.instance.setTypeFace(txtText)
        GitApplication.instance.setBoldTypeFace(txtTitle)
        GitApplication.instance.setBoldTypeFace(txtAnySuggestion)
    }

    /**
     * Get Detail data and Set data for the TextAndMethods by id
     */
    @SuppressLint("SetTextI18n")
    private fun getInfo() {
        // The card color comes from the "color" extra and falls back to colorPrimary when that
        // extra is absent.
        cardView.setCardBackgroundColor(intent.getIntExtra("color", ContextCompat.getColor(this, R.color.colorPrimary)))
        gitViewModel = ViewModelProviders.of(this).get<GitViewModel>(GitViewModel::class.java)
        // Offline, the cached text is handed to the observer below; with none cached the page
        // closes.
        if (!Utils.getInstance().checkConnection(this)) {
            // Reads the cached row for this id in the language stored under "Lang", which defaults
            // to "en".
            val infoTable = gitViewModel!!.gitRepository!!.gitDao!!.getInfo(id, SharedPrefrenceHelper.getInstance(this).getStringShared("Lang", "en"))
            if (infoTable == null) {
                Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                dialog!!.dismiss()
                finish()
                return
            }
            // LiveData keeps this value and hands it to the info observer as soon as that observer
            // is registered below.
            gitViewModel!!.infoTableMutableLiveData.value = infoTable
        }
        gitViewModel!!.isLoading.observe(this, Observer<Boolean> { isLoading ->
            if (isLoading!!) {
                dialog!!.show()
            } else
                dialog!!.dismiss()
        })
        gitViewModel!!.infoTableMutableLiveData.observe(this, Observer<InfoTable> { infoTable: InfoTable ->
            try {
                // Literal backslash-n pairs become <br> before HTML parsing, so "a\nb" shows as
                // two lines; a null info throws here, is caught, and shows the no-connection
                // toast.
                txtText.text =
                    Utils.fromHtml(infoTable.info!!.replace("\\n", "<br>", false))
            } catch (e: Exception) {
                Toast.makeText(
                    this@TextMethodsActivity,
                    R.string.no_internet_connection,
                    Toast.LENGTH_LONG
                ).show()
                e.printStackTrace()
            }
        })
        // This request comes after both observers are registered, so its loading state and result
        // reach them.
        gitViewModel!!.getInfo(
            SharedPrefrenceHelper.getInstance(this).getStringShared("Lang", "en"),
            id
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        GitApplication.instance.showAdAsPerCount(this)
    }
}
