package landatro

/** The continue row of the prohibited items list: what its button does. */
typealias ContinueClickListener = () -> Unit
