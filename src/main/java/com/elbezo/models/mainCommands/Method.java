/*
 * Stored inside MethodListModel through Converters, so Gson writes these fields into the JSON
 * column by field name. The flag is therefore keyed isInfo, the field name, not the accessor name.
 * For info topics, infoID together with a language is the key that GitDao.getInfo looks up.
 */
package com.elbezo.models.mainCommands;

import java.util.List;

/**
 * One topic of the catalogue. An info topic has no commands and points to its text by infoID.
 */
public class Method {
    private String method;
    private List<Command> commands;
    private boolean isInfo;
    private String infoID;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public List<Command> getCommands() {
        return commands;
    }

    public void setCommands(List<Command> commands) {
        this.commands = commands;
    }

    public boolean isInfo() {
        return isInfo;
    }

    public void setInfo(boolean info) {
        isInfo = info;
    }

    public String getInfoID() {
        return infoID;
    }

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }
}
