package com.quavolio.commerce.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/***
 * Room database holding the RecordSpeak table.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    /**
     * Returns the shared database, building it on first use. Queries must run off the main thread.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                    "record_speak.db").build();
        }
        return instance;
    }

    /**
     * Room generates the implementation of this method in AppDatabase_Impl, which hands out one
     * shared DAO per database instance.
     */
    public abstract recordspeak.RecordSpeakDao recordSpeakDao();
}
