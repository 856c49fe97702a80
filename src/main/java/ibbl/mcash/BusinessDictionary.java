/*
 * Collects business rules as named values: id and account prefixes, lengths, amount and count
 * limits, tax rates, error codes, channel request codes and the step numbers of USSD menu flows.
 * There are no methods or instances, and callers read the public static final fields directly.
 * Every field except MOBILE_NO_PREFIX is a constant expression that Java inlines into referencing
 * classes at compile time, so a changed value reaches only recompiled classes. Several groups
 * reuse the same numbers in different roles, so a value means something only together with the
 * group it was taken from.
 */
package ibbl.mcash;

/**
 * Dictionary of all business level constants.
 */
public class BusinessDictionary
{
	/**
	 * The extension is held in upper case with its leading dot, as is XML_FILE_EXTENSION two lines
	 * down.
	 */
	public static final String	IMAGE_FILE_EXTENSION								= ".JPG";
	public static final long	MAXIMUM_IMAGE_SIZE									= 100000;
	public static final String	XML_FILE_EXTENSION									= ".XML";
	/**
	 * CUSTOMER_ID_PREFIX and AGENT_ID_PREFIX hold the same strings, "11" and "10", as
	 * ID_PREFIX_CUSTOMER and ID_PREFIX_AGENT further down, so both names yield identical prefixes;
	 * editing one pair leaves the other unchanged.
	 */
	public static final String	CUSTOMER_ID_PREFIX									= "11";
	public static final String	AGENT_ID_PREFIX										= "10";
	public static final String	TRANSACTION_ID_PREFIX								= "12";
	public static final String	TR_OBJECT_ID_PREFIX									= "13";
	public static final String	WITHDRAW_REQ_ID_PREFIX								= "14";
	/**
	 * A second set of two-character id prefixes, where agent, customer and partner take 10 to 12
	 * and the transaction family takes 20 to 22.
	 */
	public static final String	ID_PREFIX_AGENT										= "10";
	public static final String	ID_PREFIX_CUSTOMER									= "11";
	public static final String	ID_PREFIX_PARTNER									= "12";
	public static final String	ID_PREFIX_TR										= "20";
	public static final String	ID_PREFIX_TR_OBJECT									= "21";
	public static final String	ID_PREFIX_TR_REQ									= "22";
	public static final String	GL_ACCOUNT_PREFIX									= "2345";
	public static final String	CBS_ACCOUNT_PREFIX									= "2050";
	public static final String	INCOME_GL_HEAD_PREFIX								= "7100";
	public static final String	TELCO_WALLET_PREFIX									= "34567890123";
	/**
	 * Wallet numbers are twelve characters long, the same length as INTERNAL_ACCOUNT_FROM and
	 * INTERNAL_ACCOUNT_TO.
	 */
	public static final int		MWALLET_NO_LENGTH									= 12;
	/**
	 * The required and full CBS account lengths differ by 4, the length of CBS_ACCOUNT_PREFIX
	 * "2050", so 13 + 4 = 17.
	 */
	public static final int		CBS_ACCOUNT_REQUIRED_LENGTH							= 13;
	public static final int		CBS_ACCOUNT_FULL_LENGTH								= 17;
	public static final int		CBS_TRANS_TYPE_WALLET_CREDIT						= 112;																			// Entry
																																							// Type
	public static final int		CBS_TRANS_TYPE_WALLET_DEBIT							= 212;																			// Entry
																																							// Type
	public static final int		CBS_TRANS_CODE_WALLET_TRANSFER						= 192;																			// D/R
																																							// or
																																							// C/R
	public static final int		CBS_TO_WALLET_CREDIT_ITEM_STATE_CLEARED				= 1;
	public static final int		CBS_TO_WALLET_CREDIT_ITEM_STATE_RETURNED			= 2;
	/**
	 * Return codes 10 to 13 give the reason a credit item comes back, separate from the item
	 * states 1 and 2 above.
	 */
	public static final int		ITEM_RETURN_CODE_WALLET_NOT_FOUND					= 10;
	public static final int		ITEM_RETURN_CODE_INVALID_WALLET_CHECK_DIGIT			= 11;
	public static final int		ITEM_RETURN_CODE_WALLET_CLOSED						= 12;
	public static final int		ITEM_RETURN_CODE_UNABLE_TO_CREDIT					= 13;
	/**
	 * Permanent is 2 and contact is 1, the reverse of the order in which they are declared.
	 */
	public static final int		ADDRESS_TYPE_PERMANENT								= 2;
	public static final int		ADDRESS_TYPE_CONTACT								= 1;
	public static final String	DEFAULT_PASSWORD									= "pass123";
	public static final String	DEFAULT_PIN											= "1234";
	public static final int		PIN_LENGTH											= 4;
	public static final int		MIN_PASSWORD_LENGTH									= 6;
	public static final int		MAX_PASSWORD_LENGTH									= 12;
	public static final int		OTP_EXPIRES_IN_MIN									= 30;
	/**
	 * Amount minimums are doubles; several are 20, one-time deposit and B2B transfer need 50, CBS
	 * debit, CBS credit and branch withdrawal need 100, and a product needs 1000.
	 */
	public static final double	MINIMUM_INITIAL_DEPOSIT								= 20;
	public static final double	MINIMUM_P2P_AMOUNT									= 20;
	public static final double	MINIMUM_CASH_IN_AMOUNT								= 20;
	public static final double	MINIMUM_CASH_OUT_AMOUNT								= 20;
	public static final double	MINIMUM_ONE_TIME_DEPOSIT							= 50;
	public static final double	MINIMUM_CBS_DEBIT_AMOUNT							= 100;
	public static final double	MINIMUM_CBS_CREDIT_AMOUNT							= 100;
	public static final double	CUSTOMER_MIN_BR_WITHDRAW							= 100;
	/**
	 * Customers keep at least 20 while agents may go down to 0; ACCOUNT_CLOSING_FEE is also 20 but
	 * is an int rather than a double.
	 */
	public static final double	MINIMUM_BALANCE_CUSTOMER							= 20;
	public static final double	MINIMUM_BALANCE_AGENT								= 0;
	public static final int		ACCOUNT_CLOSING_FEE									= 20;
	public static final double	MINIMUM_BALANCE_FOR_PRODUCT							= 1000;
	public static final double	MINIMUM_MERCHANT_PAYMENT							= 20;
	/**
	 * The single-transaction cap of 25000 equals the daily withdraw and deposit caps below.
	 */
	public static final double	MAXIMUM_ONE_TIME_TR_AMOUNT							= 25000;
	public static final double	MINIMUM_B2B_TRANSFER_AMOUNT							= 50;
	/**
	 * An 11-character number plus the two-character MSISDN_PREFIX gives 13, the value of
	 * MOBILE_NO_LENGTH_WITH_COUNTRY_CODE; MOBILE_NO_LENGTH repeats the 11.
	 */
	public static final int		MSISDN_LENGTH										= 11;
	public static final String	MSISDN_PREFIX										= "88";
	public static final String	ERROR_REQUIRED										= "Required";
	
