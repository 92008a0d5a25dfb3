/*
 * Room entity with a composite key: one row for each pair of infoid and lang, so the same info id
 * can hold a different text in each language.
 */
package com.elbezo.room.roomModel;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * The text of one info topic in one language.
 */
@Entity(primaryKeys = {"infoid", "lang"})
public class InfoTable {
    // The empty defaults keep both key columns non-null until the setters are called.
    @NonNull
    private String infoid = "";
    @NonNull
    private String lang = "";
    private String info;

    @NonNull
    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(@NonNull String infoid) {
        this.infoid = infoid;
    }

    @NonNull
    public String getLang() {
        return lang;
    }

    public void setLang(@NonNull String lang) {
        this.lang = lang;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
