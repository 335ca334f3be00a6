/*
 * Extracts a region code from phone metadata; PhoneMetadataDispatcher casts the result to String.
 */
package conscrypt;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

public interface Analytics {
    Object getRegionCode(PhoneMetadata metadata);
}
