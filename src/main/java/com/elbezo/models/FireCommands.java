/*
 * Plain holder that Gson fills by field name from the commands endpoint, as returned by
 * CommandService.getJsonwithRx.
 */
package com.elbezo.models;

/**
 * Response of the commands endpoint. json holds the catalogue as a JSON string.
 */
public class FireCommands {
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
