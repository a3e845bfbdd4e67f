/*
 * Handles the rate prompt's negative button: it stores the start count given at construction as
 * the answer, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import at.jallevio.flashlight.activity.FlashlightActivity;

/**
 * The rate prompt's "no": closes the prompt for good.
 */
public final class DialogNegativeListener implements DialogInterface.OnClickListener {

    private final PromptState promptState;

    private final FlashlightActivity activity;

    private final int startCount;

    public DialogNegativeListener(PromptState promptState, FlashlightActivity activity,
            int startCount) {
        this.promptState = promptState;
        this.activity = activity;
        this.startCount = startCount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The count is stored before the dialog closes, so the answer is kept even though the
        // prompt goes away.
        promptState.answer(activity, startCount);
        dialog.dismiss();
    }
}
