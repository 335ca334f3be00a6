/*
 * Keeps markers in a LinkedHashSet, in insertion order. removeAllMarkers walks that set, calls
 * zzo() on each marker's delegate, removes the marker from the store's second map, and then
 * empties the set.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import mapmodel.ListenerItem;
import mapsapi.PrimaryListener;
import mapsapi.SecondaryListener;
import mapsapi.ValueListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * In-memory registry for map markers. Allows tracking added markers and clearing them.
 */
public final class MarkerRegistry {

    public PrimaryListener mapDelegate;
    public SecondaryListener secondaryListener;
    public ValueListener markerChangeListener;
    /**
     * cache and menuThemeManager refer to the same MarkerStore.
     */
    public final MarkerStore cache;
    public final MarkerStore menuThemeManager;
    public final LinkedHashSet items;

    public MarkerRegistry(MarkerStore cache) {
        this.cache = cache;
        this.menuThemeManager = cache;
        this.items = new LinkedHashSet<>();
    }

    public final void removeAllMarkers() {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ListenerItem marker = (ListenerItem) iterator.next();
            // These getClass() calls only force a NullPointerException when the store or the
            // marker is null.
            this.menuThemeManager.getClass();
            marker.getClass();
            try {
                // A RemoteException is rethrown unchecked as RuntimeRemoteException, which ends
                // the loop before items is cleared.
                marker.delegate.zzo();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            ((HashMap) this.menuThemeManager.second).remove(marker);
        }
        this.items.clear();
    }
}
