/*
 * Writes a string to a save target chosen by the request's scheme, then may copy a temporary file
 * over the resolved output file through a root shell. call first picks an output stream: scheme
 * code 0 writes to request.uri, through the content resolver or through a file resolved from the
 * URI, and code 1 writes to the request's document file. After the content is written and the
 * stream is closed, the shell copy runs only if destFile exists and an output file was resolved.
 * In that case the target is remounted read-write, cat overwrites it with destFile, the mount is
 * put back read-only and destFile is deleted.
 */
package filesave;

import android.content.ContentResolver;
import android.content.Context;

import shell.ShellCommand;
import shell.ShellCommandArgs;
import shell.ShellConfig;

import checks.Intrinsics;

import storage.SaveRequest;
import storage.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import concurrent.ExecutorHolder;
import permissions.UriPermissions;
import exceptions.NoOutputStreamException;
import exceptions.ShellUnavailableException;
import app.AppApplication;
import fileops.FileOperations;
import mount.MountTool;
import core.Unit;
import scheme.SchemeType;
import app.util.MiscUtils;

public final class MediaSaveTask implements Callable {

    /**
     * Held weakly so that a pending task does not keep the context alive; once it is cleared, call
     * returns null without writing anything.
     */
    public final WeakReference<Context> contextRef;
    public final ContentResolver resolver;
    public final SaveRequest request;
    /**
     * The constructor sets this to false and it is final, so openOutputStream throws instead of
     * falling back to destFile when no stream is found.
     */
    public final boolean append;
    /**
     * Temporary file; when it exists and call resolved an output file, its contents are copied
     * over that file and it is then deleted.
     */
    public final File destFile;
    /**
     * Written as bytes in the platform default charset through String.getBytes().
     */
    public final String content;

    public MediaSaveTask( final Context context,
                          final ContentResolver resolver,
                          final SaveRequest request,
                          final String content,
                          final File destFile ) {
        this.contextRef = new WeakReference<>( context );
        this.resolver = resolver;
        this.request = request;
        this.destFile = destFile;
        this.content = content;
        this.append = false;
    }

    /**
     * Asks StorageHelper for a stream to file; a null result is turned into
     * NoOutputStreamException, unless append is set and destFile exists, in which case destFile is
     * opened, which truncates it.
     */
    public OutputStream openOutputStream(Context context, File file) throws Exception {
      final OutputStream stream;
      stream = StorageHelper.getOutputStream(context, file);
      if (this.append && stream == null && this.destFile != null && this.destFile.exists()) {
        return new FileOutputStream(this.destFile);
      } else if (stream == null) {
        throw new NoOutputStreamException();
      } else {
        return stream;
      }
    }

    @Override
    public Object call() throws Exception {
        File outputFile = null;
        OutputStream stream = null;
        // Scheme code 0 uses request.uri and code 1 uses request.documentFile; any other code is
        // rejected with IllegalArgumentException.
        switch( SchemeType.toCode( this.request.scheme ) ) {
            case 0:
                Objects.requireNonNull( this.request.uri );
                final Context owner = this.contextRef.get();
                if (owner == null) return null;
                // For a URI whose authority is this app's package name, the resolver is used only
                // if both permission checks pass; otherwise the URI is mapped to a file, and
                // setting outputFile also enables the shell copy below.
                if ( this.request.uri.getAuthority().equals( owner.getPackageName() ) ) {
                    final AppApplication application = AppApplication.getInstance();
                    if ( UriPermissions.canWrite( application, this.request.uri )
                         && UriPermissions.isAllowed( application, this.request.uri ) ) {
                        // The Android mode "wt" truncates any existing content before writing.
                        stream = this.resolver.openOutputStream(this.request.uri,"wt");
                    } else {
                        outputFile = FileOperations.resolveFile(this.request.uri);
                        stream = openOutputStream(owner, outputFile);
                    }
                } else {
                    // URIs with other authorities go straight to the resolver; outputFile stays
                    // null, so no shell copy follows.
                    stream = this.resolver.openOutputStream(this.request.uri,"wt");
                }
                break;
            case 1:
                Objects.requireNonNull( this.request.documentFile );
                final Context context = this.contextRef.get();
                if (context == null) return null;
                // Both the stream and outputFile come from the same document file.
                stream = openOutputStream(context, this.request.documentFile.getFile());
                outputFile = this.request.documentFile.getFile();
                break;
            default:
                throw new IllegalArgumentException(
                        "The scheme for '" + MiscUtils.sourceName( this.request.scheme ) + "' cannot be processed!"
                );
        }
        Objects.requireNonNull(stream);
        // The stream is closed in finally, so it is released even when the write fails, and it is
        // closed before the shell copy replaces the target.
        try {
            stream.write(this.content.getBytes());
        } finally {
            stream.close();
        }
        if (this.destFile != null && this.destFile.exists() && outputFile != null) {
          final String temporaryFilePath = this.destFile.getPath();
          final String targetFilePath = outputFile.getPath();
          Intrinsics.checkNotNullParameter(temporaryFilePath, "sourcePath");
          Intrinsics.checkNotNullParameter(targetFilePath, "destinationPath");
          // The value returned here, when it is not null, is passed back to remount with "RO"
          // after the copy.
          final String mount = MountTool.remount(targetFilePath, "RW");
          // Both paths lose every character other than letters, digits, whitespace and
          // @/:{}-_=+.,' before they are put in double quotes; for example a/b$(x).txt becomes
          // a/bx.txt.
          final String cmd =
              "cat \"" + temporaryFilePath.replaceAll("[^a-zA-Z0-9@/:}{\\-_=+.,'\\s]", "") + "\" > \"" + targetFilePath
                  .replaceAll("[^a-zA-Z0-9@/:}{\\-_=+.,'\\s]", "") + '\"';
          Intrinsics.checkNotNullParameter(cmd, "cmd");
          final ExecutorService executor = ExecutorHolder.executor;

          // A ShellConfig status below 1 aborts with ShellUnavailableException before any command
          // runs.
          if (ShellConfig.current().status < 1) {
            throw new ShellUnavailableException();
          }
          // A single command holding the cat line is queued and run; the result of exec is checked
          // for being non-null and is not otherwise inspected.
          final ShellCommand command = new ShellCommand();
          command.tasks.add(new ShellCommandArgs(new String[]{cmd}));
          Intrinsics.checkNotNullExpressionValue(command.exec(), "su(cmd).exec()");
          if (mount != null) {
            MountTool.remount(mount, "RO");
          }
          // The boolean result of delete is ignored.
          this.destFile.delete();
        }

        // Unit.INSTANCE means the write finished; null is returned earlier only when the context
        // had been cleared.
        return Unit.INSTANCE;
    }
}
