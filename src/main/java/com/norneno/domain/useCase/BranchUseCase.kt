/*
 * Links special offers to the branch foods by id, filling each offer's foods in place.
 */
package com.norneno.domain.useCase

import com.norneno.data.dto.foods.SpecialOffer
import com.norneno.data.ws.response.BranchDataResponse

object BranchUseCase {

    /** Gives each special offer the branch's foods that it names; unknown ids are skipped. */
    fun mapSpecialOffersItems(branchData: BranchDataResponse, specialOffers: List<SpecialOffer>?) {
        // Keyed by food id, so with duplicate ids the last food wins. An offer naming ids 4 and 9
        // when only food 4 exists gets one food.
        val foods = branchData.getItems().orEmpty().associateBy { it.id }
        specialOffers?.forEach { offer -> offer.foods = offer.foodsId.orEmpty().mapNotNull { foods[it] } }
    }
}
