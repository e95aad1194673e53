/*
 * Lists every launcher activity as a checkable row and ticks the rows whose package is already in
 * the hotspot's app list. On each pause it writes the packages of the ticked rows back to that
 * list. The hotspot comes from the "index" extra, which defaults to 0. Its appId names the list,
 * so onCreate and onPause read and write the same one.
 */
package com.pridaria.swipe;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Picks the apps of the hotspot at the "index" extra. The checked packages are written to its app
 * list on leaving.
 */
public class AppSelect extends ListActivity {
	App app;
	int appId;
	/**
	 * Row order is this list's order, so the check state of row i always belongs to apps.get(i).
	 */
	List<ResolveInfo> apps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		appId = app.hotSpots.get(getIntent().getIntExtra("index", 0)).appId;
		PackageManager pm = getPackageManager();
		apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER), 0);
		List<CharSequence> labels = new ArrayList<CharSequence>();
		for (ResolveInfo ri : apps)
			labels.add(ri.loadLabel(pm));
		setListAdapter(new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_list_item_multiple_choice, labels));
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		Vector<String> chosen;
		// Any exception from reading the list is taken as an empty list, so no row starts checked.
		try {
			chosen = CommonUtils.getAppList(app, appId);
		} catch (Exception e) {
			// No list yet.
			chosen = new Vector<String>();
		}
		// The match is by package, so an app with two launcher activities in one package gets both
		// rows checked.
		for (int i = 0; i < apps.size(); i++)
			if (chosen.contains(apps.get(i).activityInfo.packageName))
				getListView().setItemChecked(i, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Vector<String> checked = new Vector<String>();
		for (int i = 0; i < apps.size(); i++)
			if (getListView().isItemChecked(i))
				checked.add(apps.get(i).activityInfo.packageName);
		// Replaces the stored list with exactly the checked packages, whether the activity is
		// finishing or only covered.
		CommonUtils.writeAppList(app, checked, appId);
	}
}
