/*
 * Stand-in for the game services client (sign-in, leaderboards and achievements are an outside
 * service, not rebuilt). It keeps the signed-in player and what was sent in memory; the
 * leaderboard and achievement screens are plain intents that no activity here answers.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {

    /** Best score sent to each leaderboard. */
    public static final Map<String, Long> scores = new HashMap<String, Long>();

    /** Achievements unlocked. */
    public static final Set<String> achievements = new HashSet<String>();

    /** Saved games by name. */
    public static final Map<String, String> savedGames = new HashMap<String, String>();

    private static String account;

    public static Intent getSignInIntent() {
        return new Intent("com.google.android.gms.games.SIGN_IN");
    }

    public static Intent getLeaderboardIntent(String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }

    public static Intent getAchievementsIntent() {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    public static void signIn(String name) {
        account = name;
    }

    public static void signOut() {
        account = null;
    }

    /** The signed-in player's id, or "" when nobody is signed in. */
    public static String getPlayerId() {
        return account == null ? "" : account;
    }

    public static void submitScore(String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
    }

    public static void saveGame(String name, String data) {
        savedGames.put(name, data);
    }

    public static void unlock(String achievementId) {
        achievements.add(achievementId);
    }
}
