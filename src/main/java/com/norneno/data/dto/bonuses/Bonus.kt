/*
 * One bonus of the client; type is null when Gson meets a value that is not a BonusType.
 */
package com.norneno.data.dto.bonuses

data class Bonus(val id: String, val type: BonusType?, val amount: Int)
