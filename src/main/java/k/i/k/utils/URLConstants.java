package k.i.k.utils;

/**
 * Holds only static constants, so use it as URLConstants.NAME.
 */
public class URLConstants {

    /**
     * Form and parameter keys sent to the server scripts; a changed value must still match the key
     * that script reads.
     */
    public static final String LOGIN_MOBILENO = "mobile";
    public static final String LOGIN_PASSWORD = "password";
    public static final String REGISTER_NAME = "uname";
    public static final String REGISTER_MOBILE_NUMBER = "umob";
    /**
     * Has the same value as LOGIN_PASSWORD, so either name sends the same form key.
     */
    public static final String REGISTER_PASSWORD = "password";
    public static final String REGISTER_AREA = "area";
    public static final String REGISTER_PINCODE = "pincode";
    public static final String FCM_ID = "regID";
    public static final String VERIFY_MOBILE_NO_TAG = "mob";
    public static final String REGISTER_OTP = "otp";
    public static final String BOOKIMGAMOUNT = "bookamount";
    public static final String BOOKINGNO = "booknumber";
    public static final String USER_ID = "uid";
    public static final String FCMNO = "mono";


    /**
     * The server root comes from the JVM system property kik.server, by default the live host.
     */
    private static final String MAIN_DOMAIN = System.getProperty("kik.server", "https://kik-server.example/");
    private static final String MAIN_PATH = MAIN_DOMAIN + "KIK/cate/";
    /**
     * Image paths sit under the domain root in KIK/admin/, not under MAIN_PATH.
     */
    private static final String IMAGE_PATH = MAIN_DOMAIN + "KIK/admin/";
    //  LogIn
    public static final String LOGIN_URL = MAIN_PATH + "login.php";
    //register
    public static final String REGISTE_URL = MAIN_PATH + "reguser.php";
    //verify number
    public static final String VERIFY_NUMBER_URL = MAIN_PATH + "checkuser.php";
    //OTP_URL  otp status
    public static final String OTP_URL = MAIN_PATH + "otp.php";
    //cks active and deactive user
    public static final String ACTIVATE_DEACTIVATE_URL = MAIN_PATH + "cksactiveuser.php";
    //     ADMIN Contact  enquerynumber
    public static final String ADMIN_URL = MAIN_PATH + "enquerynumber.php";
    //    WINNING NO
    public static final String WINNER_NO_URL = MAIN_PATH + "winningnumber.php";
    //    USER BOOOKING
    public static final String USER_BOOKING = MAIN_PATH + "userbooking.php";
    //    USER JACKPOTBOOOKING
    public static final String USER_JACKPOTBOOKING = MAIN_PATH + "jackpotbooking.php";
    //    USER JACKPOT  MONTH WINNING HISTORY
    public static final String USER_JACKPOT_MONTHHISTORY = MAIN_PATH + "jackpotmonth.php";
    //    USER JACKPOT  DAY WINNING HISTORY  dayhistory
    public static final String USER_JACKPOT_DAYHISTORY = MAIN_PATH + "jackpotwinner.php?month=";
    //    USER CHECK  BALANCE  history
    public static final String USER_HITORY_BALANCEHISTORY = MAIN_PATH + "userdayamount.php";
    // NUMBER HISTORY
    public static final String USER_HITORY_NUMBERHISTORY = MAIN_PATH + "userhistory.php?uid=";
    // TIME HISTORY
    public static final String USER_HITORY_TIMEHISTORY = MAIN_PATH + "usertodayhistory.php?uid=";
    // DAY HISTORY
    public static final String USER_HITORY_DAYHISTORY = MAIN_PATH + "userdayhistory.php?uid=";
    // MONTH  HISTORY
    public static final String USER_MONTHHISTORY = MAIN_PATH + "monthhistory.php?uid=";
    // TOP UP  HISTORY
    public static final String USER_TOPUPHISTORY = MAIN_PATH + "usertopuphistory.php?uid=";

    //    REGISTRATION
    public static final String REGISTER_URL = MAIN_PATH + "reguser.php";
    //    TOP UP REQUEST TOP UP
    public static final String USER_TOP_UP = MAIN_PATH + "cksusertopup.php";
    //    USER ACCOUNT DETAILS
    public static final String USER_ACCOUNT = MAIN_PATH + "myaccount.php?uid=";
    //    REGISTER FCM
    public static final String REGISTERFCM_URL = MAIN_PATH + "registerfcm.php";

    //    BETTING
    //    TIME HISTORY
    public static final String USER_BETTIBG_TIMEHISTORY = MAIN_PATH + "bettingtodayhistory.php?uid=";
    // DAY HISTORY
    public static final String USER_BETTIBG_DAYHISTORY = MAIN_PATH + "bettingdayhistory.php?uid=";
    // MONTH  HISTORY
    public static final String USER_BETTIBG_MONTHHISTORY = MAIN_PATH + "bettingmonthhistory.php?uid=";


    // Constructor is kept private as this class is not intended to be initialized.
    private URLConstants() {
    }
}
