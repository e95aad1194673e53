/*
 * Draws a filled circle, sized to the height of a hotspot's LinearLayout, in that hotspot's color
 * and alpha, and measures itself as a square matching its LinearLayout parent.
 */
package com.pridaria.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ColorView extends View
{
Paint p;
/**
 * Static, so all instances share the last nonzero parent height and fall back to it when the
 * parent reports 0.
 */
static int size;
LinearLayout l;

public ColorView(Context context)
{
	super(context);
	p=new Paint();
	p.setColor(Color.BLACK);
}

public ColorView(Context context, AttributeSet attrs, int defStyle)
{
	super(context, attrs, defStyle);
	p=new Paint();
	p.setColor(Color.BLACK);
}

public ColorView(Context context, AttributeSet attrs)
{
	super(context, attrs);
	p=new Paint();
	p.setColor(Color.BLACK);
}

public void onDraw(Canvas c)
{
	try
	{
		// Until updateView sets l it is null, and the swallowed exception means nothing is drawn.
		c.drawCircle(l.getHeight()/2, l.getHeight()/2, l.getHeight()/2,p);
	}catch(Exception e){}
}

@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
{
	int s=((LinearLayout)getParent()).getHeight();
	if(s!=0)
		size=s;
	setMeasuredDimension(size,size);
}

void updateView(HotSpot hs)
{
	l=hs.hsf.l;
	p.setColor(hs.color);
	p.setAlpha(hs.alpha);
	postInvalidate();
}
}
