/*
 * Room entity keyed by lang. The methods list has no column type of its own, so Converters stores
 * it as JSON text. GitDao.insertJSON replaces any earlier row with the same lang.
 */
package com.elbezo.models.mainCommands;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * The command catalogue of one language. One row per language.
 */
@Entity
public class MethodListModel {
    private List<Method> methods;
    @PrimaryKey
    @NonNull
    private String lang = "";

    public List<Method> getMethods() {
        return methods;
    }

    public void setMethods(List<Method> methods) {
        this.methods = methods;
    }

    @NonNull
    public String getLang() {
        return lang;
    }

    public void setLang(@NonNull String lang) {
        this.lang = lang;
    }
}
