/*
 * Room entity that RecordSpeakDao_Impl fills through the no-argument constructor and setters when
 * it reads rows, and reads through the getters when it binds an insert; every column except id may
 * hold null.
 */
package com.quavolio.commerce.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the RecordSpeak table: a spoken voice-search entry with its link, code, menu and
 * date.
 */
@Entity
public class RecordSpeak {

    /**
     * A new object keeps id 0, which the insert turns into NULL through nullif(?, 0), so SQLite
     * assigns the next id that getAll's descending order sorts on.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String recordSpeak;

    private String link;

    private String code;

    private String menu;

    private String date;

    public RecordSpeak() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecordSpeak() {
        return recordSpeak;
    }

    public void setRecordSpeak(String recordSpeak) {
        this.recordSpeak = recordSpeak;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
