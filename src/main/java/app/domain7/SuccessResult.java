package app.domain7;

import com.elmelix.meestcore.data.network.ResultObject;

public final class SuccessResult extends ResultObject {
    public final Object data;

    public SuccessResult(Object data) {
        // The base always gets null. data is kept as given, null included.
        super(null);
        this.data = data;
    }
}
