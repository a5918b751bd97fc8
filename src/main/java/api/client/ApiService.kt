/*
 * Declares the backend HTTP API as a Retrofit interface. Each method maps to one endpoint path and
 * returns an unexecuted Call, which the caller runs synchronously or asynchronously; the converter
 * then parses the response into the typed response class. Most endpoints take a JSON object body
 * built by the caller. The operation is chosen either by an action query fixed in the path or by
 * an action argument supplied at call time. Relative paths resolve against the Retrofit instance's
 * base URL, while postUrl and getUrl accept a full URL for arbitrary endpoints.
 */
package api.client

import com.norneno.data.dto.address.Address
import com.norneno.data.dto.chat.MessageStatusBody
import com.norneno.data.ws.response.AboutResponse
import com.norneno.data.ws.response.AddressesResponse
import com.norneno.data.ws.response.AuthResponse
import com.norneno.data.ws.response.AuthorizationResponse
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.data.ws.response.CancelOrderResponse
import com.norneno.data.ws.response.ClientBonusesResponse
import com.norneno.data.ws.response.ClientResponse
import com.norneno.data.ws.response.DocumentsResponse
import com.norneno.data.ws.response.FavoriteResponse
import com.norneno.data.ws.response.FeedBackResponse
import com.norneno.data.ws.response.GeocodingProtocolResponse
import com.norneno.data.ws.response.GetChatResponse
import com.norneno.data.ws.response.GetPromoOfferResponse
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.data.ws.response.MessageStatusesResponse
import com.norneno.data.ws.response.NewCandidateResponse
import com.norneno.data.ws.response.NotificationResponse
import com.norneno.data.ws.response.OffersIdsResponse
import com.norneno.data.ws.response.OrderFeedBackResponse
import com.norneno.data.ws.response.OrderHistoryResponse
import com.norneno.data.ws.response.OrderLocationResponse
import com.norneno.data.ws.response.SendAddressResponse
import com.norneno.data.ws.response.SendFeedBackResponse
import com.norneno.data.ws.response.SendOrderResponse
import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.data.ws.response.SendWebOrderResponse
import com.norneno.data.ws.response.SettingsResponse
import com.norneno.data.ws.response.SuccessResponse
import com.norneno.data.ws.response.TimeResponse
import com.norneno.data.ws.response.TranslateResponse
import com.norneno.data.ws.response.UnregisterAppResponse
import com.norneno.data.ws.response.UpdateFavoriteResponse
import com.norneno.data.ws.response.VacanciesResponse
import com.norneno.data.ws.response.VersionAppResponse

import com.google.gson.JsonObject

import okhttp3.RequestBody
import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import kotlin.jvm.JvmSuppressWildcards

interface ApiService {
    @POST("application/?action=authorization")
    fun authorize(@Body jsonObject: JsonObject): Call<AuthorizationResponse>

    @POST("client/?action=info")
    fun getClientInfo(@Body jsonObject: JsonObject): Call<ClientResponse>

    @POST("application/?action=translate")
    fun translate(@Body jsonObject: JsonObject): Call<TranslateResponse>

    /**
     * The action argument becomes the action query parameter, so one method covers several client
     * operations; for example, action "x" yields client/?action=x. When called from Kotlin without
     * the last argument, Content-Type is application/json, and Retrofit applies that header as the
     * media type of the request body.
     */
    @POST("client/")
    fun updateClient(@Query("action") action: String, @Body jsonObject: JsonObject, @Header("Content-Type") header: String = "application/json"): Call<ClientResponse>

    /**
     * Follows the same pattern as updateClient: action picks the payment operation, and the order
     * JSON is sent as the body.
     */
    @POST("payment/")
    fun sendWebOrder(@Query("action") action: String, @Body order: JsonObject, @Header("Content-Type") header: String = "application/json"): Call<SendWebOrderResponse>

    @POST("firm/application/?action=settings")
    fun getSettings(@Body jsonObject: JsonObject): Call<SettingsResponse>

    @POST("firm/application/?action=version")
    fun getAppVersion(@Body jsonObject: JsonObject): Call<VersionAppResponse>

