/*
 * A label that foods refer to by id through labelsId.
 */
package com.norneno.data.dto.foods

class Label(val id: Int = 0, val name: String? = null)
