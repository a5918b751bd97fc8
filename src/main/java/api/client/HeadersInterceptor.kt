/*
 * Adds identification and session headers to requests bound for the two backend hosts and passes
 * all other requests through unchanged. The application UUID is fixed when the interceptor is
 * constructed. The signature and the other header values are re-read from the preference and
 * utility objects for each matching request.
 */
package api.client

import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.data.pref.UserPref
import com.norneno.domain.utility.DomainUtils

import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeadersInterceptor(private val production: Boolean) : Interceptor {

    /**
     * Overwritten on each matching request; this one field is shared by every request passing
     * through the interceptor.
     */
    private var signature: String = ""

    /**
     * Read once, on the first matching request, so later locale changes are not reflected in the
     * header.
     */
    private val language: String by lazy { Locale.getDefault().language }
    private val uuid: String

    /**
     * Saving a newly generated UUID means later instances reuse the same value instead of
     * generating another.
     */
    init {
        val uuidTemp = SettingsPref.applicationUUID
        if (uuidTemp.isNullOrEmpty()) {
            this.uuid = DomainUtils.getUUIDApplication()
            SettingsPref.saveApplicationUUID(this.uuid)
        } else {
            this.uuid = uuidTemp
        }
    }

    // Headers are only added to requests for the backend hosts.
    private fun buildHeaders(request: Request): Request.Builder {
        val builder: Request.Builder = request.newBuilder()
        val host: String = request.url.host
        if (isHostOf(host, "backend.example") ||
            isHostOf(host, "staging.example")
        ) {
            signature = DomainUtils.getSign(DomainUtils.getSignData(production, uuid))
            builder.header("User-Agent", DomainUtils.userAgent)
            builder.header("Charset", "UTF-8")
            builder.header("Token-Authorization", DomainUtils.tokenAuthorization)
            builder.header("Manufacturer", DomainUtils.manufacturer)
            builder.header("UUID", uuid)
            builder.header("Signature", signature)
            DomainUtils.tokenDevice?.let { builder.header("Token-Device", it) }
            builder.header("Platform", DomainUtils.platform)
            builder.header("Chain", DomainUtils.getChainId(production))
            builder.header("Branch", DomainUtils.branchId ?: "0")
            DomainUtils.cityId?.let { builder.header("City", it) }
            builder.header("Language", language)
            builder.header("Project", DomainUtils.project)
            UserPref.sessionId?.let { builder.header("Session", it) }
            // The header name depends on the delivery mode: District when delivering, otherwise
            // Pickup. If there is no base branch, or its id is 0, neither header is sent.
            val header: String = if (LocationPref.isDelivery) "District" else "Pickup"
            val branchId: Int = LocationPref.baseBranch()?.id ?: 0
            if (branchId != 0) builder.header(header, branchId.toString())
            DomainUtils.tokenAccess?.let { builder.header("Token-Access", it) }
            DomainUtils.accountId?.let { builder.header("Account", it.toInt().toString()) }
        }
        return builder
    }

    /**
     * Matches the domain itself or any subdomain: api.backend.example matches backend.example, but
     * xbackend.example does not, because the dot is required.
     */
    private fun isHostOf(host: String, domain: String): Boolean =
        host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder: Request.Builder = buildHeaders(request)
        return chain.proceed(builder.build())
    }
}
