/*
 * Binds a list of Command objects to rows from row_command_layout, showing name, short
 * description, warning and long description on a card whose background strip takes a shared
 * colour. Tapping a row reports its adapter position to the OnItemClickListener given at
 * construction. Tapping the share icon passes that row's Command and the context stored by
 * setContext to Utils' shareCommand. The colour set through setColor only reaches rows bound after
 * the call, while the context is read when share is tapped. All four text views get the
 * application's typeface on every bind.
 */
package com.elbezo.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.models.mainCommands.Command
import com.elbezo.utils.Utils

class CommandAdapter(private val commands: List<Command>,
                     private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<CommandAdapter.ViewHolder>() {

    private val face: Typeface = Typeface.createFromAsset(GitApplication.instance.applicationContext.getAssets(), "fonts/Mark Simonson - Proxima Nova Semibold-webfont.ttf")
    /**
     * Starts as the primary colour from resources and is painted onto backLinear on each bind, so
     * rows already shown keep the old colour until they are bound again.
     */
    private var color = ContextCompat.getColor(GitApplication.instance, R.color.colorPrimary)
    /**
     * Stays null until setContext is called, and is passed as it stands to shareCommand at the
     * moment the share icon is tapped.
     */
    private var mContext:Context?=null

    fun setContext(mContext: Context?) {
        this.mContext = mContext
    }

    fun setColor(color: Int) {
        this.color = color
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_command_layout, viewGroup, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.txtCommandName!!.text = commands[position].getName()
        viewHolder.txtShortDesc!!.text = commands[position].getShortDesc()
        // Warning and long description may be null and fall back to empty text, so a recycled row
        // never keeps the previous Command's text.
        viewHolder.txtWarning!!.text = commands[position].getWarning()?: ""
        viewHolder.txtLongDesc!!.text = commands[position].getLongDesc()?: ""

        // The lambda captures the position at bind time, so the listener receives the index into
        // commands that the row had when it was bound.
        viewHolder.constraintLayout!!.setOnClickListener { onItemClickListener.onItemClick(position) }

        viewHolder.imgShare!!.setOnClickListener { Utils.getInstance().shareCommand(mContext,commands[position]) }

        GitApplication.instance.setTypeFace(viewHolder.txtCommandName!!)
        GitApplication.instance.setTypeFace(viewHolder.txtShortDesc!!)
        GitApplication.instance.setTypeFace(viewHolder.txtWarning!!)
        GitApplication.instance.setTypeFace(viewHolder.txtLongDesc!!)

        viewHolder.backLinear!!.setBackgroundColor(color)
    }

    override fun getItemCount(): Int {
        return commands.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtCommandName: TextView?
        var txtShortDesc: TextView?
        var txtWarning: TextView?
        var txtLongDesc: TextView?
        var constraintLayout: ConstraintLayout?
        var cardView: CardView?
        var backLinear: LinearLayout?
        var imgShare: ImageView?

        init {
            txtCommandName = view.findViewById(R.id.txtCommandName)
            txtShortDesc = view.findViewById(R.id.txtShortDesc)
            txtWarning = view.findViewById(R.id.txtWarning)
            txtLongDesc = view.findViewById(R.id.txtLongDesc)
            constraintLayout = view.findViewById(R.id.constraintLayout)
            cardView = view.findViewById(R.id.cardView)
            backLinear = view.findViewById(R.id.backLinear)
            imgShare = view.findViewById(R.id.imgShare)


            ButterKnife.bind(this, view)

        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the bound position of the tapped
     * row.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
