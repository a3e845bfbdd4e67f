/*
 * Launches the main screen through the package's launcher intent and checks the application class
 * and the crash-report settings ACRA holds: endpoint, PUT method, JSON reports, a 10000 ms socket
 * timeout and basic-auth values.
 */
package at.jallevio.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import at.jallevio.flashlight.activity.FlashlightActivity;
import at.jallevio.flashlight.application.FlashlightApplication;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.sender.HttpSender;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherIntentStartsMainScreenWithCrashReporting() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("at.jallevio.flashlight");
        Activity activity = Robolectric.buildActivity(FlashlightActivity.class, launcher).setup().get();

        assertTrue(activity.getApplication() instanceof FlashlightApplication);
        // ACRA.getConfig returns what was set up during application start, so this read comes
        // after the activity is built.
        ACRAConfiguration config = ACRA.getConfig();
        assertEquals("http://reports.example/acra-server/report/report.php", config.formUri());
        assertEquals(HttpSender.Method.PUT, config.httpMethod());
        assertEquals(HttpSender.Type.JSON, config.reportType());
        assertEquals(10000, config.socketTimeout());
        assertEquals("", config.formKey());
        assertEquals("reporter", config.formUriBasicAuthLogin());
        assertEquals("", config.formUriBasicAuthPassword());
    }
}
