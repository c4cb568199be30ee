/*
 * Pairs a text label with an icon string, both given to the constructor in the order text then
 * icon, the reverse of the field order, and replaceable later through setters.
 */
package com.sylarix.mshmobieapp.bean;

public class Central {

    String Central_icon;
    String Central_text;

    public Central(String Central_text, String Central_icon) {
        this.Central_text = Central_text;
        this.Central_icon = Central_icon;
    }

    public String getCentral_icon() {
        return Central_icon;
    }

    public String getCentral_text() {
        return Central_text;
    }

    public void setCentral_icon(String central_icon) {
        this.Central_icon = central_icon;
    }

    public void setCentral_text(String central_text) {
        this.Central_text = central_text;
    }
}
