/*
 * Declares the app's HTTP API as a Retrofit interface: each method binds one HTTP verb and
 * relative path to an RxJava Observable. Request objects go in the body via @Body, paging and
 * filters go in the URL via @Query, and per-call headers come from @Header or @HeaderMap.
 * Injection.provideApiService obtains the generated implementation through ApiModule. With
 * Retrofit's RxJava adapter, nothing is sent until the returned Observable is subscribed, and each
 * subscription sends a new request. All methods but getDeals and fetchDealLeaderBoard wrap the
 * body in Response, so callers read the HTTP status and headers themselves instead of getting an
 * error on a non-2xx reply.
 */
package com.velvonix.tictokgame.data.remote.retrofit;

import com.velvonix.tictokgame.data.model.AddCashRequestModel;
import com.velvonix.tictokgame.data.model.AddCashResponseModel;
import com.velvonix.tictokgame.data.model.BaseModel;
import com.velvonix.tictokgame.data.model.EmptyResponseModel;
import com.velvonix.tictokgame.data.model.HomeConfigModel;
import com.velvonix.tictokgame.data.model.HomeModel;
import com.velvonix.tictokgame.data.model.Refer.ReferItemResponse;
import com.velvonix.tictokgame.data.model.Refer.ReferStatusResponse;
import com.velvonix.tictokgame.data.model.cricketContest.ContestDetailsResponse;
import com.velvonix.tictokgame.data.model.cricketContest.ContestListModel;
import com.velvonix.tictokgame.data.model.cricketContest.ContestParticipantsResponse;
import com.velvonix.tictokgame.data.model.cricketContest.ContestResponseNew;
import com.velvonix.tictokgame.data.model.cricketContest.FantasyContestResponse;
import com.velvonix.tictokgame.data.model.cricketContest.FantasyContestSubmitRequest;
import com.velvonix.tictokgame.data.model.cricketContest.QuizContestResponse;
import com.velvonix.tictokgame.data.model.cricketContest.QuizContestSubmitRequest;
import com.velvonix.tictokgame.data.model.cricketContest.TicketListModel;
import com.velvonix.tictokgame.data.model.cricketContest.WinnerListModel;
import com.velvonix.tictokgame.data.model.deal.DealAttemptedNewRequest;
import com.velvonix.tictokgame.data.model.deal.DealAttemptedRequest;
import com.velvonix.tictokgame.data.model.deal.DealAttemptedResponse;
import com.velvonix.tictokgame.data.model.deal.DealDetailsRequest;
import com.velvonix.tictokgame.data.model.deal.DealDetailsResponse;
import com.velvonix.tictokgame.data.model.deal.DealFullScoreRequest;
import com.velvonix.tictokgame.data.model.deal.DealLeaderBoardRequest;
import com.velvonix.tictokgame.data.model.deal.DealLeaderBoardResponse;
import com.velvonix.tictokgame.data.model.deal.ReportQuestionRequest;
import com.velvonix.tictokgame.data.model.deal.ReportQuestionResponse;
import com.velvonix.tictokgame.data.model.deal.UserDealInfoRequest;
import com.velvonix.tictokgame.data.model.deal.UserDealInfoResponse;
import com.velvonix.tictokgame.data.model.finance.ApproveLoanModel;
import com.velvonix.tictokgame.data.model.finance.ApproveLoanResponseModel;
import com.velvonix.tictokgame.data.model.finance.RequestLoanModel;
import com.velvonix.tictokgame.data.model.finance.RequestLoanResponseModel;
import com.velvonix.tictokgame.data.model.game.GameDataRequest;
import com.velvonix.tictokgame.data.model.game.GameDataRequestNew;
import com.velvonix.tictokgame.data.model.game.GameModel;
import com.velvonix.tictokgame.data.model.game.GameModelNew;
import com.velvonix.tictokgame.data.model.game.GameSubmitRequest;
import com.velvonix.tictokgame.data.model.game.GameSubmitResponse;
import com.velvonix.tictokgame.data.model.payment.SubscriptionHistoryRequest;
import com.velvonix.tictokgame.data.model.payment.SubscriptionHistoryResponse;
import com.velvonix.tictokgame.data.model.payment.WalletTransactionRequest;
import com.velvonix.tictokgame.data.model.payment.WalletTransactionResponse;
import com.velvonix.tictokgame.data.model.payment.WithdrawAmountRequest;
import com.velvonix.tictokgame.data.model.social.NearByUserModel;
import com.velvonix.tictokgame.data.model.sync.BulkMessageRequest;
import com.velvonix.tictokgame.data.model.sync.BulkMessageResponse;
import com.velvonix.tictokgame.data.model.sync.ContactFetchResponse;
import com.velvonix.tictokgame.data.model.sync.ContactUploadRequest;
import com.velvonix.tictokgame.data.model.sync.GroupMessageList;
import com.velvonix.tictokgame.data.model.sync.UserMessageResponse;
import com.velvonix.tictokgame.data.model.tournament.TournamentGamesModel;
import com.velvonix.tictokgame.data.model.tournament.TournamentModel;
import com.velvonix.tictokgame.data.model.tournament.TournamentPayRequest;
import com.velvonix.tictokgame.data.model.tournament.TournamentPayResponse;
import com.velvonix.tictokgame.data.model.user.LocationRequest;
import com.velvonix.tictokgame.data.model.user.LoginRequest;
import com.velvonix.tictokgame.data.model.user.LoginResponse;
import com.velvonix.tictokgame.data.model.user.RegistrationRequest;
import com.velvonix.tictokgame.data.model.user.RegistrationResponse;
import com.velvonix.tictokgame.data.model.user.UpdateProfileRequest;
import com.velvonix.tictokgame.data.model.user.UserReportRequest;
import com.velvonix.tictokgame.data.model.user.VerifyDeviceRequest;
import com.velvonix.tictokgame.data.model.user.VerifyDeviceResponse;
import com.velvonix.tictokgame.data.model.user.VerifyNumberRequest;
import com.velvonix.tictokgame.data.model.user.VerifyNumberResponse;
import com.velvonix.tictokgame.data.model.wallet.AddAccountRequest;
import com.velvonix.tictokgame.data.model.wallet.AllOfferResponse;
import com.velvonix.tictokgame.data.model.wallet.WalletResponse;
import com.velvonix.tictokgame.model.AllBorrowRequestModel;
import com.velvonix.tictokgame.model.AllWinnersResponse;
import com.velvonix.tictokgame.model.AppNamesRequest;
import com.velvonix.tictokgame.model.CreateOrderRequest;
import com.velvonix.tictokgame.model.CreateOrderResponse;
import com.velvonix.tictokgame.model.DailyLeaderboardRequest;
import com.velvonix.tictokgame.model.DailyLeaderboardResponse;
import com.velvonix.tictokgame.model.FbFriendsListModel;
import com.velvonix.tictokgame.model.GetVideosRequest;
import com.velvonix.tictokgame.model.GetVideosResponse;
import com.velvonix.tictokgame.model.GroupBorrowRequestModel;
import com.velvonix.tictokgame.model.InterestsResponse;
import com.velvonix.tictokgame.model.NotificationsRequest;
import com.velvonix.tictokgame.model.NotificationsResponse;
import com.velvonix.tictokgame.model.Packeges;
import com.velvonix.tictokgame.model.PrizeListResponse;
import com.velvonix.tictokgame.model.PvtTableResponse;
import com.velvonix.tictokgame.model.RedeemHistoryRequest;
import com.velvonix.tictokgame.model.RedeemHistoryResponse;
import com.velvonix.tictokgame.model.RedeemRequest;
import com.velvonix.tictokgame.model.RedeemResponse;
import com.velvonix.tictokgame.model.ReferCodeRequest;
import com.velvonix.tictokgame.model.SubmitRatingRequest;
import com.velvonix.tictokgame.model.UpcomingDealsRequest;
import com.velvonix.tictokgame.model.UpcomingDealsResponse;
import com.velvonix.tictokgame.model.UserDiscountRequest;
import com.velvonix.tictokgame.model.Users.UserProfileRequest;
import com.velvonix.tictokgame.model.Users.UserProfileResponse;
import com.velvonix.tictokgame.model.VerifyPaymentRequest;
import com.velvonix.tictokgame.model.VerifyPaymentResponse;
import com.velvonix.tictokgame.model.WinnersResponse;
import com.velvonix.tictokgame.model.winzobaazi.CydenoBaaziConfig;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path lacks a leading slash, so Retrofit resolves it against the base URL, keeping any path
 * segments after that URL's last slash; adding a leading slash to one path would resolve it from
 * the host root instead.
 */
