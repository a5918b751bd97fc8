/*
 * A food from the branch items, identified by id, with label ids that are resolved into the labels
 * list.
 */
package com.norneno.data.dto.foods

import com.google.gson.annotations.SerializedName

class Food(
    val id: Long = 0,
    @SerializedName("labels_id") val labelsId: List<Long>? = null
) {
    /** Position of the food in the branch's item list. */
    var index = 0

    /** The labels of [labelsId], joined from the branch's labels. */
    val labels: MutableList<Label> = mutableListOf()
}
