package unnamed;

import android.content.Context;

/**
 * The rate prompt's state: once answered, the start count is kept where the prompt no longer
 * comes.
 */
public final class PromptState {

    void answer(Context context, int startCount) {
        PrefsHelper.setRateStart(context, startCount);
    }
}
