/*
 * Shows OurApp entries, each with an icon, name and description, plus an install button. The
 * button opens the entry's link through an ACTION_VIEW intent. If no activity handles that link,
 * it opens a fixed web store page instead. The stored context both inflates rows and starts these
 * intents, so it must be able to start activities. The description, the name and the button take
 * the application's typeface on every bind.
 */
package com.elbezo.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.models.ourApp.OurApp

class OurAppAdapter(private val allApps: ArrayList<OurApp>,private val mContext: Context) : RecyclerView.Adapter<OurAppAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_our_app, viewGroup, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.txtAppName!!.text = allApps[position].getAppName()
        // getAppIcon must return a drawable resource id, which is loaded again on every bind.
        viewHolder.imgAppIcon!!.setImageResource(allApps[position].getAppIcon())
        viewHolder.txtDescription!!.text = allApps[position].getDescription()

        viewHolder.btnInstall!!.setOnClickListener {
            try {
                // ActivityNotFoundException is thrown when nothing installed handles the link. The
                // catch then opens the fallback page, and that second startActivity is not
                // guarded.
                mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(allApps[position].getAppLink())))
            } catch (anfe: ActivityNotFoundException) {
                //if app not found
                mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")))
            }
        }

        GitApplication.instance.setTypeFace(viewHolder.txtDescription!!)
        GitApplication.instance.setTypeFace(viewHolder.txtAppName!!)
        GitApplication.instance.setTypeFace(viewHolder.btnInstall!!)


    }

    override fun getItemCount(): Int {
        return allApps.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var imgAppIcon: ImageView?
        var txtAppName: TextView?
        var txtDescription: TextView?
        var btnInstall: Button?

        init {
            imgAppIcon = view.findViewById(R.id.imgAppIcon)
            txtAppName = view.findViewById(R.id.txtAppName)
            txtDescription = view.findViewById(R.id.textView3)
            btnInstall = view.findViewById(R.id.btnInstall)

            ButterKnife.bind(this, view)

        }
    }

}
