/*
 * Submits a job application for a vacancy as one multipart request. execute decodes the photo
 * file, corrects its orientation using that file, encodes it to bytes and wraps it as the part
 * named photo with the file's own name. Each text field then becomes its own request body, with
 * the four messenger flags sent as the strings 1 or 0, and the server reply is decoded by
 * handleApiResponse.
 */
package com.norneno.domain.command

import android.graphics.BitmapFactory
import api.client.ApiHandler.handleApiResponse
import com.norneno.data.dto.PhoneInfo
import com.norneno.data.ws.response.NewCandidateResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import utils.ImageUtils

class NewCandidateCommand(
        private val vacancyId: String,
        private val imageFile: File,
        private val name: String,
        private val phone: PhoneInfo,
        private val dateOfBirth: String,
        private val gender: String,
        private val education: String,
        private val email: String,
        private val message: String,
        private val isTelegram: Boolean,
        private val isWhatsapp: Boolean,
        private val isViber: Boolean,
        private val isFacebook: Boolean)
    : AbsCommand<NewCandidateResponse>(NewCandidateResponse::class.java) {

    /**
     * Declared so that Java callers see the IOException that the blocking upload can raise.
     */
    @Throws(IOException::class)
    override fun execute(): NewCandidateResponse {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val photo = ImageUtils.toByteArray(ImageUtils.fixOrientation(bitmap, imageFile))
        // Offset 0 with no byte count sends the whole byte array as the image body.
        val requestFile = photo.toRequestBody("image/*".toMediaType(), 0)
        val body = MultipartBody.Part.createFormData("photo", imageFile.name, requestFile)

        // Each flag becomes the string 1 when set and 0 otherwise, so isViber false is sent as 0.
        val isTelegramInt = if (isTelegram) "1" else "0"
        val isWhatsappInt = if (isWhatsapp) "1" else "0"
        val isViberInt = if (isViber) "1" else "0"
        val isFacebookInt = if (isFacebook) "1" else "0"

        // The arguments are positional and must follow sendCandidate's parameter order. Only the
        // phone parts use the url-encoded media type.
        val response = getApi().sendCandidate(
                vacancyId.toRequestBody("text/plain".toMediaType()),
                name.toRequestBody("text/plain".toMediaType()),
                phone.formatId.toString().toRequestBody("application/x-www-form-urlencoded".toMediaType()),
                phone.number.toString().toRequestBody("application/x-www-form-urlencoded".toMediaType()),
                email.toRequestBody("text/plain".toMediaType()),
                message.toRequestBody("text/plain".toMediaType()),
                isTelegramInt.toRequestBody("text/plain".toMediaType()),
                isWhatsappInt.toRequestBody("text/plain".toMediaType()),
                isViberInt.toRequestBody("text/plain".toMediaType()),
                isFacebookInt.toRequestBody("text/plain".toMediaType()),
                dateOfBirth.toRequestBody("text/plain".toMediaType()),
                gender.toRequestBody("text/plain".toMediaType()),
                education.toRequestBody("text/plain".toMediaType()),
                body).execute()

        return handleApiResponse(response, NewCandidateResponse::class.java)
    }
}
