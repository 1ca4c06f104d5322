/*
 * Computes storage usage off the main thread and draws it as a three-slice pie of used, used by
 * others and free. doInBackground returns the formatted total paired with pie entries, or null
 * when the total is unknown, and onPostExecute hides the chart on null. publish lets other code
 * push interim Long triples, which onProgressUpdate draws through the same buildEntries and
 * drawChart path. The constructor fills the static labels and colors, so one must run before
 * buildEntries.
 */
package app.storage;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.view.View;

import app.dialog.DialogUtils;
import app.filemanager.AppUtils;
import filesystem.BaseFile;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import kotlin.Pair;
import com.purple.tools.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StorageUsageTask extends AsyncTask {
    public PieChart chart;
    public Context context;
    public BaseFile storageInfo;
    /**
     * Static, so each new task overwrites the labels for every instance; index order matches slice
     * order in buildEntries.
     */
    public static String[] pieLabels;
    public static int[] pieColors;

    public StorageUsageTask(Context context, PieChart chart, BaseFile storageInfo) {
        this.context = context;
        this.chart = chart;
        this.storageInfo = storageInfo;

        pieLabels = new String[]{context.getString(R.string.size), this.context.getString(R.string.used_by_others),
                this.context.getString(R.string.free)};

        pieColors = new int[]{AppUtils.getThemeColor(context, R.color.piechart_red),
                AppUtils.getThemeColor(context, R.color.piechart_blue),
                AppUtils.getThemeColor(context, R.color.piechart_green)};
    }

    // Lets other classes report intermediate sizes through this task's progress updates.
    public static void publish(StorageUsageTask task, Object[] values) {
        task.publishProgress(values);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        BaseFile mountPoint = this.storageInfo;
        Context c = this.context;
        long total = mountPoint.getTotalSpace(c);
        long free = mountPoint.getFreeSpace();
        // Used space comes from the SD card figure when the mount point is on an SD card,
        // otherwise from the internal figure.
        long used = mountPoint.isOnSdCard(c) ? mountPoint.getSdCardUsed(c) : mountPoint.getInternalUsed(c);
        long[] sizes = {total, free, used};

        // A total of -1 or 0 gives a null result, which makes onPostExecute hide the chart.
        if (total == -1L || total == 0) {
            return null;
        }

        ArrayList<PieEntry> data = buildEntries(sizes, false);
        return new Pair<>(Formatter.formatFileSize(this.context, total), data);
    }

    public static ArrayList<PieEntry> buildEntries(long[] sizes, boolean withPrefix) {
        long used = sizes[2];
        long totalSpace = sizes[0];
        long free = sizes[1];
        // Space that is neither free nor used counts as used by others: total 64 GB, free 20 GB
        // and used 30 GB give 14 GB.
        long usedByOthers = totalSpace - free - used;

        ArrayList<PieEntry> data = new ArrayList<>();
        // withPrefix attaches ">" to the used slice and "<" to the others slice as entry data; the
        // free slice never gets one.
        data.add(new PieEntry(used, pieLabels[0], withPrefix ? ">" : null));
        data.add(new PieEntry(usedByOthers, pieLabels[1], withPrefix ? "<" : null));
        data.add(new PieEntry(free, pieLabels[2]));
        return data;
    }

    public final void drawChart(String s, List<PieEntry> data) {
        PieDataSet ds = new PieDataSet(data, null);
        int[] colors = pieColors;
        List<Integer> c = new ArrayList<>();
        // Colors apply in entry order, so the three theme colors map to used, others and free.
        for (int others : colors) {
            c.add(others);
        }
        ds.setColors(c);

        ds.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        ds.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        ds.setSliceSpace(5.0F);
        ds.setAutomaticallyDisableSliceSpacing(true);
        ds.setValueLinePart2Length(1.05F);
        ds.setSelectionShift(0.0F);

        PieData chartData = new PieData(ds);
        // Every data set gets the file size formatter so slice values show as sizes rather than
        // raw byte counts.
        DialogUtils.FileSizeLabelFormatter formatter = new DialogUtils.FileSizeLabelFormatter(this.context);
        Iterator iterator = chartData.getDataSets().iterator();
        while (iterator.hasNext()) {
            ((IPieDataSet) iterator.next()).setValueFormatter(formatter);
        }
        for (Object dataSet : chartData.getDataSets())
            ((IPieDataSet) dataSet).setValueTextColor(Color.WHITE);
        Context ctx = this.context;
        SpannableString text = new SpannableString(ctx.getString(R.string.total) + "\n" + s);
        this.chart.setCenterText(text);
        this.chart.setData(chartData);
    }

    @Override
    public final void onPostExecute(Object o) {
        Pair result = (Pair) o;
        if (result == null) {
            this.chart.setVisibility(View.GONE);
            return;
        }

        String totalLabel = (String) result.getFirst();
        List<PieEntry> entries = (List<PieEntry>) result.getSecond();

        drawChart(totalLabel, entries);
        this.chart.notifyDataSetChanged();
        this.chart.invalidate();
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // Expects at least three values in the order total, free, used; a total of -1 or 0 skips
        // the update, matching doInBackground.
        Long[] progress = (Long[]) values;
        if (progress[0] != -1L && progress[0] != 0) {
            long total = progress[0];
            long[] sizes = {progress[0], progress[1], progress[2]};

            ArrayList<PieEntry> data = buildEntries(sizes, true);
            String totalLabel = Formatter.formatFileSize(this.context, total);

            drawChart(totalLabel, data);
            this.chart.notifyDataSetChanged();
            this.chart.invalidate();
        }
    }
}
