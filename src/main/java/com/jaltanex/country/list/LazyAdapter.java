/*
 * Binds country rows through ProjectAdapter with flag URLs as the detail column; showDetail is
 * overridden so that column is an image fetched by ImageLoader instead of text.
 */
package com.jaltanex.country.list;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jaltanex.project.list.ProjectAdapter;
import com.selranex.splash.R;

/** The countries' rows: each flag is loaded lazily from its URL. */
public class LazyAdapter extends ProjectAdapter {
	public ImageLoader imageLoader;

	public LazyAdapter(Activity activity, String[] flagUrls, String[] names) {
		// URLs come first here but go second to ProjectAdapter, as the details.
		super(activity, names, flagUrls, R.layout.country_row, R.id.countries_name, R.id.flags);
		this.imageLoader = new ImageLoader(activity);
	}

	@Override
	protected void showDetail(View view, String flagUrl) {
		imageLoader.DisplayImage(flagUrl, (ImageView) view);
	}
}
