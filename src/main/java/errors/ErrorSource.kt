package errors

import com.elmelix.meestcore.common.utils.ResourceProvider

/** Registered by the create-parcel module as a factory beside its view models; the app injects it nowhere. */
class ErrorSource(val resourceProvider: ResourceProvider)
