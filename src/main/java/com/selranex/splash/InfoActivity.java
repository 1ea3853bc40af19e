/*
 * Inherits Introduction's layout and close listener, changing only what a close click does.
 */
package com.selranex.splash;

import android.view.View;

/** The introduction slides, opened from the login screen; its close returns there. */
public class InfoActivity extends Introduction {

	@Override
	public void onClick(View v) {
		finish();
	}
}
