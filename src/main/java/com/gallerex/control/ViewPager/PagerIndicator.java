/*
 * Draws a horizontal row of filled dots centred in the view, one per page, and paints the dot at
 * the active index in its own colour. setData, setInterval and setActiveColor change the state
 * that onDraw reads, then request a redraw through postInvalidate, so they can be called from a
 * thread other than the UI thread.
 */
package com.gallerex.control.ViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PagerIndicator extends View {
	private final int m_nIndeicatorRadius = 5;
	private int m_nInterval = 30;
	private int mCount;
	private int mActive; 

	private Paint mPaint;
	private Paint mActivePaint;

	public PagerIndicator(Context context) {
		super(context);

		init();
	}

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}
	
	private void init() {
		mPaint = new Paint();
		mPaint.setColor(Color.LTGRAY);
		mPaint.setStyle(Paint.Style.FILL);

		mActivePaint = new Paint();
		mActivePaint.setColor(Color.WHITE);
		mActivePaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A count of zero or less draws nothing.
		if (mCount > 0) {
			int nCanvasW = canvas.getWidth();
			int nCanvasH = canvas.getHeight();
			
			float fY = nCanvasH / 2.0f;
			// fX is the centre of the first dot, because the whole row is count*2r +
			// (count-1)*interval wide: with count 3, radius 5 and interval 30 the row is 90 wide,
			// so in a 200-wide canvas the first centre is 100 - 45 + 5 = 60.
			float fX = nCanvasW / 2.0f - ((mCount * 2 * m_nIndeicatorRadius + (mCount-1) * m_nInterval) / 2.0f) + m_nIndeicatorRadius;
			
			for (int i = 0; i < mCount; i++) {
				// Each next centre moves by one diameter plus the interval (40 in the example),
				// giving 60, 100 and 140. An active index outside 0..count-1 leaves every dot
				// light grey.
				canvas.drawCircle(fX + (m_nInterval+2*m_nIndeicatorRadius)*i, fY, m_nIndeicatorRadius, (mActive == i) ? mActivePaint : mPaint);
			}
		}
	}
	
	public void setActiveColor(int color) {
		mActivePaint.setColor(color);
		postInvalidate();
	}
	
	public void setData(int nCount, int nActive) {
		mCount = nCount;
		mActive = nActive;
		
		postInvalidate();
	}
	
	public void setInterval(int interval)
	{
		m_nInterval = interval;
		postInvalidate();
	}
}
