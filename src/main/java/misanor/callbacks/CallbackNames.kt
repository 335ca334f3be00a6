package misanor.callbacks

// The names the parcel content screen's callbacks use for these classes.

/** A category picked in the search dialog for the goods item at a position. */
typealias CategorySelectCallback = CategorySelectedCallback

/** The update use case's result handlers for a goods item put into edit. */
typealias GoodsEditResultCallback = GoodsEditStateLambda

/** A goods row's category selection: the goods id and the row position. */
typealias GoodsItemCallback = DispatchFunction2

/** The validation use case's result handlers. */
typealias ValidationResultCallback = GoodsValidationLambda
