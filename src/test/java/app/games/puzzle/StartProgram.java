/*
 * Walks the launch path once and prints what each screen shows, using the same AppTest helpers as
 * the tests. report builds one line per screen from the activity's simple class name and from
 * texts, which visits the whole decor view depth-first and appends every shown, non-empty TextView
 * text in brackets. start goes from splash to sign-in answer, menu, Play button and board map,
 * opening each screen from the intent the previous one started, and finally prints the dialog
 * shown over the map.
 */
package app.games.puzzle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * Starts the program in its host, as the README says: the launcher, the sign-in answer, the menu
 * and the board map, printing each screen reached and the texts it shows. Not part of the test
 * run; start it with mvn -B test -Dtest=StartProgram.
 */
public class StartProgram extends AppTest {

    private static void texts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so hidden texts are skipped;
        // newlines become spaces so that each screen prints on one line.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void report(Activity screen) {
        StringBuilder out = new StringBuilder(screen.getClass().getSimpleName() + ":");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    @Test
    public void start() throws Exception {
        SplashScreen splash = launch();
        report(splash);
        // peekNextStartedActivity reads the sign-in intent without taking it off Robolectric's
        // queue of started activities.
        System.out.println("Sign-in screen asked for: " + Shadows.shadowOf(splash).peekNextStartedActivity().getAction());
        answerSignIn(splash, "jugador");

        MenuScreen menu = open(MenuScreen.class, nextStarted(splash));
        report(menu);
        menu.findViewById(R.id.buttonJugar).performClick();

        BoardMapScreen map = open(BoardMapScreen.class, nextStarted(menu));
        report(map);
        StringBuilder dialog = new StringBuilder("Dialog:");
        // The dialog has its own window, so its texts are walked from that window's decor view.
        texts(lastDialog().getWindow().getDecorView(), dialog);
        System.out.println(dialog);
    }
}
