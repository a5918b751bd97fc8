/*
 * One chat message; text, image and status may each be absent.
 */
package com.norneno.data.dto.chat

data class ChatMessage(val id: String, val text: String?, val image: String?, val status: String?)
