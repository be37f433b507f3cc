/*
 * Draws a horizontal row of dots as a page indicator: length dots, 20 pixels apart, radius 4, at y
 * 15. The dot at index select is white and the rest are near-black. Callers set the public length
 * and select fields and must trigger a redraw for changes to show.
 */
package com.teldevan.chiletravel.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageControl extends View{	

	/**
	 * Holds the last canvas passed to onDraw.
	 */
	public Canvas main;
	public int length=12; 
	public int select=0;
	private Paint paint = new Paint();

	 public PageControl(Context context)
	 {
	  super(context);
	  
	  // Only this constructor makes the view focusable; the XML-inflation constructors leave the
	  // default.
	  this.setFocusable(true);
	  this.setFocusableInTouchMode(true);
	 }
	 
	 public PageControl(Context context, AttributeSet attrs)
	 {
	  super(context, attrs);
	 }
	 
	 public PageControl(Context context, AttributeSet attrs, int defStyle)
	 {  
	  super(context, attrs, defStyle);
	 }
	 
	 @Override
	 public void onDraw(Canvas canvas) 
	 {
		 
		 main=canvas;
		 int w=getWidth();
		 
		 // left offset that centers the row of dots
		 w=(w-length*20+6)/2;
		 
		 // With a width of 480 and length 12, the offset is (480 - 240 + 6) / 2 = 123, so the dots
		 // sit at x = 123, 143, … 343.
		 for(int i=0;i<length;i++)
		 {
			 Point p=new Point();
			 p.x=i*20+w;
			 p.y=15;
			 
			 if(i==select)
				 paint.setColor(Color.WHITE);
			 else
				 paint.setColor(Color.parseColor("#ff111111"));
			 
		     paint.setAntiAlias(true);
		     canvas.drawCircle(p.x, p.y, 4, paint);
		 }
	 }
}
