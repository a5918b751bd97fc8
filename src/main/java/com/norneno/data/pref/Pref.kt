/*
 * Base of the app's preference stores: each subclass names its own file, and objects go through
 * Gson to and from JSON strings.
 */
package com.norneno.data.pref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import core.AppContainer

/**
 * Shared preferences of the app's context; objects are kept as JSON.
 */
abstract class Pref(private val name: String) {

    /**
     * Fetched on every access from AppContainer.context, so AppContainer.init must have run before
     * any read or write.
     */
    protected val prefs: SharedPreferences
        get() = AppContainer.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Uses a new Gson on each call; a missing key gives null.
     */
    protected fun <T> read(key: String, type: Class<T>): T? =
        prefs.getString(key, null)?.let { Gson().fromJson(it, type) }

    /** A null value removes the key. */
    protected fun write(key: String, value: Any?) =
        prefs.edit().putString(key, value?.let { Gson().toJson(it) }).apply()
}