	public static final String BR_MCASH_PREFIX=                                      "01234567";
	public static final String BR_CBS_PREFIX=                                      "123456789";	
	public static final String IBBL_BR_AGENT_GROUP= "111111111112";
	/** Airtel gateway params **/
	public static final int	AIRTEL_SMS_GW_MSG_TYPE								= 1;
	public static final String	AIRTEL_SMS_GW_USERNAME								= "smsgwuser";
	public static final String	AIRTEL_SMS_GW_PASSWORD								= "SMS_GW_PASSWORD_PLACEHOLDER";
	public static final String	AIRTEL_SMS_GW_INTERFACE_TYPE						= "JX";
	
	public static final int		CBS_ADVICE_TRANS_CODE								= 47;																			// Advice
																																							// transaction
																																							// code.
	public static final String	MFS_BRANCH_CODE										= "358";
	public static final String	MFS_UNIT_MOBILE_NO									= "01700000000";
	public static final String	CBS_ROOT_GL_HEAD									= "07011300";
	public static final String	ROOT_WALLET_FOR_GROUP								= "000000000000";
	/**
	 * CBS_ADC_BR_CODE carries the same string as MFS_BRANCH_CODE, while CBS_MFS_BR_CODE differs.
	 */
	public static final String	CBS_ADC_BR_CODE										= "358";
	public static final String	CBS_MFS_BR_CODE										= "500";
	public static final String	INTERNAL_ACCOUNT_FROM								= "111111111113";
	public static final String	INTERNAL_ACCOUNT_TO									= "111111111114";
	public static final String	SMS_SERVICE_TYPE									= "CMT";
	
