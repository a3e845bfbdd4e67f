/*
 * Dialog button listener that only cancels the dialog; the controller passed in is not kept.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(AdBannerController adBannerController) {  }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
