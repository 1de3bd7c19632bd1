/*
 * Tests the board map screen, BoardMapScreen, through what it draws. Each tile is found by its id
 * tag, and its background resource shows its state. The tests set tile states with SQL, open the
 * screen, tap tiles or dialog buttons, then check the started intents and the FichasMapa rows. One
 * test plays the whole board from a start on tile three, using the level map and puzzle helpers of
 * the other test classes.
 */
package app.games.puzzle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.db.ConnectionHelper;
import app.model.ArrowTooltip;
import app.model.GameHotspot;
import app.model.LineView;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BoardMapTest extends AppTest {

    private static int background(View view) {
        // Returns the drawable resource id the view's background was created from, so a test can
        // check the state a tile shows.
        return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static ViewGroup board(BoardMapScreen map) {
        return map.findViewById(R.id.layoutTableroMapa);
    }

    private static List<Integer> backgrounds(BoardMapScreen map) {
        List<Integer> found = new ArrayList<Integer>();
        for (int i = 0; i < board(map).getChildCount(); i++) {
            View child = board(map).getChildAt(i);
            // Lines between tiles get -1 instead of a resource id, so a list containing -1 means
            // at least one connection was drawn.
            found.add(child instanceof LineView ? -1 : background(child));
        }
        return found;
    }

    @Test
    public void theStartDialogHighlightsTilesAndLeavesOneAvailable() throws Exception {
        launch();
        BoardMapScreen map = open(BoardMapScreen.class);

        List<Integer> shown = backgrounds(map);
        assertTrue(shown.contains(R.drawable.circulo_inicio));
        assertTrue(shown.contains(R.drawable.forma_estrella_final));
        assertTrue(shown.contains(R.drawable.pieza_mapa));
        assertTrue(shown.contains(R.drawable.fondo_blanco_transparente_flecha_izquierda));
        for (int i = 1; i <= 4; i++) {
            // While the start dialog is showing, all four tiles show as unavailable.
            assertEquals(R.drawable.ficha_mapa_juego_no_disponible, background(board(map).findViewWithTag("" + i)));
        }

        tapDialog("OK");
        // Polls for up to 25 rounds of 400 ms real time, about ten seconds, until the map finishes
        // after choosing a start.
        for (int i = 0; i < 25 && !map.isFinishing(); i++) {
            Thread.sleep(400);
            wait(20);
        }

        // Choosing a start leaves exactly one tile available, and it restarts the same screen.
        assertEquals("1", query("SELECT count(*) FROM FichasMapa WHERE estado=0"));
        assertEquals("3", query("SELECT count(*) FROM FichasMapa WHERE estado=1"));
        Intent restart = nextStarted(map);
        assertEquals(BoardMapScreen.class.getName(), restart.getComponent().getClassName());
        map = open(BoardMapScreen.class, restart);
        String start = query("SELECT idFicha FROM FichasMapa WHERE estado=0");
        assertEquals(R.drawable.ficha_mapa_juego_disponible, background(board(map).findViewWithTag(start)));
    }

    @Test
    public void tilesOpenTheScreenOfTheirGameType() throws Exception {
        launch();
        // A link to a tile that is not on the board is passed over.
        sql("UPDATE FichasMapa SET estado=2, conexiones='9,2' WHERE idFicha=1");
        sql("UPDATE FichasMapa SET estado=0 WHERE idFicha IN (2, 3)");
        BoardMapScreen map = open(BoardMapScreen.class);

        assertTrue(backgrounds(map).contains(-1));
        assertEquals(R.drawable.ficha_mapa_juego_realizado, background(board(map).findViewWithTag("1")));
        // Opening with a completed tile shows the level 1 passed message as a toast.
        assertEquals("¡Nivel 1 superado!", ShadowToast.getTextOfLatestToast());

        board(map).findViewWithTag("2").performClick();
        Intent game = nextStarted(map);
        assertEquals(PuzzleScreen.class.getName(), game.getComponent().getClassName());
        // Tile 2 starts PuzzleScreen with that tile's level in the intent. Tile 3 goes through
        // LevelMapScreen, and tile 4 opens the exam dialog instead of a screen.
        assertEquals(2, ((GameHotspot) game.getSerializableExtra("fichaMapaSeleccionado")).getLevel());

        map = open(BoardMapScreen.class);
        board(map).findViewWithTag("3").performClick();
        assertEquals(LevelMapScreen.class.getName(), nextStarted(map).getComponent().getClassName());

        board(map).findViewWithTag("4").performClick();
        assertEquals("Examen final", Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void fromAStartOnTileThreeEachTileOpensInTurnAndTheExamComesLast() throws Exception {
        launch();
        new ConnectionHelper(RuntimeEnvironment.getApplication()).setLastPlayed(3);
        List<String> played = new ArrayList<String>();
        // Each round plays the one tile in state 0. When no tile is available the query returns ""
        // and the loop ends.
        for (String tile = "3"; !tile.isEmpty(); tile = query("SELECT idFicha FROM FichasMapa WHERE estado=0")) {
            BoardMapScreen map = open(BoardMapScreen.class);
            // While other tiles remain, tapping tile 4 only shows the exam dialog and starts
            // nothing.
            if (!tile.equals("4")) {
                board(map).findViewWithTag("4").performClick();
                assertEquals("Examen final", Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
            }
            board(map).findViewWithTag(tile).performClick();
            Intent game = nextStarted(map);
            // Tiles whose game type uses the level map are opened through it: the test taps the
            // same label there to reach the puzzle.
            if (game.getComponent().getClassName().equals(LevelMapScreen.class.getName())) {
                LevelMapScreen levels = open(LevelMapScreen.class, game);
                LevelMapTest.level(levels, tile).performClick();
                game = nextStarted(levels);
            }
            PuzzleScreen puzzle = open(PuzzleScreen.class, game);
            tapDialog("Aceptar");
            PuzzleTest.solve(puzzle);
            PuzzleTest.awaitResult((RelativeLayout) puzzle.findViewById(R.id.layoutSuperpuesto));
            played.add(tile);
        }

        // Starting from tile 3, the tiles open in the order 3, 2, 1, and the exam on tile 4 comes
        // last.
        assertEquals(Arrays.asList("3", "2", "1", "4"), played);
        assertEquals("1:2,2:2,3:2,4:2", query("SELECT idFicha, estado FROM FichasMapa"));
        BoardMapScreen map = open(BoardMapScreen.class);
        ViewGroup root = map.findViewById(R.id.layoutRaiz);
        // The last child of the root layout has the particle color, which shows the completion
        // effect was added over everything else.
        assertEquals(R.color.particula, background(root.getChildAt(root.getChildCount() - 1)));
        assertEquals("¡Mapa completado!", Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void aTooltipPointingAtNoTileStaysWhereItWasPlaced() {
        launch();
        BoardMapScreen map = open(BoardMapScreen.class);
        ArrowTooltip tooltip = new ArrowTooltip();

        // An empty map of hotspots yields no items, so the view has nothing to point at.
        List<GameHotspot> none = tooltip.resolveItems(new HashMap<Integer, GameHotspot>());
        Button shown = tooltip.buildView(map, (RelativeLayout) board(map), 17, false, none, map.getResources().getDisplayMetrics(), null);
        // With no tile to point at, the button keeps a left margin of 0.
        assertEquals(0, ((RelativeLayout.LayoutParams) shown.getLayoutParams()).leftMargin);
    }

    @Test
    public void clearingTheMapMakesEveryTileUnavailable() throws Exception {
        launch();
        sql("UPDATE FichasMapa SET estado=2 WHERE idFicha=1");
        sql("UPDATE FichasMapa SET estado=0 WHERE idFicha=2");
        BoardMapScreen map = open(BoardMapScreen.class);

        View clear = null;
        for (int i = 0; i < board(map).getChildCount(); i++) {
            // Lines are skipped, and the clear button is found by its icon among the board's
            // children.
            if (!(board(map).getChildAt(i) instanceof LineView) && background(board(map).getChildAt(i)) == R.drawable.icono_limpiar_paginas) {
                clear = board(map).getChildAt(i);
            }
        }
        clear.performClick();
        tapDialog("Ok");

        // Confirming the clear sets every tile to unavailable and restarts the map.
        assertEquals("1:1,2:1,3:1,4:1", query("SELECT idFicha, estado FROM FichasMapa"));
        assertEquals(BoardMapScreen.class.getName(), nextStarted(map).getComponent().getClassName());
    }

    @Test
    public void aFinishedBoardCelebratesAndOffersAReset() throws Exception {
        launch();
        GamesClient.signIn("ana");
        sql("INSERT INTO Configuracion VALUES ('idJugadorServiciosJuego', 'ana')");
        sql("UPDATE FichasMapa SET estado=2");
        BoardMapScreen map = open(BoardMapScreen.class);

        // With a signed-in player, a full board unlocks the achievement and sets the completed
        // flag before any dialog is answered.
        assertTrue(GamesClient.achievements.contains("logro_mapa_completado"));
        assertEquals("yes", query("SELECT valor FROM Configuracion WHERE clave='Configuracion_haCompletadoElJuego'"));
        ViewGroup root = map.findViewById(R.id.layoutRaiz);
        assertEquals(R.color.particula, background(root.getChildAt(root.getChildCount() - 1)));

        tapDialog("Ok");
        // Confirming the completion dialog resets all four tiles to unavailable.
        assertEquals("1:1,2:1,3:1,4:1", query("SELECT idFicha, estado FROM FichasMapa"));
    }
}
