/*
 * Describes the backend's HTTP API for Retrofit, which builds the implementation at runtime, with
 * each method mapped to one request whose relative path is resolved against the instance's base
 * URL. Every method returns an unexecuted Call, so nothing reaches the network until the caller
 * runs execute or enqueue, and a Call runs only once unless cloned. Methods typed ResponseBody
 * hand back the raw body for the caller to parse and close, while the rest are decoded by whatever
 * converter the Retrofit instance was built with. Some results are wrapped in BaseResponse and
 * must be unwrapped by the caller.
 */
package app.velrania.teamlink.middleware.api

import app.velrania.teamlink.middleware.api.request.BindingPhoneNumberRequest
import app.velrania.teamlink.middleware.api.request.CallRequest
import app.velrania.teamlink.middleware.api.request.CancelCallRequest
import app.velrania.teamlink.middleware.api.request.ContactEmailRequest
import app.velrania.teamlink.middleware.api.request.CreateAvatarRequest
import app.velrania.teamlink.middleware.api.request.CreateConversationRequest
import app.velrania.teamlink.middleware.api.request.CreateGroupRequest
import app.velrania.teamlink.middleware.api.request.DeleteContactsRequest
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.api.request.EnterRoomRequest
import app.velrania.teamlink.middleware.api.request.GetMultiProfileRequest
import app.velrania.teamlink.middleware.api.request.GetVerifyCodeRequest
import app.velrania.teamlink.middleware.api.request.GoogleSignInRequest
import app.velrania.teamlink.middleware.api.request.GroupCallRequest
import app.velrania.teamlink.middleware.api.request.InviteMemberRequest
import app.velrania.teamlink.middleware.api.request.KickMemberRequest
import app.velrania.teamlink.middleware.api.request.ManipulateContactRequest
import app.velrania.teamlink.middleware.api.request.PhoneVerifyCodeRequest
import app.velrania.teamlink.middleware.api.request.ReferralRelationRequest
import app.velrania.teamlink.middleware.api.request.RegisterDeviceTokenRequest
import app.velrania.teamlink.middleware.api.request.RenameGroupRequest
import app.velrania.teamlink.middleware.api.request.RestorePlayStoreRequest
import app.velrania.teamlink.middleware.api.request.SearchEmailRequest
import app.velrania.teamlink.middleware.api.request.SendGroupMessageRequest
import app.velrania.teamlink.middleware.api.request.SendPrivateMessageRequest
import app.velrania.teamlink.middleware.api.request.SetConferenceInfoRequest
import app.velrania.teamlink.middleware.api.request.SubscriptionUpdateRequest
import app.velrania.teamlink.middleware.api.request.UpdateClientDataRequest
import app.velrania.teamlink.middleware.api.request.UpdateRoomRequest
import app.velrania.teamlink.middleware.api.request.UpdateUserInfoRequest
import app.velrania.teamlink.middleware.api.request.VerifyCodeRequest
import app.velrania.teamlink.middleware.api.request.WechatSignInRequest
import app.velrania.teamlink.middleware.api.response.BaseResponse
import app.velrania.teamlink.middleware.api.response.BindingPhoneNumberResponse
import app.velrania.teamlink.middleware.api.response.Conversation
import app.velrania.teamlink.middleware.api.response.ConversationList
import app.velrania.teamlink.middleware.api.response.CreateAvatarResponse
import app.velrania.teamlink.middleware.api.response.DeviceListResponse
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.api.response.GetAttendeesResponse
import app.velrania.teamlink.middleware.api.response.GetConferenceInfoResponse
import app.velrania.teamlink.middleware.api.response.GetGroupCallListResponse
import app.velrania.teamlink.middleware.api.response.GetGroupCallResponse
import app.velrania.teamlink.middleware.api.response.GetLoginTokenResponse
import app.velrania.teamlink.middleware.api.response.GetMeetingReportListResponse
import app.velrania.teamlink.middleware.api.response.GetMqttResponse
import app.velrania.teamlink.middleware.api.response.GetRoomsResponse
import app.velrania.teamlink.middleware.api.response.GetScheduleResponse
import app.velrania.teamlink.middleware.api.response.GetWebinarAttendeesResponse
import app.velrania.teamlink.middleware.api.response.MessageListResponse
import app.velrania.teamlink.middleware.api.response.MessageResponse
import app.velrania.teamlink.middleware.api.response.SearchEmailResponse
import app.velrania.teamlink.middleware.api.response.SendContactRequestResponse
import app.velrania.teamlink.middleware.api.response.SubscriptionUpdateResponse
import app.velrania.teamlink.middleware.api.response.WebinarInfoResponse
import app.velrania.teamlink.middleware.api.response.WebinarParticipantListResponse
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.GlobalAccess
import app.velrania.teamlink.middleware.model.InvitationLink
import app.velrania.teamlink.middleware.model.MeetingHistory
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.model.Schedule

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * No method declares a header, so any per-request headers such as credentials have to be added by
 * the OkHttp client or its interceptors.
 */
