/*
 * Adds marker size, scale, count, radius, alignment and offset defaults to the inherited line
 * color and flags, and nests ShadowStyle as a separate Serializable holder.
 */
package chart.style;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;

public final class MarkerStyle extends LineStyle {

	public ArrayList points;
	/**
	 * The constructor never sets this, so it starts false.
	 */
	public boolean visibleFlag;
	public int pointSize;
	public float scaleX;
	public float scaleY;
	public int maxCount;
	public int lineColor;
	public float radius;
	public Paint.Align anchorAlign;
	public Paint.Align labelAlign;
	public float offsetX;
	public float offsetY;

	public MarkerStyle() {
		this.points = new ArrayList();
		this.pointSize = 6;
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.maxCount = 100;
		this.radius = 10.0f;
		this.labelAlign = Paint.Align.CENTER;
		this.offsetX = 5.0f;
		this.offsetY = 10.0f;
		this.anchorAlign = Paint.Align.CENTER;
		this.lineColor = Color.LTGRAY;
	}

	public final static class ShadowStyle implements Serializable {
		/**
		 * Final and set to 2 by the only constructor, so only color can change afterward.
		 */
		public final int style;
		public int color;

		public ShadowStyle() {
			this.style = 2;
			this.color = Color.argb(125, 0, 0, 200);
		}
	}
}
