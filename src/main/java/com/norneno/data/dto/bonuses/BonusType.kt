/*
 * The kinds of bonus; Gson matches them by their exact upper-case names.
 */
package com.norneno.data.dto.bonuses

enum class BonusType {
    ORDER,
    FEEDBACK,
    BIRTHDAY,
    REGISTRATION,
    PROMO_CODE,
    GIFT,
    INVITATION,
    REFERRAL,
    REFERRAL_CODE,
    REFERRAL_FEEDBACK,
    REFERRAL_ORDER
}
