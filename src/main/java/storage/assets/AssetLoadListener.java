/*
 * Callbacks an asset loader uses to report a result code or a compressed asset.
 */
package storage.assets;

import java.io.Serializable;

public interface AssetLoadListener {

    void onResult(int code, Serializable data);

    void onCompressedAsset();
}
