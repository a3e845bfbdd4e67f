/*
 * Drives the home-screen flashlight widgets. updateWidget draws each widget's button from the
 * image style and wires a click broadcast whose action carries the widget id. onReceive turns such
 * a click back into a WidgetService.handleWidgetClick call and starts WidgetService for any other
 * broadcast. onUpdate redraws every widget of this provider, and onDeleted clears the per-widget
 * preferences.
 */
package at.jallevio.flashlight.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import at.jallevio.flashlight.R;
import at.jallevio.flashlight.service.WidgetService;

import unnamed.PrefsHelper;

/*****************************************************
 * Flashlight
 *****************************************************/
public final class WidgetProvider extends AppWidgetProvider {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = WidgetProvider.class.getSimpleName();

    /**
     * A widget id is appended to this prefix to form the click action; for example, id 7 gives
     * at.jallevio.flashlight.CLICKED_7.
     */
    private static final String ACTION_CLICKED_BASE = "at.jallevio.flashlight.CLICKED_";

    public static void updateWidget(final Context context, final AppWidgetManager appWidgetManager,
            final int appWidgetId) {
        final RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout);
        // Index 0 of the image style array is used while the widget is enabled, and index 1
        // otherwise.
        if(PrefsHelper.isWidgetEnabled(context, appWidgetId)) {
            updateViews.setImageViewResource(R.id.widget_button,
                    PrefsHelper.getImageStyle(context)[0]);
        } else {
            updateViews.setImageViewResource(R.id.widget_button,
                    PrefsHelper.getImageStyle(context)[1]);
        }
        final Intent intent = new Intent(context, WidgetProvider.class);
        final String action = ACTION_CLICKED_BASE + String.valueOf(appWidgetId);
        intent.setAction(action);
        // Using the widget id as the request code, together with the id-specific action, gives
        // each widget its own PendingIntent instead of one shared by all.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                appWidgetId, intent, 0);
        updateViews.setOnClickPendingIntent(R.id.widget_container, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, updateViews);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for(final int appWidgetId : appWidgetIds) {
            PrefsHelper.clearWidget(context, appWidgetId);
        }
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super.onReceive still dispatches the standard widget broadcasts to onUpdate, onDeleted
        // and onEnabled before the custom handling below.
        super.onReceive(context, intent);
        if(intent != null) {
            final String action = intent.getAction();
            if(action != null && action.startsWith(ACTION_CLICKED_BASE)) {

                // The id is parsed from the action suffix, so CLICKED_7 yields 7; a non-numeric
                // suffix makes Integer.parseInt throw NumberFormatException.
                WidgetService.handleWidgetClick(context, Integer.parseInt(action.substring(
                        ACTION_CLICKED_BASE.length())));
            } else {
                // An action that is null or lacks the click prefix, including the provider's own
                // update broadcasts, starts WidgetService.
                context.startService(new Intent(context.getApplicationContext(),
                        WidgetService.class));
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The ids passed in are not used; every widget registered for this provider is redrawn.
        int[] thisAppWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                WidgetProvider.class));
        for(final int appWidgetId : thisAppWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