	/**
	 * Rates are percentages, not fractions: 15 stands for 15 percent, so on an amount of 1000 it
	 * yields 150, and TAX_PERCENT 11.11 on 1000 yields 111.1.
	 */
	public static final double	VAT_PERCENT											= 15;
	public static final double	TAX_PERCENT											= 11.11;
	
	/**
	 * CREDIT/CR and DEBIT/DR are aliases holding 1 and 2, so either name compares equal; the
	 * FEE_TYPE values reuse 1 and 2 with a separate meaning.
	 */
	public static final int		PAYMENT_TYPE_CREDIT									= 1;
	public static final int		PAYMENT_TYPE_CR										= 1;
	public static final int		PAYMENT_TYPE_DEBIT									= 2;
	public static final int		PAYMENT_TYPE_DR										= 2;
	public static final int		FEE_TYPE_CUSTOMER									= 1;
	public static final int		FEE_TYPE_COMMISSION									= 2;
	
	/** Global Error Codes */
	public static final int		NEW_PIN_NOT_CONFIRMED								= -97;
	public static final int		INVALID_MOBILE_NUMBER								= -96;
	public static final int		INVALID_CUSTOMER_WALLET_NUMBER						= -95;
	public static final int		INVALID_AGENT_WALLET_NUMBER							= -94;
	public static final int		INVALID_RECEIVER_WALLET_NUMBER						= -93;
	public static final int		FLOW_INVALID_PHOTO_ID_TYPE							= -102;
	public static final int		FLOW_BREAK											= -101;
	public static final int		FLOW_END_POINT										= -100;
	public static final int		FLOW_INVALID_AMOUNT									= -99;
	public static final int		ACTIVATE_WALLET_PIN_NOT_CONFIRMED					= -98;
	public static final int		INVALID_CBS_ACC_NO									= -201;
	
	public static final int		MERCHANT_TEST										= 100;
	
	/* Gender Type **/
	public static final String	GENDER_MALE											= "Male";
	public static final String	GENDER_FEMALE										= "Female";
	public static final String	GENDER_IMPERSONAL									= "Impersonal";
	public static final String	TITLE_MISS											= "Ms";
	public static final String	TITLE_MR											= "Mr.";
	public static final String	IBBL_BANK_CODE										= "42";
	public static final String	IBBL_SHORT_CODE										= "16259";
	public static final int		MAX_LIST_SIZE										= 100;
	public static final int		MOBILE_NO_LENGTH									= 11;
	
