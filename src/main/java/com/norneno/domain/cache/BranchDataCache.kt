/*
 * An in-memory holder shared by the whole process and lost when the process ends; it stays null
 * until something stores an answer.
 */
package com.norneno.domain.cache

import com.norneno.data.ws.response.BranchDataResponse

/** The last fresh branch data, reused when the backend answers that it is still current. */
object BranchDataCache {
    var branchData: BranchDataResponse? = null
}
