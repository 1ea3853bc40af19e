package com.jaltanex.country.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selranex.splash.R;

/** The countries' rows: each flag is loaded lazily from its URL. */
public class LazyAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final String[] flags, names;
	public ImageLoader imageLoader;

	public LazyAdapter(Activity activity, String[] flagUrls, String[] names) {
		this.inflater = LayoutInflater.from(activity);
		this.flags = flagUrls;
		this.names = names;
		this.imageLoader = new ImageLoader(activity);
	}

	public int getCount() {
		return names == null ? 0 : names.length;
	}

	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.country_row, parent, false);
		((TextView) view.findViewById(R.id.countries_name)).setText(names[position]);
		imageLoader.DisplayImage(flags[position], (ImageView) view.findViewById(R.id.flags));
		return view;
	}
}
