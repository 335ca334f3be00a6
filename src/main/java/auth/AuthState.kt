package auth

// The AppAuth authorization state the app keeps as its session.
typealias AuthState = net.openid.appauth.AuthState
