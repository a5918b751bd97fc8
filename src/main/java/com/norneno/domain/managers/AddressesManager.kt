/*
 * Decides whether the user's stored delivery or pickup choice is complete enough to go on. It
 * first rechecks the stored location against LocationPref. It then checks the pickup point, or the
 * district and, where needed, a full address. Each failing case shows a dialog whose button routes
 * to the screen for choosing the missing item.
 */
package com.norneno.domain.managers

import android.content.Context
import com.norneno.data.dto.ReturnMenuTypeItem
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.data.pref.UserPref
import core.AppContainer
import core.showDialog
import dialogs.addButton
import dialogs.addCloseButton
import mapper.DistrictMapper
import navigation.Screens
import ru.NorneNo.KaspiyskSalat.R

object AddressesManager {

    /**
     * In delivery mode, a district that is no longer actual clears the saved user address. In
     * pickup mode, the result of checkIsPickupActual is not used here.
     */
    private fun checkIsActualLoc() {
        LocationPref.apply {
            if (isDelivery) {
                if (!checkIsDistrictActual())
                    UserPref.clearUserAddress()
            } else {
                checkIsPickupActual()
            }
        }
    }

    /**
     * функция проверяет состояние заказа
     * @return true если пользователь выбрал данные для доставки или самовывоза
     */
    fun isReadyAddress(
        context: Context, inProcessOrder: Boolean = false, returnMenuTypeItem: ReturnMenuTypeItem? = null
    ): Boolean {
        // Must run before the checks below, so they read the revalidated address rather than a
        // stale one.
        checkIsActualLoc()

        LocationPref.apply {
            if (!isDelivery) {
                // Pickup mode is ready only when a pickup point with a non-null id is stored.
                if (pickup != null && pickup?.id != null) {
                    return true
                }
                nullPickupNotify(context)
                return false
            } else {
                val districtLoc: Boolean = district != null
                val addressLoc = when {
                    // Outside geolocation mode and outside an order in progress, only the district
                    // counts. A full address is required just in these two cases.
                    SettingsPref.isGeolocationMode || inProcessOrder -> {
                        UserPref.userAddress.isComplete
                    }
                    else -> {
                        if (districtLoc) {
                            return true
                        }
                        nullDistrictNotify(context)
                        return false
                    }
                }
                // Example: in geolocation mode with a complete address but a null district, the
                // address is cleared and the "address not selected" dialog is shown, so the method
                // returns false.
                if (addressLoc && districtLoc) {
                    return true
                } else if (addressLoc) {
                    UserPref.clearUserAddress()
                }
                isNotCompleteAddressNotify(context, returnMenuTypeItem)
                return false
            }
        }
    }

    private fun isNotCompleteAddressNotify(context: Context, returnMenuTypeItem: ReturnMenuTypeItem?) {
        context.showDialog(R.string.address_not_selected) {
            addButton(
                AppContainer.getString(R.string.general_good)) {

                // Routes to the menu item screen, carrying the item the caller passed so the flow
                // can return to it.
                AppContainer.router()
                    .open(Screens.menuItemScreen(returnMenuTypeItem), false)
            }
        }
    }

    private fun nullDistrictNotify(context: Context) {
        context.showDialog(R.string.district_not_selected) {
            addCloseButton {

                // A missing city or district list gives an empty list, and isMapper becomes false.
                // isMapper is true only if at least one district has polygon coordinates.
                val districts = LocationPref.city?.districts
                val distOrEmpty = districts?.map {
                    DistrictMapper.map(it)
                } ?: emptyList()
                AppContainer.router()
                    .open(
                        Screens.districtsScreen(
                            AppContainer.getString(R.string.location_districts),
                            ArrayList(distOrEmpty),
                            "REQUEST_DISTRICT",
                            needBack = true,
                            isMapper = districts?.any { it.polygons?.coordinates != null } == true), false)
            }
        }
    }

    private fun nullPickupNotify(context: Context) {
        context.showDialog(R.string.pickup_not_selected) {
            addCloseButton {
                // The dialog's close button opens the pickup point selection screen.
                AppContainer.router().open(Screens.pickupScreen(), false)
            }
        }
    }

}
