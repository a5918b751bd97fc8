/*
 * Fetches the branch data twice. The fresh answer is checked for category and food indexes, labels
 * attached to foods, payment types and special-offer foods, and must be the very object kept in
 * BranchDataCache; the second fetch gets a cache answer and must reuse what was kept.
 */
package app

import com.norneno.data.pref.SettingsPref
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.command.GetBranchDataCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class BranchDataTest : AppTest() {

    @Test
    fun freshBranchDataIsIndexedJoinedAndKeptThenReusedOnACacheAnswer() {
        val branch = GetBranchDataCommand().call()

        assertFalse(branch.isCache)
        assertEquals(listOf(0, 1), branch.data!!.categoryFoods!!.map { it.index })
        val foods = branch.getItems()!!
        assertEquals(listOf(0, 1, 2), foods.map { it.index })
        assertEquals(listOf(listOf("Хит", "Новинка"), listOf("Новинка"), emptyList()), foods.map { food -> food.labels.map { it.name } })
        assertEquals(listOf("google_pay", "cash", "card"), branch.regionalSettings!!.payments!!.map { it.type })
        assertEquals(listOf(101L, 201L), branch.specialOffers!!.single().foods.map { it.id })
        assertSame(branch, BranchDataCache.branchData)

        // Clearing the regional settings first means the default image URL checked below can only
        // have come back from the kept branch data.
        SettingsPref.setRegionalSettings(null)
        val cache = GetBranchDataCommand().call()
        assertTrue(cache.isCache)
        assertEquals(1765000000L, cache.timestamp)
        // the kept data is indexed again and its regional settings saved
        assertEquals(listOf(0, 1, 2), BranchDataCache.branchData!!.getItems()!!.map { it.index })
        assertEquals("https://img.backend.example/default.png", SettingsPref.getDefaultImageUrl())
    }
}
