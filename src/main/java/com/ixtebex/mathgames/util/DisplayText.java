/*
 * Maps numeric scores, step numbers and game or level ids to display strings, and also supplies a
 * bounded random integer and an English date formatter. The score-based methods share one banding:
 * below 25, 25 to 49, 50 to 74, 75 to 99 and exactly 100 give bands one to five, and any score
 * above 100 falls back to band one. Localised text comes from string resources through the passed
 * Context. The unlocalised label forms return the band digit, so GameSettings can parse it back to
 * an int. No state is kept between calls.
 */
package com.ixtebex.mathgames.util;

import android.content.Context;

import com.ixtebex.mathgames.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DisplayText {

    /**
     * Returns the difficulty band for a score, either as the localised difficulty name or, when
     * localised is false, as the digit "1" to "5". For example, 60 gives difficulty_3 or "3", 100
     * gives the fifth band, and 101 or 150 drops to band one. The Context is only read in the
     * localised branch.
     */
    public static String difficultyLabel(int score, Context context, boolean localised){
        if(localised) {
            if (score < 25)
                return context.getResources().getString(R.string.difficulty_1);
            if (score >= 25 && score < 50)
                return context.getResources().getString(R.string.difficulty_2);
            if (score >= 50 && score < 75)
                return context.getResources().getString(R.string.difficulty_3);
            if (score >= 75 && score < 100)
                return context.getResources().getString(R.string.difficulty_4);
            if (score == 100)
                return context.getResources().getString(R.string.difficulty_5);
            return context.getResources().getString(R.string.difficulty_1);
        }else{
            if (score < 25)
                return "1";
            if (score >= 25 && score < 50)
                return "2";
            if (score >= 50 && score < 75)
                return "3";
            if (score >= 75 && score < 100)
                return "4";
            if (score == 100)
                return "5";
            return "1";
        }
    }

    /**
     * Uses the same banding as difficultyLabel but draws on the level strings. The unlocalised
     * branch returns the same digits, so both methods give the same number for a given score.
     */
    public static String levelLabel(int score, Context context, boolean localised){
        if(localised) {
            if (score < 25)
                return context.getResources().getString(R.string.level_1);
            if (score >= 25 && score < 50)
                return context.getResources().getString(R.string.level_2);
            if (score >= 50 && score < 75)
                return context.getResources().getString(R.string.level_3);
            if (score >= 75 && score < 100)
                return context.getResources().getString(R.string.level_4);
            if (score == 100)
                return context.getResources().getString(R.string.level_5);
            return context.getResources().getString(R.string.level_1);
        }else{
            if (score < 25)
                return "1";
            if (score >= 25 && score < 50)
                return "2";
            if (score >= 50 && score < 75)
                return "3";
            if (score >= 75 && score < 100)
                return "4";
            if (score == 100)
                return "5";
            return "1";
        }
    }

    /**
     * Returns the longer level text for the score's band, so 80 gives level_desc_4; negative
     * scores count as band one.
     */
    public static String levelDescription(int score, Context context){
        if(score < 25)
            return context.getResources().getString(R.string.level_desc_1);
        if(score >= 25 && score < 50)
            return context.getResources().getString(R.string.level_desc_2);
        if(score >= 50 && score < 75)
            return context.getResources().getString(R.string.level_desc_3);
        if(score >= 75 && score < 100)
            return context.getResources().getString(R.string.level_desc_4);
        if(score == 100)
            return context.getResources().getString(R.string.level_desc_5);
        return context.getResources().getString(R.string.level_desc_1);
    }

    /**
     * Difficulty counterpart of levelDescription, with the same bands and the same fallback to
     * band one above 100.
     */
    public static String difficultyDescription(int score, Context context){
        if(score < 25)
            return context.getResources().getString(R.string.difficulty_desc_1);
        if(score >= 25 && score < 50)
            return context.getResources().getString(R.string.difficulty_desc_2);
        if(score >= 50 && score < 75)
            return context.getResources().getString(R.string.difficulty_desc_3);
        if(score >= 75 && score < 100)
            return context.getResources().getString(R.string.difficulty_desc_4);
        if(score == 100)
            return context.getResources().getString(R.string.difficulty_desc_5);
        return context.getResources().getString(R.string.difficulty_desc_1);
    }

    /**
     * Takes a step number from 1 to 5 directly rather than a score, so 3 gives the difficulty_3
     * name. Any other value, including 0, falls back to the first name.
     */
    public static String difficultyName(int step, Context context){
        if(step == 1)
            return context.getResources().getString(R.string.difficulty_1);
        if(step == 2)
            return context.getResources().getString(R.string.difficulty_2);
        if(step == 3)
            return context.getResources().getString(R.string.difficulty_3);
        if(step == 4)
            return context.getResources().getString(R.string.difficulty_4);
        if(step == 5)
            return context.getResources().getString(R.string.difficulty_5);
        return context.getResources().getString(R.string.difficulty_1);
    }

    public static int randomInt(int min, int max){
        // Scales Math.random(), which lies in [0, 1), by the count of integers in the range and
        // truncates, so both ends are inclusive: min 3 and max 5 give 3 plus 0, 1 or 2.
        return min + (int) (Math.random() * ((max - min) + 1));
    }

    /**
     * Expects the date as epoch milliseconds in a decimal string; Long.parseLong throws
     * NumberFormatException otherwise. The day is read in the default time zone and gets an
     * English ordinal suffix before the full month name and year.
     */
    public static String formatDate(String date){
        Calendar scoreCal = Calendar.getInstance();
        scoreCal.setTimeInMillis(Long.parseLong(date));
        int score_day = scoreCal.get(Calendar.DAY_OF_MONTH);
        // Days 11 to 18 take "th" even when they end in 1, 2 or 3, so the 12th is printed as
        // "12th" and not "12nd".
        if (score_day > 10 && score_day < 19) {
            return new SimpleDateFormat("d'th' MMMM yyyy", Locale.ENGLISH).format(scoreCal.getTime());
        }
        // All other days follow their last digit: 1, 21 and 31 get "st", 2 and 22 get "nd", 3 and
        // 23 get "rd", and the rest get "th".
        switch (score_day % 10) {
            case 1:
                return new SimpleDateFormat("d'st' MMMM yyyy", Locale.ENGLISH).format(scoreCal.getTime());
            case 2:
                return new SimpleDateFormat("d'nd' MMMM yyyy", Locale.ENGLISH).format(scoreCal.getTime());
            case 3:
                return new SimpleDateFormat("d'rd' MMMM yyyy", Locale.ENGLISH).format(scoreCal.getTime());
            default:
                return new SimpleDateFormat("d'th' MMMM yyyy", Locale.ENGLISH).format(scoreCal.getTime());
        }
    }

    /**
     * Ids 2 and 3 map to their game names, while 1 and every other value return "Basic
     * Mathematics".
     */
    public static String operationName(int num){
        if(num == 1)
            return "Basic Mathematics";
        else if(num == 3)
            return "Fill In The Blanks";
        else if(num== 2)
            return "Match The Following";
        else return "Basic Mathematics";
    }

    /**
     * Returns "Level n" for 1 to 5 and "Level 1" for anything else, with no resource lookup.
     */
    public static String levelName(int num){
        if(num == 1)
            return "Level 1";
        else if(num == 2)
            return "Level 2";
        else if(num == 3)
            return "Level 3";
        else if(num == 4)
            return "Level 4";
        else if(num == 5)
            return "Level 5";
        else return "Level 1";
    }
}
