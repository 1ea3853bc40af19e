/*
 * Shows the intro layout and listens for its close view itself.
 */
package com.selranex.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Introduction extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		// InfoActivity inherits this registration and overrides onClick.
		findViewById(R.id.close).setOnClickListener(this);
	}

	// the close view opens the start screen
	public void onClick(View v) {
		startActivity(new Intent(this, JaltanexActivity.class));
		// Finishing keeps back from returning here.
		finish();
	}
}
