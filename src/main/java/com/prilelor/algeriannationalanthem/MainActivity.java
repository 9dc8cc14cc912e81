/*
 * Plays a bundled anthem track as soon as the screen opens, shows a banner ad, and offers play and
 * pause buttons with only one visible at a time. The player and exit flag are static so the call
 * receiver can pause and resume the same playback. The exit flag marks that the user chose to
 * leave, and onDestroy releases the player and sets it to null.
 */
package com.prilelor.algeriannationalanthem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity implements View.OnClickListener{
	Button play;
	Button pause;
	static MediaPlayer sound;  
	static boolean exit=false;
	Context mContext;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main); 

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest); 

		// wire handlers
		play = findViewById(R.id.btnPlay);
		play.setOnClickListener(this);
		pause = findViewById(R.id.btnPause);
		pause.setOnClickListener(this);
		// Playback starts just below, so only the pause button is shown at first.
		play.setVisibility(View.INVISIBLE);

		sound = MediaPlayer.create(MainActivity.this, R.raw.anthem);
		sound.start();
		exit=false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.btnPlay:

			// Recreates the player if onDestroy has cleared it; otherwise start resumes from the
			// paused position.
			if(sound==null) sound = MediaPlayer.create(MainActivity.this, R.raw.anthem);
			sound.start();

			play.setVisibility(View.INVISIBLE);
			pause.setVisibility(View.VISIBLE);
			break;
		case R.id.btnPause:
			sound.pause();
			play.setVisibility(View.VISIBLE);
			pause.setVisibility(View.INVISIBLE);

			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByBackKey();

			handled = true;
		}
		else{
			handled = super.onKeyDown(keyCode, event);

		}
		return handled;
	}

	private void exitByBackKey() {

		// If the user picks "No", the null listener means the dialog only closes and playback
		// continues.
		new AlertDialog.Builder(this)
		.setMessage("Do you really want to exit?")
		.setTitle("Algerian National Anthem")

		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Setting exit before finishing stops the call receiver from touching the released
				// player.
				sound.release();
				exit=true;
				finish();

			}
		})



		.setNegativeButton("No", null)
		.show();

	}
	
	/**
	 * The null check covers the state after onDestroy has cleared the shared player.
	 */
	public static void song_pause11(){
		if(sound!=null) sound.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sound.release();
		sound=null;
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    exit=true;
	    exitByBackKey();
	}


}
