/*
 * Attaches the hotspots to the screen as a started service. On the first start it can go
 * foreground with an ongoing notification, makes sure the shared App holds a WindowManager, an
 * Indicator and the hotspot list, registers the first no hotspots and broadcasts "attach". The
 * static running flag stops this from happening twice. onDestroy undoes it by cancelling the
 * notification, broadcasting "detach" and clearing the flag.
 */
package com.pridaria.swipe;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;

import com.pridaria.swipe.tasks.WidgetTask;

@SuppressLint("NewApi")
public class AdjusterService extends Service
{
	App app;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind, so the service can only be started.
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		app=(App)(getApplication());
	}
	
	Notification notification;
	@Override
	public int onStartCommand(Intent i,int flags,int startId) 
	{
		// If setup threw on an earlier start, running is still false, so the next start command
		// tries again.
		if(!running)
		{
			if(app.getBooleanProperty(2))
			{
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
				PendingIntent pi=PendingIntent.getActivity(this, 1, new Intent(this,Customize.class), 32768);
				mBuilder.setContentTitle("Swipe-In");
				mBuilder.setContentText("Touch to start application");
				mBuilder.setContentIntent(pi);
				mBuilder.setSmallIcon(R.drawable.swipe);
				mBuilder.setOngoing(true);
				mBuilder.setAutoCancel(true);
				mBuilder.setPriority(Notification.PRIORITY_MIN);
				notification = mBuilder.getNotification();
				// 1017 is the same id that onDestroy cancels.
				startForeground(1017, notification);
			}
			try
			{
				if(app.wm==null)
					app.wm=(WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				if(app.ind==null)
					app.ind=new Indicator(app);
				HotSpot.showIndicator=app.getBooleanProperty(4);
				HotSpot.min=app.getProperty(2);
				if(app.hotSpots==null)
					app.init();
				// If the list holds fewer than no entries, get throws and the catch leaves running
				// false.
				for(int c=0;c<app.getProperty(1);c++)
					app.hotSpots.get(c).register();
				getApplicationContext().sendBroadcast(new Intent("attach"));
				running=true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	private static boolean running=false;
	static boolean isRunning()
	{
		return running;
	}
	
	@Override
	public void onDestroy()
	{
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1017);
		getApplicationContext().sendBroadcast(new Intent("detach"));
		try
		{
			WidgetTask.mAppWidgetHost.stopListening();
		}catch(Exception e){}
		running=false;
	}
}
