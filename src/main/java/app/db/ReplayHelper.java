/*
 * Reads and writes the Temas topics through a TopicDatabase. register stores a state under the
 * step's id, and getStep loads one topic into a Step. isEnabled tells whether the settings mode is
 * the topics mode. Each database call opens and closes its own connection.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Step;
import app.util.Callback;

/**
 * The topics (Temas) of the topics mode, mode 7.
 */
public class ReplayHelper {

    private TopicDatabase topicDb;
    private Callback settings;

    public ReplayHelper(Context context, Callback settings) {
        this.topicDb = new TopicDatabase(context, "Temas", settings);
        this.settings = settings;
    }

    public boolean isEnabled() {
        return settings.getMode() == 7;
    }

    /**
     * Stores the state of the step's topic.
     */
    public void register(Step step, int state) {
        SQLiteDatabase baseDeDatos = topicDb.openDatabase();
        baseDeDatos.execSQL("UPDATE Temas SET estado=? WHERE idTema=?", new Object[]{state, step.getId()});
        baseDeDatos.close();
    }

    /**
     * The topic with that id; an empty step when there is none.
     */
    public Step getStep(Integer id) {
        Step step = new Step();
        SQLiteDatabase baseDeDatos = topicDb.openDatabase();
        // A null id becomes the text "null" through String.valueOf, so no row matches and the
        // blank Step comes back.
        Cursor fila = baseDeDatos.rawQuery("SELECT * FROM Temas WHERE idTema=?", new String[]{String.valueOf(id)});
        if (fila.moveToFirst()) {
            step.setId(fila.getInt(fila.getColumnIndexOrThrow("idTema")));
            step.setTitle(fila.getString(fila.getColumnIndexOrThrow("nombre")));
            step.setState(fila.getInt(fila.getColumnIndexOrThrow("estado")));
            step.setGameTypeId(fila.getInt(fila.getColumnIndexOrThrow("idTipoJuego")));
        }
        fila.close();
        baseDeDatos.close();
        return step;
    }
}
