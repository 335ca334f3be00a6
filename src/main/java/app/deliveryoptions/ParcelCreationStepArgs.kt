package app.deliveryoptions

/**
 * What the delivery options screen hands on when it moves to the next wizard step.
 */
class ParcelCreationStepArgs
