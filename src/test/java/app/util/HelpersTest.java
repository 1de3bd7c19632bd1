package app.util;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.SettingsRepository;
import app.games.puzzle.AppTest;
import app.games.puzzle.MenuScreen;
import app.games.puzzle.R;
import app.promo.ui.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelpersTest extends AppTest {

    @Test
    public void randomIntGivesMinUpToMaxMinusOne() {
        Set<Integer> seen = new HashSet<Integer>();
        for (int i = 0; i < 400; i++) {
            seen.add(ResourceHelper.randomInt(4, 0));
            int particle = ResourceHelper.randomInt(1500, 500);
            assertTrue(particle >= 500 && particle < 1500);
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2, 3)), seen);
    }

    @Test
    public void theLongestTextFitsTheWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        String longest = "Un texto bastante largo que no cabe en una línea estrecha";
        ListPopup popup = new ListPopup(activity, 1000, Arrays.asList("Corto", longest), 200);

        TextView row = popup.addItem(parent, longest, null);
        assertTrue(row.getPaint().measureText(longest) <= 200.5f);
        assertEquals(row.getPaint().getFontSpacing(), popup.measureHeight("Corto"), 1f);

        TextView roomy = new ListPopup(activity, 1000, Arrays.asList("Corto"), 800).addItem(parent, "Corto", null);
        assertEquals(50f, roomy.getTextSize(), 0.01f);
    }

    @Test
    public void theStoredLanguageIsApplied() {
        launch();
        new SettingsRepository(RuntimeEnvironment.getApplication()).saveSetting("idioma", "en");
        Activity menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
        assertEquals("Play", menu.getString(R.string.jugar));

        new SettingsRepository(RuntimeEnvironment.getApplication()).saveSetting("idioma", "es");
        StatsTracker.applyLocale(menu, null);
        assertEquals("Jugar", menu.getString(R.string.jugar));
    }

    @Test
    public void aStoredNullReadsAsTheDefaultAndAnEmptyValueIsKept() {
        launch();
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        new SettingsRepository(RuntimeEnvironment.getApplication()).saveSetting("milisegundos_espera_carga_frame", "null");
        assertEquals(6000, store.getInt(6000, "milisegundos_espera_carga_frame"));
        assertEquals(6000, store.getInt(1, "milisegundos_espera_carga_frame"));

        new SettingsRepository(RuntimeEnvironment.getApplication()).saveSetting("admob_banner", "");
        assertEquals("otro", store.getString("otro", "admob_banner"));
        assertEquals("", query("SELECT valor FROM Configuracion WHERE clave='admob_banner'"));
    }
}
