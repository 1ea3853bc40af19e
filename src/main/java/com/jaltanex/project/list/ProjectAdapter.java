/*
 * Inflates one row per name and fills it through two view ids; subclasses reuse it by passing
 * their own row layout and ids, and can override showDetail to render the detail as something
 * other than text.
 */
package com.jaltanex.project.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selranex.splash.R;

/** A list row of a name and a detail: here a project's chart count. */
public class ProjectAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final String[] names, details;
	private final int row, nameId, detailId;

	public ProjectAdapter(Context context, String[] names, String[] chartCounts) {
		this(context, names, chartCounts, R.layout.project_row, R.id.P_name, R.id.charts);
	}

	protected ProjectAdapter(Context context, String[] names, String[] details, int row, int nameId, int detailId) {
		this.inflater = LayoutInflater.from(context);
		this.names = names;
		this.details = details;
		this.row = row;
		this.nameId = nameId;
		this.detailId = detailId;
	}

	public int getCount() {
		// A null names array gives an empty list; details must be at least as long as names, or
		// getView throws.
		return names == null ? 0 : names.length;
	}

	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be this adapter's own row; attachToRoot false leaves
		// adding the row to the list itself.
		View view = convertView != null ? convertView : inflater.inflate(row, parent, false);
		((TextView) view.findViewById(nameId)).setText(names[position]);
		showDetail(view.findViewById(detailId), details[position]);
		return view;
	}

	protected void showDetail(View view, String detail) {
		((TextView) view).setText(detail);
	}
}
