/*
 * Start screen with username and password fields. The start button stays hidden until a Handler
 * reveals it after 3000 ms, and a tap on it then opens LoginActivity. The info image opens
 * Introduction at any time.
 */
package com.selranex.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jaltanex.login.LoginActivity;

public class JaltanexActivity extends Activity {
	EditText user,pass;
	SharedPreferences pref;
	ImageButton start;
	LoginActivity data;
	ImageView info;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
      

     
    user = (EditText)findViewById(R.id.user_txt);
	pass = (EditText)findViewById(R.id.pass_txt);
	start =(ImageButton)findViewById(R.id.imageButton1);
	pref = PreferenceManager.getDefaultSharedPreferences(this);
	info = (ImageView)findViewById(R.id.info);
	// Hidden so the button cannot be tapped before the delay runs out.
	start.setVisibility(View.GONE);
	// The Handler is created on the main thread, so the posted runnable runs on the UI thread,
	// where changing view visibility is allowed.
	Handler handler = new Handler();			
       
       
	// show the start button after a short delay
	handler.postDelayed(new Runnable() {
	   
	         @Override
	         public void run() {
	         
					   start.setVisibility(View.VISIBLE);
					   // The click listener is attached only once the button has become visible.
					   start.setOnClickListener(new View.OnClickListener() {
			    	   
					   @Override
			           public void onClick(View arg0) {
						   Intent i = new Intent(JaltanexActivity.this,LoginActivity.class);
						   startActivity(i);
				       	}
				   });
	         }
	     }, 3000);
	
	info.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(JaltanexActivity.this, Introduction.class);
			startActivity(intent);
			
		}
	});
    }
}
