/*
 * Fetches branch data and prepares it for the app: an error reply is returned untouched, and a
 * reply flagged as cache returns as is after the copy in BranchDataCache is re-processed. A fresh
 * reply has categories and foods indexed, food labels resolved from their ids, regional settings
 * saved, Google Pay moved to the front of the payments and special offers mapped, and is then
 * stored in BranchDataCache.
 */
package com.norneno.domain.command

import android.util.SparseArray
import api.client.ApiHandler.handleApiResponse
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Label
import com.norneno.data.pref.SettingsPref
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.exception.EmptyFoodException
import com.norneno.domain.useCase.BranchUseCase
import com.google.gson.JsonObject

class GetBranchDataCommand : AbsCommand<BranchDataResponse>(BranchDataResponse::class.java) {

    override fun execute(): BranchDataResponse {
        val body = JsonObject()
        body.addProperty("timestamp", timestampValue)
        val response = getApi().getBranch(body).execute()

        val branchData = handleApiResponse(response, BranchDataResponse::class.java)
        if (branchData.isError) {
            return branchData
        }

        // Only the cached object is processed here, and only if an earlier fresh call stored one;
        // the returned cache reply itself is left as received.
        if (branchData.isCache) {
            val cache = BranchDataCache.branchData
            if (cache != null) {
                processFoodResponse(cache)
            }
            return branchData
        }

        processFoodResponse(branchData)
        sortPayments(branchData)
        BranchUseCase.mapSpecialOffersItems(branchData, branchData.specialOffers)
        BranchDataCache.branchData = branchData
        return branchData
    }

    /**
     * The prefix, branchId and branchKey are joined with no separator, so the key differs for each
     * branch id and key pair.
     */
    override fun getCacheKey(): String {
        return "getBranchId_" + branchId + branchKey
    }

    private fun processFoodResponse(branchData: BranchDataResponse) {
        // делаем индексированную выборку продуктов
        branchData.data?.categoryFoods?.forEachIndexed { index, categoryFood ->
            categoryFood.index = index
        }

        // A null item list throws EmptyFoodException out of execute, after the category indexes
        // above have already been set.
        val foods = branchData.getItems() ?: throw EmptyFoodException()
        foods.forEachIndexed { index, food -> food.index = index }
        updateLabels(branchData.labels, foods)
        SettingsPref.setRegionalSettings(branchData.regionalSettings)
    }

    private fun sortPayments(branchData: BranchDataResponse) {
        val regionSettings = branchData.regionalSettings ?: return
        val payments = regionSettings.payments ?: return
        val paymentList = payments.toMutableList()
        if (!paymentList.any { it.isGooglePay }) {
            return
        }
        val googlePayPayment = paymentList.firstOrNull { it.isGooglePay }
        if (googlePayPayment == null) {
            return
        }
        // Google Pay ставим первым в списке
        paymentList.removeAll { it.isGooglePay }
        paymentList.add(0, googlePayPayment)
        branchData.regionalSettings?.payments = paymentList
    }

    private fun updateLabels(labels: List<Label>?, foods: List<Food>) {
        labels ?: return
        val labelSparseArray = SparseArray<Label>()
        for (label in labels) {
            labelSparseArray.put(label.id, label)
        }
        for (food in foods) {
            // Clearing first keeps repeated processing of the same cached foods from adding labels
            // twice; label ids with no matching label are skipped.
            food.labels.clear()

            val foodLabels = food.labelsId ?: continue
            for (labelId in foodLabels) {
                val label = labelSparseArray.get(labelId.toInt())
                if (label != null) {
                    food.labels.add(label)
                }
            }
        }
    }
}
