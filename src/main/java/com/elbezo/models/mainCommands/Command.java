/*
 * Plain data holder for one catalogue entry. Gson matches the fields by their names when the
 * catalogue JSON is read or written, so renaming a field changes its JSON key. Utils.shareCommand
 * uses name, shortDesc and longDesc, but not warning.
 */
package com.elbezo.models.mainCommands;

/**
 * One git command. warning and longDesc may be null.
 */
public class Command {
    private String name;
    private String shortDesc;
    private String warning;
    private String longDesc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }
}
