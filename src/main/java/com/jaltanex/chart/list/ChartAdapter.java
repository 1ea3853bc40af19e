/*
 * Reuses ProjectAdapter's binding, passing only the chart row layout and its name and milestone
 * views, so milestone counts show as text.
 */
package com.jaltanex.chart.list;

import android.content.Context;

import com.jaltanex.project.list.ProjectAdapter;
import com.selranex.splash.R;

/** A chart's row: its name and its milestone count. */
public class ChartAdapter extends ProjectAdapter {

	public ChartAdapter(Context context, String[] names, String[] milestones) {
		super(context, names, milestones, R.layout.chart_row, R.id.p_charts, R.id.mile_stone);
	}
}
