package network

// The connectivity check (true when the active network offers internet access).
typealias CheckInternetConnectionUseCase = connectivity.CheckInternetConnectionUseCase