	/* Channel Request Type */
	public static final int		CHANNEL_REQ_TYPE_CUSTOMER_CASH_OUT_REQ				= 150;
	public static final int		CHANNEL_REQ_TYPE_CUSTOMER_GP_WALLET_REFILL			= 155;
	public static final int		CHANNEL_REQ_TYPE_REGISTER_WALLET					= 111;
	public static final int		CHANNEL_REQ_TYPE_ACTIVATE_WALLET					= 112;
	public static final int		CHANNEL_REQ_TYPE_IS_REGISTERED						= 110;
	public static final int		CHANNEL_REQ_TYPE_CHECK_BALANCE						= 113;
	public static final int		CHANNEL_REQ_TYPE_MINI_STATEMENT						= 114;
	public static final int		CHANNEL_REQ_TYPE_SELECT_MENU						= 105;
	public static final int		CHANNEL_REQ_TYPE_DEPOSIT							= 120;
	public static final int		CHANNEL_REQ_TYPE_WITHDRAW							= 121;
	public static final int		CHANNEL_REQ_TYPE_CUSTOMER_WITHDRAW					= 122;
	public static final int		CHANNEL_REQ_TYPE_FUND_TRANSFER						= 123;
	public static final int		CHANNEL_REQ_TYPE_CHANGE_PIN							= 124;
	public static final int		CHANNEL_REQ_TYPE_MERCHANT_PAYMENT					= 125;
	public static final int		CHANNEL_REQ_TYPE_UTILITY_PAYMENT					= 126;
	public static final int		CHANNEL_REQ_TYPE_B2B_TRANSFER						= 127;
	public static final int		CHANNEL_REQ_TYPE_RESET_PIN							= 128;
	public static final int		CHANNEL_REQ_TYPE_WALLET_TO_CBS_ACC_FUND_TRANSFER	= 141;
	public static final int		CHANNEL_REQ_TYPE_CBS_ACC_TO_WALLET_FUND_TRANSFER	= 140;
	public static final int		CHANNEL_REQ_TYPE_CLOSE_WALLET						= 211;
	public static final int		CHANNEL_REQ_TYPE_CHARGE_DISTRIBUTION				= 202;
	public static final int		CHANNEL_REQ_TYPE_WU_PICKUP							= 701;
	public static final int		CHANNEL_REQ_TYPE_WU_PICKUP_QUEUED					= 702;
	public static final int		CHANNEL_REQ_TYPE_MOBILE_RECHARGE					= 350;
	public static final int		CHANNEL_REQ_TYPE_MOBILE_RECHARGE_REVERSE			= 351;
	public static final int		CHANNEL_REQ_TYPE_BILL_PAY							= 360;
	public static final int		CHANNEL_REQ_TYPE_ONLINE_PAYMENT						= 301;
	public static final int		CHANNEL_REQ_TYPE_SYSTEM_TO_CBS_FUND_TRANSFER		= 256;
	public static final int		CHANNEL_REQ_TYPE_CBS_TO_SYSTEM_FUND_TRANSFER		= 257;
	public static final int		CHANNEL_REQ_TYPE_FREE_MFS_TO_CBS_TRANSFER			= 258;
	public static final int		CHANNEL_REQ_TYPE_FREE_CBS_TO_MFS_TRANSFER			= 259;
	
	public static final int		CHANNEL_REQ_TYPE_COMPANY_ASSOCIATION				= 358;
	public static final int		CHANNEL_REQ_TYPE_COMPANY_DE_ASSOCIATION				= 359;
	
	public static final int		CHANNEL_TRANSACTION_TYPE_INWARD_FOREIGN_REMITTANCE	= 250;
	public static final int		CHANNEL_TRANSACTION_TYPE_GOVT_ALLOWANCE				= 254;
	public static final int		CHANNEL_TRANSACTION_TYPE_SALARY						= 252;
	public static final int		CHANNEL_TRANSACTION_TYPE_EFT_FOREIGN_REMITTANCE		= 270;
	public static final int		CHANNEL_TRANSACTION_TYPE_EFT_PAYMENT				= 271;
	
	public static final int		CHANNEL_REQ_TYPE_CORPORATE_COLLECTION				= 273;
	public static final int		CHANNEL_REQ_TYPE_CORPORATE_DISTRIBUTION				= 274;
	public static final int		CHANNEL_REQ_TYPE_FUND_DISTRIBUTION					= 251;
	
	public static final int		CHANNEL_REQ_TYPE_IBANKING_TO_MFS_TRANSFER			= 260;
	public static final int		CHANNEL_REQ_TYPE_ATM_WITHDRAWAL						= 261;
	public static final int		CHANNEL_REQ_TYPE_ACTIVATE_ATM_CHANGE_PIN			= 262;
	public static final int		CHANNEL_REQ_TYPE_ACTIVATE_ATM_CASH_OUT				= 263;
	
