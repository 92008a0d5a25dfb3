/*
 * Plain holder for one promoted app: an icon resource id, a name, a link and a description, all
 * set through setters. Nothing here checks the link or the icon id.
 */
package com.elbezo.models.ourApp;

/**
 * One entry of the "our apps" list. appIcon is a drawable resource id.
 */
public class OurApp {
    private int appIcon;
    private String appName;
    private String appLink;
    private String description;

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