public interface ApiService {

    /**
     * Entries in the header map are added to this request only. The same signup_final endpoint is
     * also reached through the login overload that takes a RegistrationRequest, so changing this
     * path or its types affects both methods.
     */
    @POST("userv1.svc/signup_final")
    Observable<Response<RegistrationResponse>> signUp(@HeaderMap Map<String, String> headers,
                                                      @Body RegistrationRequest registrationRequest);

    /**
     * This login and the next one both post to loginv2 with a LoginRequest. The compiler chooses
     * between them by argument count alone, and the only difference is the extra header map.
     */
    @POST("userv1.svc/loginv2")
    Observable<Response<LoginResponse>> login(@Body LoginRequest fbLoginRequest);

    @POST("userv1.svc/loginv2")
    Observable<Response<LoginResponse>> login(@HeaderMap Map<String, String> headers,
                                              @Body LoginRequest fbLoginRequest);

    /**
     * Named login, but it posts a RegistrationRequest to signup_final, the same endpoint and types
     * as signUp. Java selects it over the header-map LoginRequest overload by the static type of
     * the body argument.
     */
    @POST("userv1.svc/signup_final")
    Observable<Response<RegistrationResponse>> login(@HeaderMap Map<String, String> headers,
                                                     @Body RegistrationRequest registrationRequest);

