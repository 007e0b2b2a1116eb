/*
 * A Drawable that draws a wrapped drawable rotated about the center of its bounds, driven by a
 * main-looper Handler that reposts one message type every 2 ms. Each message applies the angle it
 * carries while running is true, then schedules the next message with that angle reduced by
 * rotationStep. start, restart and stop control the message loop and the running flag.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.account.book.quanzi.R;

public class LoadingDrawable extends Drawable {

	private Drawable drawable = null;

	private int rotation = 0;

	private boolean running = false;

	private int rotationStep = 5;

	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0x001:
				if (running) {
					setRotation(msg.arg1);
				}
				// The next angle is rotation - 5. setRotation keeps the angle inside (-360, 360)
				// with %, so for example -355 - 5 = -360 is stored as 0.
				sendMessageDelayed(Message.obtain(this, 0x001, rotation - rotationStep, 0), 2);
				break;
			default:
				break;
			}
		}

	};

	public LoadingDrawable(Context context) {
		drawable = context.getResources().getDrawable(R.drawable.loading_n);
	}

	public LoadingDrawable(Context context, int resid) {
		drawable = context.getResources().getDrawable(resid);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect rect = getBounds();
		drawable.setBounds(rect);
		int cx = rect.centerX();
		int cy = rect.centerY();
		// The angle is negated, so the falling values the handler produces turn the image
		// clockwise.
		canvas.rotate(-rotation, cx, cy);
		drawable.draw(canvas);
	}

	public void start() {
		if (!running) {
			// An empty message carries arg1 0, so a fresh start first sets the angle to 0 and then
			// steps through -5, -10 and onward.
			handler.sendEmptyMessage(0x001);
			running = true;
		}
	}

	/**
	 * Removes the pending messages but leaves running true, which lets restart resume from angle
	 * 0.
	 */
	public void cancelRotation() {
		handler.removeMessages(0x001);
	}

	public void restart() {
		if (running) {
			cancelRotation();
			handler.sendEmptyMessage(0x001);
		}
	}

	public void stop() {
		if (running) {
			handler.removeMessages(0x001);
			running = false;
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRotation(int rotation) {
		if (this.rotation != rotation) {
			this.rotation = rotation % 360;
			if (getCallback() != null) {
				// Invalidating through the callback makes the host redraw with the new angle.
				getCallback().invalidateDrawable(this);
			}
		}
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return 255;
	}
	

}
