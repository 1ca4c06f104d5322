// Stand-in for GuilhE's Circular-ProgressView (com.github.guilhe:circular-progress-view), which no
// Maven registry here serves. It holds only the members the app calls: a ring filled to the
// progress, in percent.
package com.github.guilhe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and colours are fixed here and the view's XML attributes are never read,
        // unlike the library view, which takes them from its styled attributes.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[] {track, fill}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        track.setColor(Color.parseColor("#4A3F63"));
        fill.setColor(Color.parseColor("#FFB300"));
        fill.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getProgress() {
        return progress;
    }

    /** Shows [progress] percent (clamped to 0..100); the animation flag is taken as a plain redraw. */
    public void setProgress(float progress, boolean animate) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        canvas.drawArc(bounds, -90f, progress * 3.6f, false, fill);
    }
}