    @POST("userv1.svc/verify_mobilev2")
    Observable<Response<VerifyNumberResponse>> verifyNumber(@Body VerifyNumberRequest verifyNumberRequest);

    /**
     * For this and the other EmptyResponseModel endpoints, callers judge the outcome from the
     * wrapping Response, using its status code and isSuccessful, rather than from fields specific
     * to the call.
     */
    @POST("userv1.svc/update_user_profile")
    Observable<Response<EmptyResponseModel>> updateUserProfile(@Body UpdateProfileRequest updateProfileRequest);

    @POST("deals-gamesv1.svc/question_reporting")
    Observable<Response<ReportQuestionResponse>> reportQuestion(@Body ReportQuestionRequest reportQuestionRequest);

    @POST("userv1.svc/save_contacts")
    Observable<Response<EmptyResponseModel>> uploadContact(@Body ContactUploadRequest contactUploadRequest);

    @POST("userv1.svc/bulk_messages")
    Observable<Response<BulkMessageResponse>> bulkFetchUserMessage(@Body BulkMessageRequest bulkMessageRequest);

    /**
     * submitGames, submitLeaderboardGames and submitGamesNew share the same request and response
     * types and differ only in path. The compiler cannot catch a call to the wrong one; the data
     * simply reaches the other endpoint.
     */
    @POST("deals-gamesv1.svc/game_played")
    Observable<Response<GameSubmitResponse>> submitGames(@Body GameSubmitRequest gameSubmitRequest);

    @POST("deals-gamesv1.svc/game_played_lb")
    Observable<Response<GameSubmitResponse>> submitLeaderboardGames(@Body GameSubmitRequest gameSubmitRequest);

    @POST("deals-gamesv1.svc/deal_details")
    Observable<Response<DealDetailsResponse>> fetchDealDetails(@Body DealDetailsRequest gameDetailsRequest);

    /**
     * leaderboardDealAttempted and leaderboardDealAttemptAck take the same DealAttemptedRequest
     * type, so one request object can be posted to both paths. Only this one returns a
     * DealAttemptedResponse.
     */
    @POST("deals-gamesv1.svc/attempt_deduct_lb")
    Observable<Response<DealAttemptedResponse>> leaderboardDealAttempted(@Body DealAttemptedRequest dealAttemptedRequest);

    @POST("deals-gamesv1.svc/attempt_deduct_lb_update")
    Observable<Response<EmptyResponseModel>> leaderboardDealAttemptAck(@Body DealAttemptedRequest dealAttemptedRequest);

    /**
     * dealAttempted and dealAttemptAck form the same pairing as the leaderboard pair above, with
     * the non-leaderboard paths.
     */
    @POST("deals-gamesv1.svc/attempt_deduct")
    Observable<Response<DealAttemptedResponse>> dealAttempted(@Body DealAttemptedRequest dealAttemptedRequest);

