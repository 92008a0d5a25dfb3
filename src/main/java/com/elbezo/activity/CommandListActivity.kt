/*
 * Shows the commands of one Method, chosen by the "position" extra from
 * GitApplication.methodListModel, in a list tinted with the "color" extra, with a Facebook banner
 * above. onCreate runs the base setup, inflates the layout, binds views and then calls init.
 * Leaving the screen with Back counts toward the interstitial shown by showAdAsPerCount.
 */
package com.elbezo.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.adapter.CommandAdapter
import com.elbezo.models.mainCommands.Method
import com.elbezo.utils.SharedPrefrenceHelper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

import kotlinx.android.synthetic.main.activity_command_list.*

class CommandListActivity : BaseActivity() {


    // Set when the object is built, before onCreate, and only used as a Context after the view is
    // created.
    var mContext: Context = this@CommandListActivity
    var color = 0
    var method: Method? = null
    var mLayoutManager: RecyclerView.LayoutManager? = null
    var commandAdapter: CommandAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_command_list)
        ButterKnife.bind(this)

        init()
    }

    private fun init() {

        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {}
        })

        // If no "color" extra is present, colorPrimary is used, so a caller that sends nothing
        // gets the theme colour.
        try {
            // Falls back to the colour R.color.colorPrimary when the caller sent no "color" extra.
            color = intent.getIntExtra("color", ContextCompat.getColor(this, R.color.colorPrimary))
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        GitApplication.getInstance().setBoldTypeFace(txtTitle)
        GitApplication.getInstance().setBoldTypeFace(txtAnySuggestion)


        // INVISIBLE hides the label but keeps its space in the layout.
        txtAnySuggestion.visibility = View.INVISIBLE



        // loadFacebookBannerAd repeats this check, so the container is hidden either way when
        // "Ads" is true.
        if (SharedPrefrenceHelper.getInstance(mContext).getBooleanShared("Ads", false)) {

            relativeLayout.visibility = View.GONE

        }



        // fbAdview is non-null only because BaseActivity.onCreate ran first.
        GitApplication.getInstance().loadFacebookBannerAd(fbAdview!!, linear_adView, relativeLayout, this@CommandListActivity)



        // The screen needs launch extras and a loaded methodListModel. A missing "position" key
        // reads as 0, which picks the first method, and a null model makes the next line throw.
        method = GitApplication.getInstance().methodListModel?.methods?.get(intent.extras!!.getInt("position"))



        txtTitle.text = method!!.method


        // Row clicks are handled but do nothing on this screen.
        commandAdapter = CommandAdapter(method!!.commands, object : CommandAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
            }

        })

        // Context and colour go to the adapter before it is attached, so the first bind already
        // uses them.
        commandAdapter?.setContext(this@CommandListActivity)


        commandAdapter?.setColor(color)
        recyclerView.setHasFixedSize(true)
        // use a linear layout manager
        mLayoutManager = LinearLayoutManager(mContext)
        recyclerView.layoutManager = mLayoutManager

        // specify an adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = commandAdapter
        // Must follow the adapter assignment, because runLayoutAnimation dereferences
        // recyclerView.adapter.
        runLayoutAnimation(recyclerView)


    }


    override fun onBackPressed() {
        super.onBackPressed()
        // The back press finishes the screen first; the count and any interstitial come
        // afterwards, using this screen's context to read preferences.
        GitApplication.getInstance().showAdAsPerCount(this@CommandListActivity)
    }


    // Assigns the slide-in layout animation, then forces a rebind and schedules the animation, so
    // that the rows animate on the next layout pass.
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.item_animation_from_right)
        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

}
