/*
 * Hosts an in-app purchase screen around a BillingManager that onCreate creates and onDestroy
 * releases. The AdController methods drive the flow: refresh starts a purchase, pause finishes
 * with RESULT_OK, resume finishes with RESULT_CANCELED, and destroy stores a false flag in shared
 * preferences. Activity results are handed to the BillingManager first.
 */
package at.jallevio.flashlight.activity.purchase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import at.jallevio.flashlight.R;

import unnamed.AdController;
import unnamed.BillingManager;
import unnamed.PrefsHelper;
import unnamed.StringDecoder;

public final class PurchaseRemoveAdActivity extends ActionBarActivity
        implements
        AdController {
    private static final String LOG_TAG = PurchaseRemoveAdActivity.class.getSimpleName();
    private BillingManager billingHelper;

    /*
     * (non-Javadoc)
     * @see unnamed.AdController#pause()
     */
    @Override
    public final void pause() {
        // The result is set before finish so that the calling activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /*
     * (non-Javadoc)
     * @see unnamed.AdController#resume()
     */
    @Override
    public final void resume() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /*
     * (non-Javadoc)
     * @see unnamed.AdController#destroy()
     */
    @Override
    public final void destroy() {
        final Context appContext = getApplicationContext();
        final SharedPreferences.Editor prefsEd = PrefsHelper.getPreferences(appContext).edit();
        prefsEd.putBoolean(StringDecoder.decode("", 38), false);
        // commit writes synchronously and returns only once the value is stored, so the flag is in
        // place before anything reads it next.
        prefsEd.commit();
    }

    /*
     * (non-Javadoc)
     * @see unnamed.AdController#refresh()
     */
    @Override
    public final void refresh() {
        // The second argument appends System.currentTimeMillis() to a decoded prefix, so each
        // purchase request carries a different string.
        billingHelper.purchase(StringDecoder.decode("", 38),
                StringDecoder.decode("", 38) + System.currentTimeMillis());
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int,
     * int, android.content.Intent)
     */
    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        new StringBuilder("").append(requestCode)
                .append("")
                .append(resultCode)
                .append("")
                .append(data);
        // The request goes to the billing helper first, and super.onActivityResult runs only when
        // handleActivityResult returns true.
        if(billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_layout);
        // The result defaults to cancelled, so leaving the screen any way other than through pause
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        // billingHelper is assigned only here and released in onDestroy, so the AdController
        // methods and onActivityResult depend on onCreate having run.
        billingHelper = new BillingManager(this, this);
    }

    @Override
    protected final void onDestroy() {
        billingHelper.release();
        super.onDestroy();
    }

}
