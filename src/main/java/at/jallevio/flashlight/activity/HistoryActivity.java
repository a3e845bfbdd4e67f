/*
 * Shows a localized history page, read as HTML from the app's assets, in a WebView.
 * LoadingWebClient receives the WebView and the progress bar to handle page loading. An ad banner
 * is paused, resumed and destroyed along with the activity, and the action bar's home button
 * finishes it.
 */
package at.jallevio.flashlight.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import at.jallevio.flashlight.R;
import at.jallevio.flashlight.util.WebUtil;

import unnamed.AdBannerController;
import unnamed.GestureListener;
import unnamed.LoadingWebClient;

public final class HistoryActivity
		extends ActionBarActivity {

	private AdBannerController adBanner;

	@Override
	@SuppressLint(value = { "NewApi" })
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.web_page);
		this.getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.adBanner = new AdBannerController(this, (LinearLayout) this.findViewById(R.id.ad_view));
		WebView webView = ((WebView) this.findViewById(R.id.web_view));
		ProgressBar progressBar = ((ProgressBar) this.findViewById(R.id.progress_bar));
		webView.setWebViewClient(new LoadingWebClient(this, webView, progressBar));
		// The asset path is a format template with a %1$s placeholder, which is passed to
		// readLocalizedAsset to resolve. The returned text is loaded as UTF-8 HTML.
		webView
				.loadData(WebUtil.readLocalizedAsset(this.getApplicationContext(), "html/%1$s/history.html"),
						"text/html; charset=utf-8", "utf-8");
		// The transparent background lets the layout behind show through. A software layer is set
		// only when GestureListener.isLayerTypeSupported returns true.
		webView.setBackgroundColor(Color.TRANSPARENT);
		if (GestureListener.isLayerTypeSupported()) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
		}
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// Called without a null check because onCreate assigns adBanner before this point.
		this.adBanner.destroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		// Home is the Up button enabled in onCreate, and finishing the activity returns to the
		// screen that opened it.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected final void onPause() {
		super.onPause();
		this.adBanner.pause();
	}

	@Override
	protected final void onResume() {
		super.onResume();
		this.adBanner.resume();
	}
}
