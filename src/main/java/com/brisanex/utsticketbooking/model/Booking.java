/*
 * A plain mutable holder with no checks: each String stays null and icon stays 0 until its setter
 * runs, and each getter returns whatever was last set.
 */
package com.brisanex.utsticketbooking.model;

/**
 * One cell of the booking grid: a title and subtitle under an icon, and the url that a tap opens.
 */
public class Booking {

    private String title;
    private String subtitle;
    private int icon;
    /**
     * Kept exactly as given, with no parsing or validation, so a malformed or null url reaches
     * whatever reads it.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
