/*
 * Downloads one http or https URL into the public Downloads folder on an AsyncTask. It shows
 * percent progress on an optional bar and text view and reports the saved path, or a cancel, to a
 * DownloadCallback. Construction starts the download at once; there is no separate start call.
 * DownloadTask is an inner class and reads the outer callback field. Its result field, set on the
 * worker thread, decides in onPostExecute whether onSuccess or onCancel runs.
 */
package app.filemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.purple.tools.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public final class FileDownloader {
    public Context context;
    public DownloadCallback callback;
    public DownloadTask task;
    public ProgressBar progressBar;
    public TextView statusText;
    public String url;

    public FileDownloader(FragmentActivity activity, String url,
                          DownloadCallback cb, LinearProgressIndicator pb, TextView statusView) {
        context = activity;
        this.url = url;
        callback = cb;
        progressBar = pb;
        statusText = statusView;
        // With a null context, an empty url, or a url missing both schemes, task stays null and
        // the callback never fires.
        if (context != null && url != null && !url.equalsIgnoreCase("")) {
            if (this.url.contains("http://")
                    || this.url.contains("https://")) {
                task = new DownloadTask(
                        context, progressBar, statusText);
                task.execute(this.url);
            }
        }
    }

    /**
     * The String result is the saved file's path on success and null otherwise.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DownloadTask extends AsyncTask<String, String, String> {


        public ProgressBar progressBar;
        public TextView statusText;
        public FileOutputStream outputStream;
        public Context context;
        public int bytesRead;
        public String folderName;
        public int result = 0;
        public String fileName;
        public File outputFile;

        /**
         * folderName only matters below Android Q, where downloads go into this subfolder.
         */
        public DownloadTask(Context ctx, ProgressBar pb, TextView statusView) {

            progressBar = pb;
            statusText = statusView;
            context = ctx;
            folderName = "Purple Tools";
        }

        /**
         * Runs on the worker thread. It sets result to 1 only after the whole body has been
         * written and flushed; every other path leaves result 0 and returns null.
         */
        @Override
        public final String doInBackground(String... params) {
            String outputString = null;
            if (!isCancelled()) {
                try {
                    URL url = new URL(params[0]);
                    // This connection only supplies the response code and content length; the
                    // bytes are read through url.openStream below, which is a separate request.
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    String.valueOf(responseCode);
                    // Both 200 and 301 go on to download; any other code sets result 0.
                    if (responseCode == HttpURLConnection.HTTP_OK ||
                            responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                        // This is -1 when the server sends no length, which switches progress to
                        // indeterminate below.
                        int lengthOfFile = connection.getContentLength();
                        InputStream input = new BufferedInputStream(url.openStream(), 8192);
                        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        // From Q on, files go to the Downloads root. Below Q, they go to the
                        // subfolder when Downloads is writable; otherwise the path is null, new
                        // File throws NullPointerException, and the catch sets result 0.
                        String folderPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? downloadsDir.getPath()
                                : downloadsDir.canWrite()
                                ? new File(downloadsDir, this.folderName).getPath() : null;
                        File imageFileFolder = new File(folderPath);
                        imageFileFolder.getAbsolutePath();
                        String.valueOf(imageFileFolder.exists());
                        // mkdir creates only the last folder level.
                        if (!imageFileFolder.exists()) {
                            String.valueOf(imageFileFolder.mkdir());
                        }
                        fileName = Uri.parse(url.toString()).getLastPathSegment();
                        outputFile = new File(imageFileFolder + "/" + fileName);
                        // Rejects names that resolve outside the folder, such as "..", by throwing
                        // into the catch, which sets result 0.
                        if (!isInsideFolder(imageFileFolder, outputFile)) {
                            throw new IOException("Invalid file name: " + fileName);
                        }
                        // An existing regular file with the same name is replaced by an empty new
                        // one before writing.
                        if (outputFile.exists() && !outputFile.isDirectory()) {
                            outputFile.delete();
                        }
                        outputFile.createNewFile();
                        outputStream = new FileOutputStream(outputFile.getAbsolutePath());
                        outputFile.getAbsolutePath();
                        outputFile.exists();

                        if (outputStream != null) {
                            byte[] data = new byte[8192];
                            long total = 0;
                            while ((bytesRead = input.read(data)) != -1) {
                                total += bytesRead;
                                if (lengthOfFile != -1) {
                                    // The long arithmetic keeps total * 100 from overflowing on
                                    // large files: 4096 of 16384 bytes gives 25.
                                    int progress = (int) ((total * 100) / lengthOfFile);
                                    publishProgress("" + progress);
                                } else {
                                    publishProgress("");
                                }
                                outputStream.write(data, 0, bytesRead);
                            }
                            outputStream.flush();
                            outputStream.close();
                            input.close();
                            // result must be set before returning, because onPostExecute reads it
                            // rather than checking the path.
                            result = 1;
                            return outputFile.getPath();
                        } else {
                            result = 0;
                        }
                    } else {
                        result = 0;
                    }
                } catch (Exception ex) {
                    result = 0;
                    String.valueOf(ex);
                }
            }
            return outputString;
        }

        /**
         * Compares canonical paths, so symlinks and ".." segments are resolved before the prefix
         * test.
         */
        private boolean isInsideFolder(File folder, File file) throws IOException {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops sibling folders from matching: the prefix
            // "/x/Download/" rejects "/x/DownloadOther/a".
            String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            return filePath.startsWith(prefix);
        }

        @Override
        public final void onCancelled(String outputString) {
            if (context != null) {
                if (callback != null) callback.onCancel();
            }
        }

        @Override
        public final void onPostExecute(String outputString) {
            if (context != null) {
                if (result == 1) {
                    if (callback != null) callback.onSuccess(outputString);
                } else {
                    Objects.toString(callback);
                    Toast.makeText(context, context.getString(R.string.str_error_unknown),
                            Toast.LENGTH_LONG).show();
                    if (callback != null) callback.onCancel();
                }
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null) progressBar.setProgress(0);

            if (statusText != null) statusText.setText(" 0%");
        }

        @Override
        public final void onProgressUpdate(String... progress) {

            if (context != null) {
                if (!progress[0].equalsIgnoreCase("")) {
                    if (progressBar != null)
                        progressBar.setProgress(Integer.parseInt(progress[0]));

                    // A progress string that does not parse leaves the text unchanged instead of
                    // crashing the UI thread.
                    try {
                        if (statusText != null)
                            statusText.setText(Integer.parseInt(progress[0]) + "%");
                    } catch (Exception ignored) {
                    }
                } else {
                    // Unknown content length
                    if (progressBar != null && statusText != null) {
                        progressBar.setIndeterminate(true);
                        statusText.setVisibility(View.GONE);
                    }
                }
            }
        }

    }


}
