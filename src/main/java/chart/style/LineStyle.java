/*
 * Serializable per-line settings: color defaults to blue, line and fill both drawn.
 */
package chart.style;

import android.graphics.Color;

import java.io.Serializable;

public class LineStyle implements Serializable {

	public int color = Color.BLUE;
	public boolean showLine = true;
	public boolean showFill = true;

	public LineStyle() {
	}
}