    /**
     * Returns the same SendWebOrderResponse type as sendWebOrder, so callers read the transaction
     * result through one model.
     */
    @POST("payment/?action=check")
    fun checkTransaction(@Body body: JsonObject, @Header("Content-Type") header: String = "application/json"): Call<SendWebOrderResponse>

    @POST("firm/order/?action=new")
    fun sendOrder(@Body order: JsonObject, @Header("Content-Type") header: String = "application/json"): Call<SendOrderResponse>

    @POST("firm/notification_cart/?action=reminder_init")
    fun initCartReminder(): Call<SuccessResponse?>

    @POST("firm/notification_cart/?action=reminder_delete")
    fun deleteCartReminder(): Call<SuccessResponse?>

    @POST("client/?action=download")
    fun clientDownload(@Body jsonObject: JsonObject, @Header("Content-Type") header: String = "application/json"): Call<SuccessResponse>

    @POST("client/?action=delete")
    fun deleteClient(): Call<SuccessResponse>

    /**
     * Posts to the same path as getClientOrderHistory, with the same parameter and response types;
     * the two differ only in name.
     */
    @POST("client/history_orders/")
    fun getOrderHistory(@Body jsonObject: JsonObject): Call<OrderHistoryResponse>

    @POST("client/history_orders/")
    fun getClientOrderHistory(@Body jsonObject: JsonObject): Call<OrderHistoryResponse>

    @POST("client/history_order/?action=location")
    fun getOrderLocation(@Body jsonObject: JsonObject): Call<OrderLocationResponse>

    @POST("client/address/?action=delete")
    fun deleteAddress(@Body jsonObject: JsonObject): Call<SendAddressResponse>

    /**
     * The fixed header sets the JSON content type on every call. When action is null, Retrofit
     * omits the query parameter, so the request goes to client/address/ with no action. The
     * converter serializes the Address object as the body.
     */
    @Headers("Content-Type: application/json")
    @POST("client/address/")
    fun addAddress(@Query("action") action: String?, @Body address: Address): Call<SendAddressResponse>

    @POST("client/?action=bonuses")
    fun getClientBonuses(@Body jsonObject: JsonObject): Call<ClientBonusesResponse>

    @POST("client/favorite_items/?action=update")
    fun updateFavoriteItems(@Body jsonObject: JsonObject, @Header("Content-Type") header: String = "application/json"): Call<UpdateFavoriteResponse>

    @GET("client/favorite_items")
    fun getFavoriteItems(): Call<FavoriteResponse>

    @POST("client/?action=sign_out")
    fun signOut(): Call<ClientResponse>

    @POST("client/")
    fun signIn(@Query("action") action: String, @Body jsonObject: JsonObject, @Header("Content-Type") header: String = "application/json"): Call<AuthResponse>

    @POST("client/history_order/?action=cancel")
    fun cancelOrder(@Body jsonObject: JsonObject): Call<CancelOrderResponse>

    @POST("application/?action=time_synchronization")
    fun getServerTime(@Body jsonObject: JsonObject): Call<TimeResponse>

    /**
     * Posts to the feedback root without an action, unlike sendNewFeedback, which targets
     * action=new and uses a different response type.
     */
    @POST("firm/feedback/")
    fun sendFeedback(@Body jsonObject: JsonObject): Call<FeedBackResponse>

    @POST("firm/feedback/?action=new")
    fun sendNewFeedback(@Body jsonObject: JsonObject): Call<SendFeedBackResponse>

    @Multipart
    @POST("firm/feedback/?action=new")
    fun sendFeedbackWithPhoto(
        @Part("text") text: RequestBody,
        @Part("status") status: RequestBody,
        @Part("order_id") orderId: RequestBody,
        @Part photo: MultipartBody.Part): Call<SendFeedBackResponse>

    @POST("firm/feedback/?action=complaint")
    fun sendComplaint(@Body jsonObject: JsonObject): Call<SuccessResponse>

    @GET("firm/feedback/?action=orders")
    fun getFeedbackOrders(): Call<OrderFeedBackResponse>

    @POST("firm/branch/")
    fun getBranch(@Body jsonObject: JsonObject): Call<BranchDataResponse>

    @GET("firm/geocoding/?action=protocol")
    fun getGeocodingProtocol(): Call<GeocodingProtocolResponse>

