/*
 * Shows the configuration screen by placing HotSpotFragment in frame1. Its arguments carry the
 * launching intent's "wasOn" extra, which is false when the extra is absent.
 */
package com.pridaria.swipe;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class HotSpotActivity extends FragmentActivity {

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Configure HotSpot");
		setContentView(R.layout.hsa);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		Bundle bund = new Bundle();
		bund.putBoolean("wasOn", getIntent().getBooleanExtra("wasOn", false));
		ft.replace(R.id.frame1,  Fragment.instantiate(this, HotSpotFragment.class.getName(), bund));
		ft.commit();
	}
}
