/*
 * Checks ConnectionHelper's map rules directly on the FichasMapa table. The tests first change
 * rows with SQL, then call the helper and read back every tile's state as one string.
 */
package app.db;

import app.games.puzzle.AppTest;
import app.model.GameHotspot;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The map rules: states 0 available, 1 unavailable, 2 completed.
 */
public class ConnectionHelperTest extends AppTest {

    private ConnectionHelper map;

    @Before
    public void openMap() {
        launch();
        map = new ConnectionHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns one digit per tile in row order. For example, tile 1 completed, tile 2 available and
     * tiles 3 and 4 completed give "2022".
     */
    private String states() {
        return query("SELECT group_concat(estado, '') FROM FichasMapa");
    }

    @Test
    public void aPassCompletesTheTileAndOpensOnlyUnavailableConnections() {
        sql("UPDATE FichasMapa SET estado=2, conexiones='2,4' WHERE idFicha=1");
        sql("UPDATE FichasMapa SET estado=0 WHERE idFicha=3");
        sql("UPDATE FichasMapa SET estado=2 WHERE idFicha=4");
        // Tile 3 is the only tile in state 0, so this returns tile 3. Its connections are then set
        // to "4, 2", with a space, to check how the list is split.
        GameHotspot passed = map.getTilesByState(0).get(0);
        passed.setConnections("4, 2");

        map.recordPassed(Arrays.asList(passed));

        // Tile 3 becomes 2. Connection 4 is already 2 and keeps it. Connection 2 goes from 1 to 0.
        // Tile 1 is untouched, which gives "2022".
        assertEquals("2022", states());
        assertTrue(map.hasProgress());
        // Tile 2 is now available, not completed, so the map is not finished.
        assertFalse(map.isFinished());
    }

    @Test
    public void repairOpensWhatCompletedTilesLeadToButNotLockedTiles() {
        sql("UPDATE FichasMapa SET estado=2 WHERE idFicha IN (1, 2)");
        sql("UPDATE FichasMapa SET bloqueada=1 WHERE idFicha=3");
        assertTrue(map.isLocked());

        map.repairState();
        // While tile 3 is locked it stays 1, and so does tile 4, even with tiles 1 and 2
        // completed.
        assertEquals("2211", states());

        sql("UPDATE FichasMapa SET bloqueada=0");
        map.repairState();
        // After unlocking, the same repair opens tile 3 but still leaves tile 4 unavailable.
        assertEquals("2201", states());
    }
}
