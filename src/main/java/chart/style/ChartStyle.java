/*
 * Holds chart-wide drawing settings as public mutable fields with defaults set in the constructor,
 * and is Serializable so a configured style can be stored or passed whole.
 */
package chart.style;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;
import java.util.ArrayList;

public class ChartStyle implements Serializable {

	public String fontName;
	public boolean drawBorder;
	public int borderColor;
	public int fillColor;
	public boolean showLegend;
	public boolean showAxes;
	public boolean showTicks;
	public int labelColor;
	public float labelSize;
	public boolean showLabels;
	public float titleSize;
	public boolean antiAlias;
	public boolean bold;
	public ArrayList entries;
	public boolean visible;
	public int[] margins;
	public boolean rotated;
	public float lineWidth;
	public int gap;
	/**
	 * Static, so shared by every instance and left out of serialized state; the constructor stores
	 * only its toString() text in fontName.
	 */
	public static final Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);

	public ChartStyle() {
		this.fontName = typeface.toString();
		this.drawBorder = true;
		this.borderColor = Color.LTGRAY;
		this.fillColor = Color.LTGRAY;
		this.showLegend = true;
		this.showAxes = true;
		this.showTicks = true;
		this.labelColor = Color.LTGRAY;
		this.labelSize = 10.0f;
		this.showLabels = true;
		this.titleSize = 12.0f;
		this.antiAlias = false;
		this.bold = false;
		// Raw, untyped list; it starts empty rather than null.
		this.entries = new ArrayList();
		this.visible = true;
		this.margins = new int[] { 20, 30, 10, 20 };
		this.rotated = false;
		this.lineWidth = 1.5f;
		this.gap = 15;
	}
}
