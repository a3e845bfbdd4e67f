/*
 * Opens the history and imprint pages from the main screen's options menu and checks that the
 * page's HTML reaches the web view with the expected heading, that the progress bar hides once
 * loading finishes and that home closes the page. It also checks that reading an absent localized
 * asset gives an empty string.
 */
package at.jallevio.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import at.jallevio.flashlight.activity.FlashlightActivity;
import at.jallevio.flashlight.util.WebUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /** Opens the page from the main screen's options menu; it loads, and home closes it. */
    private static void assertPageOpens(int menuItem, String title) throws Exception {
        FlashlightActivity main = FlashlightActivityTest.launch().get();
        shadowOf(main).clickMenuItem(menuItem);
        android.content.Intent intent = shadowOf(main).getNextStartedActivity();
        // The page class is taken from the started intent by name, so one helper serves both menu
        // items.
        Activity page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        ShadowWebView shadowWebView = shadowOf(webView);
        // getLastLoadData only records content passed to loadData, so this holds only while the
        // page loads its HTML as data and not from a URL.
        assertTrue(shadowWebView.getLastLoadData().data.contains("<h1>" + title + "</h1>"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_bar).getVisibility());
        // the host's web engine reports the page loaded
        shadowWebView.getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());

        // Home in the action bar must finish the page.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }

    @Test
    public void historyShowsItsPage() throws Exception {
        assertPageOpens(R.id.action_history, "History");
    }

    @Test
    public void imprintShowsItsPage() throws Exception {
        assertPageOpens(R.id.action_imprint, "Imprint");
    }

    @Test
    public void missingPageReadsAsEmpty() {
        // An asset path whose file does not exist must read as an empty string rather than throw.
        assertEquals("", WebUtil.readLocalizedAsset(RuntimeEnvironment.getApplication(),
                "html/%1$s/missing.html"));
    }
}
