/*
 * Shows the splash layout, then a background thread sleeps for the number of milliseconds in the
 * time_interval string, opens Introduction and finishes. onDestroy interrupts that thread, so the
 * sleep throws and nothing opens.
 */
package com.selranex.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreen extends Activity {
	
	private  Runnable runnable;
	private Thread t;
	
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// wait for the configured interval, then open the introduction
		runnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					// A non-numeric resource value throws NumberFormatException, which is
					// swallowed, so nothing opens.
					Thread.sleep(Long.parseLong(getString(R.string.time_interval)));
					Intent in = new Intent(getApplicationContext(), Introduction.class);
					startActivity(in);
					// finish removes the splash from the back stack.
					finish();
				} catch (Exception e) {
				}
			}
		};
		
		
		try {
			t = new Thread(null,runnable);
			t.start();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// left before the interval ends: the waiting thread opens nothing
		t.interrupt();
	}

}