    /**
     * This method and dealAttemptAckNew take DealAttemptedNewRequest instead. Passing a
     * DealAttemptedRequest will not compile here, which keeps each request type on its own pair of
     * paths.
     */
    @POST("deals-gamesv1.svc/wplay_deduct")
    Observable<Response<DealAttemptedResponse>> dealAttemptedNew(@Body DealAttemptedNewRequest dealAttemptedNewRequest);

    @POST("deals-gamesv1.svc/attempt_deduct_update")
    Observable<Response<EmptyResponseModel>> dealAttemptAck(@Body DealAttemptedRequest dealAttemptedRequest);

    @POST("deals-gamesv1.svc/wplay_deduct_update")
    Observable<Response<EmptyResponseModel>> dealAttemptAckNew(@Body DealAttemptedNewRequest dealAttemptedNewRequest);

    @POST("userv1.svc/user_subscriptions")
    Observable<Response<Packeges>> getSubscriptionPackeges();

    @POST("userv1.svc/user_subscription_payments")
    Observable<Response<SubscriptionHistoryResponse>> getSubscriptionHistory(@Body SubscriptionHistoryRequest subscriptionHistoryRequest);

    @POST("userv1.svc/verify_payment")
    Observable<Response<VerifyPaymentResponse>> verifyPayment(@Body VerifyPaymentRequest verifyPaymentRequest);

    @POST("userv1.svc/create_payment")
    Observable<Response<CreateOrderResponse>> createPaymentOrder(@Body CreateOrderRequest createOrderRequest);

    /**
     * Along with signUp and two of the login overloads, this takes caller-supplied headers. Those
     * values are added on top of any headers the Retrofit client applies to every request.
     */
    @POST("userv1.svc/verify_device")
    Observable<Response<VerifyDeviceResponse>> verifyDevice(@HeaderMap Map<String, String> headers,
                                                            @Body VerifyDeviceRequest verifyDeviceRequest);


    @POST("userv1.svc/wallet_transaction")
    Observable<Response<WalletTransactionResponse>> getWalletTransaction(@Body WalletTransactionRequest walletTransactionRequest);

    @POST("userv1.svc/user_dealinfo")
    Observable<Response<UserDealInfoResponse>> fetchUserDealsInfo(@Body UserDealInfoRequest userDealInfoRequest);

    @POST("mastersv1.svc/get_videos")
    Observable<Response<GetVideosResponse>> getVideos(@Body GetVideosRequest getVideosRequest);

    @POST("deals-gamesv1.svc/upcoming_deals")
    Observable<Response<UpcomingDealsResponse>> fetchUpcomingDeals(@Body UpcomingDealsRequest upcomingDealsRequest);

    @GET("deals-gamesv1.svc/tourdeal_userranks")
    Observable<Response<AllWinnersResponse>> fetchAllWinners(@Query("dealsid") String dealsId,
                                                             @Query("pageindex") int pageIndex,
                                                             @Query("mode") int mode);

    @POST("deals-gamesv1.svc/save_deal_score")
    Observable<Response<EmptyResponseModel>> sendFullScore(@Body DealFullScoreRequest dealFullScoreRequest);

    /**
     * A POST without a body that returns PrizeListResponse, the same type as getDealPrizeList and
     * getFantasyPrizeList, so one prize-list parser serves all three.
     */
    @POST("userv1.svc/daily_lb_ranks")
    Observable<Response<PrizeListResponse>> fetchDailyLeaderboardRanks();

    @POST("userv1.svc/daily_leaderboard")
    Observable<Response<DailyLeaderboardResponse>> fetchDailyLeaderboard(@Body DailyLeaderboardRequest dailyLeaderboardRequest);

    /**
     * The boxed Boolean parameters allow null. Retrofit then omits the past parameter or the
     * sport_contest header, and the server sees no value at all rather than false. With
     * past=false, page=1 and isSport=true, the request is list?past=false&page=1 with header
     * sport_contest: true.
     */
    @GET("contest.svc/list")
    Observable<Response<ContestListModel>> getContestList(@Query("past") Boolean past,
                                                          @Query("page") int page,
                                                          @Header("sport_contest") Boolean isSport);

    /**
     * The contest_type value is passed through as given. The parameter name cricketType does not
     * restrict it to any set of values.
     */
    @GET("contest.svc/details")
    Observable<Response<ContestDetailsResponse>> getContestDetails(@Query("contest_id") String contestId,
                                                                   @Query("contest_type") String cricketType);