	public static final int		CHANNEL_REQ_TYPE_FEE_PAYMENT						= 601;
	
	public static final int		CHANNEL_REQ_TYPE_INTERNAL_TRANSFER					= 201;
	public static final int		CHANNEL_REQ_TYPE_HELP								= 200;
	
	/* B2B USSD Menu */
	
	/* 127 -> B2B 31 -> Wallet Number :: For Repeat Menu Number 32 -> Amount" 33 -> PIN 127 -> END CHANNEL"; */
	public static final int		AGENT_B2B_TRANSFER_BEGIN							= 3;
	public static final int		AGENT_B2B_TRANSFER_WALLET_NO						= 31;
	public static final int		AGENT_B2B_TRANSFER_AMOUNT							= 32;
	public static final int		AGENT_B2B_TRANSFER_PIN								= 33;
	
	/**
	 * Customer caps allow 25000 a day and 150000 a month for withdraw and deposit, but only 10000
	 * a day and 25000 a month for transfers; the counts allow 3, 5 and 10 a day and 10, 20 and 100
	 * a month.
	 */
	public static final double	MAXIMUM_DAILY_WITHDRAW_AMOUNT						= 25000;
	public static final double	MAXIMUM_DAILY_DEPOSIT_AMOUNT						= 25000;
	public static final double	MAXIMUM_DAILY_TRANSFER_AMOUNT						= 10000;
	public static final double	MAXIMUM_MONTHLY_WITHDRAW_AMOUNT						= 150000;
	public static final double	MAXIMUM_MONTHLY_DEPOSIT_AMOUNT						= 150000;
	public static final double	MAXIMUM_MONTHLY_TRANSFER_AMOUNT						= 25000;
	public static final int		MAXIMUM_DAILY_WITHDRAW_NO							= 3;
	public static final int		MAXIMUM_DAILY_DEPOSIT_NO							= 5;
	public static final int		MAXIMUM_DAILY_TRANSFER_NO							= 10;
	public static final int		MAXIMUM_MONTHLY_WITHDRAW_NO							= 10;
	public static final int		MAXIMUM_MONTHLY_DEPOSIT_NO							= 20;
	public static final int		MAXIMUM_MONTHLY_TRANSFER_NO							= 100;
	
	/**
	 * Agent limits hold exactly the same numbers as the customer limits above but are separate
	 * constants, so changing one set leaves the other as it is.
	 */
	public static final double	AGENT_MAXIMUM_DAILY_WITHDRAW_AMOUNT					= 25000;
	public static final double	AGENT_MAXIMUM_DAILY_DEPOSIT_AMOUNT					= 25000;
	public static final double	AGENT_MAXIMUM_DAILY_TRANSFER_AMOUNT					= 10000;
	public static final double	AGENT_MAXIMUM_MONTHLY_WITHDRAW_AMOUNT				= 150000;
	public static final double	AGENT_MAXIMUM_MONTHLY_DEPOSIT_AMOUNT				= 150000;
	public static final double	AGENT_MAXIMUM_MONTHLY_TRANSFER_AMOUNT				= 25000;
	public static final int		AGENT_MAXIMUM_DAILY_WITHDRAW_NO						= 3;
	public static final int		AGENT_MAXIMUM_DAILY_DEPOSIT_NO						= 5;
	public static final int		AGENT_MAXIMUM_DAILY_TRANSFER_NO						= 10;
	public static final int		AGENT_MAXIMUM_MONTHLY_WITHDRAW_NO					= 10;
	public static final int		AGENT_MAXIMUM_MONTHLY_DEPOSIT_NO					= 20;
	public static final int		AGENT_MAXIMUM_MONTHLY_TRANSFER_NO					= 100;
	
	/* Mobile No Validation params */
	public static final String[]	MOBILE_NO_PREFIX									= { "011", "015", "016",
			"017", "018", "019"																								};
	public static final int			MOBILE_NO_LENGTH_WITH_COUNTRY_CODE					= 13;
	/**
	 * 15 is two more than the 13-character form with country code.
	 */
	public static final int			MOBILE_NO_LENGTH_ISD								= 15;
	
