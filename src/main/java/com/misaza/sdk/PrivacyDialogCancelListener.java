/*
 * Cancels the shared HeroUtils.protocolDialog on click; the dialog must be set first.
 */
package com.misaza.sdk;

import android.view.View;

public final class PrivacyDialogCancelListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        HeroUtils.protocolDialog.cancel();
    }

}
