/*
 * Chart data provider that also hands out its line data.
 */
package chart.provider;

import chart.LineData;

public interface LineChartDataProvider extends ChartDataProvider {

    LineData getLineData();
}
