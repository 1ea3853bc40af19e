/*
 * Shows the charts of one project as a list and opens the chosen chart in JaltanexWeb. onCreate
 * reads the project id from the launching intent and the session id that LoginActivity stored in
 * default preferences. It then starts ReadJsonFeedTask, which downloads the chart feed off the
 * main thread. In onPostExecute the task fills four index-aligned arrays and attaches a new
 * ChartAdapter. onItemClick later reads two of those arrays by list position, so they must stay in
 * step with the adapter's rows.
 */
package com.jaltanex.chart.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.bitmap.CommonResource;
import com.jaltanex.json.function.JsonFunctions;
import com.jaltanex.login.LoginActivity;
import com.jaltanex.webview.JaltanexWeb;
import com.selranex.splash.JaltanexActivity;
import com.selranex.splash.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartList extends Activity implements AdapterView.OnItemClickListener  {
	public JsonFunctions json_fun;
	/**
	 * These four arrays are parallel: index i of each describes list row i. They stay null until
	 * onPostExecute fills them from the feed.
	 */
	private String[] mCharts;
	private String[] mMilestones;
	private String[] mID;
	private String[] showMilestone;
	ListView c_list;
	String id;
	ProgressDialog dialog;
	SharedPreferences pref;
	TextView charts,power;
	ImageView logout;
	ChartAdapter adapter;
	
	/**
	 * Asks the current adapter to redraw its rows; it does not fetch the feed again.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View arg0) {

			adapter.notifyDataSetChanged();

		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_list);
		
		c_list = (ListView) findViewById(R.id.chart_list_view);

		c_list.setOnItemClickListener(this);
		charts = (TextView) findViewById(R.id.chart_id);
		power = (TextView) findViewById(R.id.textView2);
		// This adapter still holds null arrays and is not attached to c_list; the list gets its
		// adapter only in onPostExecute.
		adapter = new ChartAdapter(this,mCharts,mMilestones);

		dialog = new ProgressDialog(this);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		charts.setText(R.string.charts);
		power.setText(R.string.powered);
		Bundle extras = getIntent().getExtras();
		// The caller must supply an "id" extra; it names the project whose charts are requested.
		id = extras.getString("id");

		// Reads the session id stored by LoginActivity under LoginActivity.SESSION; an empty
		// string is used if none was saved.
		String sess_id = pref.getString(LoginActivity.SESSION,"");
		String url = "http://www.pmtracker.example/tracker/api/getchartsforproject.php?id="+id+"&sessionid="+sess_id;

		new ReadJsonFeedTask().execute(url);
		
		 logout = (ImageView) findViewById(R.id.out_id);
	        logout.setOnClickListener(new View.OnClickListener() {
	           
	            public void onClick(View v) {
	                Intent intent = new Intent(ChartList.this,JaltanexActivity.class);
	                startActivity(intent);
	            }
	        });
	        
	        ImageView title = (ImageView) findViewById(R.id.imageLogo);
	       	// Shows the logo downloaded at sign-in; the field may still be null if that download
	       	// did not produce a bitmap.
	       	title.setImageBitmap(CommonResource.ClientLogo);



	}
	public void onDestroy()
	{

		// Detaches the adapter before the activity is torn down.
		c_list.setAdapter(null);
		super.onDestroy();
	}
	

	 public void onItemClick(AdapterView<?> parent, View view,int position,long arg3) {
		 Intent i = new Intent(ChartList.this,JaltanexWeb.class);
		 // position indexes the arrays filled in onPostExecute, which are the same arrays the
		 // adapter's rows were built from.
		 i.putExtra("id", mID[position]);
		 i.putExtra("milestone", showMilestone[position]);
		 startActivity(i);
	 		
	 	}
	 	
	private class ReadJsonFeedTask extends AsyncTask<String, JSONObject, JSONObject> {

		protected JSONObject doInBackground(String... url) {
			json_fun = new JsonFunctions();
			return json_fun.JSONfromURL(url[0]);

		}



		protected void onPostExecute(JSONObject result) {
			try{


				// The dialog shown in onPreExecute is dismissed before parsing, so it closes even
				// if parsing later throws.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				JSONArray jsonAry = result.getJSONArray("Charts");
				mMilestones = new String[jsonAry.length()];
				mCharts = new String[jsonAry.length()];
				mID = new String[jsonAry.length()];
				showMilestone = new String[jsonAry.length()];
				String data = result.toString();
				// Takes the text between the first '[' and the first ']' of the serialized
				// response and strips quotes. For {"Charts":["NULL"]} this gives NULL and the
				// alert path. For an array of objects it gives text starting with '{', which never
				// equals NULL.
				String[] val = data.split("\\[");
				String[] val2 = val[1].split("\\]");
				System.out.println(val2[0]);
				String str = val2[0].replace("\"", "");
				if(str.equals("NULL"))
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(ChartList.this);

					alert.setTitle("Oops");
					alert.setMessage("Currently non projects Available");

					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}
					});


					alert.show();
				}
				else
				{
					// Each element must supply Name, Milestones, Ident and ShowMilestone; a
					// missing key throws, the catch below prints it, and no new adapter is
					// attached.
					for (int currentIndex = 0; currentIndex < jsonAry.length(); currentIndex++) {

						// Get json object..

						JSONObject jsonObj = jsonAry.getJSONObject(currentIndex);
						mCharts[currentIndex] = jsonObj.getString("Name");
						mMilestones[currentIndex] = jsonObj.getString("Milestones");
						mID[currentIndex] = jsonObj.getString("Ident");
						showMilestone[currentIndex] = jsonObj.getString("ShowMilestone");
						System.out.println("hii am milestone"+showMilestone[currentIndex]);
						System.out.println("Project : "+ jsonObj.getString("Ident"));


					}


					// A new adapter replaces the one from onCreate, so the listener field and the
					// list both refer to the loaded data.
					adapter = new ChartAdapter(ChartList.this, mCharts, mMilestones);
					c_list.setAdapter(adapter);
				}



			} catch (Exception e) {
				e.printStackTrace();

			}
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setMessage("Please wait...");
			dialog.show();


		}

	}
}
