/*
 * Keeps one shared wrapper around a private preferences file and uses it to decide when a reset is
 * due. getInstance creates the wrapper once and seeds an hourly timestamp. needReset reads a reset
 * flag, a stored limit and that timestamp, then writes back changed values, so each call changes
 * what the next call returns.
 */
package br.com.telnelin.mpos.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class SdkSharedPreferences {
    private static final String PREFERENCES_NAME = "WirecardSdk";
    private static final String RESET_KEY = "sakReset";
    private static final String LIMIT_KEY = "limit";
    private static final String LAST_HOUR_KEY = "lastHour";

    private static final int DEFAULT_LIMIT = 10;

    private static SdkSharedPreferences instance;
    private final SharedPreferences preferences;

    private SdkSharedPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static SdkSharedPreferences getInstance(Context context) {
        if(instance == null) {
            instance = new SdkSharedPreferences(context);
            // First use: start the hourly window from now
            if(!instance.preferences.contains(LAST_HOUR_KEY)) {
                instance.saveLastHour();
            }
        }
        return instance;
    }

    private void saveLastHour() {
        instance.preferences.edit().putLong(LAST_HOUR_KEY, Calendar.getInstance().getTimeInMillis()).apply();
    }

    /**
     * Returns true when the limit is stored as 10 or is absent, when the timestamp lies within the
     * past hour, or when the reset flag is set. Before returning, it sets the limit to 0, clears
     * the flag and moves the timestamp to now.
     */
    public boolean needReset() {
        boolean resetValue = preferences.getBoolean(RESET_KEY, false);
        boolean lastHourValue = isWithinLastHour();
        boolean lastLimitValue = isLimitDefault();
        applyResetState(resetValue, lastHourValue, lastLimitValue);

        if(lastLimitValue)
            return true;
        return lastHourValue || resetValue;
    }

    private void applyResetState(boolean reset, boolean lastHour, boolean lastLimit) {
        if(lastLimit) {
            resetLimit();
        }

        if(reset) {
            clearReset();
        }

        if(lastHour) {
            saveLastHour();
        }
    }

    private void resetLimit() {
        preferences.edit().putInt(LIMIT_KEY, 0).apply();
    }

    private boolean isLimitDefault() {
        boolean res = false;
        if(preferences.getInt(LIMIT_KEY, DEFAULT_LIMIT) == DEFAULT_LIMIT) {
            res = true;
        }
        return res;
    }

    private void clearReset() {
        preferences.edit().putBoolean(RESET_KEY, false).apply();
    }

    private boolean isWithinLastHour() {
        Calendar calendar = Calendar.getInstance();
        // A missing timestamp defaults to now, which counts as within the hour. For example, a
        // timestamp saved 30 minutes ago gives true and one saved two hours ago gives false.
        long lastTime = preferences.getLong(LAST_HOUR_KEY, calendar.getTimeInMillis());
        calendar.add(Calendar.HOUR, -1);
        if(calendar.getTimeInMillis() >= lastTime) {
            return false;
        }
        return true;
    }
}
