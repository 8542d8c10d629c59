/*
 * Checks the privacy UI that HeroUtils builds. The button placed from PrivacyButtonConfig opens a
 * protocol dialog with two clickable links, and each link loads its page into a WebView dialog.
 * The agreement view from AdCore.showPrivacyAgreement answers into a States list, 0 for agree and
 * 1 for refuse. Agreement is stored, so a later call answers at once without a view, and the union
 * SDK learns of it at its next init.
 */
package com.misaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.misaza.TestGame;
import com.misaza.TestGame.States;
import com.misaza.plat.HeroVIVOAds;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /**
     * Clicks the first span of the given class in the text and idles once. It then returns the URL
     * last loaded by the WebView that is the first child of the privacy dialog's content view.
     */
    static String openedUrl(Class<?> span, TextView text) throws InterruptedException {
        Spanned spanned = (Spanned) text.getText();
        ((android.text.style.ClickableSpan) spanned.getSpans(0, spanned.length(), span)[0]).onClick(text);
        TestGame.idle(0);
        ViewGroup content = (ViewGroup) HeroUtils.privacyDialog.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void privacyButtonOpensTheProtocolDialogAndItsPages() throws Exception {
        Activity activity = TestGame.start();
        // Width and margins are compared in pixels converted from dp, matching the
        // PrivacyButtonConfig values of 40, 12 and 24.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) HeroUtils.privacyButton.getLayoutParams();
        assertEquals(HeroUtils.dpToPx(activity, 40), params.width);
        assertEquals(HeroUtils.dpToPx(activity, 12), params.rightMargin);
        assertEquals(HeroUtils.dpToPx(activity, 24), params.topMargin);

        HeroUtils.privacyButton.performClick();
        Dialog dialog = HeroUtils.protocolDialog;
        assertTrue(dialog.isShowing());
        TextView text = (TextView) dialog.findViewById(R.id.protocolText);
        Spanned spanned = (Spanned) text.getText();
        // The user protocol link starts at character 7 of the dialog text.
        assertEquals(7, spanned.getSpanStart(spanned.getSpans(0, spanned.length(), UserProtocolSpan.class)[0]));
        assertEquals("https://down.adsdk.example/test/privacy/userprotocol.html", openedUrl(UserProtocolSpan.class, text));
        // Following a link opens privacyDialog on top.
        assertTrue(HeroUtils.privacyDialog.isShowing());
        assertEquals("https://down.adsdk.example/test/privacy/privacypolicy.html", openedUrl(PrivacyPolicySpan.class, text));
        // OK and Cancel each close the protocol dialog, and the button reopens it after OK.
        dialog.findViewById(R.id.protocolOk).performClick();
        assertFalse(dialog.isShowing());

        HeroUtils.privacyButton.performClick();
        HeroUtils.protocolDialog.findViewById(R.id.protocolCancel).performClick();
        assertFalse(HeroUtils.protocolDialog.isShowing());

        // "left": false and "top": false put the button at the bottom-right, its margins from those edges
        AdCore.getAdManager().getConfig("PrivacyButtonConfig").extraData = "{\"w\": 40, \"h\": 40, \"x\": 12, \"y\": 24, \"left\": false, \"top\": false}";
        // showPrivacyButton reads the changed extraData again. After one idle, the button's right
        // and bottom edges sit 12 dp and 24 dp inside the content view's.
        HeroUtils.showPrivacyButton();
        TestGame.idle(0);
        View button = HeroUtils.privacyButton;
        View content = (View) button.getParent();
        assertEquals(content.getWidth() - HeroUtils.dpToPx(activity, 12), button.getRight());
        assertEquals(content.getHeight() - HeroUtils.dpToPx(activity, 24), button.getBottom());
    }

    @Test
    public void agreeingStoresTheConsentAndAnswersZero() throws Exception {
        TestGame.start();
        // privacyAgreed is cleared first so that a true value afterwards can only come from this
        // agreement.
        VivoUnionSDK.privacyAgreed = false;
        assertFalse(VivoUnionSDK.configInfo.isPassPrivacy());
        States states = new States();
        AdCore.showPrivacyAgreement(states);
        View view = HeroUtils.contentView;
        assertTrue(view.isAttachedToWindow());
        // Agree answers 0, removes the view, and stores consent both in HeroUtils and with the
        // union SDK.
        view.findViewById(R.id.privacyAgree).performClick();
        TestGame.idle(0);
        assertEquals(Arrays.asList(0), states);
        assertNull(view.getParent());
        assertTrue(HeroUtils.isUserAgreed());
        assertTrue(VivoUnionSDK.privacyAgreed);

        // an earlier consent answers at once, and the union SDK hears of it at the next start
        HeroUtils.contentView = null;
        States again = new States();
        // With consent already stored, no view is built and the answer is 0 at once.
        AdCore.showPrivacyAgreement(again);
        assertEquals(Arrays.asList(0), again);
        assertNull(HeroUtils.contentView);
        // realApplicationInit passes the stored consent into the union SDK config.
        HeroVIVOAds.realApplicationInit(AdCore.getContext());
        assertTrue(VivoUnionSDK.configInfo.isPassPrivacy());
    }

    @Test
    public void refusingAnswersOne() throws Exception {
        TestGame.start();
        States states = new States();
        AdCore.showPrivacyAgreement(states);
        View view = HeroUtils.contentView;
        // Refuse answers 1, removes the view and stores no consent.
        view.findViewById(R.id.privacyRefuse).performClick();
        TestGame.idle(0);
        assertEquals(Arrays.asList(1), states);
        assertNull(view.getParent());
        assertFalse(HeroUtils.isUserAgreed());
    }
}
