/*
 * Keeps the session id, the client profile and the delivery address in the "user" preferences.
 */
package com.norneno.data.pref

import com.norneno.data.dto.Client
import com.norneno.data.dto.address.Address

object UserPref : Pref("user") {

    val sessionId: String?
        get() = prefs.getString(SESSION_ID, null)

    /** A null session id clears the session. */
    fun saveSessionId(sessionId: String?) = prefs.edit().putString(SESSION_ID, sessionId).apply()

    var client: Client?
        get() = read(CLIENT, Client::class.java)
        set(value) = write(CLIENT, value)

    /**
     * Never null: when nothing is kept an empty Address comes back, whose isComplete is false.
     * clearUserAddress returns to that state.
     */
    var userAddress: Address
        get() = read(ADDRESS, Address::class.java) ?: Address()
        set(value) = write(ADDRESS, value)

    fun clearUserAddress() = write(ADDRESS, null)

    private const val SESSION_ID = "session_id"
    private const val CLIENT = "client"
    private const val ADDRESS = "address"
}
