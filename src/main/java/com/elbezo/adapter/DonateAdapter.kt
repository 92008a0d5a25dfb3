/*
 * Shows each in-app product's SkuDetails as a row with its description and price text. Tapping the
 * row's button hands that SkuDetails to the OnDonateItemClick callback. The list is read by index
 * both on bind and on click, so any change to it has to be reported to the adapter.
 */
package com.elbezo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.anjlab.android.iab.v3.SkuDetails
import com.elbezo.R
import com.elbezo.custome.OnDonateItemClick

class DonateAdapter(private val allList: ArrayList<SkuDetails>, private val mContext: Context,private val donateItemClick:OnDonateItemClick) : RecyclerView.Adapter<DonateAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_donate_product, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val details = allList[position]

        holder.txtAppName!!.text = details.description
        holder.txtDetails!!.text = details.priceText

        holder.btnInstall!!.setOnClickListener {
            // Looks the item up again at click time using the position captured at bind, instead
            // of reusing details.
            donateItemClick.onClick(allList[position])
        }

    }

    override fun getItemCount(): Int {
        return allList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var txtAppName: TextView?
        var txtDetails: TextView?
        var btnInstall: Button?

        init {
            txtAppName = view.findViewById(R.id.txtAppName)
            txtDetails = view.findViewById(R.id.txtDetails)
            btnInstall = view.findViewById(R.id.btnInstall)

            ButterKnife.bind(this, view)

        }
    }

}
