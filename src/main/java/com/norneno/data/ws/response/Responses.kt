/*
 * Answer types of the backend and of the external geocoder. Each extends BaseResponse, so
 * ApiHandler can build an error instance of any of them through its no-argument constructor. Most
 * carry their payload in a data field. The classes with no body of their own carry only the common
 * fields.
 */
package com.norneno.data.ws.response

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.Client
import com.norneno.data.dto.bonuses.Bonus
import com.norneno.data.dto.chat.ChatMessage
import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Label
import com.norneno.data.dto.foods.RegionalSettings
import com.norneno.data.dto.foods.SpecialOffer
import com.norneno.data.dto.geolocation.GeoProtocol

/**
 * Its fields match what DomainUtils holds as tokenAccess and accountId.
 */
class AuthorizationResponse(
    @SerializedName("token_access") val tokenAccess: String? = null,
    @SerializedName("account_id") val accountId: Long? = null
) : BaseResponse()

/**
 * The session id comes nested in an auth object, so callers reach it through auth?.sessionId.
 */
class AuthResponse(val auth: Auth? = null) : BaseResponse()

class Auth(@SerializedName("session_id") val sessionId: String? = null)

class ClientResponse(val data: Client? = null) : BaseResponse()

class ClientBonusesResponse(val data: List<Bonus>? = null) : BaseResponse()

/**
 * Branch data together with what resolves it: labels for Food.labelsId, special offers whose
 * foodsId BranchUseCase maps onto the items, and the regional settings.
 */
class BranchDataResponse(
    val data: BranchData? = null,
    val labels: List<Label>? = null,
    @SerializedName("regional_settings") val regionalSettings: RegionalSettings? = null,
    @SerializedName("special_offers") val specialOffers: List<SpecialOffer>? = null
) : BaseResponse() {
    /**
     * Null when data or its items are missing; BranchUseCase treats that as no foods.
     */
    fun getItems(): List<Food>? = data?.items
}

class BranchData(
    @SerializedName("category_foods") val categoryFoods: List<CategoryFood>? = null,
    val items: List<Food>? = null
)

class TranslateResponse(val data: Map<String, String>? = null) : BaseResponse()

class GetChatResponse(val data: List<ChatMessage>? = null) : BaseResponse()

class MessageStatusesResponse(val data: List<ChatMessage>? = null) : BaseResponse()

class GeocodingProtocolResponse(val protocol: GeoProtocol? = null) : BaseResponse()

/** The external geocoder's answer, as the converter read it. */
class GeoResponse(val data: Any) : BaseResponse()

/**
 * These types declare no fields of their own, so only the common fields are read into them.
 */
class AboutResponse : BaseResponse()
class AddressesResponse : BaseResponse()
class CancelOrderResponse : BaseResponse()
class DocumentsResponse : BaseResponse()
class FavoriteResponse : BaseResponse()
class FeedBackResponse : BaseResponse()
class GetPromoOfferResponse : BaseResponse()
class LocationsResponse : BaseResponse()
class NewCandidateResponse : BaseResponse()
class NotificationResponse : BaseResponse()
class OffersIdsResponse : BaseResponse()
class OrderFeedBackResponse : BaseResponse()
class OrderHistoryResponse : BaseResponse()
class OrderLocationResponse : BaseResponse()
class SendAddressResponse : BaseResponse()
class SendFeedBackResponse : BaseResponse()
class SendOrderResponse : BaseResponse()
class SendStaticResponse : BaseResponse()
class SendWebOrderResponse : BaseResponse()
class SettingsResponse : BaseResponse()
class SuccessResponse : BaseResponse()
class TimeResponse : BaseResponse()
class UnregisterAppResponse : BaseResponse()
class UpdateFavoriteResponse : BaseResponse()
class VacanciesResponse : BaseResponse()
class VersionAppResponse : BaseResponse()
