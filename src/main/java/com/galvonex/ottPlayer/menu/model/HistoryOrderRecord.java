/*
 * Holds a library string and its authorization start and end strings. The constructor sets all
 * three together and setters change them one at a time; no value is checked or parsed.
 */
package com.galvonex.ottPlayer.menu.model;

public class HistoryOrderRecord {
    String library;
    String auth_start;
    String auth_end;

    public HistoryOrderRecord(String library, String auth_start, String auth_end) {
        this.library = library;
        this.auth_start = auth_start;
        this.auth_end = auth_end;
    }

    public String getAuth_end() {
        return auth_end;
    }

    public String getAuth_start() {
        return auth_start;
    }

    public String getLibrary() {
        return library;
    }

    public void setAuth_end(String auth_end) {
        this.auth_end = auth_end;
    }

    public void setAuth_start(String auth_start) {
        this.auth_start = auth_start;
    }

    public void setLibrary(String library) {
        this.library = library;
    }
}
