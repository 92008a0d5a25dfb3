/*
 * Runs a ten-step quiz whose questions come from the view model's quiz list LiveData, fetched for
 * the saved language or, when offline, first filled from the local DAO cache. Each time a list
 * arrives, a random question is picked and a new AnswerAdapter is built for it. The adapter's
 * click callback moves currentStep forward on a correct answer. Below ten it reuses the same
 * adapter with another random question; at ten it shows a congratulation dialog. A transparent
 * loading dialog follows the view model's isLoading flag, and Back asks for confirmation before
 * closing.
 */
package com.elbezo.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.geniusforapp.fancydialog.FancyAlertDialog
import com.elbezo.GitApplication
import com.elbezo.R
import com.elbezo.adapter.AnswerAdapter
import com.elbezo.models.quizListModel.QuizList
import com.elbezo.models.quizListModel.QuizListModel
import com.elbezo.utils.SharedPrefrenceHelper
import com.elbezo.utils.Utils
import com.elbezo.vm.GitViewModel
import com.google.android.gms.ads.MobileAds
import com.shuhart.stepview.StepView
import java.util.Random

class QuizActivity : BaseActivity() {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before init runs; init hides it when
     * the "Ads" preference is true.
     */
    @JvmField
    @BindView(R.id.relativeLayout)
    var relativeLayout: RelativeLayout? = null

    var answerAdapter: AnswerAdapter? = null
    /**
     * Starts as an empty model and is replaced on every LiveData emission; generateQuiz and
     * refreshAdapter read its quizList with !!, and Random.nextInt throws on a size of 0, so both
     * need a non-empty list.
     */
    var quizListModel: QuizListModel = QuizListModel()
    var quizList: QuizList? = null
    /**
     * Counts correct answers from 0 up to 10 and is passed to StepView.go to show progress.
     */
    var currentStep = 0
    var dialog: Dialog? = null

    var mContext: Context = this

