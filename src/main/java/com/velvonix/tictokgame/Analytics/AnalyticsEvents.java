/*
 * Collects the fixed strings used as analytics event names, parameter keys and parameter values,
 * grouped in static classes nested under CommonEvents, plus two enums for levels and OTP error
 * kinds. Nothing here runs logic; a string matters only once it is passed to a backend such as
 * AppsFlyerAnalytics, whose logEvent and logCheckoutEvent forward the event name unchanged. So the
 * exact spelling and letter case of each value is what gets recorded. Several values are shared by
 * more than one constant, and those constants cannot be told apart once logged.
 */
package com.velvonix.tictokgame.Analytics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Has no members of its own: every name lives in a static nested class, so callers write
 * AnalyticsEvents.CommonEvents.X and nothing here needs an instance.
 */
public class AnalyticsEvents {

    /**
     * A flat list of event names plus a few parameter keys, with the nested classes below
     * splitting off user, checkout and OTP names. Each value is a string literal, and most fields
     * are final; the exceptions noted below can be reassigned at run time.
     */
    public static class CommonEvents {


        /**
         * These are parameter keys, not event names. Both amount keys hold Amount and both count
         * keys hold Count, the same as CheckoutProcess.PARAM_PRODDUCT_AMOUNT, so a bundle built
         * with the good-luck keys and one built with the winning keys look identical to the
         * backend; only the event name tells them apart.
         */
        public static final String PARAM_GOOD_LUCK_BONUS_AMOUNT = "Amount";
        public static final String PARAM_GOOD_LUCK_BONUS_COUNT = "Count";
        public static final String PARAM_WINNING_AMOUNT = "Amount";
        public static final String PARMA_WINNING_COUNT = "Count";

        public static final String FRIENDS_REFERRED = "Friends_referred";
        /**
         * The JetBrains nullability marks on these constants only guide static checkers. This
         * field is final and holds a literal, so it is never null at run time, and the mark
         * changes nothing in how the string is sent.
         */
        @Nullable
        public static final String MESSAGE_SENT = "Message_Sent";


        /**
         * These sharing-channel and payout-route values are written in upper case, and the backend
         * receives them exactly as written, so they do not match a mixed-case spelling of the same
         * words.
         */
        public static final String APP_TO_OTHER_APP = "APP_TO_OTHER_APP";
        public static final String FB_GAME_REQUEST = "FB_GAME_REQUEST";
        public static final String WITHDRAW_FROM_UPI = "WITHDRAWAL_FROM_UPI";
        @Nullable
        public static final String WITHDRAW_FROM_PAYTM = "WITHDRAWAL_FROM_PAYTM";
        @Nullable
        public static final String REGISTERED_BANK_ACCOUNT = "REGISTERED_BANK_ACCOUNT";
        @NotNull
        public static final String REGISTERED_UPI = "REGISTERED_UPI_ACCOUNT";
        public static final String WITHDRAW_FROM_BANK = "WITHDRAWAL_FROM_BANK";


        /**
         * The withdraw success and click values come in pairs split by an UnPaid or Gold suffix,
         * while the start and failure values carry no suffix, so a report grouped by suffix sees
         * only the success and click events.
         */
        public static final String WITHDRAW_PROCESS_STARTED = "Withdraw_Started";
        public static final String WITHDRAW_PROCESS_FAILED = "Withdraw_Failed";
        public static final String WITHDRAW_PROCESS_SUCCESS_UNPAID = "Withdraw_Success_UnPaid";
        @NotNull
        public static final String WITHDRAW_PROCESS_SUCCESS_GOLD = "Withdraw_Success_Gold";

        public static final String WITHDRAW_CLICKED_UNPAID = "Withdraw_Clicked_UnPaid";
        public static final String WITHDRAW_CLICKED_GOLD = "Withdraw_Clicked_Gold";

