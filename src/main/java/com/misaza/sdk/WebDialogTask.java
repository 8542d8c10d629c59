/*
 * A UI task that builds a new WebView and dialog each time it runs and keeps the dialog in
 * HeroUtils.privacyDialog. Because it creates views, it must run on the main thread, for example
 * through AdCore.runOnUiThread.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

/**
 * Shows the page at url in a WebView in a dialog over the current activity.
 */
public final class WebDialogTask implements AdCore.UiTask {

    public final String url;

    public WebDialogTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Activity activity = AdCore.getActivity();
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        HeroUtils.privacyDialog = new Dialog(activity);
        HeroUtils.privacyDialog.setContentView(webView);
        HeroUtils.privacyDialog.show();
    }

}
