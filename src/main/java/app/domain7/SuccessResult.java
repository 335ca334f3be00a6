package app.domain7;

import com.elmelix.meestcore.data.network.ResultObject;

public final class SuccessResult extends ResultObject {
    public final Object data;

    public SuccessResult(Object data) {
        // data is kept as given, null included.
        super();
        this.data = data;
    }
}