        public static final String CONTEST_TICKET_PURCHASED = "Contest_Ticket_Purchased";
        public static final String NORMAL_GAME_PLAYED = "Game_Played";
        public static final String GOLD_LEADERBOARD_GAME_PLAYED = "Gold_Leaderboard_Game_Played";
        public static final String RATING_SUBMITTED = "Rating_Submitted";
        public static final String FAQS_CLICKED = "Faqs_Clicked";
        public static final String QUICK_HELP_CLICKED = "Quick_Help_Clicked";
        public static final String LANGUAGE = "Language";
        public static final String SELECTED_LANGUAGE = "Selected_Language";
        public static final String SUB_LEVEL = "Sub_Level";
        public static final String GAME_COMPLETED = "Game_Completed";
        public static final String GROUP_MESSAGE_SENT = "Group_Message_Sent";
        /**
         * Constant names here mix cases and do not always echo their values; go by the string on
         * the right, which is what gets logged (this one records
         * Hourly_Request_Threshold_Reached).
         */
        public static final String THRESHOLD_request_Reached = "Hourly_Request_Threshold_Reached";
        public static final String Weekly_request_Reached = "Weekly_Request_Threshold_Reached";
        public static final String Gallery_REQUEST_CLICKED = "Gallery_Money_Request_Clicked";
        public static final String Gallery_REQUEST_ACCEPTED = "Gallery_Money_Request_Accepted";
        public static final String Gallery_REQUEST_REJECTED = "Gallery_Money_Request_Rejected";
        public static final String Gallery_MONEY_REQUEST_VIEWED = "Gallery_Money_Request_Viewed";
        /**
         * These are tab or section names without a _Clicked suffix. FRIENDS_CLICKED records
         * Social, and HOME_CLICKED, WALLED_CLICKED, MORE_CLICKED and REFERRAL_CLICKED likewise
         * record bare words, so a search for names ending in _Clicked misses them.
         */
        public static final String FRIENDS_CLICKED = "Social";
        public static final String WINNING_AMOUNT = "Winning_Amount";
        public static final String WINNING_COUNT = "Winning_Count";
        public static final String GOOD_LUCK_BONUS_AMOUNT = "Good_Luck_Bonus_Amount";
        public static final String GOOD_LUCK_BONUS_COUNT = "Good_Luck_Bonus_Count";
        public static final String VALUE = "Value";

