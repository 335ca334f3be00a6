/*
 * Shows a parcel's QR code: the long id under "key1" is sent to the view model, and each bitmap
 * from qrCodeEvent is put into the image view. Optional strings under "key2" and "key3" fill two
 * text views, and clicking the second copies its text to the clipboard. The window is set to full
 * brightness.
 */
package com.elmelix.meesthome.presentation.scene.activity.prireTo.qrbarCode

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import app.presentation.base.BaseActivity
import app.ui.util.viewSafeClick
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import qrbinding.QrBarCodeBinding
import app.qrcode.QrCodeViewModel

class QrBarCodeActivity : BaseActivity<QrBarCodeBinding> () {

    override fun onAppReady() {
        finish()
    }

    companion object {
        private val defaultIndex = 0
    }

    val viewModel by viewModel<QrCodeViewModel>()
    override fun createBinding() = QrBarCodeBinding.inflate(layoutInflater)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel(viewModel)
            LiveDataObserver.observe(this, viewModel.qrCodeEvent) {
                binding.qrCode.setImageBitmap(it)
            }

        binding.ivBack.viewSafeClick {
            finish()
        }

        val containerId = if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.TIRAMISU) {
            // On older versions, a value that isn't a String becomes null through the safe cast,
            // leaving the text view untouched.
            intent.getSerializableExtra("key2", String::class.java)
        } else {
            (intent.getSerializableExtra("key2") as? String)
        }
        containerId?.let {
            binding.tvQrCode.setText(it)
        }

        val action = if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("key3", String::class.java)
        } else {
            (intent.getSerializableExtra("key3") as? String)
        }
        action?.let { text ->
            binding.tvQrCodeCopy.setText(text)
            binding.tvQrCodeCopy.viewSafeClick {
                getSystemService(ClipboardManager::class.java)
                    .setPrimaryClip(ClipData.newPlainText(null, text))
            }
        }

        // A missing "key1" yields 0, which is still requested.
        val parcelId = intent.getLongExtra("key1", 0)
        viewModel.getQrCode(parcelId)

        val layoutParams = window.attributes
        // 1f is the top of the 0 to 1 screenBrightness scale.
        layoutParams.screenBrightness = 1f

    }
}
