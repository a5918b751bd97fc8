/*
 * The request body that names chat messages by their ids, sent as messages_ids.
 */
package com.norneno.data.dto.chat

import com.google.gson.annotations.SerializedName

data class MessageStatusBody(@SerializedName("messages_ids") val messagesIds: List<String>)
