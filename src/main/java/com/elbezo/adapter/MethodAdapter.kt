/*
 * Lists the method names of a MethodListModel as cards. On each bind, a card's background gets a
 * colour resource chosen by Utils' getRandomColor. A tap gives the listener the position, the
 * Method at that index and the colour painted on the card at that moment. Because the colour is
 * picked again on every bind, a rebound or recycled row can change colour.
 */
package com.elbezo.adapter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.elbezo.R
import com.elbezo.models.mainCommands.Method
import com.elbezo.models.mainCommands.MethodListModel
import com.elbezo.utils.Utils

class MethodAdapter(private val methodListModel: MethodListModel,private val mContext: Context,private val clickListener:onClickItemListener) : RecyclerView.Adapter<MethodAdapter.ViewHolder>() {


     var face:Typeface = Typeface.createFromAsset(mContext.assets, "fonts/Mark Simonson - Proxima Nova Semibold-webfont.ttf")


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_method_layout, viewGroup, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        viewHolder.txtMethodName!!.text = methodListModel.methods[position].method
        viewHolder.txtMethodName!!.typeface = face

        // Reads the colour back from the view's background at tap time. This relies on the
        // resource set below producing a ColorDrawable, since any other drawable makes the cast
        // throw ClassCastException.
        viewHolder.constraintLayout!!.setOnClickListener { _ ->
            clickListener.onItemClick(position,methodListModel.methods[position],(viewHolder.backConstraint!!.background as ColorDrawable).color)
        }

        viewHolder.backConstraint!!.setBackgroundResource(Utils.getInstance().getRandomColor())
    }

    override fun getItemCount(): Int {
        return methodListModel.methods.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var txtMethodName: TextView?
        var constraintLayout: ConstraintLayout?
        var backConstraint: ConstraintLayout?
        var cardView: CardView?

        init {
            txtMethodName = view.findViewById(R.id.txtMethodName)
            constraintLayout = view.findViewById(R.id.constraintLayout)
            backConstraint = view.findViewById(R.id.backConstraint)
            cardView = view.findViewById(R.id.cardView)

            ButterKnife.bind(this, view)

        }
    }

    /**
     * Callback for card taps. The adapter passes methods[position] as method, together with the
     * card's current background colour.
     */
    interface onClickItemListener{

        fun onItemClick(position:Int,method:Method?,color: Int)
    }

}
