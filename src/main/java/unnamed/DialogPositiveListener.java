/*
 * Handles the rate prompt's positive button: it records the answer, then opens the store's details
 * page for this app's package, or shows a toast when no app can open it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import at.jallevio.flashlight.R;
import at.jallevio.flashlight.activity.FlashlightActivity;

/**
 * The rate prompt's "yes": opens this app's page in the store.
 */
public final class DialogPositiveListener implements DialogInterface.OnClickListener {

    private final PromptState promptState;

    private final FlashlightActivity activity;

    public DialogPositiveListener(PromptState promptState, FlashlightActivity activity) {
        this.promptState = promptState;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer stored is the saved rate start plus one, so 5 becomes 6; it is stored before
        // the store opens, so it holds even if opening fails.
        promptState.answer(activity, PrefsHelper.getRateStart(activity) + 1);
        Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_LONG).show();
        }
    }
}