interface AccountService {
    //---------------------------Auth---------------------------//

    @POST("accounts/phone_code")
    fun getPhoneVerifyCode(@Body request: PhoneVerifyCodeRequest): Call<ResponseBody>

    /**
     * Uses the same path as getPhoneVerifyCode but with PUT, and it is typed to decode a
     * BindingPhoneNumberResponse rather than a raw body.
     */
    @PUT("accounts/phone_code")
    fun bindingPhoneNumber(@Body request: BindingPhoneNumberRequest): Call<BindingPhoneNumberResponse>

    /**
     * Retrofit percent-encodes the domain before putting it in the path, so a value containing a
     * slash becomes %2F and stays one segment.
     */
    @GET("saml/org/check/{domain}")
    fun domainCheck(@Path("domain") domain: String): Call<ResponseBody>

    /**
     * Shares accounts/code with verifyCode, and only the HTTP method tells the two requests apart.
     */
    @POST("accounts/code")
    fun getVerifyCode(@Body request: GetVerifyCodeRequest): Call<ResponseBody>

    /**
     * Of the two accounts/code calls, this PUT is the one decoded into an Account.
     */
    @PUT("accounts/code")
    fun verifyCode(@Body request: VerifyCodeRequest): Call<Account>

    @POST("accounts/logout")
    fun logout(): Call<ResponseBody>

    /**
     * Takes no arguments and returns the Account for whoever the client is currently acting as.
     */
    @GET("accounts")
    fun getUserInfo(): Call<Account>

    /**
     * Also a bodiless POST, decoded into a GlobalAccess object.
     */
    @POST("accounts/requestPermission/globalAccess")
    fun requestGlobalAccess(): Call<GlobalAccess>

    /**
     * A PATCH, so the body is meant to carry only the fields of UpdateUserInfoRequest being
     * changed, and the server replies with the whole Account.
     */
    @PATCH("accounts/info")
    fun updateUserInfo(@Body request: UpdateUserInfoRequest): Call<Account>

    /**
     * Sends a JSON list of token requests to push_token, whereas registerDeviceTokenNew sends a
     * single object to the camel-cased pushToken path; the two paths differ.
     */
    @PUT("device/push_token")
    fun registerDeviceToken(@Body request: List<RegisterDeviceTokenRequest>): Call<ResponseBody>

    /**
     * Takes one RegisterDeviceTokenRequest rather than a list.
     */
    @PUT("device/pushToken")
    fun registerDeviceTokenNew(@Body request: RegisterDeviceTokenRequest): Call<ResponseBody>

    /**
     * Only the transport status matters here, because the reply is left as a raw body.
     */
    @POST("device/event/dispatch")
    fun deviceEventDispatch(@Body request: DeviceEventRequest): Call<ResponseBody>

    /**
     * Decoded into a DeviceListResponse, whose entries supply the id that removeDevice takes.
     */
    @GET("device/list")
    fun getDeviceList(): Call<DeviceListResponse>

    @DELETE("device")
    fun removeDevice(@Query("deviceId") id: Long) : Call<ResponseBody>

    /**
     * Overloaded with the next method on the same path, and the declared request type decides
     * which JSON shape the converter writes.
     */
    @PUT("accounts/third_party_token")
    fun thirdPartySignIn(@Body request: GoogleSignInRequest) : Call<Account>

