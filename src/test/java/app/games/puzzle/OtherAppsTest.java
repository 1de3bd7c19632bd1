/*
 * Exercises the other-apps screen in a launched app: its category strip, the app names its list
 * shows for each category, and the intent a tapped row starts. Each test opens the screen, clicks
 * a category child and then a list row, and reads the intent started next. The second test first
 * points app 4 at a package for which only the store intent can resolve.
 */
package app.games.puzzle;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class OtherAppsTest extends AppTest {

    /**
     * Asks the adapter for a newly built row each time (null convertView), so a click lands on
     * that fresh view, not on one already on screen.
     */
    private static LinearLayout row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.layoutFilaApp);
    }

    private static String name(ListView list, int position) {
        // The label is the first child of the row layout's first child; as the expected strings
        // show, names carry a newline before "(gratis)".
        return ((android.widget.TextView) ((LinearLayout) row(list, position).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void categoriesListTheirAppsAndATapOpensTheApp() throws Exception {
        launch();
        OtherAppsScreen screen = open(OtherAppsScreen.class);

        LinearLayout categories = screen.findViewById(R.id.layoutApps);
        // Two categories; the list starts on the first one, whose two apps are checked next.
        assertEquals(2, categories.getChildCount());
        ListView list = screen.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Colorear\n(gratis)", name(list, 0));
        assertEquals("Memoria\n(gratis)", name(list, 1));

        // Clicking the second category refills the same ListView with that category's apps.
        categories.getChildAt(1).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Letras\n(gratis)", name(list, 0));
        row(list, 1).performClick();
        // A tap on the second row of that category starts the store page for app.games.numeros.
        assertEquals("market://details?id=app.games.numeros", nextStarted(screen).getDataString());
    }

    @Test
    public void aLinkNothingOpensFallsBackToTheStore() throws Exception {
        launch();
        sql("UPDATE App_eluniversodeandroid SET rutaVersionPago='app.games.letras' WHERE idApp=4");
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.games.letras"));
        // Only the store intent is registered as resolvable, and checkActivities(true) makes
        // Robolectric throw ActivityNotFoundException for any other intent, so the store URI is
        // seen only if the screen falls back to it when the link fails.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        OtherAppsScreen screen = open(OtherAppsScreen.class);

        ((LinearLayout) screen.findViewById(R.id.layoutApps)).getChildAt(1).performClick();
        row(screen.getListView(), 0).performClick();

        assertEquals("market://details?id=app.games.letras", nextStarted(screen).getDataString());
    }
}
