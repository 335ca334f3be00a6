package execution

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import usecase.ResultBuilder

// The result callbacks of the change-country screen's use cases; the parcel creation use case
// hands its flow of parcels to onSuccess.
typealias ExecuteCallbacks = ResultBuilder<Flow<ParcelCreationEntity>>
