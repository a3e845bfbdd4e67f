/*
 * Starts crash reporting when the process starts: the class annotation configures ACRA to send
 * JSON reports by HTTP PUT with a ten-second socket timeout, and onCreate activates it.
 */
package at.jallevio.flashlight.application;

import android.app.Application;

import org.acra.sender.HttpSender;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/*****************************************************
 * Flashlight
 *****************************************************/
@ReportsCrashes(socketTimeout = 10000, httpMethod = HttpSender.Method.PUT, reportType = HttpSender.Type.JSON, formKey = "", formUri = "http://reports.example/acra-server/report/report.php", formUriBasicAuthLogin = "reporter", formUriBasicAuthPassword = "")
public class FlashlightApplication extends Application {
    /** Log tag */
    @SuppressWarnings("unused")
    private static final String LOG_TAG = FlashlightApplication.class.getSimpleName();

    /*
     * (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    @Override
	public void onCreate() {
        super.onCreate();

        // ACRA.init runs after super.onCreate and before the app's activities, services and
        // receivers are created, so crashes in them are covered.
        ACRA.init(this);
	}

}
