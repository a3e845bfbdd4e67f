package at.jallevio.flashlight.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import at.jallevio.flashlight.provider.WidgetProvider;

import unnamed.FlashlightController;
import unnamed.WidgetBinder;

/**
 * Service backing the flashlight widget
 */
public final class WidgetService extends Service {

    /** Log tag */
    private static final String LOG_TAG = WidgetService.class.getSimpleName();

    /** Widget controller instance */
    private static FlashlightController widgetController = null;

    /**
     * Toggles the flashlight for the clicked widget and refreshes that widget.
     */
    public static void handleWidgetClick(final Context context, final int appWidgetId) {
        if(widgetController == null) {
            widgetController = new FlashlightController(context);
        }
        widgetController.setWidgetId(appWidgetId);
        widgetController.toggle();
        WidgetProvider.updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
    }

/*****************************************************
 * Members
 *****************************************************/
    /** Used by the binding process of this service */
    private IBinder binder = new WidgetBinder(this);

/*****************************************************
 * Methods
 *****************************************************/
    /*
     * (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(widgetController != null) {
            widgetController.turnOff();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int,
     * int)
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
