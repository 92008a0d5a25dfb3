/*
 * Room calls these methods to turn the List fields of the entities into a TEXT column and back,
 * using one shared Gson instance.
 */
package com.elbezo.room.roomModel;

import androidx.room.TypeConverter;

import com.elbezo.models.mainCommands.Method;
import com.elbezo.models.quizListModel.QuizList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores the model lists as JSON text.
 */
public class Converters {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromMethods(List<Method> methods) {
        return GSON.toJson(methods);
    }

    @TypeConverter
    public static List<Method> toMethods(String json) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Method objects
        // rather than a list of untyped maps.
        return GSON.fromJson(json, new TypeToken<List<Method>>() {
        }.getType());
    }

    @TypeConverter
    public static String fromQuizList(List<QuizList> quizList) {
        return GSON.toJson(quizList);
    }

    @TypeConverter
    public static List<QuizList> toQuizList(String json) {
        // Same TypeToken approach as toMethods, so each element comes back as a QuizList.
        return GSON.fromJson(json, new TypeToken<List<QuizList>>() {
        }.getType());
    }
}
