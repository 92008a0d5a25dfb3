/*
 * Room entity keyed by lang. The question list is stored as JSON text through Converters.
 * GitDao.insertQuiz replaces the row with the same lang, and getQuizListModel reads it back.
 */
package com.elbezo.models.quizListModel;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * The quiz questions of one language. One row per language.
 */
@Entity
public class QuizListModel {
    private List<QuizList> quizList;
    @PrimaryKey
    @NonNull
    private String lang = "";

    public List<QuizList> getQuizList() {
        return quizList;
    }

    public void setQuizList(List<QuizList> quizList) {
        this.quizList = quizList;
    }

    @NonNull
    public String getLang() {
        return lang;
    }

    public void setLang(@NonNull String lang) {
        this.lang = lang;
    }
}
