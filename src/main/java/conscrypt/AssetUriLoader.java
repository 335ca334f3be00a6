/*
 * Opens Android assets for three roles: a raw stream source, a loader factory and a fetcher
 * provider for Glide. createLoader builds an AssetLoader that is handed this instance and ignores
 * its factories argument, while createFetcher returns a Glide fetcher for the given path.
 */
package conscrypt;

import app.loader.AssetFetcherProvider;
import app.loader.AssetLoader;
import app.loader.Loader;
import app.loader.LoaderFactory;
import app.loader.SortCountryToUseCase;
import app.stream.StreamSource;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.j;

import java.io.IOException;
import java.io.InputStream;

public final class AssetUriLoader implements StreamSource, LoaderFactory, AssetFetcherProvider {
    public final AssetManager assetManager;

    public AssetUriLoader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Override
    public InputStream openStream(String path) {
        // Drops the leading path separator; a missing asset yields null
        String assetPath = path.substring(1);
        // An empty path throws StringIndexOutOfBoundsException in the substring above, outside
        // this try.
        try {
            return this.assetManager.open(assetPath);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public  Loader createLoader(@NonNull SortCountryToUseCase factories) {
        return new AssetLoader(0, this.assetManager, this);
    }

    @Override
    public @NonNull com.bumptech.glide.load.data.e_2 createFetcher(@NonNull AssetManager assetManager, @NonNull String path) {
        return new j(assetManager, path, 1);
    }
}
