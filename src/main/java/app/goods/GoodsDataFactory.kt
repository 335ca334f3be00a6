package app.goods

import com.google.android.recaptcha.internal.a_2
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import kotlin.random.Random

object GoodsDataFactory {

    @JvmStatic
    fun createDefaultGoods(currencyTypes: CurrencyTypes?, resourceProvider: ResourceProvider): GoodsDataUI {
        // Builds an empty, non-editing goods entry in the new state, with text fields blank and a
        // localized default description.
        return GoodsDataUI(
            id = Random.nextLong(),
            description = resourceProvider.getString(R.string.label_type_goods_name),
            alias = "",
            goodsPrice = "",
            placeOfDispatch = "",
            goodsIdentNum = "",
            userIdent = "",
            goodsState = GoodsState.NEW_GOODS_STATE,
            goodsStorage = "",
            goodsRules = a_2.k(resourceProvider.getString(R.string.text_goods_condition), currencyTypes?.currencySymbol),
            isEditMode = false,
        )
    }
}
