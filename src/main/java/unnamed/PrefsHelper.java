/*
 * Reads and writes app settings in one private preferences file named "preferences": a rate
 * counter, the chosen on/off image pair, and a per-widget enabled flag. The image pair is stored
 * as two resource ids joined by "||" and is split back into an int pair on read. Each widget
 * flag's key is a fixed prefix followed by the widget id, so each widget has its own entry, which
 * clearWidget removes. All writes use commit, which saves synchronously.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import at.jallevio.flashlight.activity.StyleActivity;

import java.util.regex.Pattern;

public final class PrefsHelper {

    /**
     * Used when no style is saved: the first entries of StyleActivity's on and off image arrays.
     */
    private static final String defaultImageStyle = String.valueOf(StyleActivity.onImageResIds[0]) + "||" + String.valueOf(StyleActivity.offImageResIds[0]);

    public static int getRateStart(Context context) {
        final SharedPreferences preferences =context.getSharedPreferences("preferences", Application.MODE_PRIVATE);
        // Reads as 0 when never set.
        return preferences.getInt("at.jallevio.falshlight.RATE_START", 0);
    }

    public static void setRateStart(Context context, int rateStart) {
        final SharedPreferences preferences =context.getSharedPreferences("preferences", Application.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("at.jallevio.falshlight.RATE_START", rateStart);
        editor.commit();
    }

    public static void saveImageStyle(Context context, int firstResId, int secondResId) {
        String imageStyleString = String.valueOf(firstResId) + "||" + String.valueOf(secondResId);
        final SharedPreferences preferences = context.getSharedPreferences("preferences", Application.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("at.jallevio.falshlight.IMAGE_STYLE", imageStyleString);
        editor.commit();
    }

    public static void setWidgetEnabled(Context context, int widgetId, boolean enabled) {
        // For example, widget id 7 gives the key ending in WIDGET_DATA7.
        String KEY_SETTING_WIDGET_DATA = "at.jallevio.falshlight.WIDGET_DATA" + widgetId;
        final SharedPreferences preferences = context.getSharedPreferences("preferences", Application.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SETTING_WIDGET_DATA, enabled);
        editor.commit();
    }

    public static boolean isWidgetEnabled(Context context, int widgetId) {
        String widgetData = "at.jallevio.falshlight.WIDGET_DATA" + widgetId;

        final SharedPreferences preferences =context.getSharedPreferences("preferences", Application.MODE_PRIVATE);
        // A widget with no stored entry reads as disabled.
        return preferences.getBoolean(widgetData, false);
    }

    public static int[] getImageStyle(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("preferences", Application.MODE_PRIVATE);
        final String imageStyleString = preferences.getString("at.jallevio.falshlight.IMAGE_STYLE", defaultImageStyle);
        // Pattern.quote is needed because | means alternation in a regex; unquoted, "||" matches
        // the empty string and would split between every character. For example, "12||34" gives
        // "12" and "34".
        String[] imageStyles = imageStyleString.trim().split(Pattern.quote("||"));

        // Integer.valueOf throws NumberFormatException if the stored string is not two numbers
        // joined by the separator.
        return new int[]{Integer.valueOf(imageStyles[0]), Integer.valueOf(imageStyles[1])};
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("preferences", Application.MODE_PRIVATE);
    }

    public static void clearWidget(Context context, int widgetId) {
        final SharedPreferences preferences = context.getSharedPreferences("preferences", Application.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("at.jallevio.falshlight.WIDGET_DATA" + widgetId);
        editor.commit();
    }
}
