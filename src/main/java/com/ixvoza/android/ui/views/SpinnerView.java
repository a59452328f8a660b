/*
 * Animates a loading indicator of five SpinnerCircle objects spaced evenly around a centre, inside
 * a fixed square. start() posts redrawTask, which invalidates the view and reposts itself every
 * animation frame. stop() only asks the circles to stop, and the loop ends once every circle
 * reports stopped or the view is detached. The shared idle flag marks that no loop is running and
 * suppresses drawing.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.c.a.a.d.e;
import com.ixvoza.android.ui.graphics.SpinnerCircle;

public class SpinnerView extends View {
	private SpinnerCircle[] circles;
	private final int circleCount = 5;
	private int size;
	private boolean idle;

	public SpinnerView(Context context) {
		super(context);
		this.initCircles();
	}
	
	public SpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initCircles();
	}
	
	private void initCircles() {
		this.circles = new SpinnerCircle[circleCount];
		int radius = e.a(this.getContext(), 60.0F);
		for(int counter = 0; counter < circleCount; counter++) {
			// Phase angles are 2π·i/5, so the five circles start 72 degrees apart: 0, 1.257, 2.513
			// radians and so on.
			this.circles[counter] = new SpinnerCircle(radius, (float)Math.PI * 2f * counter / circleCount);
		}
		// All circles are built with one radius, so the first one sizes the view: an orbit plus
		// dot radius of 67.5 gives a side of 135.
		this.size = (int)Math.ceil((this.circles[0].orbitRadius + this.circles[0].dotRadius) * 2);
		this.idle = true;
	}
	
	public void setCircleColor(int color) {
		for(int counter = 0; counter < circleCount; counter++) {
			this.circles[counter].setColor(color);
		}
	}
	
	public void start() {
		for(SpinnerCircle circle : this.circles) {
			circle.setStopped(false);
		}
		// Posting only when idle keeps repeated start() calls from running two frame loops at
		// once.
		if(this.idle) {
			this.idle = false;
			this.post(this.redrawTask);
		}
	}
	
	public void stop() {
		for(SpinnerCircle circle : this.circles) {
			circle.stop();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(this.size, this.size);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(!this.idle) {
			for(int counter = 0; counter < circleCount; counter++) {
				this.circles[counter].draw(canvas);
			}
		}
	}
	
	// Redraws every animation frame until all circles have stopped
	private Runnable redrawTask = new Runnable() {
		public void run() {
			if(getWindowToken() == null) {
				idle = true;
			} else if(!idle) {
				boolean idle = true;
				for(int counter = 0; counter < circleCount; counter++) {
					if(!circles[counter].isStopped()) idle = false;
				}
				SpinnerView.this.idle = idle;
				
				if(SpinnerView.this.getWindowToken() != null) {
					SpinnerView.this.invalidate();
					ViewCompat.postOnAnimation(SpinnerView.this, this);
				}		
			}
		}
	};
}
