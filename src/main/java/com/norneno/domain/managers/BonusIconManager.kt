/*
 * Maps a bonus type to a drawable resource id for display. Order bonuses take their icon from the
 * activity field through ActivityIcons, other listed types get fixed icons, and referral-style
 * types, null and any other value all fall back to the handshake.
 */
package com.norneno.domain.managers

import androidx.annotation.DrawableRes
import com.norneno.data.dto.ActivityField
import com.norneno.data.dto.bonuses.BonusType
import ru.NorneNo.KaspiyskSalat.R
import utils.ActivityIcons

object BonusIconManager {

    @DrawableRes
    fun getBonusIcon(bonusType: BonusType?, activityField: ActivityField): Int {
        return when (bonusType) {
            BonusType.ORDER -> ActivityIcons.getActivityIcon(activityField)
            BonusType.FEEDBACK -> R.drawable.ic_comment
            BonusType.BIRTHDAY -> R.drawable.ic_birthday
            BonusType.REGISTRATION -> R.drawable.ic_registration
            BonusType.PROMO_CODE -> R.drawable.ic_promo_code
            BonusType.GIFT -> R.drawable.ic_giftbox
            // The else branch returns the same handshake, so a null bonusType or a type added to
            // BonusType later still gets a valid drawable.
            BonusType.INVITATION, BonusType.REFERRAL, BonusType.REFERRAL_CODE,
            BonusType.REFERRAL_FEEDBACK, BonusType.REFERRAL_ORDER -> R.drawable.ic_handshake
            else -> R.drawable.ic_handshake
        }
    }
}