    @POST("firm/locations/")
    fun getLocations(@Body jsonObject: JsonObject): Call<LocationsResponse>

    @POST("firm/about/")
    fun getAbout(@Body jsonObject: JsonObject): Call<AboutResponse>

    @POST("firm/special_offers/")
    fun checkSpecialOfferAction(@Query("action") action: String, @Body jsonObject: JsonObject, @Header("Content-Type") header: String = "application/json"): Call<OffersIdsResponse>

    @POST("firm/special_offers/?action=get_promo_code")
    fun getPromoOffer(@Body promoJson: JsonObject, @Header("Content-Type") header: String = "application/json"): Call<GetPromoOfferResponse>

    @POST("client/addresses/")
    fun getAddresses(@Body jsonObject: JsonObject): Call<AddressesResponse>

    @POST("firm/notifications/")
    fun getNotifications(@Body jsonObject: JsonObject): Call<NotificationResponse>

    /**
     * Unlike the other firm paths, this one has no slash before the query string, so the URL ends
     * in firm/application?action=about.
     */
    @GET("firm/application?action=about")
    fun getDocuments(): Call<DocumentsResponse>

    @POST("firm/application_uuid/?action=registration")
    fun registerApp(@Body jsonObject: JsonObject): Call<SendStaticResponse>

    /**
     * Registration is a POST with a JSON body, whereas unregistration is a GET with no parameters.
     */
    @GET("firm/application_uuid/?action=unregistration")
    fun unregisterApp(): Call<UnregisterAppResponse>

    @POST("firm/vacancies")
    fun getVacancies(@Body jsonObject: JsonObject): Call<VacanciesResponse>

    /**
     * Every form field is a separate RequestBody. The bracketed part names phone[format_id] and
     * phone[number] send the phone as two fields that a form parser can group under phone. As in
     * sendFeedbackWithPhoto, the photo part must carry its own name and file name.
     */
    @Multipart
    @POST("firm/vacancies/?action=new_candidate")
    fun sendCandidate(
        @Part("vacancy_id") vacancyId: RequestBody,
        @Part("name") name: RequestBody,
        @Part("phone[format_id]") formatId: RequestBody,
        @Part("phone[number]") number: RequestBody,
        @Part("email") email: RequestBody,
        @Part("message") message: RequestBody,
        @Part("messenger_telegram") messengerTelegram: RequestBody,
        @Part("messenger_whatsapp") messengerWhatsapp: RequestBody,
        @Part("messenger_viber") messengerViber: RequestBody,
        @Part("messenger_facebook") messengerFacebook: RequestBody,
        @Part("date_of_birth") dateOfBirth: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("education") education: RequestBody,
        @Part photo: MultipartBody.Part
    ): Call<NewCandidateResponse>

    /**
     * Takes a typed MessageStatusBody rather than a raw JsonObject, and the converter serializes
     * its fields as the JSON body.
     */
    @POST("firm/chat/?action=message_statuses")
    fun getMessageStatuses(@Body statusIds: MessageStatusBody): Call<MessageStatusesResponse?>

    /**
     * The image travels as a multipart part built by the caller, with name sent as a separate text
     * field.
     */
    @Multipart
    @POST("firm/chat/?action=send_image")
    fun sendChatImage(@Part("name") name: RequestBody, @Part image: MultipartBody.Part): Call<SuccessResponse>

    @POST("firm/chat/?action=send_message")
    fun sendChatMessage(@Body jsonObject: JsonObject): Call<SuccessResponse>

    @POST("firm/chat")
    fun getChat(@Body jsonObject: JsonObject): Call<GetChatResponse>

    @POST
    @JvmSuppressWildcards
    fun postUrl(@Url url: String?, @HeaderMap headers: Map<String, String>?, @Body jsonObject: MutableMap<String?, Any?>): Call<Any>

    /**
     * GET counterpart of postUrl: the query map's entries are appended as query parameters instead
     * of being sent as a body.
     */
    @GET
    @JvmSuppressWildcards
    fun getUrl(@Url url: String?, @QueryMap query: MutableMap<String?, Any?>, @HeaderMap headers: Map<String, String>?): Call<Any>
}
