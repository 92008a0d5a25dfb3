package com.elbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.elbezo.activity.CommandListActivity;
import com.elbezo.activity.MethodsListActivity;
import com.elbezo.activity.QuizActivity;
import com.elbezo.activity.TextMethodsActivity;
import com.geniusforapp.fancydialog.FancyAlertDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TopicTapTest extends AppTest {

    @Test
    public void commandTopicOpensItsCommandsAndSharesOne() throws Exception {
        MethodsListActivity list = topics();
        int color = ((ColorDrawable) row(list.findViewById(R.id.recyclerView), COMMANDS).findViewById(R.id.backConstraint).getBackground()).getColor();
        tapTopic(list, COMMANDS);
        Intent intent = next(list);
        assertEquals(CommandListActivity.class.getName(), target(intent));
        assertEquals(COMMANDS, intent.getIntExtra("position", -1));
        assertEquals(color, intent.getIntExtra("color", 0));
        assertEquals(1, prefs().getIntShared("InAppPurchase", 0));
        assertEquals(1, addCount());

        CommandListActivity commands = start(CommandListActivity.class, intent);
        assertEquals("Getting Started", ((TextView) commands.findViewById(R.id.txtTitle)).getText());
        RecyclerView rows = commands.findViewById(R.id.recyclerView);
        assertEquals("git init", ((TextView) row(rows, 0).findViewById(R.id.txtCommandName)).getText());
        assertEquals("Create a new repository", ((TextView) row(rows, 0).findViewById(R.id.txtShortDesc)).getText());
        assertEquals(color, ((ColorDrawable) row(rows, 0).findViewById(R.id.backLinear).getBackground()).getColor());
        row(rows, 0).findViewById(R.id.constraintLayout).performClick();
        assertNull(next(commands));

        row(rows, 0).findViewById(R.id.imgShare).performClick();
        Intent chooser = next(commands);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(shared(chooser).startsWith("git init\nCreate a new repository"));

        intent.removeExtra("color");
        RecyclerView uncoloured = start(CommandListActivity.class, intent).findViewById(R.id.recyclerView);
        assertEquals(app.getColor(R.color.colorPrimary), ((ColorDrawable) row(uncoloured, 0).findViewById(R.id.backLinear).getBackground()).getColor());
    }

    @Test
    public void infoTopicOpensItsPage() throws Exception {
        MethodsListActivity list = topics();
        tapTopic(list, INFO);
        Intent intent = next(list);
        assertEquals(TextMethodsActivity.class.getName(), target(intent));
        assertEquals("about_git", intent.getStringExtra("id"));
        assertEquals("About Git", intent.getStringExtra("method"));
    }

    @Test
    public void everyFourthCountedTapGoesThroughTheInterstitialsError() throws Exception {
        MethodsListActivity list = topics();
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putInt("Addcount", 3).commit();
        tapTopic(list, INFO);
        assertEquals(0, addCount());
        // the ad stand-in reports no fill on the main looper; its onError navigates
        assertEquals(TextMethodsActivity.class.getName(), target(next(list)));
    }

    @Test
    public void afterNineCountedTapsTheAdFreeOfferShowsInstead() throws Exception {
        MethodsListActivity list = topics();
        prefs().setIntShared("InAppPurchase", 9);
        tapTopic(list, COMMANDS);
        assertNull(next(list));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FancyAlertDialog);
        assertEquals(0, prefs().getIntShared("InAppPurchase", -1));
    }

    @Test
    public void quizQuotaIsSpentThenTheWatchOrBuyDialogOpensItThroughTheAd() throws Exception {
        MethodsListActivity list = topics();
        prefs().setIntShared("WATCHADS2", 2);
        tapTopic(list, QUIZ);
        assertEquals(QuizActivity.class.getName(), target(next(list)));
        assertEquals(1, prefs().getIntShared("WATCHADS2", -1));

        prefs().setIntShared("WATCHADS2", 0);
        tapTopic(list, QUIZ);
        assertNull(next(list));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        click(offer, "Watch Ads");
        assertEquals(QuizActivity.class.getName(), target(next(list)));
    }

    @Test
    public void adFreeUsersOpenTheQuizWithoutQuota() throws Exception {
        MethodsListActivity list = topics();
        prefs().setBooleanShared("Ads", true);
        prefs().setIntShared("WATCHADS2", 0);
        tapTopic(list, QUIZ);
        assertEquals(QuizActivity.class.getName(), target(next(list)));
        assertEquals(0, prefs().getIntShared("WATCHADS2", -1));
    }
}
