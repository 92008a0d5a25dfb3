package com.elbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.elbezo.stubs.ContentServer;
import com.elbezo.vm.GitViewModel;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class GitViewModelTest extends AppTest {

    @Test
    public void infoTextTurnsEscapedLineBreaksIntoHtmlBreaks() throws Exception {
        GitViewModel model = new GitViewModel(app);
        model.getInfo("en", "about_git");
        waitFor(() -> model.getInfoTableMutableLiveData().getValue() != null);
        assertEquals("<b>Git</b> is a distributed version control system.<br>Every clone",
                model.getInfoTableMutableLiveData().getValue().getInfo().substring(0, 66));
        assertFalse(model.getIsLoading().getValue());
    }

    @Test
    public void aMissingLanguageKeyOrAServerErrorPostsNothingAndEndsLoading() throws Exception {
        File data = File.createTempFile("content", ".json");
        Files.write(data.toPath(), "{\"questions\":{\"en\":{\"fr\":\"{}\"}}}".getBytes());
        HttpServer other = ContentServer.start(0, data);
        serveFrom(other);
        GitViewModel model = new GitViewModel(app);
        model.getQuestions("en");
        waitFor(() -> !model.getIsLoading().getValue());
        assertNull(model.getQuizListModelMutableLiveData().getValue());

        model.getCommands("en");
        waitFor(() -> !model.getIsLoading().getValue());
        assertNull(model.getMethodListModelMutableLiveData().getValue());
        other.stop(0);
    }
}
