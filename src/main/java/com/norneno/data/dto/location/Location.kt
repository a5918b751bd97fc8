/*
 * Location data of a city: its delivery districts with their polygons and its pickup points. Both
 * share id, branch id and name through BaseBranch, so LocationPref can treat them alike.
 */
package com.norneno.data.dto.location

import com.google.gson.annotations.SerializedName

/** A district to deliver to or a pickup point, each served by a branch. */
open class BaseBranch(val id: Int? = null, @SerializedName("branch_id") val branchId: Int? = null, val name: String? = null)

class District(id: Int? = null, branchId: Int? = null, name: String? = null, val polygons: Polygons? = null) :
    BaseBranch(id, branchId, name)

class Pickup(id: Int? = null, branchId: Int? = null, name: String? = null) : BaseBranch(id, branchId, name)

class Polygons(val coordinates: List<List<Double>>? = null)

/**
 * phoneFormatId falls back to 0 when missing, which is also what LocationPref.getPhoneFormatId
 * returns when no city is kept.
 */
class City(
    val id: Int = 0,
    @SerializedName("phone_format_id") val phoneFormatId: Int = 0,
    val districts: List<District>? = null,
    val pickups: List<Pickup>? = null
)
