package steps

/**
 * Data entered on one parcel-creation step, handed to the repository to be saved.
 */
interface ParcelCreationStepData
