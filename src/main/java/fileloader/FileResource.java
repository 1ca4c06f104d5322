/*
 * Wraps one File as already-fetched data that needs no loading and no cleanup. get returns the
 * stored file, and getDataClass takes the data class from the runtime class of that object.
 */
package fileloader;

import androidx.annotation.NonNull;

import resource.DataFetcher;

import java.io.File;

import util.ViewFinder;

public final class FileResource implements DataFetcher<File> {
    public final Object file;

    public FileResource( @NonNull File file ) {
        // The file passes ViewFinder.checkNotNull before it is stored.
        ViewFinder.checkNotNull( file );
        this.file = file;
    }

    @Override
    public Class<File> getDataClass() {
        return ( Class<File> ) this.file.getClass();
    }

    @Override
    public void cleanup() { /* no-op */ }

    @Override
    public int getDataSource() { return 1; }

    @Override
    public File get() { return ( File ) this.file; }
}
