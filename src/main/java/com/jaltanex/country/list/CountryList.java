/*
 * Lists the countries available to the signed-in user, each with a flag image, and opens
 * ProjectList for the chosen country. onCreate takes the session id that LoginActivity saved in
 * default preferences and starts ReadJsonFeedTask. That task downloads the country feed in the
 * background, then in onPostExecute fills three index-aligned arrays and attaches a new
 * LazyAdapter. The refresh listener clears the adapter's imageLoader cache, and onDestroy stops
 * its thread. Tapping the exit image finishes this screen and returns to JaltanexActivity.
 */
package com.jaltanex.country.list;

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
import com.jaltanex.project.list.ProjectList;
import com.selranex.splash.JaltanexActivity;
import com.selranex.splash.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryList extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {
    LazyAdapter adapter;
    TextView country,logout,power;
    ProgressDialog dialog;
    public JsonFunctions json_fun;
    /**
     * Parallel arrays: index i of mImages, mCountries and mID describes list row i. They stay null
     * until the feed arrives.
     */
    private String[] mCountries;
    private String[] mImages;
    private String[] mID;
    ImageView out;
    public static String SESSION = "";

    SharedPreferences pref;
    ListView c_list;

    /**
     * Refresh handler: drops the images cached by the adapter's imageLoader and redraws, so the
     * flags are loaded again.
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        public void onClick(View arg0) {

            adapter.imageLoader.clearCache();
            adapter.notifyDataSetChanged();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_list);
        c_list = (ListView) findViewById(R.id.country_list_view);
        c_list.setOnItemClickListener(this);
        country = (TextView) findViewById(R.id.textView1);
        logout = (TextView) findViewById(R.id.textView3);
        power = (TextView) findViewById(R.id.textView2);
        country.setText(R.string.Countries);
        logout.setText(R.string.logout);
        power.setText(R.string.powered);
        out = (ImageView) findViewById(R.id.out_id);
        // The exit action is bound to the out image; the logout text view only shows a label.
        out.setOnClickListener(this);
        // Placeholder adapter with null arrays, so adapter is not null when onDestroy or the
        // listener use it. It is not attached to c_list.
        adapter = new LazyAdapter(this,mImages,mCountries);

        dialog = new ProgressDialog(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView title = (ImageView) findViewById(R.id.imageLogo);
        title.setImageBitmap(CommonResource.ClientLogo);
        // Empty string if LoginActivity has not stored a session.
        String sess_id = pref.getString(LoginActivity.SESSION,"");
        String url = "http://www.pmtracker.example/tracker/api/getCountriesByUser.php?sessionId="+sess_id;
        new ReadJsonFeedTask().execute(url);





    }
    public void onDestroy()
    {

        // Stops the loader thread of whichever adapter is current, then detaches it, before the
        // activity is destroyed.
        adapter.imageLoader.stopThread();
        c_list.setAdapter(null);
        super.onDestroy();
    }
    public void onItemClick(AdapterView<?> listView, View view, int position,
            long id) {
        try {


            Intent i = new Intent(CountryList.this,ProjectList.class);
            // mID[position] is the CountryId of the tapped row, which ProjectList receives as its
            // "id" extra.
            i.putExtra("id", mID[position]);
            startActivity(i);


        }catch (Exception e) {
            e.printStackTrace();

        }
    }
    
    public void onClick(View arg0) {

        // finish removes this screen first. FLAG_ACTIVITY_CLEAR_TOP then closes any activities
        // above an existing JaltanexActivity in the task.
        finish();
        Intent i = new Intent(this,JaltanexActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
    private class ReadJsonFeedTask extends AsyncTask<String, JSONObject, JSONObject> {

        protected JSONObject doInBackground(String... url) {
            json_fun = new JsonFunctions();
            return json_fun.JSONfromURL(url[0]);

        }



        protected void onPostExecute(JSONObject result) {
            try{


                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A missing "Countries" key throws here; the catch prints it and the list stays as
                // it was.
                JSONArray jsonAry = result.getJSONArray("Countries");
                
                mImages = new String[jsonAry.length()];
                mCountries = new String[jsonAry.length()];
                mID = new String[jsonAry.length()];
                
                String data = result.toString();
                // The text between the first '[' and the first ']' of the response is taken, with
                // quotes removed. {"Countries":["NULL"]} yields NULL and shows the alert. A list
                // of country objects yields text starting with '{' instead.
                String[] val = data.split("\\[");
                String[]  val2 = val[1].split("\\]");
                System.out.println(val2[0]);
                String str = val2[0].replace("\"", "");
                if(str.equals("NULL")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(CountryList.this);

                    alert.setTitle( "Oops" );
                    alert.setMessage( "Currently no projects Available" );
                    
                    alert.setPositiveButton( "OK", new DialogInterface.OnClickListener() {

                        public void onClick( DialogInterface dialog, int which ) {
                        }
                    });


                    alert.show();
                } else {
                	
                   for (int currentIndex = 0; currentIndex < jsonAry.length(); currentIndex++) {
                       
                        // Get json object..

                        JSONObject jsonObj = jsonAry.getJSONObject(currentIndex);
                        // CountryFlag becomes the image source for the row in LazyAdapter;
                        // CountryName is its label.
                        mImages[currentIndex] = jsonObj.getString("CountryFlag");
                        
                        mCountries[currentIndex] = jsonObj.getString("CountryName");
                        mID[currentIndex] =jsonObj.getString("CountryId");
                        System.out.println("UserId : "+ jsonObj.getString("CountryName"));


                    }
                	
                	// The adapter gets only images and names; the ids stay in mID, matched by
                	// position.
                	adapter = new LazyAdapter(CountryList.this, mImages, mCountries);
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
