/*
 * Gathers endpoint URLs as string constants, grouped into nested classes per API area. Most
 * endpoints append &c= and &m= values to a base path that already carries a d value: API_PATH for
 * the main API, ACCOUNTS_DC_API_PATH for AccountsDC, and TheKey's own path. File.UPLOAD and
 * Schedule.MAP start directly from SERVER with c as their first query value. G0V.SHOW and Log use
 * separate hosts. The strings are concatenated when the class initializes, so changing SERVER
 * moves every endpoint built from it.
 */
package com.jaldatra.fitbutler.network;

public class APIUrls {

    /**
     * Paths built from SERVER append a query string directly after this base.
     */
    public static final String SERVER = "https://api.example/";
    /**
     * Because this path already opens the query with ?, the endpoint constants add their values
     * with &.
     */
    public static final String API_PATH = SERVER + "?d=app";
    /**
     * Base for the AccountsDC group; it differs from API_PATH only in its d value.
     */
    public static final String ACCOUNTS_DC_API_PATH = SERVER + "?d=accountsdc";

    // The Key system
    public static class TheKey {

        /**
         * Inside TheKey and its nested Check, an unqualified API_PATH would resolve to this field,
         * shadowing the outer one.
         */
        public static final String API_PATH = SERVER + "?d=duke";

        public static class Check {
            /**
             * Qualified with TheKey, so it is built on the d=duke path rather than the main app
             * path.
             */
            public static final String PURCHASE_RESULT =
                TheKey.API_PATH + "&c=payment&m=check";
        }
    }

    // AccountsDC system
    public static class AccountsDC {
        /**
         * These use controller contract, the same controller name as Contract.SEND_TO_MEMBER, but
         * under a different d value, so the URLs differ.
         */
        public static final String GET_OPTIONS =
                ACCOUNTS_DC_API_PATH + "&c=contract&m=getOptions";
        public static final String DO_ANSWER =
                ACCOUNTS_DC_API_PATH + "&c=contract&m=doAnswer";
        public static final String GET_ANSWER_STATUS =
                ACCOUNTS_DC_API_PATH + "&c=contract&m=getAnswerStatus";

        /**
         * File creation and upload here are separate from File.UPLOAD below, which is built on
         * another base.
         */
        public static final String CREATE_FILE =
                ACCOUNTS_DC_API_PATH + "&c=file&m=create";
        public static final String UPLOAD_FILE =
            ACCOUNTS_DC_API_PATH + "&c=file&m=upload";
    }

    public static class G0V {
        /**
         * A full URL on its own host, so changing SERVER does not affect it.
         */
        public static final String SHOW = "https://registry.example/api/show";
    }

    // OAuth
    public static class Oauth {
        public static final String APPROVAL_CODE = API_PATH + "&c=oauth&m=approveCode";

        public static final String LOGIN = API_PATH + "&c=oauth&m=login2";
        public static final String LOGOUT = API_PATH + "&c=oauth&m=logout";
        public static final String SEND_CODE = API_PATH + "&c=oauth&m=sendCode";
        public static final String RESET = API_PATH + "&c=oauth&m=resetPassword";
    }

    // Package
    public static class Package {
        /**
         * Package and AddValue both expose getPackageList and doChoosePayment, but under the
         * payment and saving controllers respectively.
         */
        public static final String LIST = API_PATH + "&c=payment&m=getPackageList";
        public static final String GET = API_PATH + "&c=payment&m=getPackage";
        public static final String DEAL = API_PATH + "&c=payment&m=doChoosePayment";
        public static final String CHANGE_CARD = API_PATH + "&c=payment&m=changeTradeCard";
        public static final String CHECK = API_PATH + "&c=payment&m=checkPackage";
        public static final String UNSUBSCRIBE = API_PATH + "&c=payment&m=unsubscribe";
        public static final String RESUME = API_PATH + "&c=payment&m=resume";
        public static final String IN_FREE_TRIAL = API_PATH + "&c=payment&m=inFreeTrial";
    }

    // Add Value
    public static class AddValue {
        public static final String LIST = API_PATH + "&c=saving&m=getPackageList";
        public static final String DEAL = API_PATH + "&c=saving&m=doChoosePayment";
    }

    // Contract
    public static class Contract {
        public static final String SEND_TO_MEMBER = API_PATH + "&c=contract&m=send";
    }

    // Settings
    public static class Settings {
        public static final String CITY = API_PATH + "&c=settings&m=getCityList";
        public static final String AREA = API_PATH + "&c=settings&m=getAreaList";
    }

    // Group
    public static class Group {
        public static final String SET = API_PATH + "&c=group&m=set";
    }

    // Relationship
    public static class Relationship {
        public static final String LIST = API_PATH + "&c=relationship&m=getList";
        public static final String BIND = API_PATH + "&c=relationship&m=bind";
        public static final String UNBIND = API_PATH + "&c=relationship&m=unbind";
    }

    // Profile
    public static class Profile {
        public static final String GET = API_PATH + "&c=profile&m=get";
    }

    // System
    public static class System {
        /**
         * GET_CLOCK sits in System but uses the settings controller, like Settings.CITY and AREA.
         */
        public static final String GET_CLOCK = API_PATH + "&c=settings&m=getClock";
    }

    // Member Setting
    public static class MemberSetting {
        public static final String GET = API_PATH + "&c=memberSetting&m=get";
        public static final String UPDATE = API_PATH + "&c=memberSetting&m=update";
    }

