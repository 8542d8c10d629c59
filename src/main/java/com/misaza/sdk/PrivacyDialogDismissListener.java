/*
 * Cancels HeroUtils.protocolDialog when clicked, so that slot must be filled beforehand.
 */
package com.misaza.sdk;

import android.view.View;

public final class PrivacyDialogDismissListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        HeroUtils.protocolDialog.cancel();
    }

}
