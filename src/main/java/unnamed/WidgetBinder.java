/*
 * Empty binder built with a WidgetService that it does not keep.
 */
package unnamed;

import android.os.Binder;

import at.jallevio.flashlight.service.WidgetService;

public final class WidgetBinder extends Binder {

    public WidgetBinder(WidgetService widgetService) {

    }
}
