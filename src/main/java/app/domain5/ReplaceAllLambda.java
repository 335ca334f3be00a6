/*
 * Wraps a call to ShipmentDirectionsDefaults.replaceAll as a Function1, so it can be passed where
 * a one-argument function that takes a Continuation is expected. It captures the DAO and five
 * entity lists and forwards them unchanged when invoked.
 */
package app.domain5;

import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao_Impl;
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDefaults;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ReplaceAllLambda implements Function1 {

    public final ShipmentDirectionsDao_Impl dao;
    public final List countrySettings;
    public final List directionCountries;
    public final List senderPinned;
    public final List receiverPinned;
    public final List defaultSettings;

    public ReplaceAllLambda(ShipmentDirectionsDao_Impl dao, ArrayList countrySettings, ArrayList directionCountries, 
            ArrayList senderPinned, ArrayList receiverPinned, ArrayList defaultSettings) {
        this.dao = dao;
        this.countrySettings = countrySettings;
        this.directionCountries = directionCountries;
        this.senderPinned = senderPinned;
        this.receiverPinned = receiverPinned;
        this.defaultSettings = defaultSettings;
    }

    @Override
    public Object invoke(Object p1) {
        // p1 must be a Continuation, or the cast throws ClassCastException. The stored lists are
        // cast back to ArrayList, which holds because the constructor accepts only ArrayList.
        return ShipmentDirectionsDefaults.replaceAll(this.dao, (ArrayList) this.countrySettings, (ArrayList) this.directionCountries, 
                (ArrayList) this.senderPinned, (ArrayList) this.receiverPinned, (ArrayList) this.defaultSettings, (Continuation) p1);
    }
}
