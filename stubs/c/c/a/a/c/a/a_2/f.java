/*
 * Stand-in for the sign-in library's result reader (outside service, not rebuilt). a(Intent)
 * reads the sign-in screen's result; b() says whether it signed a player in.
 */
package c.c.a.a.c.a.a_2;

import android.content.Intent;

import com.google.android.gms.games.GamesClient;

public class f {

    private final boolean successful;

    private f(boolean successful) {
        this.successful = successful;
    }

    public static f a(Intent data) {
        String account = data == null ? null : data.getStringExtra(GamesClient.EXTRA_ACCOUNT);
        boolean signedIn = account != null && !account.equals("");
        if (signedIn) {
            GamesClient.signIn(account);
        }
        return new f(signedIn);
    }

    public boolean b() {
        return successful;
    }
}