        public static final String REFERRAL_USED = "Referral_Used";
        public static final String USER_BLOCKED = "User_Blocked";
        public static final String ALL_DEALS_WINNERS = "All_Deals_Winners";
        public static final String APP_UPDATE = "App_Update";
        public static final String INTERESTS_SELECTION_BUTTON_CLICKED = "Interests_Selection_Button_Clicked";
        public static final String ANNOUNCEMENT_BUTTON_CLICKED = "Announcement_Button_Clicked";
        @Nullable
        public static final String HOME_CLICKED = "Home";
        public static final String AD_CONFIRMATION_YES_CLICKED = "Ad_Confirmation_Yes_Clicked";
        public static final String AD_CONFIRMATION_NO_CLICKED = "Ad_Confirmation_No_Clicked";
        public static final String AD_CONFIRMATION_DISPLAYED = "Ad_Confirmation_Displayed";
        public static final String MANUAL_SIGNUP_BUTTON_CLICKED = "Manual_Signup_Button_Clicked";
        public static final String MONEY_REQUEST_BUTTON_CLICKED = "Money_Request_Button_Clicked";
        public static final String GOLD_BANNER_CLICKED = "Gold_Banner_Clicked";
        public static final String FACEBOOK_BUTTON_CLICKED = "Facebook_Button_Clicked";
        public static final String NUMBER_VERIFIED = "Number_Verified";
        public static final String NUMBER_SUBMITTED = "Number_Submitted";
        public static final String NUMBER_EDITED = "Number_Edited";
        /**
         * Holds the same string as CHAT_LIST_CLICKED, so both constants record one event and the
         * backend cannot tell which call site sent it.
         */
        public static final String CHAT_INITIATED = "Chat_List_Clicked";
        public static final String FACEBOOK_SIGNIN_FAILED = "Facebook_Signin_Failed";
        public static final String FACEBOOK_SIGNIN_CANCELLED = "Facebook_Signin_Cancelled";
        public static final String FACEBOOK_SIGNIN = "Facebook_Signin";
        public static final String ACCOUNT_KIT_SUCCESS = "Account_Kit_Success";
        public static final String TRUECALLER_SUCCESS = "Truecaller_Success";
        public static final String TRUECALLER_LOGIN = "Truecaller_Login";
        public static final String MANUAL_SIGNUP = "Manual_Signup";
        public static final String TRUECALLER_SIGNUP = "Truecaller_Signup";
        public static final String TRUECALLER_FOUND = "Truecaller_Found";
        public static final String OTP_LOGIN = "OTP_Login";
        public static final String PROFILE_SIGN_IN = "Profile_Sign_In";
        public static final String CHAT_LIST_CLICKED = "Chat_List_Clicked";
        public static final String CHAT_SUPPORT_CLICKED = "Chat_Support_Clicked";
        public static final String CRAZY_QUIZ = "Crazy_Quiz_Selected";
        public static final String TOURNAMENT_SCREEN_SELECTED = "Tournament_Selected";
        public static final String DAILY_JACKPOT_SCREEN_SELECTED = "Daily_Jackpot_Selected";
        public static final String WINZOBAAZI_SCREEN_SELECTED = "Winzobaazi_Selected";
        public static final String SPORT_LEAGUE_SCREEN_SELECTED = "Sport_League_Selected";
        public static final String CONTEST_TICKET_EDITED = "Contest_Ticket_Edited";
        public static final String PAST_CONTEST = "Past_Contest";
        /**
         * Current_contest has a lower-case c while PAST_CONTEST is Past_Contest; strings are sent
         * as written, so keep the exact case when matching reports.
         */
        public static final String CURRENT_CONTEST = "Current_contest";
        public static final String JACKPOT_PRIZE_LIST_CLICKED = "Jackpot_Prize_List_Clicked";
        public static final String JACKPOT_PAST_WINNER_CLICKED = "Jackpot_Past_Winner_Clicked";
        public static final String JACKPOT_CURRENT_WINNER_CLICKED = "Jackpot_Current_Winner_Clicked";
        public static final String JACKPOT_QUICK_HELP_CLICKED = "Jackpot_Help_Clicked";
        public static final String JACKPOT_RANK_REFRESH_CLICKED = "Jackpot_Rank_Refresh_Clicked";
        public static final String HOW_TO_VIDEOS_CLICKED = "How_To_Videos_Clicked";
        public static final String RULES_CLICKED = "Rules_Clicked";
        public static final String REDEEM_QUICK_HELP_CLICKED = "Redeem_Quick_Help_Clicked";
        public static final String TOURNAMENT_PAST_WINNER_CLICKED = "Tournament_past_winner_clicked";
        public static final String HOME_CYDENO_BAAZI_CLICKED = "Home_CydenoBaazi_Clicked";
        public static final String DAILY_LEADERBOARD_TODAY_CLICKED = "Daily_Leaderboard_Today_Clicked";
        public static final String HOME_DAILY_LEADERBOARD_CLICKED = "Home_Daily_Leaderboard_Clicked";
        public static final String DAILY_LEADERBOARD_WINNERS_CLICKED = "Daily_Leaderboard_Winners_Clicked";
        public static final String DAILY_LEADERBOARD_PRIZE_LIST_CLICKED = "Daily_Leaderboard_Prize_List_Clicked";
        public static final String DAILY_LEADERBOARD_HELP_CLICKED = "Daily_Leaderboard_Help_Clicked";
        public static final String QUIZ_PAST_WINNER_CLICKED = "Daily_Quiz_Past_Winner_Clicked";
        public static final String TOURNAMENT_RANK_REFRESH_CLICKED = "Tournament_rank_refresh_clicked";

