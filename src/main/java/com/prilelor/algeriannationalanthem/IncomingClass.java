/*
 * Pauses the anthem's shared player when a call starts ringing and resumes it when the phone
 * returns to idle, using MainActivity's static player and exit flag. The static paused flag
 * records whether this receiver did the pausing, so a player the user paused is not restarted
 * after a call.
 */
package com.prilelor.algeriannationalanthem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class IncomingClass extends BroadcastReceiver {
 private Context mtx;
 static boolean paused;

 @Override
 public void onReceive(Context context, Intent intent) {
   mtx = context;
   String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

   //  if incoming call:  Pause the music
   if (phone_state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
	   if (MainActivity.exit==false && MainActivity.sound!=null && MainActivity.sound.isPlaying()) { MainActivity.sound.pause(); paused=true; }
	   
   }
   
   //  if call is answered: nothing to do
   if (phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
   }  
 
   
   //  if call is terminated
   if (phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
	   if (MainActivity.exit==false && MainActivity.sound!=null && paused) MainActivity.sound.start();
	   // Cleared on every idle state so that the next call starts from a clean flag.
	   paused=false;
   }
   
   
   
 }

}
