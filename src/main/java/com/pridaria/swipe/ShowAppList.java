/*
 * Builds a floating panel for picking an app to launch, for the hot spot at position index in
 * app.hotSpots. The constructor collects package names either from recent tasks or from
 * CommonUtils.getAppList and resolves them into ApplicationInfo entries. It then either launches a
 * single result at once, or lays out a label, a GridView fed by ImageAdapter, a rounded background
 * and a blurred border. A grid pick, Back, Home and any touch the children leave unconsumed all
 * end in destroy, which clears the hot spot's hasBeenAdded flag and removes this view through
 * app.wm.
 */
package com.pridaria.swipe;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ShowAppList extends LinearLayout {
	
	/**
	 * Package names in the order they were collected; the non-recents branch replaces the whole
	 * Vector with getAppList's result.
	 */
	Vector<String> vect=new Vector<String>();
	View gridLayout;
	PackageManager pm;
	/**
	 * Set to false when the constructor has launched a single app itself; in that case the grid
	 * and params are never built, so params stays null.
	 */
	public boolean show=true;
	public WindowManager.LayoutParams params;
	ArrayList<ApplicationInfo>list;
	PaintDrawable paint;
	Paint border;
	App app;
	
	/**
	 * Position of the owning hot spot in app.hotSpots, read in the constructor and again by
	 * destroy.
	 */
	int index;
	public ShowAppList(App context, int index,int id) {
		super(context);
		app=context;
		setOrientation(LinearLayout.VERTICAL);
		this.index=index;
		list=new ArrayList<ApplicationInfo>();
		TextView label=new TextView(getContext());
		label.setText("Select an app:");
		label.setGravity(Gravity.CENTER);
		// check if recents mode
		
		if (app.hotSpots.get(index).recentsMode)
		
		{ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 20 recent tasks; each adds its base intent's package, and nothing removes
		// repeats.
		List<ActivityManager.RecentTaskInfo> l = am.getRecentTasks(20,0);
		for (int i=0;i<l.size();i++)
		{
			vect.add(l.get(i).baseIntent.getComponent().getPackageName());
		}
		label.setText("Recent apps:");
		}
		else
		{		
		
		try {	
			 // If this throws, vect keeps its initial empty Vector and the panel shows an empty
			 // grid.
			 vect=CommonUtils.getAppList(app, id); 
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		}
		
		
		pm=getContext().getPackageManager();
		
		// Packages that are no longer installed are logged and skipped, so list can be shorter
		// than vect.
		for (int i=0;i<vect.size();i++)
		{
			try {
				list.add(pm.getApplicationInfo(vect.get(i), 0));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		// Exactly one resolved app is launched without showing anything; zero or several apps go
		// on to the panel. A failed launch is ignored.
		if (list.size()==1)
		{
			show= false; 
			Intent mIntent = pm.getLaunchIntentForPackage(list.get(0).packageName);
			
			
			if(mIntent != null){
	    	      try {
	    	          getContext().getApplicationContext().startActivity(mIntent);
	    	      } catch(Exception err) {
	    	      }
	    	}				
		}
		else
		{
		 
		// The window wraps its content and is laid out in screen coordinates; the transparent
		// pixel format lets the area outside the rounded corners show through.
		params = new WindowManager.LayoutParams(
				 WindowManager.LayoutParams.WRAP_CONTENT, 
				 WindowManager.LayoutParams.WRAP_CONTENT, 
				 WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, 
			     WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,   
			     PixelFormat.TRANSPARENT
			 );
		// Focus is what lets onKeyDown receive Back and Home.
		setFocusable(true);
		setFocusableInTouchMode(true);
		gridLayout=LayoutInflater.from(getContext()).inflate(R.layout.grid, null);
		GridView gridView = (GridView) gridLayout.findViewById(R.id.gridview);
		gridView.setAdapter(new ImageAdapter(getContext(),list));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		    	// position indexes list directly, because ImageAdapter shows list in the same
		    	// order.
		    	Intent mIntent = pm.getLaunchIntentForPackage(list.get(position).packageName);
		    	if(mIntent != null){
		    	      try {
		    	          getContext().startActivity(mIntent);	
		    	          // The panel closes only after startActivity returns; if the launch
		    	          // throws, the panel stays open.
		    	          destroy(); 
		    	      } catch(Exception err) {
		    	      }
		    	}
		    }
		});
		addView(label,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		addView(gridLayout);
		int sz = CommonUtils.getSize(app, 5, 0);
		paint=new PaintDrawable();
		// Eight radii, an x and y pair for each corner, all equal, so every corner gets the same
		// rounding.
		paint.setShape(new RoundRectShape(new float[] { sz,sz, sz, sz, sz,sz,sz,sz }, null,
				null));
		paint.getPaint().setAntiAlias(true);
		paint.getPaint().setColor(app.getProperty(6));
		paint.setAlpha(app.getProperty(8));
		
		this.setBackgroundDrawable(paint);
		// Painted by onDraw over the background: a 5 px blue stroke with an outer blur of radius
		// 5.
		border = new Paint();
		border.setAntiAlias(true);
		border.setColor(Color.BLUE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(5);
		border.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.OUTER));
		}
		
		
		
	}

	/**
	 * Any touch that reaches this view closes the panel.
	 */
	public boolean onTouchEvent(MotionEvent e)	{
		destroy(); 
		return false; 
		}


	 @Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int sz = CommonUtils.getSize(app, 3, 0);
			int sz2 = CommonUtils.getSize(app, 5, 0);
			// The horizontal corner radius comes from getSize(app, 3, 0) and the vertical one from
			// getSize(app, 5, 0), so the border corners can differ from the background's.
			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), sz, sz2, border);
		}

	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			boolean ret = false;
			switch (keyCode) {
			// Home closes the panel but returns false, leaving the key unconsumed; Back closes it
			// and returns true so nothing else handles it.
			case KeyEvent.KEYCODE_HOME:
				try {
					destroy();
				} catch (Exception e) {
					
				}
				break;

			case KeyEvent.KEYCODE_BACK:
				try {
					destroy();					
				} catch (Exception e) {
				}
				ret = true;
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
			}

			return ret;
		}
	 
	 void destroy()
	 {
		 // The flag is cleared first, so it is reset even when removeView throws.
		 app.hotSpots.get(index).hasBeenAdded = false; 
		 
		 try
		 {app.wm.removeView(this);}
		 catch (Exception e){}
		 
	 }
	 
	 
	 public class ImageAdapter extends BaseAdapter {
		 
		 
	        private Context mContext;
			private ArrayList<ApplicationInfo>list; 
			int size, size_img;
			
		 
		 public ImageAdapter(Context context,ArrayList<ApplicationInfo>items)
		 {
			 mContext=context;
			 list=items; 
			 // Cell side and icon side are capped at 140 and 85 pixels; the icon is smaller so the
			 // label fits in the cell below it.
			 size=CommonUtils.getSize(app,25,0); 	if (size>140) size=140;
			 size_img=CommonUtils.getSize(app, 15, 0); if (size_img>85) size_img=85;
			
		 }


	 

	        public int getCount() {
	            return list.size();
	        }

	        public Object getItem(int position) {
	            return null;
	        }

	        public long getItemId(int position) {
	            return 0;
	        }

	        // create or reuse a Container for each item referenced by the Adapter
	        
	        public View getView(int position, View convertView, ViewGroup parent) {
	            Container c;
	            // A recycled cell keeps its layout params, scale type and padding, so only the
	            // icon and label are set again below.
	            if (convertView == null) {  // if it's not recycled, initialize some attributes
	                c = new Container(mContext);  
	                c.setLayoutParams(new AbsListView.LayoutParams(size,size));
	                
	                c.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	               c.imageView.setPadding(8, 8, 8, 8);
	            } else {
	                c = (Container) convertView;
	            }
	            // Icon and label are loaded through the outer class's pm each time a cell is
	            // bound.
	            c.imageView.setImageDrawable(list.get(position).loadIcon(pm));
	            c.tv.setText(list.get(position).loadLabel(pm));
	            return c;
	        }
	        
	        
	        class Container extends LinearLayout  // icon and label of one app shown in the GridView
	        {

	        	ImageView imageView; 
	        	TextView tv; 
	        	
	        	public Container(Context context) {
	        		super(context);
	        		setGravity(Gravity.CENTER);
	        		imageView=new ImageView(context); 
	        		tv=new TextView(context); 
	        		setOrientation(LinearLayout.VERTICAL);
	        		addView(imageView,size_img,size_img);
	        		tv.setTextColor(Color.WHITE);
	        		tv.setGravity(Gravity.CENTER);
	        		addView(tv);
					
				}
	        	
	        	
	        	
	        }
	    }


}
