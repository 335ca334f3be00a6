/*
 * Callback that receives one phone metadata object; PhoneMetadataDispatcher implements it to route
 * metadata.
 */
package conscrypt;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

public interface MetadataConsumer {
    void accept(PhoneMetadata metadata);
}
