/*
 * Routes each phone metadata object to one of two TabLayoutBinding dispatchers by its region code,
 * which it reads through the second value of regionDispatcher.
 */
package conscrypt;

import app.config.ConfigSource;
import app.maps.TabLayoutBinding;
import app.support.ServiceFactory;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

public final class PhoneMetadataDispatcher implements MetadataConsumer {
    public final TabLayoutBinding nonRegionDispatcher = new TabLayoutBinding(new ConfigSource());
    /**
     * Its second value must implement Analytics and return a String, or accept throws
     * ClassCastException.
     */
    public final TabLayoutBinding regionDispatcher = new TabLayoutBinding(new ServiceFactory(1));

    @Override
    public final void accept(PhoneMetadata metadata) {
        // "001" marks metadata that belongs to no region
        (((String) ((Analytics) this.regionDispatcher.second).getRegionCode(metadata)).equals("001") ? this.nonRegionDispatcher : this.regionDispatcher).accept(metadata);
    }
}
