/*
 * Shows a banner ad in the given container while a stored preference flag allows it, and acts as
 * the listener for its own banner. The constructor builds and loads the banner only when the flag
 * is true; pause, resume and destroy pass through to it and do nothing if it was never made. If
 * loading fails while the flag is still true, a dialog appears when the hosts file mentions the ad
 * host; otherwise a red label replaces the container's content.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import at.jallevio.flashlight.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdBannerController extends AdListener {

    private static final String TAG = AdBannerController.class.getSimpleName();
    private final LinearLayout container;
    private final Activity activity;
    /**
     * Stays null when ads were off at construction, which is why each lifecycle method checks it
     * first.
     */
    private AdView adView;

    public AdBannerController(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        if(shouldShowAds()) {
            adView = new AdView(this.activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("");

            final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            adView.setAdListener(this);
            AdRequest adRequest = adRequestBuilder.build();
            this.container.addView(adView);
            adView.loadAd(adRequest);
        }
    }

    private boolean shouldShowAds() {
        // A missing entry reads as true, so ads show until the flag is stored as false.
        return PrefsHelper.getPreferences(activity).getBoolean(GestureListener.decode("", 38), true);
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * This only hides the container; it never brings the banner back if the flag later turns true.
     */
    public void refreshVisibility() {
        if (!shouldShowAds() && container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        if(shouldShowAds()) {
            // The argument has no effect, since hasAdBlockHost resets it to false before scanning
            // the hosts file.
            if (AdBlockDetector.hasAdBlockHost(true)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.ad_block_title)).setMessage(activity.getString(R.string.ad_block_description)).setCancelable(true).setPositiveButton("Exit", new CancelClickListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                View view = activity.getLayoutInflater().inflate(R.layout.no_ads_label, null);
                view.setBackgroundColor(Color.RED);
                container.removeAllViews();
                container.addView(view);
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The container becomes visible only once an ad arrives or the fallback label is added.
        container.setVisibility(View.VISIBLE);
    }
}
