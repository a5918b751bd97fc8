/*
 * Checks three managers: AuthManager.mapJson builds the sign-in JSON, taking the phone format from
 * the current city and leaving out unset fields; BonusIconManager picks a drawable by bonus type
 * and, for orders, by activity field; GooglePayManager is expected to stay disabled under
 * Robolectric and refuse a payment.
 */
package app

import android.content.Intent
import com.norneno.data.dto.ActivityField
import com.norneno.data.dto.Gender
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.dto.bonuses.BonusType
import com.norneno.data.dto.location.City
import com.norneno.data.pref.LocationPref
import com.norneno.domain.googlepay.GooglePayManager
import com.norneno.domain.managers.AuthManager
import com.norneno.domain.managers.BonusIconManager
import core.AppContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import ru.NorneNo.KaspiyskSalat.R
import ui.MainActivity

class ManagersTest : AppTest() {

    @Test
    fun authDtoMapsToTheRequestJsonWithOnlyTheFieldsSet() {
        LocationPref.city = City(phoneFormatId = 7)
        val json = AuthManager.mapJson(AuthDto(phone = "9001234567", gender = Gender.FEMALE, code = "1234"))

        // The code goes under security_code and the gender as its lower-case name.
        assertEquals(
            """{"phone":{"format_id":7,"number":"9001234567"},"gender":"female","security_code":"1234"}""",
            json.toString()
        )
    }

    @Test
    fun bonusIconsFollowTheTypeAndOrdersTheActivityField() {
        assertEquals(R.drawable.ic_restaurant, BonusIconManager.getBonusIcon(BonusType.ORDER, ActivityField.RESTAURANT))
        assertEquals(R.drawable.ic_shop, BonusIconManager.getBonusIcon(BonusType.ORDER, ActivityField.SHOP))
        assertEquals(R.drawable.ic_promo_code, BonusIconManager.getBonusIcon(BonusType.PROMO_CODE, ActivityField.SHOP))
        assertEquals(R.drawable.ic_handshake, BonusIconManager.getBonusIcon(BonusType.REFERRAL_ORDER, ActivityField.SHOP))
        // A null type gives the same icon as a referral order.
        assertEquals(R.drawable.ic_handshake, BonusIconManager.getBonusIcon(null, ActivityField.SHOP))
    }

    @Test
    fun googlePayStaysDisabled() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GooglePayManager.checkIsGooglePayEnabled(AppContainer.context)
        assertFalse(GooglePayManager.isGooglePayEnabled)

        // While disabled, the request leaves the order id null and only logs a message under the
        // tag checked below, and holdResult reports a cancelled payment.
        GooglePayManager.reqPayment(activity, "RUB", "merchant", "gateway", 1, "1001")
        assertEquals(null, GooglePayManager.orderId)
        assertEquals("Request Payment when google pay disable", ShadowLog.getLogsForTag("Crashlytics").single().msg)
        assertEquals("GOOGLE_PAY_CANCELLED", GooglePayManager.holdResult(1, 0, Intent()))
    }
}
