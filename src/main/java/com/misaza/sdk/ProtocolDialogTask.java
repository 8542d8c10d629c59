/*
 * Opens the protocol dialog on a click. The dialog is sized and sits over the current activity,
 * with the consent text's links made clickable. Its cancel and ok buttons are handled by their own
 * listeners, and the dialog is kept in HeroUtils.protocolDialog.
 */
package com.misaza.sdk;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * The privacy button's click: the protocol dialog with the linked consent text and its two
 * buttons.
 */
public final class ProtocolDialogTask implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog and replaces the one kept in HeroUtils.
        HeroUtils.protocolDialog = new SizedDialog(AdCore.getActivity(), 300, 200, R.layout.protocol_dialog, 0);
        TextView text = HeroUtils.protocolDialog.findViewById(R.id.protocolText);
        text.setText(HeroUtils.buildProtocolText());
        text.setMovementMethod(LinkMovementMethod.getInstance());
        HeroUtils.protocolDialog.findViewById(R.id.protocolCancel).setOnClickListener(new PrivacyDialogCancelListener());
        HeroUtils.protocolDialog.findViewById(R.id.protocolOk).setOnClickListener(new PrivacyDialogDismissListener());
        HeroUtils.protocolDialog.show();
    }

}
