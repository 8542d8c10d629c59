package com.misaza.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.misaza.sdk.AdCore;
import com.misaza.sdk.HeroUtils;
import com.misaza.sdk.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Full-screen health notice shown for a fixed time before the activity configured in
 * AdCore.gameValue takes over.
 */
public class HeroHealthActivity extends Activity {
	private Timer timer;

	public static void goToMainActivity(HeroHealthActivity activity) {
		activity.startMainActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_activity);
		HeroUtils.setFullscreen(this);

		ImageView imageView = findViewById(R.id.healthImageView);
		if(HeroUtils.isLandscape(this)) {
			imageView.setImageResource(R.drawable.health_landscape12);
		}
		// After 2000 ms the main activity opens. The TimerTask runs on the Timer's own thread, not
		// the UI thread. The timer is cancelled at destroy, so a rotation or a back press starts
		// no second or late launch.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
			  goToMainActivity(HeroHealthActivity.this);
			}
		  }, 2000L);
	}
	
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	public final void startMainActivity() {
		Intent intent = new Intent(this, AdCore.gameValue.getCustomActivity());
		startActivity(intent);
		finish();
	}
}
