/*
 * Keeps a two-layer full-screen container on the current activity: a root FrameLayout added as a
 * content view holds a content FrameLayout for the ad.
 */
package com.misaza.platIml;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misaza.sdk.AdCore;

public class InterstitialFeedAd extends BaseAd {
    public FrameLayout rootView = null;
    public FrameLayout contentView = null;

    public void addViews() {
        // Old layers are removed first, so calling addViews again does not stack containers on the
        // activity.
        removeViews();

        this.rootView = new FrameLayout(AdCore.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
        this.getActivity().addContentView(this.rootView, params);

        this.contentView = new FrameLayout(AdCore.getContext());
        params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
        this.rootView.addView(this.contentView, params);
    }

    public void removeViews() {
        // The inner layer is emptied and detached before the root; each reference is cleared only
        // when its view had a parent.
        if (this.contentView != null) {
            if (this.contentView.getParent() != null) {
                this.contentView.removeAllViews();
                ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
                this.contentView = null;
            }
        }

        if (this.rootView != null) {
            if (this.rootView.getParent() != null) {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
                this.rootView = null;
            }
        }
    }
}
