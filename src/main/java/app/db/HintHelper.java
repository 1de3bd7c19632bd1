/*
 * Reads and writes the TemaTest topic tests through a TestDatabase, and reads topic states from
 * Temas through the same helper. isEnabled checks the settings mode. register, isCompleted and
 * getLayoutHint each open the database, run one statement and close it again.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.LayoutHint;
import app.model.Step;
import app.util.Callback;

/**
 * The topic tests (TemaTest) of the topics mode, mode 7.
 */
public class HintHelper {

    private TestDatabase testDb;
    private Callback settings;

    public HintHelper(Context context, Callback settings) {
        this.testDb = new TestDatabase(context, "TemaTest");
        this.settings = settings;
    }

    public boolean isEnabled() {
        return settings.getMode() == 7;
    }

    /**
     * Stores the state of the test.
     */
    public void register(int testId, Integer state) {
        SQLiteDatabase baseDeDatos = testDb.openDatabase();
        baseDeDatos.execSQL("UPDATE TemaTest SET estado=? WHERE idTest=?", new Object[]{state, testId});
        baseDeDatos.close();
    }

    /**
     * True when the step's topic is completed (estado 2).
     */
    public boolean isCompleted(Step step) {
        SQLiteDatabase baseDeDatos = testDb.openDatabase();
        // Matches Temas on the step's id. No matching row gives false, and so does any estado
        // other than 2.
        Cursor fila = baseDeDatos.rawQuery("SELECT estado FROM Temas WHERE idTema=?", new String[]{String.valueOf(step.getId())});
        boolean completed = fila.moveToFirst() && fila.getInt(0) == 2;
        fila.close();
        baseDeDatos.close();
        return completed;
    }

    /**
     * The first test still at estado 0, else the first test; an empty hint when there are none.
     * Its width is the test id.
     */
    public LayoutHint getLayoutHint() {
        LayoutHint test = new LayoutHint();
        SQLiteDatabase baseDeDatos = testDb.openDatabase();
        // estado<>0 is 0 for untouched tests and 1 for the rest, so tests at estado 0 sort first,
        // then by idTest. Example: test 1 at estado 2 and test 2 at estado 0 give test 2; if both
        // were at 2, test 1 would come back.
        Cursor fila = baseDeDatos.rawQuery("SELECT * FROM TemaTest ORDER BY estado<>0, idTest LIMIT 1", null);
        if (fila.moveToFirst()) {
            test.setWidth(fila.getInt(fila.getColumnIndexOrThrow("idTest")));
            // The hint also carries the test's topic id and its name as text.
            test.setStepId(fila.getInt(fila.getColumnIndexOrThrow("idTema")));
            test.setText(fila.getString(fila.getColumnIndexOrThrow("nombre")));
        }
        fila.close();
        baseDeDatos.close();
        return test;
    }
}