    // Guest
    public static class Guest {
        public static final String SIGN_UP = API_PATH + "&c=guest&m=signUp";
        /**
         * Shares its method name with Oauth.SEND_CODE, but under the guest controller.
         */
        public static final String SEND_CODE = API_PATH + "&c=guest&m=sendCode";
        public static final String FREE_TRIAL = API_PATH + "&c=guest&m=freetrial";
    }

    // Company
    public static class Company {
        public static final String MEMBER_COUNT = API_PATH + "&c=company&m=getMemberCounter";
        public static final String LOCATIONS = API_PATH + "&c=company&m=getLocationList";
        public static final String COACHES = API_PATH + "&c=company&m=getCoachList";
        public static final String INVOICE_WRITE_SETTING = API_PATH + "&c=company&m=getInvoiceWriteSetting";
        public static final String COACH = API_PATH + "&c=company&m=getCoach";
    }

    // User
    public static class User {
        public static final String BOOKING_RECORDS = API_PATH + "&c=user&m=getBookingList";
        public static final String CHECK_IN_RECORDS = API_PATH + "&c=user&m=getCheckInRecords";
        /**
         * LEAVE_RECORDS and MEMBERSHIPS are called by SuspendRecordsPresenter, and LEAVE_REQUEST
         * by SuspendFormPresenter.
         */
        public static final String LEAVE_RECORDS = API_PATH + "&c=user&m=getLeaveList";
        public static final String PROFILE = API_PATH + "&c=user&m=getProfile";
        public static final String MEMBERSHIPS = API_PATH + "&c=user&m=getMembershipList";
        public static final String LEAVE_REQUEST = API_PATH + "&c=user&m=doLeave";
        public static final String UPDATE_PROFILE = API_PATH + "&c=user&m=updateProfile";
        public static final String HAS_VALID_MEMBERSHIPS = API_PATH + "&c=user&m=hasValidMemberships";
    }

    // Wallet
    public static class Wallet {
        public static final String RECORDS = API_PATH + "&c=wallet&m=getRecords";
    }

    public static class Classes {
        /**
         * The deprecation flags uses of LIST at compile time. BOOKING and CANCEL on the same
         * controller are not deprecated.
         */
        @Deprecated
        public static final String LIST = API_PATH + "&c=groupClasses&m=getList";
        public static final String BOOKING = API_PATH + "&c=groupClasses&m=booking";
        public static final String CANCEL = API_PATH + "&c=groupClasses&m=cancel";
    }

    // Class Schedule
    public static class Schedule {
        public static final String LIST = API_PATH + "&c=classSchedule&m=getList";
        /**
         * MAP omits the d value and opens its query with c, unlike the other Schedule entries.
         */
        public static final String MAP = SERVER + "?c=reserveSeatSetting&m=get";
        public static final String INFO = API_PATH + "&c=classSchedule&m=getInfo";
    }

    // Waiting Notify
    public static class WaitingNotify {
        public static final String LIST = API_PATH + "&c=waitingNotify&m=getList";
        public static final String REPLY = API_PATH + "&c=waitingNotify&m=reply";
    }

    // CMS
    public static class CMS {
        public static final String RESTAURANTS = API_PATH + "&c=cms&m=getRestaurants";
        public static final String NEWS_LIST = API_PATH + "&c=cms&m=getNewsList";
    }

    // File
    public static class File {
        /**
         * Built on SERVER without a d value, like Schedule.MAP. SuspendFormPresenter posts files
         * here with a type and a files part.
         */
        public static final String UPLOAD = SERVER + "?c=archive&m=upload";
    }

    // Credit Cards
    public static class CreditCard {
        public static final String ADD = API_PATH + "&c=creditCard&m=addCard";
        public static final String REMOVE = API_PATH + "&c=creditCard&m=delCard";
        public static final String LIST = API_PATH + "&c=creditCard&m=getCards";
    }

    // Push Notification
    public static class PushNotification {
        public static final String REGISTER = API_PATH + "&c=notification&m=register";
        public static final String UPDATE = API_PATH + "&c=notification&m=update";
        public static final String REVOKE = API_PATH + "&c=notification&m=revoke";
    }

    // Equipment
    public static class Equipment {
        public static final String IS_CAN_USE_INBODY = API_PATH + "&c=equipment&m=isCanUseInbody";
        public static final String USE_INBODY = API_PATH + "&c=equipment&m=useInbody";
        public static final String GET_INBODY_LOG = API_PATH + "&c=equipment&m=getInbodyLog";
    }

    // Course
    public static class Course {
        public static final String CATEGORIES = API_PATH + "&c=course&m=getCategoryList";
        public static final String INFO = API_PATH + "&c=course&m=getClassInfo";
    }

    // Push
    public static class Push {
        /**
         * Push uses the push controller and is separate from PushNotification, which uses the
         * notification controller.
         */
        public static final String GET = API_PATH + "&c=push&m=get";
        public static final String COUNT = API_PATH + "&c=push&m=count";
        public static final String SET_READ = API_PATH + "&c=push&m=setRead";
    }

    // Log
    public static class Log {
        /**
         * Log has its own base host, so it is unaffected by SERVER.
         */
        public static final String LOG_API_PATH = "https://log.example/log/";
        /**
         * CREATE adds the action as a path segment rather than as c and m query values.
         */
        public static final String CREATE = LOG_API_PATH + "create";
    }
}
