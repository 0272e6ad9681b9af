/*
 * Reads per-game settings stored as one JSON string in the default SharedPreferences, under the
 * key made of gameID followed by "_game_settings". Each getter fetches and parses that string anew
 * through getSettingsJson, reads one field as a string and converts it as needed. Failures are
 * printed and turned into -1, an empty string or false. This includes an absent entry, whose empty
 * default is not valid JSON.
 */
package com.ixtebex.mathgames.util;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONObject;

public class GameSettings {

    /**
     * The stored difficulty is a score, which DisplayText.difficultyLabel maps to its band digit
     * before it is parsed back. A stored "60" therefore returns 3, and anything above 100 returns
     * 1.
     */
    public static int getDifficulty(Context contenxt, int gameID){
        try {
            return Integer.parseInt(DisplayText.difficultyLabel(Integer.parseInt(new JSONObject(getSettingsJson(contenxt, gameID)).getString("difficulty")), contenxt, false));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Applies the same score-to-band conversion to the level field through levelLabel.
     */
    public static int getLevel(Context contenxt, int gameID){
        try {
            return Integer.parseInt(DisplayText.levelLabel(Integer.parseInt(new JSONObject(getSettingsJson(contenxt, gameID)).getString("level")), contenxt, false));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getOperations(Context contenxt, int gameID){
        try {
            return new JSONObject(getSettingsJson(contenxt, gameID)).getString("operations");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" when nothing is stored for the game, which makes the JSONObject construction fail
     * in each getter here.
     */
    public static String getSettingsJson(Context contenxt, int gameID){
        return PreferenceManager
                .getDefaultSharedPreferences(contenxt.getApplicationContext()).getString(gameID+ "_game_settings", "");
    }

    public static String getTimer(Context contenxt, int gameID){
        try {
            return new JSONObject(getSettingsJson(contenxt, gameID)).getString("timer");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static boolean isTimerEnabled(Context contenxt, int gameID){
        try {
            // A timer counts as enabled when the timer field is a non-empty string; a missing
            // field or unreadable JSON gives false.
            return !new JSONObject(getSettingsJson(contenxt, gameID)).getString("timer").equalsIgnoreCase("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getQuestionCount(Context contenxt, int gameID){
        try {
            // The question count is stored as a string and parsed, giving -1 if it is absent or
            // not a whole number.
            return Integer.parseInt(new JSONObject(getSettingsJson(contenxt, gameID)).getString("questions"));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
