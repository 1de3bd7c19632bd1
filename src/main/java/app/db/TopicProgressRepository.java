/*
 * Clears the progress of every topic and topic test. resetStatus opens the database through the
 * Temas helper and runs two updates on one connection before closing it.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.Callback;

/**
 * Progress of the topics (Temas) and their tests (TemaTest).
 */
public class TopicProgressRepository {

    private TopicDatabase topicDb;

    public TopicProgressRepository(Context context, Callback settings) {
        this.topicDb = new TopicDatabase(context, "Temas", settings);
    }

    public boolean isReady() {
        return topicDb.isTableReady();
    }

    /**
     * Sets estado to 0 on every topic and every topic test.
     */
    public void resetStatus() {
        SQLiteDatabase baseDeDatos = topicDb.openDatabase();
        baseDeDatos.execSQL("UPDATE Temas set estado=0 ");
        // Runs on the same connection as the Temas update, so both tables must be in the database
        // that openDatabase opens.
        baseDeDatos.execSQL("UPDATE TemaTest set estado=0 ");
        baseDeDatos.close();
    }
}
