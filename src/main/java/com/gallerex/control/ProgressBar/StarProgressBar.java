/*
 * Draws a star-rated progress strip and lets callers set its percentage. setPercent clamps the
 * value and schedules a redraw. onDraw then lays down, in order, a background bitmap, a
 * translucent black fill sized by the percent, a star bitmap, the percent's tens digit on the
 * star, and the full percent text beside it. Every size is recomputed from the current width and
 * height on each draw.
 */
package com.gallerex.control.ProgressBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.resource.ResourceUtil;

public class StarProgressBar extends View {
    private int m_nPercent = 60;
    private Paint m_paint;

    public StarProgressBar(Context context) {
        super(context);
        initialize();
    }

    public StarProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public StarProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        m_paint = new Paint();
        m_paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background band spans 4/19 to 18/19 of the height; at height 190 that is 40 to 180.
        int top = getHeight()*4/19;
        int bottom = getHeight()*18/19;

        // The fill scales the inner width (a 10 px inset on each side) by the percent: width 530
        // at 60% gives 510*60/100 = 306, so the fill runs from x 10 to 316.
        int m_intProgressWidth = (int)((getWidth()-20)*1.0f*m_nPercent/100);
        Rect m_rectProgress = new Rect(10, top+1, m_intProgressWidth+10, bottom-3);
        Bitmap bmpRect = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ResourceUtil.getDrawableId(BaseApplication.getInstance(), "share_control_startprogress_bg"));
        Rect rect = new Rect(0, top, getWidth(), bottom);
        canvas.drawBitmap(bmpRect, null, rect, m_paint);
        bmpRect.recycle();

        m_paint.setColor(Color.BLACK);
        m_paint.setAlpha(32);
        canvas.drawRect(m_rectProgress, m_paint);

        // The star is a square of width*19/53, capped at the height so it fits vertically: width
        // 530 and height 100 give min(190, 100) = 100.
        int m_intStarSize = getWidth()*19/53<getHeight() ?getWidth()*19/53:getHeight();
        int m_nStarPosX = getWidth()*7/53;

        m_paint.setAlpha(255);
        Bitmap bmpStar = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ResourceUtil.getDrawableId(BaseApplication.getInstance(), "share_control_startprogress_start"));
        Rect rect1 = new Rect(m_nStarPosX, getHeight()-m_intStarSize, m_nStarPosX+m_intStarSize, getHeight());
        canvas.drawBitmap(bmpStar, null,rect1 , m_paint);
        bmpStar.recycle();

        // Integer division keeps only the tens digit, so 60 shows "6" and 100 shows "10".
        String level = String.valueOf(m_nPercent/10);
        float star_y = getHeight()*1.0f-m_intStarSize*1.0f/2;
        // The baseline sits half a text height below the star's vertical centre, which roughly
        // centres the digit, since the text size is 15/38 of the star size.
        float level_y = star_y+m_intStarSize*15.0f/38/2;
        float level_textSize = m_intStarSize*15.0f/38;
        m_paint.setTextSize(level_textSize);
        float level_x = m_nStarPosX*1.0f+m_intStarSize*1.0f/2-m_paint.measureText(level)/2;
        canvas.drawText(level, level_x, level_y, m_paint);

        float percent_textSize = m_rectProgress.height()*22.0f/51;
        float percent_y = m_rectProgress.top+m_rectProgress.height()*1.0f/2+percent_textSize/2;
        m_paint.setTextSize(percent_textSize);
        m_paint.setColor(Color.WHITE);
        canvas.drawText(m_nPercent+"%", m_nStarPosX+m_intStarSize+10, percent_y, m_paint);
    }

    public void setPercent(int nPercent) {
        // Clamping to 0..100 keeps the fill inside the strip; postInvalidate lets this be called
        // from a non-UI thread.
        if(nPercent<0) {
            m_nPercent = 0;
        } else if(nPercent>100) {
            m_nPercent = 100;
        } else {
            m_nPercent = nPercent;
        }
        postInvalidate();
    }
}
