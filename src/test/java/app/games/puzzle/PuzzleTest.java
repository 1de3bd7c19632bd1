/*
 * Plays the puzzle screen end to end through the shared AppTest helpers. openPuzzle answers the
 * sign-in, makes a board-map tile playable, taps it and opens the puzzle from the intent the map
 * starts; solve drags pieces into their target order; awaitResult polls for the result overlay,
 * which worker threads fill. The tests then read the database tables, the scores and achievements
 * held in GamesClient's static fields, private fields reached by reflection, and view animations
 * advanced with play. Any check of the result must come after awaitResult, since the result
 * arrives off the main thread.
 */
package app.games.puzzle;

import android.content.Intent;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.SoundPlayer;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PuzzleTest extends AppTest {

    /** The puzzle of board tile 1, opened from the board map as a signed-in player taps it. */
    private static PuzzleScreen openPuzzle() throws InterruptedException {
        // Tile 1 is the puzzle whose pieces the first test finds tagged puzle_casa_.
        return openPuzzle(1, "ana");
    }

    /** Launches, answers the sign-in (cancelled for null), then taps the tile on the board map. */
    private static PuzzleScreen openPuzzle(int tile, String account) throws InterruptedException {
        answerSignIn(launch(), account);
        // Estado 0 is what tile 2 holds when the map draws it as available (see the first test),
        // so this makes the chosen tile playable whatever an earlier step left in the table.
        sql("UPDATE FichasMapa SET estado=0 WHERE idFicha=?", tile);
        BoardMapScreen map = open(BoardMapScreen.class);
        ((ViewGroup) map.findViewById(R.id.layoutTableroMapa)).findViewWithTag("" + tile).performClick();
        Intent game = nextStarted(map);
        PuzzleScreen puzzle = open(PuzzleScreen.class, game);
        // Presses Aceptar on the dialog the puzzle shows when it opens.
        tapDialog("Aceptar");
        return puzzle;
    }

    /**
     * Brings the board into the order of getAllTiles by walking the positions from the first:
     * wherever the piece at position i has a different image from the target, it drags the target
     * piece onto that piece. getTiles() is read afresh on every pass, so each comparison sees the
     * moves made for earlier positions.
     */
    static void solve(PuzzleScreen puzzle) {
        ViewGroup board = puzzle.findViewById(R.id.layoutTablero);
        for (int i = 0; i < puzzle.board.getAllTiles().size(); i++) {
            String wanted = puzzle.board.getAllTiles().get(i).getImageName();
            String there = puzzle.board.getTiles().get(i).getImageName();
            if (!wanted.equals(there)) {
                drag(board, wanted, there);
            }
        }
    }

    /** The result comes 700 ms after the last move, from the game's own worker threads. */
    static void awaitResult(RelativeLayout overlay) throws InterruptedException {
        // Polls at most 50 times, sleeping 100 ms and then running wait(20) in each round, so it
        // gives up after about five seconds of sleep. It stops as soon as the overlay holds 25
        // children, which is taken as the result being shown. On timeout it returns quietly, and
        // the assertions that follow fail instead.
        for (int i = 0; i < 50 && overlay.getChildCount() < 25; i++) {
            Thread.sleep(100);
            wait(20);
        }
    }

    private static View helpButton(PuzzleScreen puzzle) {
        ViewGroup board = puzzle.findViewById(R.id.layoutTablero);
        for (int i = 0; i < board.getChildCount(); i++) {
            View child = board.getChildAt(i);
            // The help button is found by the drawable its background was created from, not by id.
            // Every board child is checked, and if none matches, the test fails with an
            // AssertionError.
            if (Shadows.shadowOf(child.getBackground()).getCreatedFromResId() == R.drawable.boton_ayuda) {
                return child;
            }
        }
        throw new AssertionError("No help button");
    }

    private static int background(View view) {
        return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void solvingThePuzzleRecordsThePassAndReturnsAfterTheAd() throws Exception {
        PuzzleScreen puzzle = openPuzzle();
        ViewGroup board = puzzle.findViewById(R.id.layoutTablero);
        Set<Object> pieces = new HashSet<Object>();
        // The first four board children are pieces; four distinct tags mean that four different
        // pieces were laid out.
        for (int i = 0; i < 4; i++) {
            pieces.add(board.getChildAt(i).getTag());
        }
        assertEquals(4, pieces.size());
        assertTrue(pieces.contains("puzle_casa_01") && pieces.contains("puzle_casa_04"));
        // Reaches the SoundPool inside the screen's private SoundPlayer by reflection, so renaming
        // the sound or pool fields breaks this test.
        SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.<SoundPlayer>getField(puzzle, "sound"), "pool");
        // The error sound is expected exactly when the shuffled board is not already solved, so
        // the check holds for either shuffle.
        assertEquals(!puzzle.board.isSolved(), Shadows.shadowOf(sounds).wasResourcePlayed(R.raw.sonido_error));
        MediaPlayer music = ReflectionHelpers.getField(ReflectionHelpers.getField(puzzle, "soundController"), "music");
        assertTrue(music.isPlaying());
        // The panels' slow rotation turns to its second colour after five seconds.
        View panel = ((ViewGroup) puzzle.findViewById(R.id.layoutPaneles)).getChildAt(0);
        // 5100 ms runs the panel's animation just past the five-second mark.
        play(panel, 5100);
        assertEquals(R.color.panel_a, background(panel));

        solve(puzzle);
        assertTrue(puzzle.board.isSolved());
        RelativeLayout overlay = puzzle.findViewById(R.id.layoutSuperpuesto);
        awaitResult(overlay);

        // The second-to-last overlay child must show the level-passed image, and the first child
        // must fill the overlay's full height.
        View passed = overlay.getChildAt(overlay.getChildCount() - 2);
        assertEquals(R.drawable.imagen_texto_nivel_superado, background(passed));
        assertEquals(overlay.getHeight(), overlay.getChildAt(0).getHeight());
        RelativeLayout panels = puzzle.findViewById(R.id.layoutPaneles);
        assertEquals(2, panels.getChildCount());
        assertEquals(View.VISIBLE, panels.getChildAt(0).getVisibility());
        // In the expected text, colons separate columns and commas separate rows: tile 1 is now 2
        // (drawn as done below), tile 2 is 0 (drawn as available), and tiles 3 and 4 are 1.
        assertEquals("1:2,2:0,3:1,4:1", query("SELECT idFicha, estado FROM FichasMapa"));
        assertEquals(Long.valueOf(5), GamesClient.scores.get("puntuacion_puzle"));
        assertTrue(GamesClient.achievements.contains("logro_nivel_1"));

        // The interstitial is held while the result shows. After the third-to-last overlay child's
        // animation runs for 3.5 s, the field is null and the screen is finishing. show calls the
        // dismissal callback synchronously, so both can be checked right after play.
        assertNotNull(puzzle.interstitialAd);
        assertFalse(puzzle.isFinishing());
        play(overlay.getChildAt(overlay.getChildCount() - 3), 3500);
        assertNull(puzzle.interstitialAd);
        assertTrue(puzzle.isFinishing());

        // Reopening the map redraws the tiles from the updated table.
        BoardMapScreen map = open(BoardMapScreen.class);
        ViewGroup tiles = map.findViewById(R.id.layoutTableroMapa);
        assertEquals(R.drawable.ficha_mapa_juego_realizado, background(tiles.findViewWithTag("1")));
        assertEquals(R.drawable.ficha_mapa_juego_disponible, background(tiles.findViewWithTag("2")));
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheResultPanelsGrowFromWhereTheyStand() throws Exception {
        PuzzleScreen puzzle = openPuzzle();
        solve(puzzle);
        awaitResult((RelativeLayout) puzzle.findViewById(R.id.layoutSuperpuesto));

        View panel = ((ViewGroup) puzzle.findViewById(R.id.layoutPaneles)).getChildAt(0);
        assertTrue(panel.getLeft() > 0);
        Animation flip = panel.getAnimation();
        // initialize gives the animation the panel size and the screen size to resolve relative
        // values against; without it, getTransformation would work from zero sizes.
        flip.initialize(panel.getWidth(), panel.getHeight(), puzzle.getScreenWidth(), puzzle.getScreenHeight());
        Transformation start = new Transformation();
        flip.getTransformation(0, start);
        float[] matrix = new float[9];
        start.getMatrix().getValues(matrix);
        // At time 0 the flip's matrix has no horizontal translation (within half a pixel), so the
        // panel starts growing from its own place rather than from the left edge.
        assertEquals(0f, matrix[Matrix.MTRANS_X], 0.5f);
    }

    @Test
    public void theHelpButtonShowsTheSolutionOnlyWhileUnsolved() throws Exception {
        // Tile 2 opens the puzzle whose pieces use the puzle_barco images.
        PuzzleScreen puzzle = openPuzzle(2, "ana");
        LinearLayout hint = puzzle.findViewById(R.id.layoutAyuda);
        assertFalse(puzzle.board.isSolved());
        helpButton(puzzle).performClick();
        assertEquals(View.VISIBLE, hint.getVisibility());
        LinearLayout firstRow = (LinearLayout) hint.getChildAt(0);
        // The hint lays the solution out row by row; the first row's first two cells show pieces
        // 01 and 02.
        assertEquals(R.drawable.puzle_barco_01, background(firstRow.getChildAt(0)));
        assertEquals(R.drawable.puzle_barco_02, background(firstRow.getChildAt(1)));
        // The hint hides again after 2 s; 2100 ms goes just beyond that.
        play(hint, 2100);
        assertEquals(View.INVISIBLE, hint.getVisibility());

        solve(puzzle);
        helpButton(puzzle).performClick();
        // Once the puzzle is solved, the button shows nothing, and the hint holds no rows.
        assertEquals(View.INVISIBLE, hint.getVisibility());
        assertEquals(0, hint.getChildCount());
        awaitResult((RelativeLayout) puzzle.findViewById(R.id.layoutSuperpuesto));
    }

    @Test
    public void soundCloseAndBackFollowTheirDialogs() throws Exception {
        PuzzleScreen puzzle = openPuzzle();

        puzzle.findViewById(R.id.buttonSonido).performClick();
        // Turning sound off stores "no" under Configuracion_reproducirSonido and swaps the icon; a
        // second click swaps it back.
        assertEquals("no", query("SELECT valor FROM Configuracion WHERE clave='Configuracion_reproducirSonido'"));
        assertEquals(R.drawable.icono_altavoz_off, background(puzzle.findViewById(R.id.buttonSonido)));
        puzzle.findViewById(R.id.buttonSonido).performClick();
        assertEquals(R.drawable.icono_altavoz_on, background(puzzle.findViewById(R.id.buttonSonido)));

        puzzle.findViewById(R.id.buttonCerrarJuego).performClick();
        // Closing asks first: "Mapa" leaves the screen running and "Ok" finishes it.
        tapDialog("Mapa");
        assertFalse(puzzle.isFinishing());
        puzzle.findViewById(R.id.buttonCerrarJuego).performClick();
        tapDialog("Ok");
        assertTrue(puzzle.isFinishing());

        puzzle = openPuzzle();
        // Back is consumed (onKeyDown returns true) and only opens the same confirmation; the
        // screen finishes on Ok.
        assertTrue(puzzle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(puzzle.isFinishing());
        tapDialog("Ok");
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void afterACancelledSignInAPassIsOnlyKeptOnTheDevice() throws Exception {
        // A first launch signs in as ana; openPuzzle then launches again and cancels the sign-in
        // by passing null.
        answerSignIn(launch(), "ana");
        PuzzleScreen puzzle = openPuzzle(4, null);
        solve(puzzle);
        awaitResult((RelativeLayout) puzzle.findViewById(R.id.layoutSuperpuesto));

        // The pass is still stored in FichasMapa, with a local score of 20 in Configuracion, while
        // nothing reaches GamesClient.
        assertEquals("2", query("SELECT estado FROM FichasMapa WHERE idFicha=4"));
        assertTrue(GamesClient.scores.isEmpty() && GamesClient.achievements.isEmpty());
        assertEquals("20", query("SELECT valor FROM Configuracion WHERE clave='miPuntuacionEnLeaderBoard'"));
    }
}
