/*
 * Helpers that pick a screen edge or a type not yet used by the other hotspots, choose, write and
 * read numbered app-list files in private storage, turn a percentage into display pixels, and
 * check the system settings package for one receiver.
 */
package com.pridaria.swipe;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class CommonUtils
{
/**
 * Returns the first of BOTTOM, RIGHT, LEFT, TOP that none of the first no-1 hotspots uses; with no
 * 2 and hotspot 1 at BOTTOM it returns RIGHT. BOTTOM is the fallback when no is 1, when all are
 * taken, or when a lookup throws.
 */
static int getAvailablePosition(App app)
{
	int g[]={Gravity.BOTTOM,Gravity.RIGHT,Gravity.LEFT,Gravity.TOP};
	for(int c=0;c<g.length;c++)
	{
		try
		{
			int cnt=0;
			for(;cnt<app.getProperty(1)-1;cnt++)
			{
				if(app.hotSpots.get(cnt).gravity==g[c])
					break;
			}
			if(cnt==app.getProperty(1)-1)
				return g[c];
		}catch(Exception e){return g[0];}
	}
	return g[0];
}

static int getType(App app)
{
	// Same scan as getAvailablePosition over types 0 to 11, with 0 as the fallback.
	int c=0;
	while(c<12)
	{
		try
		{
			int cnt=0;
			for(;cnt<app.getProperty(1)-1;cnt++)
			{
				if(app.hotSpots.get(cnt).type==c)
					break;
			}
			if(cnt==app.getProperty(1)-1)
			{
				return c;
			}
		}catch(Exception e){return 0;}
		c++;
	}
	return 0;
}

@SuppressWarnings("resource")
public static int findAnId(App app)
{
	// Counts up from 1 until appList<no>.dat is missing; with files 1 and 2 present it returns 3.
	int no=1;
	boolean cont=true;
	while(cont)
	{
    	File m=app.getFileStreamPath("appList"+no+".dat");
    	if(m.exists())
    		no++;
    	else
    	{
    		cont=false;
    	}
	}
	return no;
}

public static void writeAppList(App app,Vector<String> apps,int no)
{
	try 
    {
		FileOutputStream fos=app.openFileOutput("appList"+no+".dat", Context.MODE_PRIVATE);
		try
		{
			ObjectOutputStream oos=new ObjectOutputStream(fos);
			// The format is the entry count as an int, then each string as an object, which is the
			// order getAppList reads.
			oos.writeInt(apps.size());
			for(int c=0;c<apps.size();c++)
				oos.writeObject(apps.get(c));
			oos.close();
		}
		finally
		{
			// Also closed when a write fails partway.
			fos.close();
		}
    } 
    catch(IOException e) 
    {
    	e.printStackTrace();
    }
}

public static Vector<String> getAppList(App app,int no) throws Exception
{	
	// Throws if the file is missing or its contents do not follow the writeAppList format.
	FileInputStream fis=app.openFileInput("appList"+no+".dat");
	Vector<String> appList=new Vector<String>();
	try
	{
		ObjectInputStream ois=new ObjectInputStream(fis);
		int length=ois.readInt();
		for(int c=0;c<length;c++)
		{
			String st=(String)ois.readObject();
			appList.add(st);
		}
		ois.close();
	}
	finally
	{
		// Also closed when a truncated or corrupt file throws.
		fis.close();
	}

	return appList;
}

static int getSize(App app,int percent,int ori)
{
	int m;
	// ori 1 uses the display height, ori 0 the smaller side, and any other value the width; 20
	// percent of 1080 gives 216.
	m=app.wm.getDefaultDisplay().getWidth();
	if(ori==1)
		m=app.wm.getDefaultDisplay().getHeight();
	if(ori==0)
	{
		if(app.wm.getDefaultDisplay().getHeight()<m)
			m=app.wm.getDefaultDisplay().getHeight();
	}
	return percent*m/100;
}

public static boolean getHasBug(App app)
{
	PackageManager pacman = app.getPackageManager();
	PackageInfo pacInfo = null;
	try {
		pacInfo = pacman.getPackageInfo("com.android.settings", PackageManager.GET_RECEIVERS);
	} catch (PackageManager.NameNotFoundException e) {
		return false; // package not found
	}
	if (pacInfo != null)
		for (ActivityInfo actInfo : pacInfo.receivers)
			if (actInfo.name.equals("com.android.settings.widget.SettingsAppWidgetProvider") && actInfo.exported)
				return true;
	return false;
}

}