    /**
     * Differs from the overload above only in its body type, so both JVM signatures stay distinct.
     */
    @PUT("accounts/third_party_token")
    fun thirdPartySignIn(@Body request: WechatSignInRequest) : Call<Account>

    //---------------------------Contact list---------------------------//
    @GET("relation")
    fun getContactList(): Call<ResponseBody>

    /**
     * The id fills {id} in the path, and the action itself travels in the ManipulateContactRequest
     * body.
     */
    @PUT("relation/{id}")
    fun manipulateContactRequest(@Path("id") id: String, @Body request: ManipulateContactRequest): Call<ResponseBody>

    /**
     * Uses POST rather than GET, so the search email is carried in the JSON body instead of
     * appearing in the URL.
     */
    @POST("profile/search")
    fun searchProfileByEmail(@Body request: SearchEmailRequest): Call<SearchEmailResponse>

    /**
     * Decoded directly into a list of Contact with no wrapper object around it.
     */
    @POST("profile/getmulti")
    fun getProfileList(@Body request: GetMultiProfileRequest): Call<List<Contact>>

    /**
     * Shares the path relation with getContactList, which uses GET, but this POST with no body
     * returns an InvitationLink.
     */
    @POST("relation")
    fun getInvitationLink(): Call<InvitationLink>

    /**
     * Same relation/{id} path as manipulateContactRequest, but a POST with no body.
     */
    @POST("relation/{id}")
    fun sendContactRequest(@Path("id") id: String): Call<SendContactRequestResponse>

    /**
     * Reaches someone by email through the body instead of by an id in the path.
     */
    @POST("relation/new_user")
    fun sendContactRequestByEmail(@Body request: ContactEmailRequest): Call<SendContactRequestResponse>

    @HTTP(method = "DELETE", path = "relation/batch", hasBody = true)
    fun deleteContacts(@Body request: DeleteContactsRequest): Call<ResponseBody>

    /**
     * Removes a single contact by id; for several at once, deleteContacts sends them in one
     * request.
     */
    @DELETE("relation/{id}")
    fun deleteContact(@Path("id") id: String): Call<ResponseBody>

    /**
     * Sends the ReferralRelationRequest body and leaves the reply raw.
     */
    @POST("referral/relation")
    fun referralRelation(@Body request: ReferralRelationRequest): Call<ResponseBody>

    /**
     * Decoded into the same Contact type that getProfileList returns.
     */
    @GET("profile/{id}")
    fun getProfileById(@Path("id") id: String): Call<Contact>

    //---------------------------Schedule---------------------------//
    @POST("schedule")
    fun createSchedule(@Body request: Schedule): Call<Schedule>

    /**
     * When eventStartTime is null Retrofit leaves the query parameter out entirely, so the URL is
     * just schedule/{id}; a value such as 1700000000000 appends ?eventStartTime=1700000000000.
     */
    @PUT("schedule/{id}")
    fun updateSchedule(
        @Path("id") id: String,
        @Body request: Schedule,
        @Query("eventStartTime") eventStartTime: Long? = null,
    ): Call<Schedule>

    /**
     * Follows the same rule as updateSchedule: a null eventStartTime is dropped from the URL
     * instead of being sent empty.
     */
    @DELETE("schedule/{id}")
    fun deleteSchedule(
        @Path("id") id: String,
        @Query("eventStartTime") eventStartTime: Long? = null
    ): Call<ResponseBody>

    /**
     * The page defaults to 0, so getScheduleRecurringEvents(t) requests
     * schedule/recurringEvents?startTime=t&page=0.
     */
    @GET("schedule/recurringEvents")
    fun getScheduleRecurringEvents(@Query("startTime") startTime: Long, @Query("page") page: Int = 0): Call<GetScheduleResponse>


    // For TV
    @GET("schedule/recurringEvents")
    fun getScheduleRecurringEventsTV(
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long,
        @Query("page") page: Int = 0,
    ): Call<GetScheduleResponse>

    //---------------------------Chat---------------------------//
    @GET("chat/conversations")
    fun getConversationList(): Call<ConversationList>

