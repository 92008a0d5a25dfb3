/*
 * Room generates the implementation of this interface. With REPLACE, inserting a model whose key
 * is already stored overwrites that row: the lang for the two list models, or the infoid and lang
 * pair for InfoTable.
 */
package com.elbezo.room.roomModel;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.elbezo.models.mainCommands.MethodListModel;
import com.elbezo.models.quizListModel.QuizListModel;

/**
 * Inserts replace the row with the same key.
 */
@Dao
public interface GitDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInfo(InfoTable infoTable);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertJSON(MethodListModel methodListModel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuiz(QuizListModel quizListModel);

    /**
     * When no row has this lang, the result is null.
     */
    @Query("SELECT * FROM QuizListModel WHERE lang = :lang")
    QuizListModel getQuizListModel(String lang);

    /**
     * Both primary-key columns are matched, so at most one row is returned, and null when there is
     * none.
     */
    @Query("SELECT * FROM InfoTable WHERE infoid = :infoId AND lang = :lang")
    InfoTable getInfo(String infoId, String lang);
}
