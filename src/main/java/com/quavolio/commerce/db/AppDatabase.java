package com.quavolio.commerce.db;

import f0.u_2;

/***
 * Room database holding the RecordSpeak table.
 */
public abstract class AppDatabase extends u_2 {

    /**
     * Room generates the implementation of this method in AppDatabase_Impl, which hands out one
     * shared DAO per database instance.
     */
    public abstract recordspeak.RecordSpeakDao recordSpeakDao();
}
