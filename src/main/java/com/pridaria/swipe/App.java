/*
 * Holds the settings and shared objects the rest of the program reads. init loads each preference
 * into a field, turns the transparency percentages into alpha values, builds the hotspot list once
 * and copies indicator mode and minimum size into HotSpot's static fields. Other code reads
 * settings by numeric index through getProperty and getBooleanProperty. The count no (index 1)
 * bounds every loop over hotSpots. firstInit writes the starting preferences, and incNo and decNo
 * change the stored count and reload the cached one.
 */
package com.pridaria.swipe;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.util.ArrayList;

public class App extends Application
{
	/**
	 * Replaced with a new instance on each init call.
	 */
	public Database db;
	public WindowManager wm=null;
	public ArrayList<HotSpot> hotSpots;
	public Indicator ind;
	public void onCreate()
	{
		super.onCreate();
		wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
		init();
	}
	
	int no;
	int min;
	int position;
	int theme;
	int widget_color;
	int app_color;
	int trans;
	int trans_app;
	int trans_widget;
	int width;
	int height;
	int border;
	boolean toast;
	boolean notif;
	boolean h_color_bool;
	int h_color;
	boolean indicator_mode;
	boolean wason;
	boolean sound;
	boolean feedback;
	boolean invisible;
	int purchases;
	public void init()
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		db=new Database(this);
		no=sp.getInt("no", 1);
		min=sp.getInt("min", 20);
		// position and theme are stored as strings, so a non-numeric value makes parseInt throw
		// out of init.
		position=Integer.parseInt(sp.getString("position", "2"));
		theme=Integer.parseInt(sp.getString("theme", "0"));
		widget_color=sp.getInt("widget_color", 16777215);
		app_color=sp.getInt("app_color", 16777215);
		// The stored values are transparency percentages; 100 minus the percentage, scaled to
		// 0-255, gives an alpha, so the default 25 becomes 75/100*255 = 191.25, cast to 191.
		trans=(int)((100-sp.getInt("trans", 25))/100.0f*255);
		trans_app=(int)((100-sp.getInt("trans_app", 30))/100.0f*255);
		trans_widget=(int)((100-sp.getInt("trans_widget", 40))/100.0f*255);
		width=sp.getInt("width", 6);
		height=sp.getInt("height", 1);
		border=sp.getInt("border",1);
		toast=sp.getBoolean("toast", true);
		notif=sp.getBoolean("notif", true);
		h_color_bool=sp.getBoolean("h_color_bool",false);
		h_color=sp.getInt("h_color",Color.BLUE);
		indicator_mode=sp.getBoolean("indicator_mode", true);
		wason=sp.getBoolean("wasOn", false);
		sound=sp.getBoolean("sound", false);
		feedback=sp.getBoolean("feedback", false);
		invisible=sp.getBoolean("invisible",false);
		purchases=sp.getInt("purchases",0);
		// The list is built only once, so later init calls keep the existing list even if no has
		// changed; each hotspot is named by its 1-based position.
		if(hotSpots==null)
		{
			hotSpots=new ArrayList<HotSpot>();
			for(int c=0;c<getProperty(1);c++)
				hotSpots.add(new HotSpot(this, String.valueOf(c+1)));
		}
		HotSpot.showIndicator=getBooleanProperty(4);
		HotSpot.min=getProperty(2);
		// minx is sized from the display height (ori 1) and miny from the width (ori 2); with min
		// 20 and a 1920-pixel height, minx is 384.
		HotSpot.minx=CommonUtils.getSize(this,HotSpot.min,1);
		HotSpot.miny=CommonUtils.getSize(this,HotSpot.min,2);
	}
	
	public void store()
	{
		try
		{
		// An exception from any hotspot ends the loop and is only printed.
		for(int c=0;c<getProperty(1);c++)
			hotSpots.get(c).storeConfig();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Maps 1 to 14 onto the cached int fields; any other index returns 0.
	 */
	public int getProperty(int n)
	{
		int to_return=0;
		switch(n)
		{
		case 1:
			to_return=no;
			break;
		case 2:
			to_return=min;
			break;
		case 3:
			to_return=position;
			break;
		case 4:
			to_return=theme;
			break;
		case 5:
			to_return=widget_color;
			break;
		case 6:
			to_return=app_color;
			break;
		case 7:
			to_return=trans;
			break;
		case 8:
			to_return=trans_app;
			break;
		case 9:
			to_return=trans_widget;
			break;
		case 10:
			to_return=width;
			break;
		case 11:
			to_return=height;
			break;
		case 12:
			to_return=border;
			break;
		case 13:
			to_return=purchases;
			break;
		case 14:
			to_return=h_color;
			break;
		}
		return to_return;
	}
	
	/**
	 * Maps 1 to 10 onto cached booleans, except 3, which reads the boot preference fresh on each
	 * call, and 5, which inspects installed packages; unknown indices return false.
	 */
	public boolean getBooleanProperty(int n)
	{
		boolean to_return=false;
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		switch(n)
		{
		case 1:
			to_return=toast;
			break;
		case 2:
			to_return=notif;
			break;
		case 3:
			to_return=sp.getBoolean("boot", false);
			break;
		case 4:
			to_return=indicator_mode;
			break;
		case 5:
			PackageManager pacman = getPackageManager();
			PackageInfo pacInfo = null;
			try {
				// Case 5 is true only when com.android.settings declares an exported receiver with
				// that class name, the same test as CommonUtils.getHasBug.
				pacInfo = pacman.getPackageInfo("com.android.settings", PackageManager.GET_RECEIVERS);
			} catch (PackageManager.NameNotFoundException e) {
				return false; // package not found
			}
			if (pacInfo != null)
				for (ActivityInfo actInfo : pacInfo.receivers)
					if (actInfo.name.equals("com.android.settings.widget.SettingsAppWidgetProvider") && actInfo.exported)
					{
						to_return=true;
						break;
					}
			break;
		case 6:
			to_return=wason;
			break;
		case 7:
			to_return=sound;
			break;
		case 8:
			to_return=feedback;
			break;
		case 9:
			to_return=invisible;
			break;
		case 10:
			to_return=h_color_bool;
			break;
		}
		return to_return;
	}
	
	@SuppressLint("CommitPrefEdits")
	void firstInit()
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putInt("no",1).putBoolean("feedback",true).putBoolean("boot", true).putInt("trans", 25).putInt("trans_app",30).putInt("trans_widget",40).putBoolean("indicator_mode",true).putBoolean("notif", true).putBoolean("sound", false).putBoolean("toast", true).putInt("min",20).putBoolean("h_color_bool", false).putInt("h_color",Color.BLUE).putInt("purchases",0).putString("position", "2").putInt("width",5).putInt("height",1).putInt("border",1).putString("theme","0").putInt("widget_color",-16777215).putInt("app_color",-16777215).commit();
	}

	public void decNo() 
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		// When no is absent this stores 0, because the read default is 1.
		sp.edit().putInt("no", sp.getInt("no", 1)-1).commit();
		no=sp.getInt("no", 1);
	}

	public void incNo() 
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		// Here the read default is 0, so an absent no becomes 1.
		sp.edit().putInt("no", sp.getInt("no", 0)+1).commit();
		// Reads the value back so the cached field matches the stored preference.
		no=sp.getInt("no", 1);
	}

	public void refresh()
	{
		for(int c=0;c<getProperty(1);c++)
			hotSpots.get(c).refresh();
	}
}