    private var viewModel: GitViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        ButterKnife.bind(this)
        init()
    }

    private fun init() {


        val context: Context = this

        MobileAds.initialize(
            context
        ) {
        }
        GitApplication.instance.setTypeFace(findViewById<TextView>(R.id.txtQuestion))

        // The loading dialog is built once, without a title, not cancellable and with a
        // transparent window background; after this only the isLoading observer shows or hides it.
        dialog = Dialog(context);
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_loading)
        dialog!!.setCancelable(false)
        dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));


        if (SharedPrefrenceHelper.getInstance(context)
                .getBooleanShared("Ads", false)
        ) {
            relativeLayout!!.visibility = View.GONE
        }


        viewModel = ViewModelProviders.of(this).get(GitViewModel::class.java)

        // The observer is registered before any data request, so the loading state from
        // getQuestions below reaches the dialog.
        viewModel!!.isLoading.observe(this, Observer { isLoading ->
            if (!isLoading) {
                dialog!!.dismiss()
            } else {
                dialog!!.show()
            }
        })


        // When there is no connection, the cached quiz list for the saved language is read. If it
        // holds no questions, a no-connection toast is shown and the screen closes. Otherwise it
        // is handed to the observer below, which shows it.
        if (!Utils.getInstance()!!.checkConnection(context)) {
            val quizListModel: QuizListModel? =
                viewModel!!.gitRepository!!.gitDao!!.getQuizListModel(
                    SharedPrefrenceHelper.getInstance(
                        mContext
                    ).getStringShared(
                        "Lang",
                        "en"
                    )
                )
            // The safe call makes a null model and a null or empty question list all take the
            // no-connection path.
            if (quizListModel?.quizList.isNullOrEmpty()) {


                Toast.makeText(
                    context,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG
                ).show()




                // The dialog may already be showing through the isLoading observer, so it is
                // dismissed before the activity finishes.
                dialog!!.dismiss()
                finish()
                return
            }
            // LiveData keeps this value and hands it to the observer registered next once the
            // activity is active, so the cached quiz is shown even though it is set before observe
            // is called.
            viewModel!!.quizListModelMutableLiveData.value = quizListModel
        }

        // Each emission picks a new random question and moves the StepView to the current step, so
        // progress is kept across emissions. Any exception, for example from an empty list in
        // generateQuiz, is printed and swallowed, and the screen stays as it was.
        viewModel!!.quizListModelMutableLiveData.observe(
            this
        ) { quizListModel ->

            try {

                quizListModel.let {
                    this.quizListModel = it
                }
                generateQuiz()
                findViewById<StepView>(R.id.step_view).go(currentStep, true)

            } catch (e: Exception) {

                e.printStackTrace()

            }
        }

        // This runs on both paths, so even after cached data is shown offline, the view model is
        // still asked for the questions in the saved language, which defaults to "en".
        viewModel!!.getQuestions(SharedPrefrenceHelper.getInstance(mContext).getStringShared("Lang", "en"))

    }

    /**
     * Picks an index in the range from 0 up to size minus 1; with 25 questions it gives 0 to 24.
     * Earlier picks are not tracked, so a question can come up again. It then builds a fresh
     * adapter through setAdapter.
     */
    private fun generateQuiz() {
        val random = Random()
        val index: Int = random.nextInt(quizListModel.quizList!!.size)

        quizList =
            quizListModel.quizList!!.get(index)

        findViewById<TextView>(R.id.txtQuestion).text = quizList!!.question
        setAdapter()
    }


    /**
     * Unlike generateQuiz, this keeps the current adapter and only gives it the new question
     * through setQuiz. It relies on answerAdapter being non-null, which holds because it is only
     * called from that adapter's click callback.
     */
    private fun refreshAdapter() {
        val random = Random()
        val index: Int = random.nextInt(quizListModel.quizList!!.size)

        quizList = quizListModel.quizList!!.get(index)
        findViewById<TextView>(R.id.txtQuestion).text = quizList!!.question


        answerAdapter!!.setQuiz(quizList!!)

        runLayoutAnimation(findViewById(R.id.recyclerAnswer))
    }

    private fun setAdapter() {

        // Any previous adapter is emptied and detached from the RecyclerView before its
        // replacement is created.
        if (answerAdapter != null) {
            answerAdapter!!.model.options!!.clear()
            answerAdapter!!.notifyDataSetChanged()
            answerAdapter = null
            findViewById<RecyclerView>(R.id.recyclerAnswer).adapter = null
        }


        // Wrong answers fall through without any effect here; only a correct answer changes the
        // step.
        answerAdapter = AnswerAdapter(quizList!!, object : AnswerAdapter.OnClicklistener {
            override fun OnItemClick(position: Int, isAnswer: Boolean) {

                if (isAnswer) {
                    currentStep += 1


                    // Called on every correct answer, including the tenth.
                    GitApplication.instance.showAdAsPerCount(mContext)


                    // Ten correct answers complete the quiz
                    if (currentStep == 10) {
                        // The ninth correct answer sets the step to 9 and loads another question;
                        // the tenth reaches 10, resets the step to 0, stores "ISQUIZ" as true and
                        // opens the dialog instead of a new question.
                        currentStep = 0
                        SharedPrefrenceHelper.getInstance(mContext).setBooleanShared("ISQUIZ", true);
                        showCongratulationDialog()

                    } else {

                        findViewById<StepView>(R.id.step_view).go(currentStep, true)
                        refreshAdapter()

                    }
                }

            }

        });
        val mRecyclerView = findViewById<RecyclerView>(R.id.recyclerAnswer)
        mRecyclerView.setHasFixedSize(true)

        val manager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recyclerAnswer).layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerAnswer).itemAnimator = DefaultItemAnimator()
        // The divider is only added while the RecyclerView has no decorations, so repeated
        // setAdapter calls do not stack dividers.
        if (mRecyclerView.itemDecorationCount == 0) findViewById<RecyclerView>(R.id.recyclerAnswer).addItemDecoration(
            DividerItemDecoration(
                findViewById<RecyclerView>(R.id.recyclerAnswer).context,
                manager.orientation
            )
        )
        findViewById<RecyclerView>(R.id.recyclerAnswer).adapter = answerAdapter

        runLayoutAnimation(findViewById(R.id.recyclerAnswer))
    }

    /**
     * The adapter must already be attached because of the !!. notifyDataSetChanged makes the rows
     * bind again, so the slide-in layout animation plays on the new options.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.item_animation_from_right)
        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: the positive button recreates the
     * activity for a new quiz from step 0, and the negative button closes the screen.
     */
    private fun showCongratulationDialog() {
        val dialog = FancyAlertDialog.Builder(this)
                .setimageResource(R.drawable.ic_git_square)
                .setTextTitle(getString(R.string.good_jpb))
                .setBody(getString(R.string.exit_string))
                .setBodyColor(android.R.color.black)
                .setNegativeColor(android.R.color.darker_gray)
                .setNegativeButtonText(getString(R.string.later))
                .setOnNegativeClicked(object : FancyAlertDialog.OnNegativeClicked {
                    override fun OnClick(view: View, dialog: Dialog) {
                        finish()
                        dialog.dismiss()
                    }

                })
                .setPositiveButtonText(getString(R.string.yes))
                .setPositiveColor(R.color.colorPrimaryDark)
                .setOnPositiveClicked(object : FancyAlertDialog.OnPositiveClicked {
                    override fun OnClick(view: View, dialog: Dialog) {
                        recreate();
                    }
                })
                .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                .setCancelable(false)
                .build()

        dialog.show()
    }

    /**
     * Yes shows an ad according to the application's count and then closes the quiz; No only
     * closes the dialog.
     */
    private fun exitQuiz() {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage("Are you sure you want to exit quiz ?")
            .setPositiveButton("Yes",
                DialogInterface.OnClickListener { _, _ ->

                    GitApplication.instance.showAdAsPerCount(this)

                    finish()
                }).setNegativeButton(
                "No",
                DialogInterface.OnClickListener { _, _ ->
                })
            .show()
    }

    /**
     * Back never closes the screen directly; it always goes through the confirmation dialog.
     */
    override fun onBackPressed() {
        exitQuiz()
    }



}
