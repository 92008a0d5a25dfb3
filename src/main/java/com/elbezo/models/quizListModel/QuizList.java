/*
 * One quiz question as Gson reads it, stored inside QuizListModel's JSON column through
 * Converters. answer is compared with the options as a string, so it must match one of them
 * exactly, including case and spacing.
 */
package com.elbezo.models.quizListModel;

import java.util.List;

/**
 * One question. answer equals one of the options.
 */
public class QuizList {
    private String question;
    private List<String> options;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