        public static final String HOME_GOLD_LEADERBOARD_CLICKED = "Home_Gold_Leaderboard_Clicked";
        public static final String SPORT_CONTEST_CLICKED = "Sport_Contest_Clicked";
        public static final String HOME_SPECIAL_DEAL_CLICKED = "Home_Special_Deal_Clicked";
        public static final String HOME_UPCOMING_DEAL_CLICKED = "Home_Upcoming_Deal_Clicked";
        public static final String LEADERBOARD = "Leaderboard";
        public static final String REFERRAL_CLICKED = "Referral";
        public static final String INITIATE_CHAT = "Initiate_chat";
        public static final String GROUP_MONEY_REQUEST_VIEWED = "Group_Chat_Money_Request_Viewed";
        public static final String PM_MONEY_CLICKED = "Pm_Chat_Money_Icon_clicked";
        public static final String PM_MONEY_REQUEST_SENT = "Pm_Chat_Money_Request_Sent";
        public static final String PM_MONEY_REQUEST_VIEWED = "Pm_Chat_Money_Request_Viewed";
        public static final String PM_REQUEST_ACCEPTED = "Pm_Chat_Money_Request_Accepted";
        public static final String PM_REQUEST_REJECTED = "Pm_Chat_Money_Request_Rejected";
        public static final String Profile_MONEY_CLICKED = "Profile_Chat_Money_Icon_clicked";
        public static final String PROFILE_MONEY_REQUEST_SENT = "Profile_Chat_Money_Request_Sent";
        public static final String GROUP_MONEY_REQUEST_SENT = "Group_Chat_Money_Request_Sent";
        public static final String GROUP_MONEY_REQUEST_ACCEPTED = "Group_Chat_Money_Request_Accepted";
        public static final String WALLED_CLICKED = "Wallet";
        @Nullable
        public static final String REFER_COUNT = "Refer_Count";
        public static final String REFER_LINKED_USED = "Refer_Linked_Used";
        @Nullable
        public static final String ADD_CASH_SUCCESS = "Add_Cash_Success";
        public static final String ADD_CASH_PAYTM_SUCCESS = "Add_Cash_Paytm_Success";
        public static final String ADD_CASH_PAYTM_CLICKED = "Add_Cash_Paytm_Clicked";
        public static final String ADD_CASH_INSTAMOJO_SUCCESS = "Add_Cash_Instamojo_Success";
        public static final String ADD_CASH_INSTAMOJO_CLICKED = "Add_Cash_Instamojo_Clicked";
        public static final String ADD_CASH_CLICKED = "Add_Cash_Clicked";
        public static final String MORE_CLICKED = "More";
        /**
         * Sent exactly as spelled, with Fantast_, as is Nearby_Frineds_Clicked further down;
         * changing the letters of either makes a new event name in reports, separate from the one
         * already recorded.
         */
        public static final String FANTASY_TICKET_PURCHASED = "Fantast_Ticket_Purchased";
        @Nullable
        public static final String COUPON_OFFER_CLICKED = "Coupon_Offers_Clicked";
        public static final String GOLD_PROMO_CLICKED = "GOLD_PROMO_CLICKED";
        public static final String GOLD_DOWNLOAD_CLICKED = "Gold_Download_Clicked";
        public static final String BLOCK_ADS_PURCHASED = "Block_Ads_Purchased";
        public static final String BLOCK_ADS_BUTTON_CLICKED = "Block_Ads_Button_Clicked";
        public static final String RANK_GOLD_DOWNLOAD_CLICKED = "Rank_Gold_Download_Clicked";
        public static final String NEARBY_FRIENDS_CLICKED = "Nearby_Frineds_Clicked";
        public static final String SPECIAL_DEAL_CLICKED = "Special_Deal_Clicked";
        @Nullable
        public static final String TOURNAMENT_CHALLENGED_TICKET_CLICKED = "Tournament_Challenge_Ticket_Clicked";
        public static final String HOME_PRIZE_LIST_CLICKED = "Tournament_Prize_List_Clicked";
        public static final String HOME_RANK_LIST_CLICKED = "Tournament_Rank_List_Clicked";
        public static final String GOLD_LEADERBOARD_PRIZE_LIST_CLICKED = "Gold_Leaderboard_Prize_List_Clicked";
        public static final String GOLD_LEADERBOARD_WINNERS_CLICKED = "Gold_Leaderboard_Winners_Clicked";
        public static final String GOLD_LEADERBOARD_HELP_CLICKED = "Gold_Leaderboard_Help_Clicked";
        public static final String GOLD_LEADERBOARD_TODAY_CLICKED = "Gold_Leaderboard_Today_Clicked";
        public static final String BLOCK_ADS_POPUP_CLICKED = "Block_Ads_Popup_Clicked";
        public static final String BLOCK_ADS_POPUP_CANCELLED = "Block_Ads_Popup_Cancelled";
        public static final String FRIEND_REQUEST_ACCEPTED = "Friend_Request_Accepted";
        public static final String FRIEND_REQUEST_SENT = "Friend_Request_Sent";
        public static final String FRIEND_REQUEST_REJECTED = "Friend_Request_Rejected";
        @Nullable
        public static final String TOURNAMENT_TICKET_BOUGHT = "Tournament_Ticket_Bought";
        public static final String PUBLIC_PROFILE_CLICKED = "Public_Profile_Clicked";
        @Nullable
        public static final String CONTEST_DETAILS_OPENED = "Contest_Details_Opened";
        public static final String PRIVATE_CHAT_CLICKED = "Private_Chat_Clicked";
        public static final String RETAIN_DAY_3 = "RETAIN_DAY_3";
        public static final String SERVER_LOGOUT = "Server_Logout";
        public static final String ROOTED_DEVICE = "Rooted_Device";
        public static final String DIFFERENT_PACKAGE_NAME = "Different_Package_Name";
        public static final String DIRECT_GOLD_DOWNLOAD_ENABLED = "Direct_Gold_Download_Enabled";
        public static final String OTHER_APP_INSTALLED = "Other_App_Installed";
        public static final String INSTALLATION_SOURCE = "Installation_Source";
        public static final String ANIMATION_ISSUE = "Animation_Issue";
        public static final String USER_RATING = "User_Rating";
        public static final String REGISTRATION_WITH_REFERRAL = "Registration_with_referral";
        public static final String REGISTRATION_WITHOUT_REFERRAL = "Registration_without_referral";
        @Nullable
        public static final String TOURNAMENT_ADD_CASH_CLICKED = "Tournament_Add_Cash_Clicked";
        @Nullable
        public static final String REFERRAL_STATUS_CLICKED = "Referral_Status_Clicked";
        @Nullable
        public static String REFER_NOW_CLICKED = "Refer_Now_clicked";
        @Nullable
        public static final String GROUP_MONEY_CLICKED = "Group_Chat_Money_Icon_clicked";
        @Nullable
        public static final String SPINNER_CLICKED = "Spinner_Clicked";
        @Nullable
        public static final String SPINNER_ROTATION_START = "SPINNER_ROTATION_START";
        @Nullable
        public static final String SPINNER_AWARD_CLAIMED = "Spinner_Award_Claimed";