    /**
     * The reply is decoded into a Conversation, the same type that getGroupConversation returns.
     */
    @POST("chat/conversation")
    fun createConversation(@Body request: CreateConversationRequest): Call<Conversation>

    /**
     * The id fills {conversationId} in the path.
     */
    @GET("chat/group/{conversationId}")
    fun getGroupConversation(@Path("conversationId") id: String): Call<Conversation>

    /**
     * Uses the chat/admin path and returns a ContactConversation, unlike the plain Conversation
     * that getGroupConversation returns.
     */
    @PUT("chat/admin/group/clientData/{conversationId}")
    fun updateClientData(@Path("conversationId") id: String, @Body request: UpdateClientDataRequest): Call<ContactConversation>

    /**
     * Takes no arguments and decodes the reply into a GetMqttResponse.
     */
    @GET("chat/mqtt")
    fun getMqttServer(): Call<GetMqttResponse>

    /**
     * All the conversation ids are sent in one conversationID string, so the caller has to join
     * them. Kotlin fills in the defaults before Retrofit sees the call, so an omitted limit is
     * sent as 99 and sortby as newest, and a null lastid is left out of the URL.
     */
    @GET("chat/history")
    fun getMessageByMultiConversation(
        @Query("conversationID") conversationIds: String,
        @Query("lastid") lastMessageId: String? = null,
        @Query("limit") limit: Int = 99,
        @Query("sortby") sortby: String = "newest",
    ): Call<MessageListResponse>

    /**
     * Same paging parameters as getMessageByMultiConversation, but the id is in the path. For
     * example, getMessageBySingleConversation("abc") requests
     * chat/history/abc?limit=99&sortby=newest.
     */
    @GET("chat/history/{cid}")
    fun getMessageBySingleConversation(
        @Path("cid") conversationId: String,
        @Query("lastid") lastMessageId: String? = null,
        @Query("limit") limit: Int = 99,
        @Query("sortby") sortby: String = "newest",
    ): Call<MessageListResponse>

    /**
     * The conversation id is in the path and the message is in the body; the reply is decoded into
     * a MessageResponse.
     */
    @POST("chat/group/message/{conversationId}")
    fun sendGroupMessage(
        @Path("conversationId") id: String,
        @Body request: SendGroupMessageRequest
    ): Call<MessageResponse>

    /**
     * Has no path id, so the SendPrivateMessageRequest body has to identify the recipient.
     */
    @POST("chat/private")
    fun sendPrivateMessage(@Body request: SendPrivateMessageRequest): Call<MessageResponse>

    /**
     * A POST with no body; the conversation id in the path is the only input.
     */
    @POST("chat/group/leave/{conversationId}")
    fun leaveGroup(@Path("conversationId") id: String): Call<ResponseBody>

    /**
     * Returns the ContactConversation for the new group, whose id is what the other group methods
     * take as conversationId.
     */
    @POST("chat/admin/group")
    fun createGroup(@Body request: CreateGroupRequest): Call<ContactConversation>

    /**
     * Sits under chat/admin, like the other group-management calls.
     */
    @POST("chat/admin/group/rename/{conversationId}")
    fun renameGroup(@Path("conversationId") id: String, @Body request: RenameGroupRequest): Call<ResponseBody>

    /**
     * Names the members to remove in KickMemberRequest and the group by its path id.
     */
    @POST("chat/admin/group/kick/{conversationId}")
    fun kickMemberInGroup(@Path("conversationId") id: String, @Body request: KickMemberRequest): Call<ResponseBody>

    /**
     * Unlike kickMemberInGroup and renameGroup, this path has no admin segment.
     */
    @POST("chat/group/invite/{conversationId}")
    fun inviteMember(@Path("conversationId") id: String, @Body request: InviteMemberRequest): Call<ResponseBody>

    /**
     * A DELETE with only a path id and no body.
     */
    @DELETE("chat/admin/group/{conversationId}")
    fun deleteGroup(@Path("conversationId") id: String) : Call<ResponseBody>

    //---------------------------VoIP---------------------------//
    @POST("call")
    fun call(@Body request: CallRequest): Call<ResponseBody>

