/*
 * Tests the level map screen, LevelMapScreen. Levels are buttons labelled with their number,
 * placed directly in the content view, and their background resource shows their state. The tests
 * check scrolling with the seek bar, the intent a level starts, clearing all levels, and the
 * saved-game sync for a signed-in player. BoardMapTest also uses the level lookup.
 */
package app.games.puzzle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.model.GameHotspot;
import app.model.Style;
import app.ui.sprite.GameItem;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LevelMapTest extends AppTest {

    /**
     * Finds a level button by its exact label among the content view's direct children, and fails
     * the test if none matches.
     */
    static Button level(LevelMapScreen map, String label) {
        ViewGroup content = map.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(label)) {
                return (Button) child;
            }
        }
        throw new AssertionError("No level " + label);
    }

    private static int background(View view) {
        return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void levelsShowTheirStateScrollAndStartTheirPuzzle() throws Exception {
        launch();
        sql("UPDATE FichasMapa SET estado=0 WHERE idFicha=2");
        sql("UPDATE FichasMapa SET estado=2 WHERE idFicha=1");
        LevelMapScreen map = open(LevelMapScreen.class);
        wait(20);
        // The screen opens with a dialog, which is cancelled before the levels are checked.
        tapDialog("Cancelar");

        assertEquals(R.drawable.nivel_realizado, background(level(map, "1")));
        assertEquals(R.drawable.nivel_disponible, background(level(map, "2")));
        assertEquals(R.drawable.nivel_no_disponible, background(level(map, "3")));

        FrameLayout.LayoutParams before = (FrameLayout.LayoutParams) level(map, "1").getLayoutParams();
        int left = before.leftMargin;
        SeekBar seekBar = map.findViewById(R.id.barraProgreso);
        // Sends the seek bar's listener progress 100 as a user change. The levels then shift left,
        // so level 1's left margin becomes smaller.
        Shadows.shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 100, true);
        assertTrue(((FrameLayout.LayoutParams) level(map, "1").getLayoutParams()).leftMargin < left);

        // performClick returns false only when no click listener is set, so an unavailable level
        // cannot be tapped.
        assertFalse(level(map, "3").performClick());
        level(map, "1").performClick();
        Intent game = nextStarted(map);
        assertEquals(PuzzleScreen.class.getName(), game.getComponent().getClassName());
        assertEquals(1, ((GameHotspot) game.getSerializableExtra("fichaMapaSeleccionado")).getId());
        assertNotNull((Style) game.getSerializableExtra("tipoJuegoSeleccionado"));
        // The puzzle intent carries the chosen tile, its game type and a game item with one page.
        assertEquals(1, ((GameItem) game.getSerializableExtra("juegoSeleccionado")).getPageCount());
    }

    @Test
    public void clearingResetsEveryLevel() {
        launch();
        sql("UPDATE FichasMapa SET estado=2 WHERE idFicha<3");
        // The clear button shows once the completed-game flag is set.
        sql("INSERT INTO Configuracion VALUES ('Configuracion_haCompletadoElJuego', 'yes')");
        LevelMapScreen map = open(LevelMapScreen.class);
        tapDialog("Cancelar");

        Button clear = map.findViewById(R.id.buttonLimpiar);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        wait(20);
        // Clearing asks for confirmation with "Ok", then shows a message closed with "Aceptar".
        tapDialog("Ok");
        tapDialog("Aceptar");

        assertEquals("1:1,2:1,3:1,4:1", query("SELECT idFicha, estado FROM FichasMapa"));
        assertEquals(R.drawable.nivel_no_disponible, background(level(map, "1")));
        // After the reset level 1 shows as unavailable and no longer responds to taps.
        assertFalse(level(map, "1").performClick());
    }

    @Test
    public void progressOffersAResetAndSyncsTheSavedGame() {
        launch();
        GamesClient.signIn("ana");
        sql("INSERT INTO Configuracion VALUES ('idJugadorServiciosJuego', 'ana')");
        sql("UPDATE FichasMapa SET estado=2 WHERE idFicha=1");
        open(LevelMapScreen.class);

        // The saved game holds every tile as id:state followed by a comma, so the string ends with
        // a comma, unlike the query format.
        assertEquals("1:2,2:1,3:1,4:1,", GamesClient.savedGames.get("progreso_mapa"));
        tapDialog("Ok");
        tapDialog("Aceptar");
        assertEquals("1:1,2:1,3:1,4:1", query("SELECT idFicha, estado FROM FichasMapa"));
    }
}
