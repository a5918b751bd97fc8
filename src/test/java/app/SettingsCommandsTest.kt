/*
 * Checks translations, server time, vacancies, documents and the candidate form against
 * BackendStub.
 */
package app

import com.norneno.data.dto.PhoneInfo
import com.norneno.domain.command.GetDocumentsCommand
import com.norneno.domain.command.GetTimeCommand
import com.norneno.domain.command.GetTranslateCommand
import com.norneno.domain.command.GetVacanciesCommand
import com.norneno.domain.command.NewCandidateCommand
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsCommandsTest : AppTest() {

    @Test
    fun translationsFollowTheLanguageAndServerTimeIsNow() {
        // BackendStub picks translations by the Language header and falls back to ru, so the
        // English text expects the app to send the language of the default locale.
        Locale.setDefault(Locale.ENGLISH)
        val translations = GetTranslateCommand().call()
        assertEquals("Cart", translations.data!!["cart"])
        assertTrue(GetTranslateCommand().call().isCache)

        val now = System.currentTimeMillis() / 1000
        // Server time is the current time in seconds; 60 seconds of slack covers the call.
        assertTrue(Math.abs(GetTimeCommand().call().timestamp - now) < 60)
    }

    @Test
    fun vacanciesDocumentsAndACandidateWithAPhoto() {
        val vacancies = GetVacanciesCommand().call()
        assertFalse(vacancies.isCache)
        assertEquals(1765000200L, vacancies.timestamp)
        assertTrue(GetVacanciesCommand().call().isCache)
        assertFalse(GetDocumentsCommand().call().isError)

        // The candidate goes as multipart form data; BackendStub needs every listed part non-empty
        // and the photo a JPEG, and answers 404 for a vacancy it does not list, as with 99.
        fun sendCandidate(vacancyId: String) = NewCandidateCommand(
            vacancyId, jpegFile(), "Анна", PhoneInfo(7, "9001234567"), "2000-01-02", "female", "высшее",
            "anna@example.com", "Хочу работать", isTelegram = true, isWhatsapp = false, isViber = false, isFacebook = true
        ).call()
        assertFalse(sendCandidate("7").isError)
        assertTrue(sendCandidate("99").isError)
    }
}
