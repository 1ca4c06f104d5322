/*
 * Adds visible x-range bounds and a value transformer per axis side, and narrows getData to
 * CombinedData.
 */
package chart.provider;

import components.AxisConfig.AxisSide;

import chart.CombinedData;

import transform.ValueTransformer;

public interface ChartDataProvider extends BaseChartDataProvider {
    float getLowestVisibleX();

    float getHighestVisibleX();

    CombinedData getData();

	ValueTransformer getTransformer(AxisSide axisSide);
}
