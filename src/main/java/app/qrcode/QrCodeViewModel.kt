package app.qrcode

import android.graphics.Bitmap
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meesthome.domain.useCase.qrBarCode.GetQrCodeUseCase

class QrCodeViewModel(val getQrCodeUseCase: GetQrCodeUseCase) : BaseViewModel() {

    /**
     * One-shot event, so a QR result is delivered once and not replayed to new observers.
     */
    val qrCodeEvent: SingleEventLiveData<Bitmap> = SingleEventLiveData()

    /**
     * Requests the parcel's code image from the server; the result arrives through qrCodeEvent.
     */
    fun getQrCode(parcelId: Long) {
        showLoading()
        getQrCodeUseCase.parcelId = parcelId
        getQrCodeUseCase.execute(QrCodeCallback(this, 0))
    }
}