	/**
	 * Recharge minimums are ints, unlike the double amount minimums above: 10 for prepaid and 50
	 * for postpaid.
	 */
	public static final int			MIN_MOBILE_RECHARGE_AMOUNT_PREPAID					= 10;
	public static final int			MIN_MOBILE_RECHARGE_AMOUNT_POSTPAID					= 50;
	
	/**
	 * Agent and customer flows share the same step numbers, mini statement 2 then 21 and balance 1
	 * then 11, so a step number alone does not show whether an agent or a customer menu is active.
	 */
	public static final int			AGENT_MINI_STATEMENT_BEGIN							= 2;
	public static final int			AGENT_MINI_STATEMENT_PIN							= 21;
	
	public static final int			CUSTOMER_MINI_STATEMENT_BEGIN						= 2;
	public static final int			CUSTOMER_MINI_STATEMENT_PIN							= 21;
	
	/**
	 * One-time PINs are 5 characters, one longer than PIN_LENGTH, except on ATM, where they are 4.
	 */
	public static final int			ONE_TIME_PIN_LENGTH									= 5;
	public static final int			ATM_ONE_TIME_PIN_LENGTH								= 4;
	
	public static final int			AGENT_CHECK_BALANCE_BEGIN							= 1;
	public static final int			AGENT_CHECK_BALANCE_PIN								= 11;
	
	public static final int			CUSTOMER_CHECK_BALANCE_BEGIN						= 1;
	public static final int			CUSTOMER_CHECK_BALANCE_PIN							= 11;
	
	/**
	 * Registration walks six steps, 21 to 26, ending with the PIN; CASH_OUT below reuses 21 to 23
	 * for other inputs under the same option number 2.
	 */
	public static final int			REGISTER_CUSTOMER_BEGIN								= 2;
	public static final int			REGISTER_CUSTOMER_MOBILE							= 21;
	public static final int			REGISTER_CUSTOMER_PHOTO_ID_TYPE						= 22;
	public static final int			REGISTER_CUSTOMER_PHOTO_ID_NO						= 23;
	public static final int			REGISTER_CUSTOMER_KYC_FORM_ID						= 24;
	public static final int			REGISTER_CUSTOMER_OPENING_BALANCE					= 25;
	public static final int			REGISTER_CUSTOMER_PIN								= 26;
	
	/**
	 * Cash-in option 1 collects wallet, amount and PIN as steps 11, 12 and 13, the same numbers
	 * send-money uses for receiver wallet, amount and reference.
	 */
	public static final int			CASH_IN_BEGIN										= 1;
	public static final int			CASH_IN_CUSTOMER_WALLET								= 11;
	public static final int			CASH_IN_AMOUNT										= 12;
	public static final int			CASH_IN_PIN											= 13;
	
	public static final int			CASH_OUT_BEGIN										= 2;
	public static final int			CASH_OUT_AGENT_WALLET								= 21;
	public static final int			CASH_OUT_AMOUNT										= 22;
	public static final int			CASH_OUT_PIN										= 23;
	
	public static final int			SEND_MONEY_BEGIN									= 1;
	public static final int			SEND_MONEY_RECEIVER_WALLET							= 11;
	public static final int			SEND_MONEY_AMOUNT									= 12;
	public static final int			SEND_MONEY_REFERENCE								= 13;
	public static final int			SEND_MONEY_PIN										= 14;
	
	/**
	 * Activation breaks the option-times-ten pattern: the invalid-PIN step is 2 and the new-PIN
	 * steps are 24 and 25.
	 */
	public static final int			ACTIVATE_WALLET_BEGIN								= 1;
	public static final int			ACTIVATE_WALLET_INVALID_PIN							= 2;
	public static final int			ACTIVATE_WALLET_NEW_PIN								= 24;
	public static final int			ACTIVATE_WALLET_CONFIRM_NEW_PIN						= 25;
	
