/*
 * Runs the account commands against the BackendStub of AppTest, which keeps accounts, sessions and
 * clients in memory for the whole test class. The tests cover the authorization token and account
 * headers, phone sign-in followed by client fetch, update and sign-out, sign-in by telegram id
 * followed by a data request and account deletion, and bonus paging. Each test signs in with its
 * own phone or id, so the clients it makes on the server don't meet those of another test.
 */
package app

import com.google.gson.JsonObject
import com.norneno.data.dto.Gender
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.pref.UserPref
import com.norneno.domain.command.BonusesCommand
import com.norneno.domain.command.ClientCommand
import com.norneno.domain.command.DeleteUserDataCommand
import com.norneno.domain.command.DownloadUserDataCommand
import com.norneno.domain.command.GetAuthorizationCommand
import com.norneno.domain.command.SignInCommand
import com.norneno.domain.command.SignOutClientCommand
import com.norneno.domain.command.UpdateClientCommand
import com.norneno.domain.managers.AuthManager
import com.norneno.domain.utility.DomainUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountCommandsTest : AppTest() {

    /**
     * Each call opens a new session on the server; the client for a phone is made on its first
     * sign-in only.
     */
    private fun signInByPhone(phone: String, name: String) =
        SignInCommand(false, AuthManager.mapJson(AuthDto(phone = phone, name = name))).call()

    @Test
    fun authorizationKeepsTokenAndAccountForTheHeaders() {
        val answer = GetAuthorizationCommand(JsonObject()).call()

        assertFalse(answer.isError)
        assertNotNull(answer.tokenAccess)
        assertEquals(answer.tokenAccess, DomainUtils.tokenAccess)
        // This second call is the one that carries the token and account kept by the first, since
        // lastHeaders holds only the latest request's headers.
        GetAuthorizationCommand(JsonObject()).call()
        assertEquals(answer.tokenAccess, stub.lastHeaders!!.getFirst("Token-Access"))
        assertEquals(answer.accountId.toString(), stub.lastHeaders!!.getFirst("Account"))
    }

    @Test
    fun signInClientUpdateAndSignOut() {
        val auth = signInByPhone("9001234567", "Анна")
        assertEquals(auth.auth!!.sessionId, UserPref.sessionId)

        val client = ClientCommand().call()
        // Without this header, or with a session the server has dropped, BackendStub answers 401.
        assertEquals(UserPref.sessionId, stub.lastHeaders!!.getFirst("Session"))
        assertEquals("Анна", client.data!!.name)
        assertEquals("9001234567", UserPref.client!!.phone!!.number)
        // the timestamp of the kept answer is sent: the client has not changed
        assertTrue(ClientCommand().call().isCache)

        // BackendStub raises the client's timestamp from 1 to 2 on update, so the fetch below is
        // expected to bring full data instead of a cache answer.
        val updated = UpdateClientCommand("Мария", "2000-01-02", Gender.FEMALE).call()
        assertEquals("Мария", updated.data!!.name)
        assertEquals("female", UserPref.client!!.gender)
        assertEquals("2000-01-02", UserPref.client!!.dateOfBirth)
        val fresh = ClientCommand().call()
        assertFalse(fresh.isCache)
        assertEquals("Мария", fresh.data!!.name)

        assertNotNull(SignOutClientCommand().call().data)
        assertNull(UserPref.sessionId)
        // Sign-out ended the session on the server, so this fetch fails, while the client kept in
        // UserPref still holds the updated name.
        val signedOut = ClientCommand().call()
        assertTrue(signedOut.isError)
        assertEquals("Мария", UserPref.client!!.name)
    }

    @Test
    fun telegramSignInThenMailDataAndDeleteTheAccount() {
        val auth = SignInCommand(true, JsonObject().apply { addProperty("telegram_id", "4242") }).call()
        assertEquals(auth.auth!!.sessionId, UserPref.sessionId)

        // BackendStub accepts only an address with a local part, one @ and a dotted domain, so
        // this call fails with 400.
        assertTrue(DownloadUserDataCommand("not an email").call().isError)
        assertFalse(DownloadUserDataCommand("anna@example.com").call().isError)
        assertFalse(DeleteUserDataCommand().call().isError)
        // Deletion drops the session and the client on the server, so this fetch gets 401.
        assertTrue(ClientCommand().call().isError)
    }

    @Test
    fun bonusesPageByLimitAndLastId() {
        signInByPhone("9007654321", "Олег")

        // A null last id starts at the first bonus; last id b2 skips up to and including b2 and
        // takes the next two.
        assertEquals(listOf("b1", "b2"), BonusesCommand(2, null).call().data!!.map { it.id })
        assertEquals(listOf("b3", "b4"), BonusesCommand(2, "b2").call().data!!.map { it.id })
        // Asking for the first page again is expected to send the kept timestamp, which is not
        // older than the bonuses section's, hence a cache answer.
        assertTrue(BonusesCommand(2, null).call().isCache)
    }
}
