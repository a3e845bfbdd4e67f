/*
 * Robolectric tests of the home-screen widget. A style picked in the style list is saved to
 * preferences and redrawn on an existing widget. Tapping the widget's container switches the
 * camera flash between torch and off and swaps the button image. A delete broadcast clears the
 * widget's enabled flag. A camera that reports no flash mode stays off and is released. Each test
 * creates a widget through the shadow widget manager, acts on views, and idles the main looper
 * before checking work that a tap posts.
 */
package at.jallevio.flashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import at.jallevio.flashlight.activity.FlashlightActivity;
import at.jallevio.flashlight.activity.StyleActivity;
import at.jallevio.flashlight.provider.WidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class WidgetStyleTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /** Counts the cameras given back to the system. */
    @Implements(Camera.class)
    public static class ReleasedCamera extends ShadowCamera {
        /**
         * Static, because Robolectric gives each camera object its own shadow, so this sums
         * releases over all cameras opened in the run.
         */
        static int releases;

        @Implementation
        protected void release() {
            releases++;
            // Calling the parent keeps ShadowCamera's own release handling alongside the count.
            super.release();
        }
    }

    private static int imageOf(View view, int imageViewId) {
        // Gives the drawable resource id the image view's drawable was created from, read through
        // its shadow. It only yields a real id when the drawable was loaded from a resource.
        return shadowOf(((ImageView) view.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choosingAStyleSavesItAndRedrawsTheWidgets() {
        int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        // With no style saved yet, a new widget shows the first style's off image.
        assertEquals(R.drawable.style0_off, imageOf(widgets.getViewFor(widgetId), R.id.widget_button));

        FlashlightActivity main = FlashlightActivityTest.launch().get();
        FlashlightActivityTest.tap(main, "style");
        // Builds the style screen from the intent the main activity started when "style" was
        // tapped, so the test follows the real launch path.
        StyleActivity styles = Robolectric.buildActivity(StyleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) styles.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.style1_on, imageOf(second, R.id.image1));
        assertEquals(R.drawable.style1_off, imageOf(second, R.id.image2));

        // Clicking position 1 saves the second style as an on/off pair. The widget then shows the
        // pair's off image, since the torch is off.
        list.performItemClick(second, 1, 1);
        assertArrayEquals(new int[] { R.drawable.style1_on, R.drawable.style1_off },
                PrefsHelper.getImageStyle(context));
        assertEquals(R.drawable.style1_off, imageOf(widgets.getViewFor(widgetId), R.id.widget_button));
        assertEquals(styles.getString(R.string.style_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(styles.isFinishing());
    }

    @Test
    public void tappingTheWidgetTogglesTheTorch() {
        // a device whose flash starts off and can shine as a torch
        Camera.Parameters parameters = Camera.open().getParameters();
        // The shadow parameters must list torch as supported, or the widget could not switch the
        // flash on.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF,
                Camera.Parameters.FLASH_MODE_TORCH);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);

        widgets.getViewFor(widgetId).findViewById(R.id.widget_container).performClick();
        // The tap's work is posted to the main looper, so it has to be idled before the flash mode
        // and image are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());
        assertEquals(R.drawable.style0_on, imageOf(widgets.getViewFor(widgetId), R.id.widget_button));

        widgets.getViewFor(widgetId).findViewById(R.id.widget_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open().getParameters().getFlashMode());
        assertEquals(R.drawable.style0_off, imageOf(widgets.getViewFor(widgetId), R.id.widget_button));

        // The flag is set true first, so the check below shows that the delete broadcast cleared
        // it.
        PrefsHelper.setWidgetEnabled(context, widgetId, true);
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The provider's onReceive is called directly with the delete action and the widget's id.
        widgets.getAppWidgetProviderFor(widgetId).onReceive(context, deleted);
        assertFalse(PrefsHelper.isWidgetEnabled(context, widgetId));
    }

    @Test
    @Config(shadows = ReleasedCamera.class)
    public void tappingTheWidgetOfACameraWithNoFlashLeavesItOffAndFreesTheCamera() {
        // a device with no flash unit: the camera names no flash mode
        Camera.open().getParameters().remove("flash-mode");
        int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);

        widgets.getViewFor(widgetId).findViewById(R.id.widget_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After one tap on a camera with no flash mode, the camera has been released exactly once,
        // and the widget still shows the off image.
        assertEquals(1, ReleasedCamera.releases);
        assertEquals(R.drawable.style0_off, imageOf(widgets.getViewFor(widgetId), R.id.widget_button));
    }
}