    /**
     * All four values are always sent, because the two flags are primitive booleans and cannot be
     * null; they appear as true or false. isLoyaltyPlayer goes out under the key player_score.
     */
    @GET("userv1.svc/fantasy_contest")
    Observable<Response<FantasyContestResponse>> getFantasyContestGame(@Query("cid") String contestId,
                                                                       @Query("uhash") String uhash,
                                                                       @Query("uselect") boolean uselect,
                                                                       @Query("player_score") boolean isLoyaltyPlayer);

    /**
     * Returns the same QuizContestResponse type as getContestQuizQuestionsSubmitted. That method
     * hits ipl_questions_correct and also sends a uselect flag.
     */
    @GET("userv1.svc/ipl_questions")
    Observable<Response<QuizContestResponse>> getContestQuizQuestions(@Query("cid") String contestId,
                                                                      @Query("uhash") String uhash);

    @POST("userv1.svc/fantasy_response")
    Observable<Response<EmptyResponseModel>> submitFantasyContestResponse(@Body FantasyContestSubmitRequest submitRequest);

    @POST("userv1.svc/ipl_response")
    Observable<Response<EmptyResponseModel>> submitContestQuizQuestions(@Body QuizContestSubmitRequest quizContestSubmitRequest);

    /**
     * Paged by the page parameter. The contest_id and contest_type keys match getContestDetails,
     * so the same pair of values can identify a contest in both calls.
     */
    @GET("contest.svc/participants")
    Observable<Response<ContestParticipantsResponse>> getContestParticipants(@Query("contest_id") String contestId,
                                                                             @Query("contest_type") String cricketType,
                                                                             @Query("page") int pageNo);

    @GET("userv1.svc/ipl_questions_correct")
    Observable<Response<QuizContestResponse>> getContestQuizQuestionsSubmitted(
            @Query("cid") String cid, @Query("uhash") String uhash, @Query("uselect") boolean isQuizSubmitted);

    /**
     * Key order in the URL follows the parameter order here: page, then contest_id, then
     * contest_type. For example, page=0&contest_id=c7&contest_type=ipl.
     */
    @GET("userv1.svc/my_tickets")
    Observable<Response<TicketListModel>> fetchMyTickets(
            @Query("page") int pageNo, @Query("contest_id") String contestId, @Query("contest_type") String cricketType);

    /**
     * sent is a boxed Boolean, so null omits the filter entirely. getUserBorrowRequest returns the
     * same AllBorrowRequestModel, filtered by user_id instead.
     */
    @GET("lender.svc/list")
    Observable<Response<AllBorrowRequestModel>> getAllBorrowRequest(@Query("sent") Boolean sent);

    @GET("lender.svc/all")
    Observable<Response<AllBorrowRequestModel>> getUserBorrowRequest(@Query("user_id") String userId);

    @GET("lender.svc/last_requests")
    Observable<Response<GroupBorrowRequestModel>> getGroupBorrowRequest();

    @POST("lender.svc/request")
    Observable<Response<RequestLoanResponseModel>> requestLoan(@Body RequestLoanModel requestLoanModel);

    /**
     * One endpoint handles both outcomes. The ApproveLoanModel body must carry the
     * approve-or-reject choice, because the path does not encode it.
     */
    @POST("lender.svc/approve")
    Observable<Response<ApproveLoanResponseModel>> approveOrRejectLoanRequest(@Body ApproveLoanModel approveLoanModel);

    @POST("productsv1.svc/user_redeems")
    Observable<Response<RedeemHistoryResponse>> fetchUserRedeems(@Body RedeemHistoryRequest redeemHistoryRequest);

    @POST("productsv1.svc/products_list")
    Observable<Response<RedeemResponse>> fetchRedeemProducts(@Body RedeemRequest redeemRequest);

    /**
     * This method and getIplContestList both return WinnerListModel but name the contest key
     * differently, cid versus contest_id. Keep each key as declared when editing either method.
     */
    @GET("userv1.svc/fantasy_winners")
    Observable<Response<WinnerListModel>> getFantasyContestList(@Query("cid") String cid, @Query("page") int pageNo);

    @GET("contest.svc/ipl_winners")
    Observable<Response<WinnerListModel>> getIplContestList(@Query("contest_id") String cid, @Query("page") int pageNo);

