/*
 * Adapts a File model into a data fetcher. Every File is accepted by handles, and buildLoadData
 * wraps the model unchanged in a FileResource, ignoring the requested width, height and options.
 */
package fileloader;

import androidx.annotation.NonNull;

import loading.ModelLoader;
import loading.Options;

import resource.DataFetcher;

import java.io.File;

public final class FileModelLoader implements ModelLoader<File,File> {
    @Override
    public DataFetcher<File> buildLoadData( File model,
                                            int width,
                                            int height,
                                            Options options ) {
        return new FileResource( model );
    }

    @Override
    public boolean handles( @NonNull File model,
                            @NonNull Options options ) {
        return true;
    }
}