        /**
         * Names for the user record: EVENT is the event name, PARAM_LEVEL and
         * PARAM_SUBSCRIPTION_STATUS are its keys, and the VALUE_ strings are subscription-state
         * values.
         */
        public static class USER {
            public static final String EVENT = "User";
            public static final String PARAM_LEVEL = "Level";
            /**
             * This field and the four after it are static but not final, so they are ordinary
             * mutable fields; a reassignment anywhere changes what every later user of USER sends.
             */
            public static String PARAM_SUBSCRIPTION_STATUS = "Subscription";
            /**
             * The constant name says TRAIL but the logged value is Trial. Likewise POST_FREE_TRAIL
             * logs a value that contains spaces, unlike the underscore style used elsewhere.
             */
            public static String VALUE_SUBSCRIPTION_TRAIL = "Trial";
            public static String VALUE_SUBSCRIPTION_POST_FREE_TRAIL = "Post Free Trial";
            public static String VALUE_SUBSCRIPTION_PAID = "Paid";
            public static String VALUE_SUBSCRIPTION_EXPIRED = "Expired";

            /**
             * The constants are declared in this order, so ordinal() gives 0 for BEGINNER up to 3
             * for PRO, and compareTo follows the same order. Inserting or reordering constants
             * shifts those numbers, while each name() string stays tied to its identifier.
             */
            public enum USER_LEVEL {
                BEGINNER, MEDIUM, SEMI_PRO, PRO
            }
        }

