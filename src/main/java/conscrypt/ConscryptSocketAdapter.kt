/*
 * Recognizes SSL sockets whose runtime class name lies under a package prefix and wraps them in an
 * OpenSslSocketAdapter built from their OpenSSLSocketImpl ancestor class. The prefix chosen by the
 * constructor is the state that matchesSocket, prefixedKey, fail and toString all read, while kind
 * only picks the default prefix and the toString format.
 */
package conscrypt

import com.google.gson.JsonIOException
import javax.net.ssl.SSLSocket
import usecase.GetDomesticInsuranceLimitsUseCase
import tls.OpenSslSocketAdapter
import tls.SocketAdapter
import tls.SocketAdapterFactory
import text.StringHelpers

class ConscryptSocketAdapter :
    GetDomesticInsuranceLimitsUseCase,
    SocketAdapterFactory {

    val kind: Int

    var prefix: String? = null

    /**
     * Only kind 5 sets a prefix here, and any other kind leaves prefix null.
     */
    constructor(kind: Int) {
        this.kind = kind

        when (kind) {
            5 -> this.prefix = "com.google.android.gms.org.conscrypt"
        }
    }

    /**
     * Appends an underscore, so a prefix of "app" becomes "app_", with kind fixed at 0.
     */
    constructor(prefix: String) {
        this.kind = 0
        this.prefix = prefix + "_"
    }

    constructor(prefix: String, kind: Int) {
        this.kind = kind
        this.prefix = prefix
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        val className = sslSocket.javaClass.name
        // The appended dot means a socket class "com.google.android.gms.org.conscrypt.X" matches
        // the kind-5 prefix, but a class in a package that only starts with the same letters does
        // not.
        return className.startsWith(prefix + ".")
    }

    override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
        val factory = OpenSslSocketAdapter.defaultFactory
        val socketClass = sslSocket.javaClass
        var candidate: Class<*>? = socketClass
        // Walk up the hierarchy until the OpenSSL socket implementation is found
        while (candidate!!.simpleName != "OpenSSLSocketImpl") {
            candidate = candidate.superclass
            // A null superclass means the walk passed Object without finding a match.
            if (candidate == null) {
                throw AssertionError(
                    "No OpenSSLSocketImpl superclass of socket of type $socketClass"
                )
            }
        }
        return OpenSslSocketAdapter(
            checkNotNull<Class<*>>(candidate)
        )
    }

    /**
     * Accepts the key only if its string form is nonempty and every code point is a letter or
     * digit, so "ab12" gives prefix plus "ab12", while "a-b" or "" throws
     * IllegalArgumentException.
     */
    fun prefixedKey(o: Any): String {
        val keyString = o.toString()
        val valid = keyString.isNotEmpty() && run {
            var allValid = true
            var i = 0
            while (i < keyString.length) {
                val cp = keyString.codePointAt(i)
                if (!Character.isLetterOrDigit(cp)) {
                    allValid = false
                    break
                }
                // Steps by charCount so a surrogate pair is tested as one code point.
                i += Character.charCount(cp)
            }
            allValid
        }

        if (valid) {
            return prefix + o
        }
        throw IllegalArgumentException(StringHelpers.concat2("Invalid key: ", keyString))
    }

    /**
     * Never returns, and always throws JsonIOException with prefix as its message.
     */
    override fun fail(): Any {
        val message = this.prefix
        throw JsonIOException(message)
    }

    override fun toString(): String {
        // Only kind 2 prints the prefix in angle brackets.
        if (kind != 2) {
            return super.toString()
        }
        return "<$prefix>"
    }
}
