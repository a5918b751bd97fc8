/*
 * Two kinds of branch business, each mapped to one drawable by ActivityIcons.
 */
package com.norneno.data.dto

/**
 * The kind of business a branch runs; order bonuses take their icon from it.
 */
enum class ActivityField {
    RESTAURANT,
    SHOP
}
