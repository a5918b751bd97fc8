/*
 * Sends a text and a JPEG to the chat, reads the chat back in sending order and marks the image
 * message read; the status command answers only for the ids it was given.
 */
package app

import com.google.gson.JsonObject
import com.norneno.data.dto.chat.MessageStatusBody
import com.norneno.domain.command.GetChatCommand
import com.norneno.domain.command.MessageStatusesCommand
import com.norneno.domain.command.SendImageMessageCommand
import com.norneno.domain.command.SendMessageCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ChatCommandsTest : AppTest() {

    @Test
    fun messagesAndImagesAreSentAndRead() {
        assertFalse(SendMessageCommand(JsonObject().apply { addProperty("text", "Здравствуйте") }).call().isError)
        assertFalse(SendImageMessageCommand(jpegFile("check.jpg")).call().isError)

        val chat = GetChatCommand(JsonObject()).call().data!!
        assertEquals(listOf("Здравствуйте", null), chat.map { it.text })
        // BackendStub stores the name part of the upload as the image, so this is the name of the
        // file sent.
        assertEquals("check.jpg", chat[1].image)

        val statuses = MessageStatusesCommand(MessageStatusBody(listOf(chat[1].id))).call().data!!
        assertEquals(listOf(chat[1].id to "read"), statuses.map { it.id to it.status })
    }
}
