package app.db.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import app.db.ConnectionHelper;
import app.db.SettingsDatabase;
import app.db.SettingsRepository;
import app.model.GameHotspot;
import app.promo.ui.VisibilityListener;
import app.util.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies the bundled database files from assets into the databases folder, and keeps user progress
 * and settings across a version change.
 */
public class StoryDatabaseHelper extends SQLiteOpenHelper {

    private final Context appContext;
    private boolean needsRebuild;
    private VisibilityListener progress;
    private Callback config;
    private SettingsRepository settingsStore;
    private SettingsDatabase settingsDb;

    public StoryDatabaseHelper(Context context, VisibilityListener progress, Callback settings) {
        // Version 1, with empty onCreate and onUpgrade. The schema comes from the copied files,
        // not from SQLiteOpenHelper.
        super(context, "temp_kakjdfiu_1lkjsdaf.mp3", null, 1);
        this.appContext = context;
        this.progress = progress;
        this.config = settings;
        this.needsRebuild = false;
    }

    /**
     * Genera o actualiza la base de datos si es necesario.
     */
    @SuppressLint("UseSparseArrays")
    private void rebuildDatabase() {

        boolean generar = true;
        boolean generado = false;

        // Comprobamos si está generada.
        if (fileExists("temp_kakjdfiu_1lkjsdaf.mp3")) {

            settingsStore = new SettingsRepository(appContext);
            settingsDb = new SettingsDatabase(appContext);

            if (settingsDb.isTableReady()) {
                // Obtenemos el valor del campo "versionBD" y comprobamos si es el de la versión actual.
                if (settingsStore.getSetting("versionBD").getValue() == null ||
                        Integer.valueOf(settingsStore.getSetting("versionBD").getValue()) != config.getVersion()) {
                    // Si hay cambio, necesitamos rescatar toda la configuración del usuario.
                    generado = true;
                } else {
                    // No hay cambios.
                    generado = false;
                    generar = false;
                }
            } else {
                // La base de datos está vacía, no hay que recuperar nada del usuario.
                needsRebuild = true;
            }

        } else {
            // No está generada, no hay que recuperar nada del usuario.
            needsRebuild = true;
        }

        if (generar) {

            Map<String, String> propiedades = new HashMap<>();
            List<GameHotspot> hotspots = new ArrayList<>();
            if (generado) {
                // Si no es la primera vez, rescatamos cualquier información de progreso del usuario.
                getReadableDatabase();

                ConnectionHelper mapTiles = new ConnectionHelper(appContext);
                if (mapTiles.isReady()) {
                    hotspots = mapTiles.getTiles();
                }
                SettingsRepository settingsGestor = new SettingsRepository(appContext);
                if (settingsGestor.isReady()) {
                    propiedades = settingsGestor.getAllSettings();
                }

                // Shown only on the upgrade path, while onHide below runs after every copy.
                progress.onShow();

                // Cerramos esta conexión antes de sobrescribir la bbdd existente.
                close();
            }

            try {
                // Copiamos los ficheros de base de datos.
                copyAsset("temp_kakjdfiu_1lkjsdaf.mp3");
                copyAsset("temp_kakjdfiu_2lkjsdaf.mp3");

                getWritableDatabase();

                // Reinsertamos la información del progreso del usuario y la configuración de usuario.
                ConnectionHelper mapTiles = new ConnectionHelper(appContext);
                if (mapTiles.isReady()) {
                    mapTiles.saveHotspots(hotspots);
                }
                settingsStore = new SettingsRepository(appContext);
                // versionBD is written only when the settings table is ready after the copy.
                // Otherwise the next call copies again.
                if (settingsStore.isReady()) {
                    SettingsRepository settingsGestor = new SettingsRepository(appContext);
                    settingsGestor.saveAll(propiedades);
                    // Guardamos el nuevo valor del campo "versionBD".
                    settingsGestor.saveSetting("versionBD", String.valueOf(config.getVersion()));
                }

                progress.onHide();

                close();

            } catch (Exception e) {
                Toast.makeText(appContext, "Error al generar la base de datos 1", Toast.LENGTH_SHORT).show();
                throw new Error("Error copiando database 1");
            }
        }
    }

    /**
     * Copia el fichero indicado desde /assets a la localización esperada para nuestra base de datos.
     */
    private void copyAsset(String name) throws IOException {
        // Writes to getDatabasesDir() + name, replacing any existing file, and creates the folder
        // on a first run. I/O errors are printed and rethrown, so a partial copy is never kept as
        // done; both streams are closed either way.
        new File(getDatabasesDir()).mkdirs();
        try (InputStream is = appContext.getAssets().open(name);
             FileOutputStream outputStream = new FileOutputStream(this.getDatabasesDir() + name)) {
            int count;
            byte[] buffer = new byte[1024];

            while ((count = is.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }

            outputStream.flush();
        } catch (IOException e) {
            System.out.println("Exception: " + e.toString());
            throw e;
        }
    }

    /**
     * Indica si el fichero de base de datos indicado existe ya o no.
     */
    private boolean fileExists(String base) {
        File db = new File(getDatabasesDir() + base);

        return db.exists();
    }

    /**
     * Devuelve la ruta donde está guardada la base de datos asociada a esta aplicación.
     */
    private String getDatabasesDir() {
        // Example: "/data/user/0/pkg/files/" becomes "/data/user/0/pkg/databases/". replace
        // changes every "files" substring in the path, not only the last one.
        String filesDir = appContext.getFilesDir().getAbsolutePath() + File.separator;
        return filesDir.replace("files", "databases");
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     * May overwrite the database files, so run it before other classes open them.
     */
    public void ensureDatabase() {
        rebuildDatabase();
    }

    /**
     * True when the first file was missing or its settings table was not ready; never reset to
     * false once set.
     */
    public boolean isRebuildNeeded() {
        return needsRebuild;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