    /**
     * Uses PUT on call/cancel and carries a CancelCallRequest body, unlike the path-based group
     * cancel.
     */
    @PUT("call/cancel")
    fun cancelCall(@Body request: CancelCallRequest) : Call<ResponseBody>

    /**
     * Reads a single group's call by conversation id.
     */
    @GET("call/group/{conversationId}")
    fun getGroupCall(@Path("conversationId") id: String) : Call<GetGroupCallResponse>

    /**
     * Takes no arguments, so which account it covers comes from the request context rather than
     * from any parameter.
     */
    @GET("call/group/per_account")
    fun getGroupCallList() : Call<GetGroupCallListResponse>

    /**
     * Needs both ids in the path, in the order given by the template, plus a GroupCallRequest
     * body.
     */
    @POST("call/group/{conversationId}/{meetingId}")
    fun groupCall(@Path("conversationId") conversationId: String, @Path("meetingId") meetingId: String, @Body request: GroupCallRequest) : Call<ResponseBody>

    /**
     * Has the same two-id path shape as groupCall, with no body.
     */
    @POST("call/group/cancel/{conversationId}/{meetingId}")
    fun cancelGroupCall(@Path("conversationId") conversationId: String, @Path("meetingId") meetingId: String) : Call<ResponseBody>

    /**
     * Both callerId and meetingId are required path segments, and acceptCall and declineCall
     * differ only in the path verb.
     */
    @PUT("call/accept/{callerId}/{meetingId}")
    fun acceptCall(@Path("callerId") callerId: String, @Path("meetingId") meetingId: String) : Call<ResponseBody>

    /**
     * Mirrors acceptCall with decline in the path.
     */
    @PUT("call/decline/{callerId}/{meetingId}")
    fun declineCall(@Path("callerId") callerId: String, @Path("meetingId") meetingId: String) : Call<ResponseBody>

    //---------------------------Rooms---------------------------//

    @GET("rooms/{id}")
    fun getRoom(@Path("id") id: String): Call<MeetingRoom>

    /**
     * Its query key is snake_case, next_page_token, unlike the camelCase nextPageToken used
     * elsewhere; a null token is omitted from the URL.
     */
    @GET("room_list")
    fun getRooms(@Query("next_page_token") nextToken:String? = null) : Call<GetRoomsResponse>

    /**
     * Uses the same UpdateRoomRequest body as updateRoom, but as a POST to rooms with no id.
     */
    @POST("rooms")
    fun createRoom(@Body request: UpdateRoomRequest): Call<MeetingRoom>

    /**
     * A PATCH on rooms/{id} that returns the updated MeetingRoom.
     */
    @PATCH("rooms/{id}")
    fun updateRoom(@Path("id") id: String, @Body request: UpdateRoomRequest): Call<MeetingRoom>

    /**
     * The body comes before the path id in the parameter list, which Retrofit allows because it
     * binds by annotation and not by position.
     */
    @POST("rooms/{id}/enterCheck")
    fun enterRoom(@Body request: EnterRoomRequest, @Path("id") id: String): Call<EnterRoomResponse>

    /**
     * The reply is left as a raw body.
     */
    @DELETE("rooms/{id}")
    fun deleteRoom(@Path("id") id: String) : Call<ResponseBody>

    /**
     * Null manageKey and nextPageToken are dropped from the URL, and limit defaults to 300 per
     * request.
     */
    @GET("room_history/participants/{meetingId}")
    fun getAttendeeList(
        @Path("meetingId") meetingId: String,
        @Query("nextPageToken") nextPageToken: String? = null,
        @Query("manageKey") manageKey: String? = null,
        @Query("limit") limit: Int = 300,
    ) : Call<GetAttendeesResponse>

    /**
     * Has the same 300 default limit, but the result is wrapped in BaseResponse, unlike
     * getAttendeeList.
     */
    @GET("webinar/participants/list/{webinarID}")
    fun getAttendeeListInWebinar(
        @Path("webinarID") webinarID: String,
        @Query("nextPageToken") nextPageToken: String? = null,
        @Query("limit") limit: Int = 300,
    ) : Call<BaseResponse<GetWebinarAttendeesResponse>>

