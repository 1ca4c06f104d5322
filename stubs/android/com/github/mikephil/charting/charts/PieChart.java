// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * A pie chart drawn plainly: one arc per slice of the data set in its colour, scaled by the
 * animator's phase, the centre text in the hole, and each slice's label and formatted value below;
 * without data, the no-data text.
 */
public class PieChart extends View {
    private final Legend legend = new Legend();
    private final ChartAnimator animator = new ChartAnimator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private Description description = new Description();
    private CharSequence centerText = "";
    private String noDataText = "";
    private float rotationAngle;
    private int holeColor = Color.WHITE;
    private int centerTextColor = Color.BLACK;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; in the library this turns off touch gestures such as rotating and
     * highlighting.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Ignored here, because labels are always written below the pie with their values; the library
     * draws entry labels on the slices unless this is false.
     */
    public void setDrawEntryLabels(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public int getHoleColor() {
        return holeColor;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public Legend getLegend() {
        return legend;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Empty here, because each draw reads the data afresh; the library recomputes its slice angles
     * from the data.
     */
    public void notifyDataSetChanged() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        if (data == null) {
            paint.setColor(Color.GRAY);
            canvas.drawText(noDataText, 0, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = (PieDataSet) data.getDataSets().get(0);
        float total = 0;
        for (PieEntry entry : set.getEntries()) {
            total += Math.max(0, entry.getValue());
        }
        float size = Math.min(getWidth(), getHeight() * 0.7f);
        oval.set((getWidth() - size) / 2, 0, (getWidth() + size) / 2, size);
        float start = rotationAngle - 90;
        float y = size + paint.getTextSize();
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            paint.setColor(set.getColors().isEmpty() ? Color.GRAY : set.getColors().get(i % set.getColors().size()));
            float sweep = total == 0 ? 0 : Math.max(0, entry.getValue()) / total * 360 * animator.getPhaseY();
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
            String value = set.getValueFormatter() == null ? String.valueOf(entry.getValue()) : set.getValueFormatter().getPieLabel(entry.getValue(), entry);
            canvas.drawText(entry.getLabel() + ": " + value, 0, y, paint);
            y += paint.getTextSize() * 1.4f;
        }
        paint.setColor(holeColor);
        canvas.drawCircle(oval.centerX(), oval.centerY(), size / 4, paint);
        paint.setColor(centerTextColor);
        String[] lines = centerText.toString().split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], oval.centerX() - paint.measureText(lines[i]) / 2, oval.centerY() + (i - (lines.length - 1) / 2f) * paint.getTextSize(), paint);
        }
    }
}
