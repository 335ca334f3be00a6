/*
 * Holds what is needed to load one named asset into a target file. The constructor picks a byte
 * signature by platform SDK level. openAssetStream opens the asset through its file descriptor,
 * and dispatchResult hands a result code and payload to the executor, wrapped in a DispatchTask.
 */
package storage.assets;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {

    public final Executor executor;
    public final AssetLoadListener callback;

    public final String assetName;

    public boolean finished = false;

    public final File targetFile;

    public final byte[] sdkSignature;

    public AssetFileLoader(final AssetManager assetManager,
                           final Executor executor,
                           final AssetLoadListener callback,
                           final String assetName,
                           final File targetFile) {

        this.executor = executor;
        this.callback = callback;

        this.assetName = assetName;
        this.targetFile = targetFile;

        final byte[] signature;
        // SDK levels below 24 or above 34 match no case, which leaves sdkSignature null.
        switch (Build.VERSION.SDK_INT) {
            case 24, 25 -> signature = Signatures.SDK_SIGNATURE_24_25;
            case 26 -> signature = Signatures.SDK_SIGNATURE_26;
            case 27 -> signature = Signatures.SDK_SIGNATURE_27;
            case 28, 29, 30 -> signature = Signatures.SDK_SIGNATURE_28_30;
            case 31, 32, 33, 34 -> signature = Signatures.SDK_SIGNATURE_31_34;
            default -> signature = null;
        }
        this.sdkSignature = signature;
    }

    public AssetChunk[] chunks;
    public byte[] buffer;

    public final FileInputStream openAssetStream(final AssetManager assetManager,
                                                 final String assetName) throws IOException {
        try {
            // Opening by file descriptor works only for assets stored uncompressed in the package.
            return assetManager.openFd(assetName).createInputStream();
        } catch (final FileNotFoundException e) {
            final String em = e.getMessage();
            // The platform reports compressed assets only through the exception message.
            if (em != null && em.contains("compressed"))
                callback.onCompressedAsset();
            // Any FileNotFoundException yields null, whether or not the asset was compressed.
            // Other IOExceptions propagate to the caller.
            return null;
        }
    }

    public final void dispatchResult(final int result, final Serializable data) {
        // The result is not delivered on the calling thread. It runs on whatever thread the
        // executor assigns.
        executor.execute(new DispatchTask(this, result, 0, data));
    }
}
