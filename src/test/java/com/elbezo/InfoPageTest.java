package com.elbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.elbezo.activity.TextMethodsActivity;
import com.elbezo.room.GitDatabase;
import org.junit.Test;

public class InfoPageTest extends AppTest {

    private Intent aboutGit() {
        return new Intent(app, TextMethodsActivity.class).putExtra("method", "About Git").putExtra("id", "about_git");
    }

    @Test
    public void infoPageShowsTheFetchedTextAndSharesIt() throws Exception {
        TextMethodsActivity page = start(TextMethodsActivity.class, aboutGit());
        TextView text = page.findViewById(R.id.txtText);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("About Git", ((TextView) page.findViewById(R.id.txtTitle)).getText());
        assertTrue(text.getText().toString().startsWith("Git is a distributed version control system.\nEvery clone"));

        page.findViewById(R.id.txtAnySuggestion).performClick();
        assertEquals(text.getText().toString(), shared(next(page)));
    }

    @Test
    public void offlineTheCachedTextIsShownAndWithoutItThePageCloses() throws Exception {
        start(TextMethodsActivity.class, aboutGit());
        waitFor(() -> GitDatabase.getDatabase(app).gitDao().getInfo("about_git", "en") != null);
        offline();
        serverDown();
        TextMethodsActivity again = start(TextMethodsActivity.class, aboutGit());
        TextView text = again.findViewById(R.id.txtText);
        waitFor(() -> text.getText().length() > 0);
        assertFalse(again.isFinishing());
        assertTrue(text.getText().toString().startsWith("Git is a distributed version control system."));

        TextMethodsActivity none = start(TextMethodsActivity.class, aboutGit().putExtra("id", "not_cached"));
        assertEquals(app.getString(R.string.no_internet_connection), toast());
        assertTrue(none.isFinishing());
    }
}
