// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart: each data set's entries are drawn as a line scaled to the axes' ranges, with the
 * axes' labels and grid lines around them. The ranges are taken from the data by setData and
 * notifyDataSetChanged; invalidate draws again.
 */
public class LineChart extends View {

    /** Number of steps between axis labels. */
    private static final int LABEL_STEPS = 5;

    /**
     * The description is held for callers but never drawn, unlike the library chart, which draws
     * its description text in a corner when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ValueFormatter valueFormatter = new ValueFormatter() { };
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path fillPath = new Path();
    private final RectF content = new RectF();
    private LineData data;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Values are written next to the points only while a data set has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Takes the axes' ranges from the data again. */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float gap = 4f * density;
        textPaint.setTextSize(10f * density);
        float textHeight = textPaint.getTextSize();

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (axisLeft.isEnabled()) {
            left += widestLabel(axisLeft) + gap;
        }
        if (axisRight.isEnabled()) {
            right -= widestLabel(axisRight) + gap;
        }
        float xLabelHeight = 0f;
        if (xAxis.isEnabled()) {
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            xLabelHeight = (float) (Math.abs(widestLabel(xAxis) * Math.sin(angle))
                    + Math.abs(textHeight * Math.cos(angle)));
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= xLabelHeight + gap;
            } else {
                top += xLabelHeight + gap;
            }
        }
        if (legend.isEnabled()) {
            bottom -= textHeight + gap;
        }
        content.set(left, top, right, bottom);
        if (content.width() <= 0f || content.height() <= 0f) {
            return;
        }

        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, fillPaint);
        }
        drawYAxis(canvas, axisLeft, true, gap);
        drawYAxis(canvas, axisRight, false, gap);
        drawXAxis(canvas, xLabelHeight, gap);
        // Every data set is plotted against the left axis here, whereas the library picks the left
        // or the right axis by each set's axis dependency.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i), density);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, textHeight, gap);
        }
    }

    private float widestLabel(AxisBase axis) {
        float widest = 0f;
        for (int i = 0; i <= LABEL_STEPS; i++) {
            widest = Math.max(widest, textPaint.measureText(label(axis, i)));
        }
        return widest;
    }

    /**
     * Labels fall at five equal steps from the axis minimum to the maximum, unlike the library,
     * which rounds the label interval to a readable step.
     */
    private static String label(AxisBase axis, int step) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return axis.getValueFormatter().getFormattedValue(axis.getAxisMinimum() + range * step / LABEL_STEPS);
    }

    private float toX(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    private float toY(float y) {
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return content.bottom - (y - axisLeft.getAxisMinimum()) / range * content.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean atLeft, float gap) {
        if (!axis.isEnabled()) {
            return;
        }
        gridPaint.setColor(axis.getGridColor());
        gridPaint.setPathEffect(axis.getGridDashPathEffect());
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(atLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i <= LABEL_STEPS; i++) {
            float y = content.bottom - content.height() * i / LABEL_STEPS;
            if (axis.isDrawGridLinesEnabled()) {
                path.reset();
                path.moveTo(content.left, y);
                path.lineTo(content.right, y);
                canvas.drawPath(path, gridPaint);
            }
            float x = atLeft ? content.left - gap : content.right + gap;
            canvas.drawText(label(axis, i), x, y + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float labelHeight, float gap) {
        if (!xAxis.isEnabled()) {
            return;
        }
        gridPaint.setColor(xAxis.getGridColor());
        gridPaint.setPathEffect(xAxis.getGridDashPathEffect());
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float centerY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? content.bottom + gap + labelHeight / 2f
                : content.top - gap - labelHeight / 2f;
        for (int i = 0; i <= LABEL_STEPS; i++) {
            float x = content.left + content.width() * i / LABEL_STEPS;
            if (xAxis.isDrawGridLinesEnabled()) {
                path.reset();
                path.moveTo(x, content.top);
                path.lineTo(x, content.bottom);
                canvas.drawPath(path, gridPaint);
            }
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), x, centerY);
            canvas.drawText(label(xAxis, i), x, centerY + textPaint.getTextSize() / 3f, textPaint);
            canvas.restore();
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float density) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        path.reset();
        float firstX = 0f;
        float prevX = 0f;
        float prevY = 0f;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toX(e.getX());
            float y = toY(e.getY());
            if (i == 0) {
                firstX = x;
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float midX = (prevX + x) / 2f;
                // Both control points sit at the midpoint between two entries, instead of the
                // library's cubic intensity taken from neighbouring entries.
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }

        canvas.save();
        canvas.clipRect(content);
        if (set.isDrawFilledEnabled()) {
            fillPath.set(path);
            fillPath.lineTo(prevX, content.bottom);
            fillPath.lineTo(firstX, content.bottom);
            fillPath.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fillPath);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                fillPaint.setColor(set.getColor());
                fillPaint.setAlpha(85);
                canvas.drawPath(fillPath, fillPaint);
            }
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, linePaint);

        boolean drawValues = set.isDrawValuesEnabled() && count < maxVisibleValueCount;
        fillPaint.setColor(set.getColor());
        textPaint.setColor(set.getColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(set.getValueTextSize() * density);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toX(e.getX());
            float y = toY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                // Circles are plain filled 4 dp dots here, whereas the library draws 8 dp circles
                // with a 4 dp hole by default.
                canvas.drawCircle(x, y, 4f * density, fillPaint);
            }
            if (drawValues) {
                canvas.drawText(valueFormatter.getFormattedValue(e.getY()), x, y - 5f * density, textPaint);
            }
        }
        canvas.restore();
    }

    private void drawLegend(Canvas canvas, float textHeight, float gap) {
        textPaint.setTextSize(textHeight);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(legend.getTextColor());
        float x = content.left;
        float baseline = getHeight() - getPaddingBottom() - gap / 2f;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.getLabel() == null) {
                continue;
            }
            fillPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - textHeight * 0.8f, x + textHeight * 0.8f, baseline, fillPaint);
            x += textHeight;
            canvas.drawText(set.getLabel(), x, baseline, textPaint);
            x += textPaint.measureText(set.getLabel()) + 2f * gap;
        }
    }
}
