/*
 * Runs order, feedback, promo-code, offer and cart-reminder commands against BackendStub; most
 * steps pair an accepted input with a refused one. The server keeps order statuses and reminders
 * in memory across the tests of the class.
 */
package app

import com.norneno.domain.command.CancelOrderCommand
import com.norneno.domain.command.CheckOffersActionCommand
import com.norneno.domain.command.CheckTransactionCommand
import com.norneno.domain.command.ComplaintCommand
import com.norneno.domain.command.GetOrderFeedBackCommand
import com.norneno.domain.command.GetPromoSpecialOfferCommand
import com.norneno.domain.command.OrderLocationCommand
import com.norneno.domain.command.ReminderDeleteCommand
import com.norneno.domain.command.ReminderInitCommand
import com.norneno.domain.command.SignInCommand
import com.norneno.domain.command.UpdateOrderHistoryCommand
import com.google.gson.JsonObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OrderCommandsTest : AppTest() {

    @Test
    fun ordersAreLookedUpAndCancelledByTheirId() {
        assertFalse(OrderLocationCommand("1001").call().isError)
        assertFalse(UpdateOrderHistoryCommand("1001").call().isError)
        assertFalse(CheckTransactionCommand("1002").call().isError)
        assertTrue(OrderLocationCommand("404").call().isError)

        assertFalse(CancelOrderCommand("1001").call().isError)
        // BackendStub refuses with 409 to cancel a delivered order, so 1002 is expected to be
        // delivered; the cancel of 1001 stays in the server's memory.
        assertTrue(CancelOrderCommand("1002").call().isError)
    }

    @Test
    fun feedbackComplaintPromoCodeAndOffers() {
        assertFalse(GetOrderFeedBackCommand().call().isError)
        assertFalse(ComplaintCommand(31, "Холодный суп").call().isError)
        // A complaint is refused for a feedback id absent from the feedback list.
        assertTrue(ComplaintCommand(32, "Холодный суп").call().isError)

        assertFalse(GetPromoSpecialOfferCommand("SALAT10").call().isError)
        // Promo codes are looked up exactly as sent, so lower case with a trailing space finds
        // nothing.
        assertTrue(GetPromoSpecialOfferCommand("salat10 ").call().isError)
        // The answer needs at least one listed id to be a special offer of the branch.
        assertFalse(CheckOffersActionCommand("check", listOf("combo")).call().isError)
    }

    @Test
    fun cartReminderIsTurnedOnAndOff() {
        // Reminders are kept per session, so a sign-in comes first.
        SignInCommand(true, JsonObject().apply { addProperty("telegram_id", "77") }).call()

        assertFalse(ReminderInitCommand().call().isError)
        assertFalse(ReminderDeleteCommand().call().isError)
        // The first delete removed the reminder, so the second gets 404.
        assertTrue(ReminderDeleteCommand().call().isError)
    }
}
