/*
 * Reuses the tax screen, but with its own title and a load of non-compensated items.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.taxes

class NonCompensatedItemsActivity : TaxesActivity() {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Reads only "key2", which defaults to 0.
     */
    override fun loadArguments() =
        viewModel.loadNonCompensatedItems(intent.getLongExtra("key2", defaultCode.toLong()))

    override fun showTitle() {
        taxesBinding.title.text = getString(com.elmelix.meestcreateparcel.R.string.not_compensated_taxes_title)
    }

}
