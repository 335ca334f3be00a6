package authorization

// AppAuth's service, which sends the end-session (logout) request through the browser.
typealias AuthService = net.openid.appauth.AuthorizationService
