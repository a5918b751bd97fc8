/*
 * Two places to go back to; Screens shows the chosen value's name as a line of the menu screen.
 */
package com.norneno.data.dto

/**
 * The menu item that the app returns to once an address is chosen.
 */
enum class ReturnMenuTypeItem {
    MENU,
    CART
}
