package com.elmelix.meestauth.presentation.scene.splash

import coroutine.delay
import launching.CoroutineLauncher

fun SplashActivityViewModel.navigateProfile() {
    CoroutineLauncher.launch(scope()) {
        // Every route waits 1500 ms so the splash stays visible for at least that long; a
        // cancelled scope drops the navigation.
        delay(1500)
        navigateProfileEvent.postValue(null)
    }
}

fun SplashActivityViewModel.navigateHome() {
    CoroutineLauncher.launch(scope()) {
        delay(1500)
        navigateHomeEvent.postValue(null)
    }
}
fun SplashActivityViewModel.navigatePrireTo(parcelId: String?) {
    CoroutineLauncher.launch(scope()) {
        delay(1500)
        // A missing parcel id falls back to the home screen instead of an empty details screen.
        if (parcelId == null) {
            navigateHomeEvent.postValue(null)
        } else {
            navigatePrireToEvent.postValue(parcelId)
        }
    }
}
