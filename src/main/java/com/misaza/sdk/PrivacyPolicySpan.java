/*
 * Clickable text span that opens the privacy policy page in a web dialog and draws itself in a
 * fixed color without an underline.
 */
package com.misaza.sdk;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class PrivacyPolicySpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        HeroUtils.openPrivacyPolicy();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Replaces the link color set by super.
        ds.setColor(Color.parseColor("#364c7d"));
        ds.setUnderlineText(false);
    }

}
