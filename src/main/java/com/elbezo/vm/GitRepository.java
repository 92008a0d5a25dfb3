/*
 * Holds the access object taken from GitDatabase and forwards inserts of info, command-list and
 * quiz models to it, each add method writing through whichever object the constructor or setGitDao
 * last stored.
 */
package com.elbezo.vm;

import android.app.Application;

import com.elbezo.models.mainCommands.MethodListModel;
import com.elbezo.models.quizListModel.QuizListModel;
import com.elbezo.room.GitDatabase;
import com.elbezo.room.roomModel.GitDao;
import com.elbezo.room.roomModel.InfoTable;

public class GitRepository {
    private GitDao gitDao;

    public GitDao getGitDao() {
        return gitDao;
    }

    public void setGitDao(GitDao gitDao) {
        this.gitDao = gitDao;
    }

    /**
     * Package-private, so only classes in this package can construct it.
     */
    GitRepository(Application application) {
        GitDatabase db = GitDatabase.getDatabase(application);
        gitDao = db.gitDao();

    }

    public void addInfoToDatabase(InfoTable infoTable) {
        gitDao.insertInfo(infoTable);
    }

    public void addJSONToDatabase(MethodListModel methodListModel) {
        gitDao.insertJSON(methodListModel);
    }

    public void addQuestionToDatabase(QuizListModel quizListModel) {
        gitDao.insertQuiz(quizListModel);
    }
}
