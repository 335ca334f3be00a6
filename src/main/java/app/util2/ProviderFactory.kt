/*
 * Builds one of several context-bound objects chosen by type, creating a fresh instance on every
 * invoke; types 0 and 1 give the same result, and any type other than 0 to 6 opens the nav data
 * storage.
 */
package app.util2

import android.content.Context
import app.bottomsheet.SheetDialog
import app.phonenumber.PhoneUtilHolder
import app.support.SupportUtils
import app.utils.FactoryUtils
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import ralretix.MisaNorAdapter

class ProviderFactory(val context: Context, val type: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> FactoryUtils.create(context)
            1 -> FactoryUtils.create(context)
            2 -> MisaNorAdapter(context)
            3 -> PhoneUtilHolder().also { it.phoneNumberUtil = PhoneNumberUtil.createInstance(context) }
            4 -> SheetDialog(context, 0).also {
                // Edge-to-edge defaults to false when the theme lacks the attribute.
                it.edgeToEdgeEnabled = it.context.theme.obtainStyledAttributes(intArrayOf(2130903505)).getBoolean(0, false)
                // Behavior is ensured before each access so the following non-null assertion
                // cannot fail.
                if (it.behavior == null) it.ensureBehavior()
                it.behavior!!.L(3)
                if (it.behavior == null) it.ensureBehavior()
                it.behavior!!.T = false
                if (it.behavior == null) it.ensureBehavior()
                it.behavior!!.I(false)
            }
            5 -> SupportUtils.openStorage(context, "meest_data_storage")
            6 -> SupportUtils.openStorage(context, "parcel_data_storage")
            else -> SupportUtils.openStorage(context, "parcel_nav_data_storage")
        }
    }
}
