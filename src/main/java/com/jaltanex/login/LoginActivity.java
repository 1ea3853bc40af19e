/*
 * Signs the user in and opens CountryList on success. The sign-in button sends the encoded
 * username and password through ReadJsonFeedTask. Its background step also downloads the client
 * logo into CommonResource.ClientLogo. Its onPostExecute either reports bad credentials or stores
 * the returned SessionId under SESSION in default preferences, where the list screens read it. The
 * tick and no-tick images act as a remember-me toggle: when ticked, the typed credentials are
 * saved and restored into the fields on the next onCreate.
 */
package com.jaltanex.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaltanex.bitmap.CommonResource;
import com.jaltanex.country.list.CountryList;
import com.jaltanex.json.function.JsonFunctions;
import com.selranex.splash.InfoActivity;
import com.selranex.splash.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	EditText user,pass;
	public JsonFunctions json_fun;
	ProgressDialog dialog;
	public SharedPreferences.Editor editor;
	ImageView sign_in_btn,no_check_box,tick_check_box,info;
	/**
	 * Copied from the text fields on each sign-in tap.
	 */
	public static  String  user_txt=  null, pass_txt = null;
	/**
	 * Preference keys; SESSION is also read by CountryList and ChartList to build their request
	 * URLs.
	 */
	public static final String USER_NAME="_USER_NAME";
	public static final String PASSWORD = "_PASSWORD";
	public static final int REMEMBER =0;
	
	public static final String SESSION = "_SESSION";
	public SharedPreferences prefs;
	/**
	 * Set from the last SessionId in a successful response; null until then.
	 */
	String session = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		dialog = new ProgressDialog(this);
		user = (EditText) findViewById(R.id.user_txt);
		pass = (EditText) findViewById(R.id.pass_txt);
		info = (ImageView) findViewById(R.id.imageView4);
		sign_in_btn = (ImageView) findViewById(R.id.sign_in_btn);
		no_check_box = (ImageView) findViewById(R.id.no_check);
		tick_check_box = (ImageView) findViewById(R.id.tick_check);
		// The tick starts visible, so remember-me is on unless the user clears it.
		tick_check_box.setVisibility(View.VISIBLE);
		no_check_box.setOnClickListener(this);
		tick_check_box.setOnClickListener(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		
		// Fills the fields from saved preferences; both become empty strings if nothing was saved.
		updateUIFromPreference();
		 
		sign_in_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0)
            {
            	user_txt = user.getText().toString();
            	pass_txt = pass.getText().toString();
            	
            	// Both fields must be non-empty; otherwise only the alert below is shown and no
            	// request is made.
            	if((user_txt.length() != 0) && ((pass_txt.length() != 0)))
            	{
                // Uri.encode escapes characters such as '&' and spaces so they cannot split the
                // query; for example a&b becomes a%26b.
                new ReadJsonFeedTask().execute("http://www.pmtracker.example/tracker/api/userLogin.php?username="+Uri.encode(user_txt)+"&password="+Uri.encode(pass_txt));
                // This runs right after execute returns, before the response arrives.
                // savePreferences therefore writes whatever session held from an earlier response
                // in this activity, or null. Both branches also create editor, which onPostExecute
                // relies on.
                if(tick_check_box.getVisibility()==View.VISIBLE) {
                	savePreferences();
                	setResult(Activity.RESULT_OK);
               
                } else {
                
                	removePreferences();
                }
            	}
            	else
            	{
            		AlertDialog.Builder alert = new AlertDialog.Builder(LoginActivity.this);

            		alert.setTitle( "Alert" );
            		alert.setMessage( "Enter the username and password" );

            		alert.setPositiveButton( "Ok", new DialogInterface.OnClickListener() {

            			public void onClick( DialogInterface dialog, int which ) {
            			}
            		});


            		alert.show();
            	}
            	
            }
        });
		
		info.setOnClickListener( new View.OnClickListener() {

            public void onClick(View v) {
                 Intent intent = new Intent(LoginActivity.this,InfoActivity.class);
                 startActivity(intent);
                 
               
                
            }
            
        });
		

	}



	private void updateUIFromPreference() {
		String _user_name = prefs.getString(USER_NAME,"");
		String _pass_word = prefs.getString(PASSWORD, "");
		user.setText(_user_name);
		pass.setText(_pass_word);

	}





	public void onClick(View v) {


		// no_check and tick_check form a toggle: tapping no_check shows the tick, and tapping the
		// tick hides it and shows no_check.
		switch (v.getId()) {


		case R.id.no_check:

			tick_check_box.setVisibility(View.VISIBLE);

			break;
		case R.id.tick_check:
			tick_check_box.setVisibility(View.GONE);
			no_check_box.setVisibility(View.VISIBLE);

			// no_check_box was just made visible, so saved credentials are cleared and the result
			// is set to cancelled.
			if(no_check_box.getVisibility()==View.VISIBLE) {
				removePreferences();
				setResult(Activity.RESULT_CANCELED);
			} else {
				savePreferences();
				setResult(Activity.RESULT_OK);
			}
    		break;


		}
	}
	/**
	 * Overwrites both stored credentials with empty strings; SESSION is left untouched.
	 */
	public void removePreferences() {
		String _user = "";
		String _pass = "";
		editor = prefs.edit();
		editor.putString(USER_NAME, _user);
		editor.putString(PASSWORD, _pass);
		editor.commit();
	}
	private void savePreferences() {
		String _user = user.getText().toString();
		String _pass = pass.getText().toString();

		editor = prefs.edit();
		editor.putString(USER_NAME, _user);
		editor.putString(PASSWORD, _pass);
		// session is written as it stands now; onPostExecute writes the new one after the
		// response.
		editor.putString(SESSION, session);
		editor.commit();
    }
	
	 /**
	  * Performs network I/O on the calling thread and is called here only from doInBackground.
	  * Returns null on IOException, and decodeStream also returns null if the data cannot be
	  * decoded as an image.
	  */
	 public static Bitmap getBitmapFromURL(String src) {
         try {
             URL url = new URL(src);
             HttpURLConnection connection = (HttpURLConnection) url.openConnection();
             connection.setDoInput(true);
             connection.connect();
             InputStream input = connection.getInputStream();
             Bitmap myBitmap = BitmapFactory.decodeStream(input);
             input.close();
             connection.disconnect();
             return myBitmap;
         } catch (IOException e) {
             e.printStackTrace();
             return null;
         }
 }

	private class ReadJsonFeedTask extends AsyncTask<String, JSONObject, JSONObject> {

		protected JSONObject doInBackground(String... url) {
			json_fun = new JsonFunctions();
			JSONObject result = json_fun.JSONfromURL(url[0]);
			// the client logo is fetched here, off the main thread
			try {
				JSONArray users = result.getJSONArray("User");
				// The logo URL is taken from the last entry of the User array. A parsing failure
				// is swallowed and leaves ClientLogo as it was, while a failed download stores
				// null.
				CommonResource.ClientLogo = getBitmapFromURL(users.getJSONObject(users.length() - 1).getString("ClientLogo"));
			} catch (Exception e) {
			}
			return result;

		}



		protected void onPostExecute(JSONObject result) {
			try{


				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				JSONArray jsonAry = result.getJSONArray("User");

				String data = result.toString();
				// Takes the text between the first '[' and the first ']', with quotes removed.
				// {"User":["Invalid Username or Password"]} gives that exact message and the
				// failure alert. {"User":[{"UserId":"7","SessionId":"s1"}]} gives the object's
				// text and the success path.
				String[] val = data.split("\\[");
				String[]  val2 = val[1].split("\\]");
				System.out.println(val2[0]);
				String str = val2[0].replace("\"", "");
				if(str.equals("Invalid Username or Password"))
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(LoginActivity.this);

					alert.setTitle( "Aunthentication Failed" );
					alert.setMessage( "Please check the username and password" );

					alert.setPositiveButton( "OK", new DialogInterface.OnClickListener() {

						public void onClick( DialogInterface dialog, int which ) {
							try {
								// Clears the fields and writes the now empty values into
								// preferences. editor exists because the sign-in handler always
								// calls savePreferences or removePreferences before this callback
								// runs.
								user.setText("");   pass.setText("");
								editor.putString(USER_NAME, user.getText().toString());
								editor.putString(PASSWORD, pass.getText().toString());
								editor.commit();
							}
							catch(Exception e)
							{

							}

						}
					});


					alert.show();
				}
				else
				{
					
					for (int currentIndex = 0; currentIndex < jsonAry.length(); currentIndex++) {

						// Get json object..

						JSONObject jsonObj = jsonAry.getJSONObject(currentIndex);
						// With several entries, the last SessionId wins.
						session = jsonObj.getString("SessionId");

						System.out.println("UserId : "+ jsonObj.getString("UserId"));

					}
					
					// Stored under SESSION so CountryList and ChartList can read it from default
					// preferences.
					editor.putString(SESSION,session);
					  editor.commit();
					  
					Intent i = new Intent(LoginActivity.this,CountryList.class);
					// CountryList reads the session from preferences; this extra carries the same
					// value.
					i.putExtra("session",session);
					
					startActivity(i);
				}






			} catch (Exception e) {
				e.printStackTrace();

			}
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setMessage("Aunthenticating...");
			dialog.show();


		}

	}
}
