/*
 * Checks how PreferenceStore reads values that SettingsRepository wrote to the Configuracion
 * table. A stored text "null" reads as 6000 whether the first argument is 6000 or 1, so in that
 * case the result does not come from that argument.
 */
package app.util;

import app.db.SettingsRepository;
import app.games.puzzle.AppTest;
import app.promo.ui.PreferenceStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class HelpersTest extends AppTest {

    @Test
    public void aStoredNullReadsAsTheDefaultAndAnEmptyValueIsKept() {
        launch();
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        new SettingsRepository(RuntimeEnvironment.getApplication()).saveSetting("milisegundos_espera_carga_frame", "null");
        assertEquals(6000, store.getInt(6000, "milisegundos_espera_carga_frame"));
        assertEquals(6000, store.getInt(1, "milisegundos_espera_carga_frame"));

        // An empty stored value reads back as the given "otro", while the table keeps the empty
        // text.
        new SettingsRepository(RuntimeEnvironment.getApplication()).saveSetting("admob_banner", "");
        assertEquals("otro", store.getString("otro", "admob_banner"));
        assertEquals("", query("SELECT valor FROM Configuracion WHERE clave='admob_banner'"));
    }
}