        /**
         * Property keys whose strings equal USER.PARAM_SUBSCRIPTION_STATUS and USER.PARAM_LEVEL,
         * so the key is the same whether a level is sent as an event parameter or as a user
         * property.
         */
        public static class UserProperty {
            public static final String PROPERTY_SUBSCRIPTION = "Subscription";
            public static final String PROPERTY_LEVEL = "Level";
        }

        /**
         * Each of the three flows (redeem, subscription and leaderboard pack) has an initiated, a
         * cancelled and a purchased name; the Initialed spelling in the start values is sent as
         * written.
         */
        public static class CheckoutProcess {

            public static final String EVENT_REDEEM_CHECKOUT = "Redeem_Checkout_Initialed";
            public static final String EVENT_REDEEM_PURCHASED = "Redeem_Purchased";
            public static final String EVENT_REDEEM_CHECKOUT_CANCELLED = "Redeem_Cancelled";


            public static final String EVENT_SUBSCRIPTION_CHECKOUT = "Subscription_Checkout_Initialed";
            public static final String EVENT_SUBSCRIPTION_CHECKOUT_CANCELLED = "Subscription_Cancelled";
            public static final String EVENT_SUBSCRIPTION_PURCHASED = "Subscription_Purchased";

            public static final String EVENT_LEADERBOARD_CHECKOUT = "Leaderboard_Pack_Purchase_Initialed";
            public static final String EVENT_LEADERBOARD_CANCELLED = "Leaderboard_Pack_Purchase_Cancelled";
            public static final String EVENT_LEADERBOARD_PURCHASED = "Leaderboard_Pack_Purchased";

            /**
             * Key strings for product id and amount. AppsFlyerAnalytics.logCheckoutEvent uses
             * AppsFlyer's own parameter names instead, so these keys matter only to code that
             * builds its own Bundle, where Amount also equals the Amount keys at the top of
             * CommonEvents.
             */
            public static final String PARAM_PRODUCT_ID = "Id";

            public static final String PARAM_PRODDUCT_AMOUNT = "Amount";
        }

        /**
         * OTP screen event names; the enum below limits the error kinds to a closed set of four
         * constants, so a switch over it can cover every case.
         */
        public static class OtpProcess {
            public static final String OTP_AUTO_READ = "Otp_Auto_Read";
            public static final String OTP_ERROR_MSG = "Otp_Error_Msg";
            public static final String OTP_VERIFIED_BUTTON_CLICKED = "Otp_Verified_Button_Clicked";
            public static final String OTP_SUBMIT_BUTTON_CLICKED = "Otp_Submit_Button_Clicked";
            public static final String OTP_SERVER_ERROR = "Otp_Server_Error";
            public static final String OTP_RESEND_BUTTON_CLICKED = "Otp_Resend_Button_Clicked";

            public enum ERROR_MESSAGE {
                INVALID_OTP, SMS_QUOTA_OVER, NUMBER_ALREADY_EXISTS, OTHER_ERROR
            }
        }
    }
}
