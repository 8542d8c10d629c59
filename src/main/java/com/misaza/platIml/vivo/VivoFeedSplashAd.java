/*
 * A native feed ad used as a splash. It ends on a timer rather than on a user action, reports its
 * result, and reloads itself for the next show.
 */
package com.misaza.platIml.vivo;

import java.util.TimerTask;

import com.misaza.platIml.NativeExpressAd;
import com.misaza.sdk.AdCore;

/**
 * 展示5秒后自动结束并重新加载
 */
public class VivoFeedSplashAd extends NativeExpressAd {
	/**
	 * Five seconds after the ad is shown, the result is reported and the ad is dismissed and
	 * reloaded.
	 */
	@Override
	public void handleShown() {
		// The pending show is cleared before the timer is set, since the ad is already on screen.
		clearPendingShow();
		AdCore.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer thread, so the UI work is posted back to the UI
				// thread.
				AdCore.runOnUiThread(new AdCore.UiTask() {
					@Override
					public void run() {
						// notifyFailed runs before dismissAndReload, so the game gets its answer
						// before the ad is taken down.
						notifyFailed();
						dismissAndReload();
					}
				});
			}
		}, 5000L);
	}
}
