package app.qrcode

import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meesthome.domain.useCase.qrBarCode.GetQrCodeUseCase

class QrCodeViewModel(val getQrCodeUseCase: GetQrCodeUseCase) : BaseViewModel() {

    /**
     * One-shot event, so a QR result is delivered once and not replayed to new observers.
     */
    val qrCodeEvent: SingleEventLiveData = SingleEventLiveData()
}