    @POST("userv1.svc/free_package")
    Observable<Response<EmptyResponseModel>> redeemFreePackage();

    /**
     * getLeaderboardGameDetails and the first getGameDetails take the same GameDataRequest type
     * and differ only in path.
     */
    @POST("deals-gamesv1.svc/deal_questions_lb")
    Observable<Response<GameModel>> getLeaderboardGameDetails(@Body GameDataRequest dealId);

    @POST("deals-gamesv1.svc/deal_questions")
    Observable<Response<GameModel>> getGameDetails(@Body GameDataRequest dealId);

    /**
     * Overload of getGameDetails chosen by the request's static type: a GameDataRequestNew goes to
     * deal_questionsv2 and yields GameModelNew. A GameDataRequest instead uses deal_questions and
     * yields GameModel.
     */
    @POST("deals-gamesv1.svc/deal_questionsv2")
    Observable<Response<GameModelNew>> getGameDetails(@Body GameDataRequestNew dealId);

    @POST("deals-gamesv1.svc/tourgame_played")
    Observable<Response<GameSubmitResponse>> submitGamesNew(@Body GameSubmitRequest gameSubmitRequest);

    @GET("deals-gamesv1.svc/tour_deals")
    Observable<Response<TournamentGamesModel>> getTournamentsList();

    @POST("deals-gamesv1.svc/tour_pay")
    Observable<Response<TournamentPayResponse>> getTournamentPayDetails(@Body TournamentPayRequest tournamentPayRequest);

    /**
     * wtype is an int and always sent, while a null tid omits the tid parameter. For type 1 and
     * tid "t9", the request is userwin_range?wtype=1&tid=t9.
     */
    @GET("deals-gamesv1.svc/userwin_range")
    Observable<Response<PrizeListResponse>> getDealPrizeList(@Query("wtype") int type, @Query("tid") String tid);

    @GET("deals-gamesv1.svc/tour_userpastdeals")
    Observable<Response<WinnersResponse>> fetchAllWinnersDeals(@Query("pageindex") int pageNo);

    @GET("userv1.svc/trans_from_pvt_table")
    Observable<Response<PvtTableResponse>> getPvtTableWalletAmount();

    @GET("deals-gamesv1.svc/baazi_games")
    Observable<Response<CydenoBaaziConfig>> cydenoBaaziConfig();

    @GET("deals-gamesv1.svc/pvt_tbl_validation")
    Observable<Response<EmptyResponseModel>> getPvtTableValdation();

    /**
     * withDrawAmount and withDrawAmountUnpaid post the same WithdrawAmountRequest type to
     * different paths, so the caller's choice of method alone selects the endpoint.
     */
    @POST("userv1.svc/wallet_withdrawl")
    Observable<Response<EmptyResponseModel>> withDrawAmount(@Body WithdrawAmountRequest withdrawAmountRequest);

    @POST("userv1.svc/wallet_withdrawl_unpaid")
    Observable<Response<EmptyResponseModel>> withDrawAmountUnpaid(@Body WithdrawAmountRequest withdrawAmountRequest);

    @GET("mastersv1.svc/interests")
    Observable<Response<InterestsResponse>> fetchInterests();

    /**
     * Unlike most methods here, this returns the bare body. A non-2xx reply arrives as an
     * HttpException in onError, and status and headers are available only through that exception.
     */
    @POST("deals-gamesv1.svc/deals")
    Observable<HomeModel> getDeals();

    @GET("deals-gamesv1.svc/home_config")
    Observable<Response<HomeConfigModel>> getHomeConfig();

    /**
     * Fetched with GET and mapped to TournamentModel, while getDeals posts to the deals path and
     * maps to HomeModel. The two home-feed calls therefore have different error handling.
     */
    @GET("deals-gamesv1.svc/dealsv2")
    Observable<Response<TournamentModel>> getCurrentDeals();

    @POST("userv1.svc/user_profileV2")
    Observable<Response<UserProfileResponse>> getUserProfile(@Body UserProfileRequest getVideosRequest);

    @GET("userv1.svc/refer_home")
    Observable<Response<ReferItemResponse>> getReferItems();

    @GET("userv1.svc/referral_status")
    Observable<Response<ReferStatusResponse>> getUserReferralStatus();

    @POST("userv1.svc/refer_code")
    Observable<Response<EmptyResponseModel>> referCodeCheck(@Body ReferCodeRequest referCodeRequest);

