/*
 * Tests first start and later starts through the splash screen. They check which databases are
 * copied, what settings are stored, how the sign-in result is handled and which screen opens next.
 * Settings are read back through SettingsRepository, and tile states through direct SQL.
 */
package app.games.puzzle;

import android.view.View;

import app.db.ConnectionHelper;
import app.db.SettingsRepository;
import app.db.setup.GameServices;
import app.util.ResourceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    private static String setting(String key) {
        // Reads one stored setting's value by key through SettingsRepository.
        return new SettingsRepository(RuntimeEnvironment.getApplication()).getSetting(key).getValue();
    }

    @Test
    public void firstStartCopiesTheDatabasesSignsInAndOpensTheMenu() throws Exception {
        SplashScreen splash = launch();

        // The splash also copies a second database file beside the one the SQL helpers use.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("temp_kakjdfiu_2lkjsdaf.mp3").exists());
        assertEquals("1:1,2:1,3:1,4:1", query("SELECT idFicha, estado FROM FichasMapa"));
        assertEquals(ResourceHelper.getCurrentDate(), setting("fechaInstalacionAplicacion"));
        // A fresh copy has every tile unavailable, today's date as the install date, and database
        // version 2.
        assertEquals("2", setting("versionBD"));

        // The splash asks for sign-in with GameServices' request code before it opens the menu.
        assertEquals(GameServices.SIGN_IN_REQUEST, Shadows.shadowOf(splash).peekNextStartedActivityForResult().requestCode);
        answerSignIn(splash, "ana");

        assertEquals("ana", setting(GameServices.PLAYER_KEY));
        assertEquals(MenuScreen.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aCancelledSignInSignsOutAnEarlierPlayerAndOpensTheMenu() throws Exception {
        answerSignIn(launch(), "ana");
        SplashScreen splash = launch();
        // A cancelled sign-in clears the player stored by the first launch. The menu then offers
        // sign-in again.
        answerSignIn(splash, null);

        assertEquals("", setting(GameServices.PLAYER_KEY));
        MenuScreen menu = open(MenuScreen.class, nextStarted(splash));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutIniciarSesion).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.layoutCerrarSesion).getVisibility());
    }

    @Test
    public void aNewDatabaseVersionKeepsMapProgressAndSettings() {
        launch();
        new ConnectionHelper(RuntimeEnvironment.getApplication()).setLastPlayed(3);
        sql("UPDATE FichasMapa SET estado=2 WHERE idFicha=1");
        sql("UPDATE Configuracion SET valor='en' WHERE clave='idioma'");
        sql("INSERT INTO Configuracion VALUES ('marca', 'copia vieja')");
        // Setting the version to 0 makes the next launch treat the stored copy as out of date.
        sql("UPDATE Configuracion SET valor='0' WHERE clave='versionBD'");

        launch();

        // After the new copy, tile 1 stays completed and the last played tile 3 is available. The
        // other tiles come from the new copy.
        assertEquals("1:2,2:1,3:0,4:1", query("SELECT idFicha, estado FROM FichasMapa"));
        assertEquals(3, new ConnectionHelper(RuntimeEnvironment.getApplication()).getStartInfo().getId());
        assertEquals("en", setting("idioma"));
        assertEquals("2", setting("versionBD"));
        // The extra row is gone after the copy, so the query finds no rows and returns "".
        assertEquals("", query("SELECT valor FROM Configuracion WHERE clave='marca'"));
    }

    @Test
    public void theSameVersionIsNotCopiedAgain() {
        launch();
        sql("UPDATE FichasMapa SET estado=2 WHERE idFicha=3");
        sql("INSERT INTO Configuracion VALUES ('marca', 'sigue')");

        // The version still matches, so the launch keeps the extra row and tile 3's completed
        // state.
        launch();

        assertEquals("sigue", query("SELECT valor FROM Configuracion WHERE clave='marca'"));
        assertEquals("2", query("SELECT estado FROM FichasMapa WHERE idFicha=3"));
    }
}
