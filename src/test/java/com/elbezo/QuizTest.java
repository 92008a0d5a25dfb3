package com.elbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elbezo.activity.QuizActivity;
import com.elbezo.adapter.AnswerAdapter;
import com.elbezo.models.quizListModel.QuizList;
import com.elbezo.models.quizListModel.QuizListModel;
import com.elbezo.room.GitDatabase;
import com.elbezo.vm.GitViewModel;
import com.geniusforapp.fancydialog.FancyAlertDialog;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class QuizTest extends AppTest {

    private QuizActivity quiz() throws InterruptedException {
        QuizActivity quiz = start(QuizActivity.class, null);
        waitFor(() -> quiz.getQuizList() != null);
        return quiz;
    }

    private static View option(Activity quiz, String text) {
        RecyclerView rows = quiz.findViewById(R.id.recyclerAnswer);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (((TextView) row(rows, i).findViewById(R.id.txtAnswer)).getText().toString().endsWith(". " + text)) return row(rows, i);
        }
        throw new AssertionError("no option " + text);
    }

    private static int mark(View option) {
        return shadowOf(((ImageView) option.findViewById(R.id.imgAnswerTYPE)).getDrawable()).getCreatedFromResId();
    }

    private static void answer(QuizActivity quiz, String text) {
        option(quiz, text).findViewById(R.id.cl_mainLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void rightAnswersAdvanceAndTenFinishTheQuiz() throws Exception {
        QuizActivity quiz = quiz();
        QuizList question = quiz.getQuizList();
        assertEquals(question.getQuestion(), ((TextView) quiz.findViewById(R.id.txtQuestion)).getText());
        String wrong = question.getOptions().get(question.getOptions().get(0).equals(question.getAnswer()) ? 1 : 0);

        View wrongRow = option(quiz, wrong);
        answer(quiz, wrong);
        assertEquals(R.drawable.ic_wrong_mark, mark(wrongRow));
        assertEquals(0, quiz.getCurrentStep());

        View rightRow = option(quiz, question.getAnswer());
        answer(quiz, question.getAnswer());
        assertEquals(R.drawable.ic_right_mark, mark(rightRow));
        assertEquals(1, quiz.getCurrentStep());
        assertEquals("Step 2", ((TextView) quiz.findViewById(R.id.step_view)).getText());

        quiz.setCurrentStep(9);
        answer(quiz, quiz.getQuizList().getAnswer());
        assertTrue(prefs().getBooleanShared("ISQUIZ", false));
        FancyAlertDialog done = (FancyAlertDialog) ShadowDialog.getLatestDialog();
        click(done, app.getString(R.string.later));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        QuizActivity quiz = quiz();
        quiz.onBackPressed();
        assertFalse(quiz.isFinishing());
        click((AlertDialog) ShadowDialog.getLatestDialog(), "Yes");
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void offlineTheCachedQuestionsAreShownAndWithoutThemTheQuizCloses() throws Exception {
        quiz();
        waitFor(() -> GitDatabase.getDatabase(app).gitDao().getQuizListModel("en") != null);
        offline();
        serverDown();
        QuizActivity again = quiz();
        assertFalse(again.isFinishing());
        assertEquals(again.getQuizList().getOptions().size(), ((RecyclerView) again.findViewById(R.id.recyclerAnswer)).getAdapter().getItemCount());

        prefs().setStringShared("Lang", "de");
        QuizActivity none = start(QuizActivity.class, null);
        assertEquals(app.getString(R.string.no_internet_connection), toast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void aNewQuestionListKeepsTheOptionsOfItsQuestion() throws Exception {
        QuizActivity quiz = quiz();
        QuizListModel first = quiz.getQuizListModel();
        new ViewModelProvider(quiz).get(GitViewModel.class).getQuestions("en");
        waitFor(() -> quiz.getQuizListModel() != first);
        assertTrue(quiz.getQuizList().getOptions().size() > 0);
        assertEquals(quiz.getQuizList().getOptions().size(), ((RecyclerView) quiz.findViewById(R.id.recyclerAnswer)).getAdapter().getItemCount());
    }

    @Test
    public void anAnswerMatchesIgnoringCaseOrWhenItContainsTheOption() {
        QuizList question = new QuizList();
        question.setAnswer("git commit -m");
        question.setOptions(new ArrayList<>(Arrays.asList("GIT COMMIT -M", "commit", "git push")));
        List<String> results = new ArrayList<>();
        RecyclerView rows = new RecyclerView(Robolectric.setupActivity(Activity.class));
        rows.setLayoutManager(new LinearLayoutManager(rows.getContext()));
        rows.setAdapter(new AnswerAdapter(question, (position, isAnswer) -> results.add(position + ":" + isAnswer)));
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);

        for (int i = 0; i < 3; i++) rows.getChildAt(i).performClick();
        assertEquals(Arrays.asList("2:false"), results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("2:false", "0:true", "1:true"), results);
    }
}