    /**
     * Posts with no body to user_subscriptionsv2 and parses the reply as WalletResponse, while
     * getSubscriptionPackeges parses user_subscriptions as Packeges.
     */
    @POST("userv1.svc/user_subscriptionsv2")
    Observable<Response<WalletResponse>> getWalletData();

    @POST("userv1.svc/user_discounts")
    Observable<Response<Packeges>> getCoupanDiscount(@Body UserDiscountRequest userDiscountRequest);

    /**
     * The only endpoint under the coupon.svc prefix. It still resolves against the same base URL
     * as the rest.
     */
    @POST("coupon.svc/valid_coupons")
    Observable<Response<AddCashResponseModel>> fetchAddCashDetails(@Body AddCashRequestModel addCashRequestModel);


    @GET("userv1.svc/all_coupons")
    Observable<Response<AllOfferResponse>> fetchAllOffers();

    @GET("userv1.svc/fantasy_prize")
    Observable<Response<PrizeListResponse>> getFantasyPrizeList(@Query("cid") String contestId);

    @POST("userv1.svc/location")
    Observable<Response<EmptyResponseModel>> updateLocation(@Body LocationRequest locationRequest);

    /**
     * radius and page are primitive ints, so both are always sent. For example, radius=5&page=1.
     */
    @GET("userv1.svc/nearby_users")
    Observable<Response<NearByUserModel>> getNearbyUsers(@Query("radius") int radius, @Query("page") int pageNo);

    /**
     * Returns the bare DealLeaderBoardResponse without a Response wrapper, so HTTP failures reach
     * the subscriber through onError just as in getDeals.
     */
    @POST("userv1.svc/user_deal_rank")
    Observable<DealLeaderBoardResponse> fetchDealLeaderBoard(@Body DealLeaderBoardRequest dealLeaderBoardRequest);

    /**
     * The userHash argument is sent under the query key to, with the page number after it.
     */
    @GET("userv1.svc/messages")
    Observable<Response<UserMessageResponse>> fetchUserMessage(@Query("to") String userHash, @Query("page") int pageNo);


    /**
     * submitQuizFantasyResponse and resubmitQuizFantasyResponse post the same ContestResponseNew
     * body type and both return BaseModel, so only the chosen path differs.
     */
    @POST("userv1.svc/crazy_quiz_buy")
    Observable<Response<BaseModel>> submitQuizFantasyResponse(@Body ContestResponseNew contestResponse);

    @POST("userv1.svc/fantasy_response_v1")
    Observable<Response<BaseModel>> resubmitQuizFantasyResponse(@Body ContestResponseNew contestResponse);

    @POST("userv1.svc/user_inappnot")
    Observable<Response<NotificationsResponse>> getNotifications(@Body NotificationsRequest getNotificationsRequest);

    @POST("userv1.svc/app_names")
    Observable<Response<EmptyResponseModel>> setAppNames(@Body AppNamesRequest appNameRequest);

    @POST("userv1.svc/submit_rating")
    Observable<Response<EmptyResponseModel>> submitRating(@Body SubmitRatingRequest submitRatingRequest);

    @POST("userv1.svc/add_beneficiary")
    Observable<Response<EmptyResponseModel>> addWithdrawalAccount(@Body AddAccountRequest addWithdrawalRequest);

    @POST("userv1.svc/spinner_item_picked")
    Observable<Response<EmptyResponseModel>> putSpinnerSuccess();

    /**
     * A GET with caller-supplied headers only and no query parameters. Anything the server needs
     * for this call must travel in that map.
     */
    @GET("userv1.svc/fb_chat_frnds")
    Observable<Response<FbFriendsListModel>> getReferInviteModel(@HeaderMap Map<String,String> headerMap);

    @POST("userv1.svc/report_user")
    Observable<Response<EmptyResponseModel>> setUserReport(@Body UserReportRequest userReportRequest);

    /**
     * Paged with page. It returns ContactFetchResponse, a type separate from the
     * ContactUploadRequest sent by uploadContact.
     */
    @GET("userv1.svc/sync_contacts")
    Observable<Response<ContactFetchResponse>> fetchContacts(@Query("page") int pageNo);

    @GET("userv1.svc/group_msgs")
    Observable<Response<GroupMessageList>> getGroupMessageList();
}