	/**
	 * Change-PIN uses option 3 with steps 31 to 33, the same numbers as the B2B transfer steps
	 * above.
	 */
	public static final int			AGENT_CHANGE_PIN_BEGIN								= 3;
	public static final int			AGENT_CHANGE_PIN_CURRENT_PIN						= 31;
	public static final int			AGENT_CHANGE_PIN_NEW_PIN							= 32;
	public static final int			AGENT_CHANGE_PIN_CONFIRM_NEW_PIN					= 33;
	
	public static final int			CUSTOMER_CHANGE_PIN_BEGIN							= 3;
	public static final int			CUSTOMER_CHANGE_PIN_CURRENT_PIN						= 31;
	public static final int			CUSTOMER_CHANGE_PIN_NEW_PIN							= 32;
	public static final int			CUSTOMER_CHANGE_PIN_CONFIRM_NEW_PIN					= 33;
	
	/**
	 * Transfers between agent wallet and CBS use options 4 and 5 with four steps each, 41 to 44
	 * and 51 to 54; AGENT_MY_WALLET and AGENT_HELP below also take 4 and 5.
	 */
	public static final int			AGENT_WALLET_TO_CBS_TRANSFER_BEGIN					= 4;
	public static final int			AGENT_WALLET_TO_CBS_TRANSFER_CBS_ACC_NO				= 41;
	public static final int			AGENT_WALLET_TO_CBS_TRANSFER_AMOUNT					= 42;
	public static final int			AGENT_WALLET_TO_CBS_TRANSFER_REFERENCE				= 43;
	public static final int			AGENT_WALLET_TO_CBS_TRANSFER_PIN					= 44;
	
	public static final int			AGENT_CBS_TO_WALLET_TRANSFER_BEGIN					= 5;
	public static final int			AGENT_CBS_TO_WALLET_TRANSFER_CBS_ACC_NO				= 51;
	public static final int			AGENT_CBS_TO_WALLET_TRANSFER_AMOUNT					= 52;
	public static final int			AGENT_CBS_TO_WALLET_TRANSFER_REFERENCE				= 53;
	public static final int			AGENT_CBS_TO_WALLET_TRANSFER_PIN					= 54;
	
	public static final int			AGENT_MY_WALLET										= 4;
	
	/**
	 * Customer option numbers sit one below the agent ones: my wallet is 3 against 4, and help is
	 * 4 against 5.
	 */
	public static final int			CUSTOMER_MY_WALLET									= 3;
	
	public static final int			AGENT_HELP											= 5;
	public static final int			CUSTOMER_HELP										= 4;
	
	/** PORTAL USER TYPE */
	public static final int			USER_SUPER_ADMIN									= 1;
	public static final int			USER_ADMIN											= 2;
	public static final int			USER_BRANCH_ADMIN									= 3;
	public static final int			USER_GENERAL										= 4;
	
	/** USSD MENU */
	public static final int			USSD_MENU_NONE										= -1;
	public static final int			USSD_MENU_CUSTOMER									= 1;
	public static final int			USSD_MENU_AGENT										= 2;
	public static final int			USSD_MENU_ACTIVATE_WALLET							= 3;
	public static final int			USSD_MENU_MARCHANT									= 4;
	public static final int			USSD_MENU_CUSTOMER_TEMP								= 5;
	public static final int			USSD_MENU_TEMP_CUSTOMER_MY_WALLET					= 1;
	public static final int			USSD_MENU_TEMP_CUSTOMER_HELP						= 2;
	
	/* Mwallet Business Constants */
	public static final int			USSD_MENU_CUSTOMER_MY_WALLET						= 10;
	public static final int			USSD_MENU_AGENT_MY_WALLET							= 20;
	
	/* BUROKHUSI */
	public static final int			CHANNEL_REQ_TYPE_BURO_DEPOSIT						= 751;
	public static final int			CHANNEL_REQ_TYPE_BURO_CHECK_BALNCE					= 750;
	
}
