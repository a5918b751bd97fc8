/*
 * Sends an image file as a chat message. The file is decoded to a bitmap, compressed with
 * ImageUtils, turned into bytes and wrapped as the multipart part "image". The file name is sent
 * alongside as a text part, and the server reply is parsed into SuccessResponse.
 */
package com.norneno.domain.command

import android.graphics.BitmapFactory
import api.client.ApiHandler
import com.norneno.data.ws.response.SuccessResponse
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import utils.ImageUtils

class SendImageMessageCommand(private val imageFile: File) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    /**
     * Declares IOException so that Java callers see it as a checked exception.
     */
    @Throws(IOException::class)
    override fun execute(): SuccessResponse {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded as an image.
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val compressedBitmap = ImageUtils.compress(bitmap, imageFile)
        val requestFile = ImageUtils.toByteArray(compressedBitmap).toRequestBody("image/*".toMediaTypeOrNull())
        // The part keeps the original file name even though its bytes come from the compressed
        // bitmap.
        val body = MultipartBody.Part.createFormData("image", imageFile.name, requestFile)

        val imageName = imageFile.name.toRequestBody("text/plain".toMediaTypeOrNull())

        val response = api.sendChatImage(imageName, body).execute()
        return ApiHandler.handleApiResponse(response, SuccessResponse::class.java)

    }

}
