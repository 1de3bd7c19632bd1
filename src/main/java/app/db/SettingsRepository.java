/*
 * Stores key/value settings in the Configuracion table and reads them back as Translation objects
 * holding clave and valor. saveSetting picks between insert and update by first reading the key
 * with getSetting; saveAll repeats this for each map entry. getAllSettings reads a fixed list of
 * keys, one query each. Every method opens and closes its own connection, and failed reads or
 * writes are swallowed or printed instead of thrown.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Translation;

import java.util.HashMap;
import java.util.Map;

public class SettingsRepository {

    private SettingsDatabase settingsDb;

    public SettingsRepository(Context context) {
        this.settingsDb = new SettingsDatabase(context);
    }


    /**
     * Copies only clave and valor from the row; any other columns are ignored.
     */
    private Translation readSetting(Cursor cursor) {
        Translation traduccion = new Translation();
        traduccion.setKey(cursor.getString(cursor.getColumnIndexOrThrow("clave")));
        traduccion.setValue(cursor.getString(cursor.getColumnIndexOrThrow("valor")));
        return traduccion;
    }

    //Este metodo guarda todas las configuraciones de manera que si la configuración no existemte se añade en BD y si ya existe se actualiza su valor en BD.
    public void saveAll(Map<String, String> configuracionMap) {
        // Each entry costs a read plus a write, each on its own connection. The order of the
        // writes follows the map's iteration order.
        for (Map.Entry<String, String> entry : configuracionMap.entrySet()) {
            saveSetting(entry.getKey(), entry.getValue());
        }
    }

    /**
     * String.valueOf turns a null key or value into the text "null" before binding. Any exception
     * is printed and dropped, so the caller cannot tell that the insert failed.
     */
    public void insertSetting(String clave, String valor) {
        try {
            SQLiteDatabase baseDeDatos = settingsDb.getReadableDatabase();
            String sql = "INSERT INTO Configuracion (clave,valor) values (?,?) ";
            baseDeDatos.execSQL(sql, new Object[]{String.valueOf(clave), String.valueOf(valor)});
            baseDeDatos.close();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }


    /**
     * Returns an empty Translation when the table is not ready, the key is absent or the query
     * throws. saveSetting relies on the value being null in that case. With duplicate keys the
     * last row wins. isReady opens and closes a connection of its own before this one.
     */
    public Translation getSetting(String clave) {
        Translation configuracion = new Translation();
        if (isReady()) {
            SQLiteDatabase baseDeDatos = settingsDb.getReadableDatabase();
            String select = "SELECT * FROM Configuracion WHERE clave=?";
            try {
                Cursor fila = baseDeDatos.rawQuery(select, new String[]{String.valueOf(clave)});
                if (fila.moveToFirst()) {
                    do {
                        configuracion = readSetting(fila);
                    } while (fila.moveToNext());
                }
                fila.close();
            } catch (Exception e) {
            }
            baseDeDatos.close();
        }
        return configuracion;
    }

    @SuppressLint("UseSparseArrays")
    public Map<String, String> getAllSettings() {

        // Each key costs one getSetting query. A key missing from the table maps to the value of
        // an empty Translation, which HashMap stores as-is.
        Map<String, String> configuracionMap = new HashMap<String, String>();
        // Preguntas
        configuracionMap.put("ordenarPreguntas", getSetting("ordenarPreguntas").getValue());
        configuracionMap.put("numeroPreguntas", getSetting("numeroPreguntas").getValue());
        // Tiempo
        configuracionMap.put("Configuracion_tiempo", getSetting("Configuracion_tiempo").getValue());
        configuracionMap.put("version_completa", getSetting("version_completa").getValue());
        // Simulacion
        configuracionMap.put("modoContestarSimularExamen", getSetting("modoContestarSimularExamen").getValue());
        // Tamaño textos
        configuracionMap.put("tamano_textos", getSetting("tamano_textos").getValue());
        // Sonido
        configuracionMap.put("Configuracion_reproducirSonido", getSetting("Configuracion_reproducirSonido").getValue());

        // Idiomas
        configuracionMap.put("idioma", getSetting("idioma").getValue());

        // Mayusculas y minusculas
        configuracionMap.put("mayusculasMinusculas", getSetting("mayusculasMinusculas").getValue());

        // Mostrar instrucciones
        configuracionMap.put("visualizacionesInstrucciones", getSetting("visualizacionesInstrucciones").getValue());

        configuracionMap.put("miPuntuacionEnLeaderBoard", getSetting("miPuntuacionEnLeaderBoard").getValue());

        configuracionMap.put("visualizacionesMensajePuntuaciones", getSetting("visualizacionesMensajePuntuaciones").getValue());

        return configuracionMap;
    }

    public boolean isReady() {
        return settingsDb.isTableReady();
    }

    /**
     * A key counts as present only when its stored value is non-null; otherwise insertSetting
     * runs.
     */
    public void saveSetting(String clave, String valor) {
        Translation configuracion = getSetting(clave);
        if (configuracion.getValue() == null) {
            insertSetting(clave, valor);
        } else {
            updateSetting(clave, valor);
        }
    }

    /**
     * Updates every row with this key. A missing key updates nothing and raises no error.
     */
    public void updateSetting(String clave, String valor) {
        try {
            SQLiteDatabase baseDeDatos = settingsDb.getReadableDatabase();
            String sql = "UPDATE Configuracion SET valor=? WHERE clave=?";
            baseDeDatos.execSQL(sql, new Object[]{String.valueOf(valor), String.valueOf(clave)});
            baseDeDatos.close();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
