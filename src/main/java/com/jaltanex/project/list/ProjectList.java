/*
 * Shows the projects for one country, whose id arrives in the starting intent's "id" extra.
 * onCreate wires the views and builds a request from the stored session value and that id. It then
 * starts ReadJsonFeedTask, which fetches JSON off the main thread and, back on the UI thread,
 * fills three parallel arrays from the "Project" array and installs a fresh ProjectAdapter. A row
 * tap uses the same position into mID to open ChartList.
 */
package com.jaltanex.project.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.bitmap.CommonResource;
import com.jaltanex.chart.list.ChartList;
import com.jaltanex.json.function.JsonFunctions;
import com.jaltanex.login.LoginActivity;
import com.selranex.splash.JaltanexActivity;
import com.selranex.splash.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectList extends Activity implements AdapterView.OnItemClickListener{
	String id;
	ListView c_list;
	ProjectAdapter adapter;
	TextView project, power;
	public  JsonFunctions json_fun;
	/**
	 * mProjects, mCharts and mID are parallel arrays indexed by list position. They stay null
	 * until the task's result has been parsed.
	 */
	private String mProjects[];
	private String mCharts[];
	private String mID[];
	ProgressDialog dialog;
	ImageView logout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_list);
		c_list = (ListView)findViewById(R.id.project_list_view);
		c_list.setOnItemClickListener(this);
		project = (TextView)findViewById(R.id.project_id);
		power = (TextView)findViewById(R.id.textView2);
		project.setText(R.string.projects);
		power.setText(R.string.powered);
		// Both arrays are still null here, and this adapter is never attached to the list.
		// onPostExecute replaces it with one built from the fetched data.
		adapter = new ProjectAdapter(this, mProjects, mCharts);
		dialog = new ProgressDialog(this);
		
		Bundle b = getIntent().getExtras();
		// The starting intent must carry extras; otherwise b is null and this call throws.
		id = b.getString("id");
		logout = (ImageView)findViewById(R.id.out_id);
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProjectList.this, JaltanexActivity.class);
				startActivity(intent);
				
			}
		});
		ImageView title = (ImageView)findViewById(R.id.imageLogo);
		title.setImageBitmap(CommonResource.ClientLogo);
		// The session value comes from the default preferences under LoginActivity.SESSION, or is
		// empty if unset.
		String url = "http://www.app-host.example/app/api/getProjectsByUserAndCountry.php?sessionId="+PreferenceManager.getDefaultSharedPreferences(this).getString(LoginActivity.SESSION,"")+"&countryId="+id;
		System.out.println("url is"+url);
		new ReadJsonFeedTask().execute(url);
	}
	
	@Override 
    public void onDestroy() {
         c_list.setAdapter(null);
         
         super.onDestroy();
     }
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
	
		// A tap before the data has arrived (mID null) throws, and the empty catch means nothing
		// opens.
		try {
			Intent i = new Intent(this,ChartList.class);
			i.putExtra("id", mID[position]);
			startActivity(i);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Redraws the rows of whatever adapter is current, without fetching again.
	 */
	public View.OnClickListener listener = new View.OnClickListener(){
		
		@Override
		public void onClick(View arg0) {
			adapter.notifyDataSetChanged();
		}
	};
	
	private class ReadJsonFeedTask extends AsyncTask<String, JSONObject, JSONObject>
	{
		@Override
		protected JSONObject doInBackground(String... url) {
		// This runs on a background thread. A null result would make getJSONArray in onPostExecute
		// throw, and that catch only logs it.
		json_fun = new JsonFunctions();
			return json_fun.JSONfromURL(url[0]);
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			try {
			// The dialog is dismissed before parsing, so it closes even when parsing fails.
			if(dialog.isShowing() )
			{
				dialog.dismiss();
			}
			
			JSONArray jsonAry = result.getJSONArray("Project");
			
			mProjects= new String[jsonAry.length()];
			mCharts = new String[jsonAry.length()];
			mID = new String[jsonAry.length()];
			
			
			String val;
			// Takes the text between the first '[' and the next ']' of the serialized JSON, then
			// strips the quotes. For example, {"Project":["NULL"]} gives "NULL"]} and then "NULL",
			// which becomes NULL. With no '[' at all, val2[1] throws and the catch logs it.
			String[] val2 = result.toString().split("\\[");
				val2 = val2[1].split("\\]");
				System.out.println(val2[0]);
				val=val2[0].replace("\"", "");
				// the server sends ["NULL"] when there are no projects
				if(val.equals("NULL"))
				{
					
					// The OK button does nothing, and the list keeps no adapter.
					AlertDialog.Builder alert = new AlertDialog.Builder(ProjectList.this);
					alert.setTitle("Sorry");
					alert.setMessage("Currently no projects Available");
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}

					});
					alert.show();
					
				}
				else
				{
				// A missing key in any element throws, which stops the loop and leaves the old
				// adapter in place.
				for(int currentIndex=0; currentIndex<jsonAry.length(); currentIndex++){
					JSONObject jsonObj = jsonAry.getJSONObject(currentIndex);
					mProjects[currentIndex] = jsonObj.getString("Project Name");
					mCharts[currentIndex] = jsonObj.getString("ChartCount");
					mID[currentIndex] = jsonObj.getString("Ident");
					System.out.println("Project : "+jsonObj.getString("Project Name"));
				}
				adapter = new ProjectAdapter(ProjectList.this, mProjects, mCharts);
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
