/*
 * Shows chart pages for the id in the "id" extra inside a WebView, with the "milestone" extra
 * choosing which layout sections are visible. onCreate shows a progress dialog, configures the
 * WebView, and loads a chart page using a session value from preferences. The two toggle images,
 * handled by onClick, swap their artwork and reload a different chart page, one of them with
 * type=actual. Every load installs a WebViewClient that keeps link navigation inside the view and
 * dismisses the shared dialog when a page finishes.
 */
package com.jaltanex.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltanex.bitmap.CommonResource;
import com.selranex.splash.JaltanexActivity;
import com.selranex.splash.R;

public class JaltanexWeb extends Activity implements View.OnClickListener{
	/**
	 * Both values come from the intent extras. show must not be null, or the equals check throws.
	 */
	String id,show;
	ProgressDialog dialog;
	WebView webview;
	/**
	 * Read from the literal preference key "_SESSION"; it is empty when unset.
	 */
	String sess_id;
	ImageView logout;
	SharedPreferences pref;
	ImageView act,b_act,act2,b_act2;
	RelativeLayout webrelative,relative,relative1,fullrelative;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webview = (WebView)findViewById(R.id.webView1);
		act = (ImageView)findViewById(R.id.imageView3);
		b_act = (ImageView)findViewById(R.id.imageView4);
		act.setOnClickListener(this);
		b_act.setOnClickListener(this);
		Bundle b = getIntent().getExtras();
		id = b.getString("id");
		show = b.getString("milestone");
		fullrelative = (RelativeLayout)findViewById(R.id.fulllayout);
		System.out.println("kjkjdksjdksjdksjkjskdjskdjskjdks "+show);
		relative = (RelativeLayout)findViewById(R.id.relativeLayout2);
		relative1 = (RelativeLayout)findViewById(R.id.relativeLayout1);
		webrelative = (RelativeLayout)findViewById(R.id.webrelative);
		// The match is case-sensitive. Only "No" hides relative and shows webrelative; any other
		// value shows fullrelative and leaves the rest as the layout sets them.
		if(show.equals("No"))
		{
			relative.setVisibility(View.GONE);		
			webrelative.setVisibility(View.VISIBLE);
		}
		else
		{
			fullrelative.setVisibility(View.VISIBLE);
			
		}
		dialog = new ProgressDialog(this);
		dialog.setMessage("Loading....");
		// Shown before the first load; onPageFinished dismisses it.
		dialog.show();
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true); 
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setUseWideViewPort(true);		
	    // setInitialScale takes a percentage, so pages open at 60% zoom.
	    webview.setInitialScale(60);
	    sess_id = pref.getString("_SESSION", ""); 
		String url="http://www.app-host.example/app/api/getchart2.php?id="+id+"&sessionid="+sess_id+"&device=android";
		webview.setWebViewClient(new WebViewClient(){

       @Override
       public boolean shouldOverrideUrlLoading(WebView view, String url) {
           // Loading the link here and returning true keeps navigation inside this WebView instead
           // of handing it to another app.
           view.loadUrl(url);
           return true;
       }
       @Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The isShowing check means a finished page only dismisses a dialog that is actually
			// showing.
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
		}
   });
			ImageView title = (ImageView)findViewById(R.id.imageLogo);
		title.setImageBitmap(CommonResource.ClientLogo);

		webview.loadUrl(url);
		
		logout = (ImageView)findViewById(R.id.out_id);
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JaltanexWeb.this, JaltanexActivity.class);
				startActivity(intent);
				
			}
		});
	
	}
	@Override
	public void onClick(View v) {
		// Each case installs a new WebViewClient before loading, so only the client from the
		// latest tap handles later navigation and dismissal.
		switch(v.getId())
		{
		case R.id.imageView3:
			// Marks imageView3 as the active toggle and imageView4 as inactive.
			b_act.setImageResource(R.drawable.b_active2);
			act.setImageResource(R.drawable.active1);
			dialog.setMessage("Loading....");
			dialog.show();
			// Uses the same id and session as the first load, but requests a different chart page.
			String url2="http://www.app-host.example/app/api/getchart.php?id="+id+"&sessionid="+sess_id+"&device=android";
			webview.setWebViewClient(new WebViewClient(){
               
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					   view.loadUrl(url);
					   // Only this case's client loads the two local script assets after following
					   // a link.
					   view.loadUrl("file:///android_asset/jquery.js");
					   view.loadUrl("file:///android_asset/jscharts.js");
					   return true;
			       }
              
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if(dialog.isShowing())
					{
						dialog.dismiss();
					}
				}
           });
			webview.loadUrl(url2);
			break;
			
		case R.id.imageView4:
			// The mirror of the other case: imageView4 becomes active.
			b_act.setImageResource(R.drawable.active2);
			act.setImageResource(R.drawable.b_active1);
			dialog.setMessage("Loading....");
			dialog.show();
			// Identical to the other toggle's request except for the added type=actual parameter.
			String url3="http://www.app-host.example/app/api/getchart.php?id="+id+"&sessionid="+sess_id+"&device=android&type=actual";
			webview.setWebViewClient(new WebViewClient(){

               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String url) {
                   view.loadUrl(url);
                   return true;
               }
               @Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if(dialog.isShowing())
					{
						dialog.dismiss();
					}
				}
           });
			webview.loadUrl(url3);
			break;
	}

}
}
