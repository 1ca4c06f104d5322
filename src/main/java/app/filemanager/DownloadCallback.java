/*
 * Receives a download's outcome: onSuccess gets the saved file's path, and onCancel covers both
 * cancellation and failure.
 */
package app.filemanager;

public interface DownloadCallback {

    void onSuccess(String path);

    void onCancel();
}
