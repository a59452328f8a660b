/*
 * Holds a survey's id, URL and hideUntil time; the no-argument constructor leaves id and url null
 * and hideUntil zero.
 */
package com.ixvoza.android.pojo;

public class VFSurvey {
    public String id;
    public String url;
    public long hideUntil;

    public VFSurvey() {
    }

    public VFSurvey(String id, String url, long hideUntil) {
        this.id = id;
        this.url = url;
        this.hideUntil = hideUntil;
    }
}
