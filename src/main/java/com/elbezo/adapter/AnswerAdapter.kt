/*
 * Shows a quiz's options as numbered rows and judges the tapped option against the quiz answer.
 * The row count is the number of options, and setQuiz swaps in a new quiz and redraws every row.
 * Each bind hides the mark and attaches a click handler; a tap shows a right or wrong mark and
 * reports the position and the verdict through OnClicklistener.
 */
package com.elbezo.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.models.quizListModel.QuizList

class AnswerAdapter(var model: QuizList, private val onClicklistener: OnClicklistener) :
    RecyclerView.Adapter<AnswerAdapter.ViewHolder>() {

    var typeface: Typeface =
        Typeface.createFromAsset(GitApplication.instance.applicationContext.assets, "fonts/Mark Simonson - Proxima Nova Semibold-webfont.ttf")


    fun setQuiz(quiz: QuizList) {
        this.model = quiz
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AnswerAdapter.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.row_answer_layout, viewGroup, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: AnswerAdapter.ViewHolder, position: Int) {
        // Numbering is 1-based, so the option "Red" at position 0 reads "1. Red".
        viewHolder.txtAnswer!!.text = (position + 1).toString() + ". " + model.options[position]
        // Recycled holders may still show an earlier mark, so each bind hides it again.
        viewHolder.imgAnswerTYPE!!.visibility = View.INVISIBLE

        viewHolder.mainLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewHolder.imgAnswerTYPE!!.visibility = View.VISIBLE

                // An option counts as correct if it equals the answer ignoring case, or if the
                // answer contains it case-sensitively; with the answer "Paris, France", the option
                // "Paris" is correct.
                if (model.answer.equals(model.options[position], ignoreCase = true) || model.answer.contains(model.options[position])) {
                    viewHolder.imgAnswerTYPE!!.setImageResource(R.drawable.ic_right_mark)
                    // A correct pick reports after 500 ms so the check mark stays visible first,
                    // while a wrong pick reports at once.
                    Handler().postDelayed({ onClicklistener.OnItemClick(position, true) }, 500)

                } else {
                    viewHolder.imgAnswerTYPE!!.setImageResource(R.drawable.ic_wrong_mark)
                    onClicklistener.OnItemClick(position, false)
                }
            }
        })
        GitApplication.instance.setTypeFace(viewHolder.txtAnswer!!)
    }

    override fun getItemCount(): Int {
        return model.options.size
    }

    /**
     * Receives the tapped position and whether that option matched the answer.
     */
    interface OnClicklistener {
        fun OnItemClick(position: Int, isAnswer: Boolean)
    }

    class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        var txtAnswer: TextView? = view!!.findViewById(R.id.txtAnswer)

        var imgAnswerTYPE: ImageView? = view!!.findViewById(R.id.imgAnswerTYPE)

        var mainLayout: ConstraintLayout? = view!!.findViewById(R.id.cl_mainLayout)

        init {
            ButterKnife.bind(this, view!!)
        }
    }
}
