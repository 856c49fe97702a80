/*
 * Holds application-wide settings as public static final fields that other classes read directly,
 * with no methods or state. Every value is a constant expression, so Java copies it into each
 * class that uses it at compile time, and a changed value only takes effect once those classes are
 * recompiled.
 */
package ibbl.mcash;

/**
 * Dictionary of all application level constants.
 */

public class AppDictionary {
	
	public static final String DEPLOY_DESCRIPTOR				 		= "20";
	public static final String SECRET_KEY								= "SECRET_KEY_PLACEHOLDER";
	/**
	 * Channel ids are the distinct values 10 to 14.
	 */
	public static final int CHANNEL_ID_WEB								= 10;
	public static final int CHANNEL_ID_USSD								= 11;
	public static final int CHANNEL_ID_IVR								= 12;
	public static final int CHANNEL_ID_WS								= 13;
	public static final int CHANNEL_ID_MOBILE_APP						= 14;
	public static final String SMS_USER									= "smsuserMfs";
	public static final String SMS_MODULE_ID							= "5";
	public static final String SMS_CODE									= "sms#mfs#";
	public static final int MAX_PIN_ATTEMPT								= 1;
	
	//MOBILE BANKING UNSTRUCTURED SUPPLEMENTARY DATA SERVICES
	public static final String USSD_TEXT_PUSH_USERID					= "123";
	public static final String USSD_TEXT_PUSH_PASSWORD					= "123";
	public static final String USSD_TEXT_PUSH_SERVICE_CODE				= "123";
	public static final int PUSH_TYPE_TEXT								= 1;
	public static final int PUSH_TYPE_MENU								= 2;
	
	/** IVR Constant Vars **/
	public static final int IVR_CALL_TYPE_SET_PIN						= 101;
	public static final int IVR_CALL_TYPE_CASH_OUT						= 102;
	public static final int IVR_CALL_TYPE_FUND_TRANSFER					= 103;
	public static final int IVR_CALL_TYPE_UTILITY_BILL					= 104;
	public static final int IVR_CALL_TYPE_TRANSFER_TO_CBS				= 105;
	/**
	 * The product 5 * 60 is folded at compile time into 300.
	 */
	public static final int IVR_MAX_CALL_WAIT_TIME_IN_MIN				= 5 * 60;
	public static final int IVR_MAX_CONCURRENT_CALL						= 10;
	
}
