/*
 * Exposes a chart's data, y-axis bounds, visible-count limit and highlight distance.
 */
package chart.provider;

import chart.ChartData;

public interface BaseChartDataProvider {
    float getYChartMax();

    float getYChartMin();

	ChartData getData();

    int getMaxVisibleCount();

	float getMaxHighlightDistance();
}
