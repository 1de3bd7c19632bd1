/*
 * Holds the game services flag, the leaderboard id, the note and save name, a hint mode, hint
 * texts by level id, and three reward maps by level id. The reward getters share rewardOf, which
 * turns a missing level into 0. The three mode checks read the single hintMode string.
 */
package app.util;

import app.model.GameHotspot;

import java.util.HashMap;
import java.util.Map;

/**
 * Game services and level configuration: the leaderboard, the achievement of each level, the
 * rewards of each level, the note sent when the map is finished and the saved game's name.
 */
public class AppConfig {

    private boolean servicesEnabled;
    private String leaderboardId = "";
    private String note = "";
    private String name = "";
    private String hintMode = "";
    /**
     * Hints are keyed by level id. getHint returns null for an id with no entry, so check hasHint
     * first.
     */
    private Map<Integer, String> hints = new HashMap<Integer, String>();
    private Map<Integer, Integer> coins = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> packs = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> friends = new HashMap<Integer, Integer>();

    /**
     * A level with no entry gets 0. For example, coins {3: 50} gives 50 for hotspot 3 and 0 for
     * hotspot 4. The hotspot must not be null, since its id is read here.
     */
    private int rewardOf(Map<Integer, Integer> rewards, GameHotspot hotspot) {
        Integer value = rewards.get(hotspot.getId());
        return value == null ? 0 : value;
    }

    public boolean isServicesEnabled() {
        return servicesEnabled;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public String getNote() {
        return note;
    }

    public String getName() {
        return name;
    }

    /**
     * Each mode compares hintMode exactly and case-sensitively, so at most one of the three checks
     * is true.
     */
    public boolean isHotspotMode() {
        return hintMode.equals("hotspot");
    }

    public boolean isMapMode() {
        return hintMode.equals("map");
    }

    public boolean isStepMode() {
        return hintMode.equals("step");
    }

    public boolean hasHint(int id) {
        return hints.containsKey(id);
    }

    public String getHint(int id) {
        return hints.get(id);
    }

    public int getCoins(GameHotspot hotspot) {
        return rewardOf(coins, hotspot);
    }

    public int getPacks(GameHotspot hotspot) {
        return rewardOf(packs, hotspot);
    }

    public int getFriends(GameHotspot hotspot) {
        return rewardOf(friends, hotspot);
    }
}