    /**
     * Reads through room_instance and not rooms, a different resource from getRoom.
     */
    @GET("room_instance/{id}")
    fun getConferenceInfo(@Path("id") id: String): Call<GetConferenceInfoResponse>

    /**
     * The trailing comma after the body parameter is legal Kotlin and does not change the request.
     */
    @PATCH("room_instance/{id}")
    fun setConferenceInfo(@Path("id") id: String, @Body request: SetConferenceInfoRequest, ) : Call<ResponseBody>

    //---------------------------Meeting Report---------------------------//
    @GET("meeting-session-file/report/list")
    fun getMeetingReportList(@Query("page") page: Int = 0): Call<BaseResponse<GetMeetingReportListResponse>>

    /**
     * The id is typed Long here, unlike the String ids used by the room methods.
     */
    @DELETE("meeting-session-file/{id}/report")
    fun deleteMeetingReport(@Path("id") id: Long): Call<ResponseBody>

    /**
     * The MeetingReport arrives inside BaseResponse, so the caller has to unwrap it.
     */
    @GET("meeting-session-file/{id}/report")
    fun getMeetingReport(@Path("id") id: Long): Call<BaseResponse<MeetingReport>>

    @POST("meeting-session-file/upload")
    fun meetingReportUpload(@Body request: MultipartBody): Call<ResponseBody>

    //---------------------------Attachments---------------------------//
    @POST("attachments")
    fun createAvatar(@Body request: CreateAvatarRequest): Call<CreateAvatarResponse>

    //---------------------------Meeting/Room History---------------------------//
    @GET("room_history")
    fun getRoomHistory(): Call<List<MeetingHistory>>

    /**
     * The argument is named meetingId but fills the {room_id} placeholder.
     */
    @POST("room_history/pin/{room_id}")
    fun pinRoomHistory(@Path("room_id") meetingId: String): Call<ResponseBody>

    /**
     * Has the same room_id binding as pinRoomHistory.
     */
    @POST("room_history/unpin/{room_id}")
    fun unpinRoomHistory(@Path("room_id") meetingId: String): Call<ResponseBody>

    //---------------------------Recurly---------------------------//
    @PATCH("pay/recurly/{code}")
    fun recurlyChange(@Path("code") code: String): Call<Account>

    /**
     * Uses the same pay/recurly/{code} path as recurlyChange with a reactivate segment added, and
     * both return the refreshed Account.
     */
    @PATCH("pay/recurly/{code}/reactivate")
    fun recurlyReactivate(@Path("code") code: String): Call<Account>

    /**
     * A GET with no parameters that returns the Account.
     */
    @GET("pay/recurly")
    fun restoreRecurly(): Call<Account>

    //---------------------------In-App Purchase---------------------------//
    @POST("pay/play_store/restore")
    fun restorePlayStore(@Body request: RestorePlayStoreRequest): Call<Account>

    //---------------------------Subscription / Webinar---------------------------//
    @PATCH("subscription/update")
    fun subscriptionUpdate(@Body request: SubscriptionUpdateRequest): Call<BaseResponse<SubscriptionUpdateResponse>>

    /**
     * Retrofit writes the Boolean with toString, so the URL ends in status=true or status=false.
     */
    @POST("webinar/broadcasting/{room_id}")
    fun broadcastStream(@Path("room_id") meetingId: String, @Query("status") status: Boolean) : Call<ResponseBody>

    //---------------------------Webinar Attendee---------------------------//
    @GET("webinar/list/inmeeting")
    fun getWebinarParticipantList(
        @Query("meetingRoomID") meetingRoomID: String,
        @Query("waitingRoomID") waitingRoomID: String,
        @Query("nextPageToken") nextPageToken: String? = null,
        @Query("limit") limit: Int = 50,
    ): Call<WebinarParticipantListResponse>

    /**
     * The WebinarInfoResponse comes wrapped in BaseResponse.
     */
    @GET("webinar/{id}")
    fun getWebinarInfo(@Path("id") id: String): Call<BaseResponse<WebinarInfoResponse>>

    //---------------------------Log In Token---------------------------//
    @POST("accounts/login-token")
    fun getLoginToken(): Call<GetLoginTokenResponse>
}
