/*
 * Extends the chart-wide settings with title, grid, label, format and range settings, whose
 * per-index arrays all have length 1 and so serve only index 0. An unset bound holds a sentinel,
 * Double.MAX_VALUE for minX and minY and -Double.MAX_VALUE for maxY and maxW_, which the has
 * methods test; the set methods update the bound and, on its first setting, the matching ranges
 * slot.
 */
package chart.style;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class SeriesChartStyle extends ChartStyle {

	public String title;
	public float titleSizeValue;
	public int maxW;
	public int precision;
	public int decimals;
	public HashMap seriesMap;
	public LinkedHashMap extraMap;
	public boolean showXGrid;
	public boolean showYGrid;
	public boolean showXLine;
	public boolean showYLine;
	public int selected;
	/**
	 * Each entry is a four-slot array ordered minX, maxY, minY, maxW_, matching the slots the
	 * setters write.
	 */
	public LinkedHashMap ranges;
	public float barWidth;
	public Paint.Align labelAlign;
	public float tickSpacing;
	public int gridColor;
	public int tickCount;
	public String[] labels;
	public Paint.Align[] labelAligns;
	public Paint.Align[] titleAligns;
	public int[] labelColors;
	public NumberFormat[] formats;
	public double[] minX;
	public double[] maxY;
	public double[] minY;
	public double[] maxW_;
	public int[] colors;

	public boolean hasMaxY(int idx) {
		return this.maxY[idx] != -Double.MAX_VALUE;
	}

	public boolean hasMaxW(int idx) {
		return this.maxW_[idx] != -Double.MAX_VALUE;
	}

	public boolean hasMinX(int idx) {
		return this.minX[idx] != Double.MAX_VALUE;
	}

	public boolean hasMinY(int idx) {
		return this.minY[idx] != Double.MAX_VALUE;
	}

	/**
	 * True if either grid flag is on; hasYGrid likewise tests the two line flags.
	 */
	public boolean hasXGrid() {
		return this.showXGrid || this.showYGrid;
	}

	public boolean hasYGrid() {
		return this.showXLine || this.showYLine;
	}

	/**
	 * Example on a fresh style: setMaxY(50, 0) sees the sentinel, puts 50 in ranges entry 0 slot 1
	 * and in maxY[0]; a later setMaxY(80, 0) changes only maxY[0], so ranges keeps 50. An index
	 * without a ranges entry throws NullPointerException on its first call.
	 */
	public void setMaxY(double val, int idx) {
		if (!hasMaxY(idx)) {
			double[] arr = (double[]) this.ranges.get(Integer.valueOf(idx));
			arr[1] = val;
		}
		this.maxY[idx] = val;
	}

	public void setMinX(double val, int idx) {
		if (!hasMinX(idx)) {
			double[] arr = (double[]) this.ranges.get(Integer.valueOf(idx));
			arr[0] = val;
		}
		this.minX[idx] = val;
	}

	public void setMaxW(double val, int idx) {
		if (!hasMaxW(idx)) {
			double[] arr = (double[]) this.ranges.get(Integer.valueOf(idx));
			arr[3] = val;
		}
		this.maxW_[idx] = val;
	}

	public void setMinY(double val, int idx) {
		if (!hasMinY(idx)) {
			double[] arr = (double[]) this.ranges.get(Integer.valueOf(idx));
			arr[2] = val;
		}
		this.minY[idx] = val;
	}

	public SeriesChartStyle() {
		this.title = "";
		this.titleSizeValue = 12.0f;
		this.maxW = 5;
		this.precision = 5;
		this.decimals = 1;
		this.seriesMap = new HashMap();
		this.extraMap = new LinkedHashMap();
		this.showXGrid = true;
		this.showYGrid = true;
		this.showXLine = true;
		this.showYLine = true;
		this.selected = 0;
		this.ranges = new LinkedHashMap();
		this.barWidth = 3.0f;
		this.labelAlign = Paint.Align.CENTER;
		this.tickSpacing = 2.0f;
		this.gridColor = Color.LTGRAY;
		this.tickCount = 1;
		this.labels = new String[1];
		this.labelAligns = new Paint.Align[1];
		this.titleAligns = new Paint.Align[1];
		this.labelColors = new int[1];
		this.formats = new NumberFormat[1];
		this.minX = new double[1];
		this.maxY = new double[1];
		this.minY = new double[1];
		this.maxW_ = new double[1];
		this.colors = new int[1];
		// The block runs once, for index 0, the only slot of each array.
		int i = 0;
		int j = 1;
		if (i < j) {
			this.labelColors[i] = Color.LTGRAY;
			this.formats[i] = NumberFormat.getNumberInstance();
			
			this.colors[i] = Color.argb(75, 200, 200, 200);
			this.minX[i] = Double.MAX_VALUE;
			this.maxY[i] = -Double.MAX_VALUE;
			this.minY[i] = Double.MAX_VALUE;
			this.maxW_[i] = -Double.MAX_VALUE;
			
			// Built from the sentinels just stored, so every slot starts unset; it holds copied
			// values, so later bound changes reach it only through the setters.
			this.ranges.put(Integer.valueOf(i), new double[] { this.minX[i], this.maxY[i], this.minY[i],
					this.maxW_[i] });
			this.labels[i] = "";
			
			this.extraMap.put(Integer.valueOf(i),
					new HashMap());
			this.labelAligns[i] = Paint.Align.CENTER;
			this.titleAligns[i] = Paint.Align.LEFT;
		}
	}
}
