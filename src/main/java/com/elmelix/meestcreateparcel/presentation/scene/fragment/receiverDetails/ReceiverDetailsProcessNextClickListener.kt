package com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails

/** The receiver step's Next handler under the name the shared click dispatch (SwitchLambda 2) uses. */
typealias ReceiverDetailsProcessNextClickListener = ProcessNextClickListener
