/*
 * Room database holding the catalogue, quiz and info entities. Converters turns their list fields
 * into JSON text. getDatabase caches one instance per application context.
 */
package com.elbezo.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.elbezo.models.mainCommands.MethodListModel;
import com.elbezo.models.quizListModel.QuizListModel;
import com.elbezo.room.roomModel.Converters;
import com.elbezo.room.roomModel.GitDao;
import com.elbezo.room.roomModel.InfoTable;

/**
 * Offline copy of the downloaded catalogue, quiz and info texts. Main-thread queries are allowed.
 * One instance is shared per application; a new Application (as in each test) gets a new one.
 */
@Database(entities = {MethodListModel.class, QuizListModel.class, InfoTable.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class GitDatabase extends RoomDatabase {
    private static GitDatabase instance;
    private static Context instanceContext;

    public abstract GitDao gitDao();

    // Synchronized so that two threads calling it at the same time cannot both build a database.
    public static synchronized GitDatabase getDatabase(Context context) {
        // The application context is used, so the cached instance never keeps an Activity alive.
        Context app = context.getApplicationContext();
        // The contexts are compared by identity, so a different Application object leads to a
        // rebuild, while later calls with the same application return the cached instance.
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, GitDatabase.class, "git_database")
                    .allowMainThreadQueries()
                    .build();
            instanceContext = app;
        }
        return instance;
    }
}
