package com.pridaria.swipe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

/**
 * Main screen: the service switch, the hotspot list with add and delete, and the settings.
 */
public class Customize extends FragmentActivity {
	/**
	 * Set by Database on a fresh install and cleared by BrightnessTask after the first swipe.
	 */
	public static boolean first;
	/**
	 * Stays false: hotspots are configured in HotSpotActivity.
	 */
	public static boolean tabMode = false;
	/**
	 * The hotspot being configured.
	 */
	public static int index;
	public ArrayAdapter<String> ad;
	App app;
	ToggleButton toggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (App) getApplication();
		// Before setContentView: Settings recreates the activity when "theme" changes.
		setTheme(app.getProperty(4) == 0 ? android.R.style.Theme_Holo
				: android.R.style.Theme_Holo_Light);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customize);
		// Gives every hotspot its row, so rows and ids match before any is added or deleted.
		app.store();

		toggle = (ToggleButton) findViewById(R.id.toggleButton1);
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Customize.this, AdjusterService.class);
				if (toggle.isChecked())
					startService(i);
				else
					stopService(i);
			}
		});

		findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add();
			}
		});

		ListView list = (ListView) findViewById(R.id.listView1);
		ad = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(ad);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				index = position;
				startActivity(new Intent(Customize.this, HotSpotActivity.class).putExtra("wasOn",
						AdjusterService.isRunning()));
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				delete(position);
				return true;
			}
		});

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.settings_fragment, new Settings()).commit();
			new LoadScreen(app, this).add();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		toggle.setChecked(AdjusterService.isRunning());
		showList();
	}

	void showList() {
		ad.clear();
		for (int c = 0; c < app.getProperty(1); c++)
			ad.add((c + 1) + ". " + app.hotSpots.get(c).getTypeWords());
	}

	/**
	 * incNo comes first: CommonUtils then picks the free edge and type from the hotspots before
	 * the new one.
	 */
	void add() {
		app.incNo();
		HotSpot hs = new HotSpot(app, String.valueOf(app.getProperty(1)));
		app.hotSpots.add(hs);
		hs.storeConfig();
		if (AdjusterService.isRunning()) {
			hs.register();
			hs.refresh();
		}
		showList();
	}

	/**
	 * Database.delete moves the later rows down, so the later hotspots' ids go down with them.
	 */
	void delete(int position) {
		HotSpot hs = app.hotSpots.get(position);
		app.decNo();
		app.db.open();
		app.db.delete(String.valueOf(hs.id));
		app.db.close();
		hs.enabled = false;
		hs.refresh();
		hs.deleteAppList();
		app.hotSpots.remove(position);
		for (int c = position; c < app.hotSpots.size(); c++)
			app.hotSpots.get(c).id--;
		showList();
	}
}
