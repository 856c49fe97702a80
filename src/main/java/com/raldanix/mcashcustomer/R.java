package com.raldanix.mcashcustomer;

public final class R {

    public static final class array {
        public static final int mobile_operator_array = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static final int ash = 2131099677;
        public static final int backgroundcolor = 2131099682;
        public static final int black = 2131099683;
        public static final int black_overlay = 2131099684;
        public static final int cardview_dark_background = 2131099695;
        public static final int colorAccent = 2131099699;
        public static final int colorAccent_2nd = 2131099700;
        public static final int colorGreen = 2131099701;
        public static final int colorPrimary = 2131099702;
        public static final int colorPrimaryDark = 2131099703;
        public static final int colorPrimaryDark_2nd = 2131099704;
        public static final int colorPrimaryText = 2131099705;
        public static final int colorPrimary_2nd = 2131099706;
        public static final int colorSecondaryText = 2131099707;
        public static final int darkblue = 2131099719;
        public static final int deeppurple = 2131099720;
        public static final int green = 2131099769;
        public static final int ic_launcher_background = 2131099772;
        public static final int lightgray = 2131099773;
        public static final int loginbackgroundcolor = 2131099774;
        public static final int mcashGreen = 2131100374;
        public static final int mcolor = 2131100375;
        public static final int pinSelected = 2131100434;
        public static final int pink = 2131100435;
        public static final int purple_200 = 2131100444;
        public static final int purple_500 = 2131100445;
        public static final int purple_700 = 2131100446;
        public static final int teal_200 = 2131100459;
        public static final int teal_700 = 2131100460;
        public static final int testcolorblue = 2131100461;
        public static final int textbg = 2131100462;
        public static final int transparent = 2131100465;
        public static final int white = 2131100496;
        public static final int yello = 2131100497;
        public static final int yellowText = 2131100498;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int fab_margin = 2131165330;
        public static final int nav_header_height = 2131165967;
        public static final int nav_header_vertical_spacing = 2131165968;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int activate_atm_cashout_3 = 2131230846;
        public static final int border = 2131230849;
        public static final int buro_deposit_1 = 2131230858;
        public static final int buro_home_icon = 2131230859;
        public static final int cash_out_icon_1 = 2131230860;
        public static final int cercle_background = 2131230861;
        public static final int cercle_background_black = 2131230862;
        public static final int change_atm_pin_3 = 2131230863;
        public static final int change_pin_3 = 2131230864;
        public static final int changepin = 2131230865;
        public static final int contact_bg = 2131230885;
        public static final int edittext_roundshape_login = 2131230891;
        public static final int edittext_states = 2131230892;
        public static final int emailicon_states = 2131230893;
        public static final int fees_payment_2 = 2131230894;
        public static final int globalformat_edittext_shape = 2131230895;
        public static final int gp = 2131230898;
        public static final int gpay_wallet_refill_1 = 2131230899;
        public static final int homefragment_component_circle = 2131230900;
        public static final int ic_about = 2131230901;
        public static final int ic_activate_atm_cashout_sub_menu = 2131230902;
        public static final int ic_airtel = 2131230903;
        public static final int ic_b2b = 2131230905;
        public static final int ic_b2b_transfer_black_24dp = 2131230906;
        public static final int ic_b2b_transfer_up_black_24dp = 2131230907;
        public static final int ic_banglalink = 2131230908;
        public static final int ic_bank_transfer_home_icon_2 = 2131230909;
        public static final int ic_buro_deposit = 2131230910;
        public static final int ic_cashin = 2131230917;
        public static final int ic_cashin_black_24dp = 2131230918;
        public static final int ic_cashout_home_icon = 2131230919;
        public static final int ic_change_atm_pin_sub_menu = 2131230920;
        public static final int ic_change_atm_pin_sub_menu_2 = 2131230921;
        public static final int ic_change_pin_sub_menu = 2131230922;
        public static final int ic_changepin = 2131230923;
        public static final int ic_checkbalance = 2131230924;
        public static final int ic_congratulation_image = 2131230927;
        public static final int ic_contact = 2131230928;
        public static final int ic_contact_phone = 2131230929;
        public static final int ic_curved_bg_transparent = 2131230930;
        public static final int ic_customer_add_black_24dp = 2131230931;
        public static final int ic_disabled_textbg = 2131230932;
        public static final int ic_done = 2131230933;
        public static final int ic_doneresponse = 2131230934;
        public static final int ic_error_red_24dp = 2131230935;
        public static final int ic_fail = 2131230936;
        public static final int ic_fail_response = 2131230937;
        public static final int ic_fees_payment_sub_menu = 2131230938;
        public static final int ic_home_black_24dp = 2131230939;
        public static final int ic_homemobiletopup = 2131230940;
        public static final int ic_launcher_background = 2131230942;
        public static final int ic_launcher_foreground = 2131230943;
        public static final int ic_limit = 2131230944;
        public static final int ic_logout = 2131230945;
        public static final int ic_mail = 2131230949;
        public static final int ic_mail_ash = 2131230950;
        public static final int ic_man = 2131230951;
        public static final int ic_marchent_payment_sub_menu = 2131230952;
        public static final int ic_menu_camera = 2131230953;
        public static final int ic_menu_gallery = 2131230954;
        public static final int ic_menu_manage = 2131230955;
        public static final int ic_menu_send = 2131230956;
        public static final int ic_menu_share = 2131230957;
        public static final int ic_menu_slideshow = 2131230958;
        public static final int ic_mini_statement_paste_black_24dp = 2131230959;
        public static final int ic_mini_statement_sub_menu = 2131230960;
        public static final int ic_ministate = 2131230961;
        public static final int ic_mobile = 2131230962;
        public static final int ic_mobile_ash = 2131230963;
        public static final int ic_my_mcash_home_icon = 2131230968;
        public static final int ic_options = 2131230969;
        public static final int ic_payment_black_24dp = 2131230970;
        public static final int ic_payment_home_icon = 2131230971;
        public static final int ic_pin_change = 2131230974;
        public static final int ic_primary_edittext_bg = 2131230975;
        public static final int ic_qrcodegen = 2131230976;
        public static final int ic_register_customer = 2131230977;
        public static final int ic_robi = 2131230978;
        public static final int ic_secondary_edittext_bg = 2131230980;
        public static final int ic_sendmon = 2131230981;
        public static final int ic_setting = 2131230982;
        public static final int ic_teletalk = 2131230983;
        public static final int ic_transfer_from_ibbl = 2131230984;
        public static final int ic_transfer_from_ibbl_black_24dp = 2131230985;
        public static final int ic_transfer_to_ibbl = 2131230986;
        public static final int ic_transfer_to_ibbl_black_24dp = 2131230987;
        public static final int ic_transfromibbl = 2131230988;
        public static final int ic_transtoibbl = 2131230989;
        public static final int listborder = 2131230991;
        public static final int login_signup_button = 2131230992;
        public static final int mcashapplogo = 2131231014;
        public static final int merchant = 2131231015;
        public static final int merchant_payment_4 = 2131231016;
        public static final int merchant_payment_icon_2 = 2131231017;
        public static final int mini_statement_1 = 2131231018;
        public static final int mini_statement_4 = 2131231019;
        public static final int mobile_topup_3 = 2131231020;
        public static final int mobileicon_states = 2131231021;
        public static final int my_mcash_home_icon = 2131231059;
        public static final int payment_home_icon = 2131231074;
        public static final int radio_off = 2131231075;
        public static final int radio_on = 2131231076;
        public static final int radio_states = 2131231077;
        public static final int radio_text = 2131231078;
        public static final int round_button_login = 2131231079;
        public static final int round_corner = 2131231080;
        public static final int send_money_4 = 2131231081;
        public static final int sendfrom = 2131231082;
        public static final int sendto = 2131231083;
        public static final int show_balance_button_style = 2131231084;
        public static final int side_nav_bar = 2131231085;
        public static final int statement = 2131231086;
        public static final int success = 2131231087;
        public static final int topup = 2131231091;
        public static final int transfer_from_ibbl_2 = 2131231092;
        public static final int withdraw = 2131231112;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_about = 2131296308;
        public static final int action_logout = 2131296320;
        public static final int app_name_ban = 2131296342;
        public static final int app_name_en = 2131296343;
        public static final int bActivateAtmPin = 2131296351;
        public static final int bCashOut = 2131296352;
        public static final int bChangeAtmPin = 2131296353;
        public static final int bChangePin = 2131296354;
        public static final int bPayment = 2131296355;
        public static final int bSendMoney = 2131296356;
        public static final int bTransferFromIbbl = 2131296357;
        public static final int bTransferToIbbl = 2131296358;
        public static final int border_camera = 2131296365;
        public static final int btConfirm = 2131296371;
        public static final int btFeesPayAmount = 2131296372;
        public static final int btFeesPayDone = 2131296373;
        public static final int btGpayWalletRefill = 2131296374;
        public static final int btMobileTopup = 2131296375;
        public static final int button = 2131296376;
        public static final int camera_preview_surface = 2131296380;
        public static final int checkBalanceButton = 2131296392;
        public static final int closeButton = 2131296401;
        public static final int closePopupDialog = 2131296402;
        public static final int confirmpin = 2131296408;
        public static final int cusPin = 2131296423;
        public static final int cusSelectedOperatorType = 2131296424;
        public static final int dailyDepositLimitAmount = 2131296428;
        public static final int dailyDepositLimitAmountActual = 2131296429;
        public static final int dailyDepositLimitNo = 2131296430;
        public static final int dailyDepositLimitNoActual = 2131296431;
        public static final int dailyTransferLimitAmount = 2131296432;
        public static final int dailyTransferLimitAmountActual = 2131296433;
        public static final int dailyTransferLimitNo = 2131296434;
        public static final int dailyTransferLimitNoActual = 2131296435;
        public static final int dailyWithdrawLimitAmount = 2131296436;
        public static final int dailyWithdrawLimitAmountActual = 2131296437;
        public static final int dailyWithdrawLimitNo = 2131296438;
        public static final int dailyWithdrawLimitNoActual = 2131296439;
        public static final int drawer_layout = 2131296469;
        public static final int editText2 = 2131296476;
        public static final int email = 2131296480;
        public static final int etAmount = 2131296488;
        public static final int etBankAccountNumberPrefix = 2131296489;
        public static final int etConfirmNewAtmPin = 2131296490;
        public static final int etConfirmNewPin = 2131296491;
        public static final int etCurrentPin = 2131296492;
        public static final int etCustPin = 2131296493;
        public static final int etCustomerPhoneNumber = 2131296494;
        public static final int etFromAccountNumber = 2131296495;
        public static final int etGpayPhoneNumber = 2131296496;
        public static final int etNewAtmPin = 2131296497;
        public static final int etNewPin = 2131296498;
        public static final int etNoteText = 2131296499;
        public static final int etPin = 2131296500;
        public static final int etReferenceText = 2131296501;
        public static final int etToAccountNumber = 2131296502;
        public static final int etmCashAccountNumber = 2131296503;
        public static final int etmCashPin = 2131296504;
        public static final int etphoneNumerPrefix = 2131296505;
        public static final int fatherName = 2131296510;
        public static final int featureNameText = 2131296511;
        public static final int female = 2131296512;
        public static final int frame_surface_main = 2131296527;
        public static final int gender = 2131296530;
        public static final int imageLogoReg2 = 2131296555;
        public static final int ivQrCode = 2131296571;
        public static final int llBuroCheckBalance = 2131296588;
        public static final int llBuroDeposit = 2131296589;
        public static final int llCashOut = 2131296590;
        public static final int llFeesPayment = 2131296591;
        public static final int llMerchantPayment = 2131296592;
        public static final int llMobileTopup = 2131296593;
        public static final int llSendMoney = 2131296594;
        public static final int llactivateAtmCashout = 2131296595;
        public static final int llchangeAtmPin = 2131296596;
        public static final int llchangePin = 2131296597;
        public static final int llminiStatement = 2131296598;
        public static final int lltransferFromIbbl = 2131296599;
        public static final int lltransferToIbbl = 2131296600;
        public static final int mCashAccountNumber = 2131296604;
        public static final int mCashEmail = 2131296605;
        public static final int mCashOtp = 2131296606;
        public static final int mCashPin = 2131296607;
        public static final int main = 2131296608;
        public static final int make_photo_button = 2131296609;
        public static final int male = 2131296610;
        public static final int mini_statement_list = 2131296642;
        public static final int mini_total_balance = 2131296643;
        public static final int mobile = 2131296644;
        public static final int monthlyDepositLimitAmount = 2131296651;
        public static final int monthlyDepositLimitAmountActual = 2131296652;
        public static final int monthlyDepositLimitNo = 2131296653;
        public static final int monthlyDepositLimitNoActual = 2131296654;
        public static final int monthlyTransferLimitAmount = 2131296655;
        public static final int monthlyTransferLimitAmountActual = 2131296656;
        public static final int monthlyTransferLimitNo = 2131296657;
        public static final int monthlyTransferLimitNoActual = 2131296658;
        public static final int monthlyWithdrawLimitAmount = 2131296659;
        public static final int monthlyWithdrawLimitAmountActual = 2131296660;
        public static final int monthlyWithdrawLimitNo = 2131296661;
        public static final int monthlyWithdrawLimitNoActual = 2131296662;
        public static final int motherName = 2131296663;
        public static final int ms_amount = 2131296665;
        public static final int ms_balance = 2131296666;
        public static final int ms_date = 2131296667;
        public static final int ms_type = 2131296668;
        public static final int name = 2131296693;
        public static final int nav_cashout = 2131296694;
        public static final int nav_changepin = 2131296695;
        public static final int nav_chkbalance = 2131296696;
        public static final int nav_generateqrcode = 2131296697;
        public static final int nav_gpay_wallet_refill = 2131296698;
        public static final int nav_home = 2131296699;
        public static final int nav_ministate = 2131296700;
        public static final int nav_mobile_topup = 2131296701;
        public static final int nav_payment = 2131296702;
        public static final int nav_send_money = 2131296703;
        public static final int nav_showlimits = 2131296704;
        public static final int nav_trans2ibbl = 2131296705;
        public static final int nav_trans4mibbl = 2131296706;
        public static final int nav_view = 2131296707;
        public static final int needHelp = 2131296715;
        public static final int nidBack = 2131296719;
        public static final int nidDob = 2131296720;
        public static final int nidFront = 2131296721;
        public static final int nidName = 2131296722;
        public static final int nidNo = 2131296723;
        public static final int operator_spinner = 2131296749;
        public static final int opselecttext = 2131296750;
        public static final int pass = 2131296760;
        public static final int pdfWebView = 2131296764;
        public static final int permanentAddress = 2131296767;
        public static final int phone = 2131296768;
        public static final int pin = 2131296769;
        public static final int presentAddress = 2131296773;
        public static final int preview_layout = 2131296775;
        public static final int professionSearch = 2131296776;
        public static final int qrCodeScan = 2131296779;
        public static final int rdBtAirtel = 2131296782;
        public static final int rdBtBanglalink = 2131296783;
        public static final int rdBtGrameenphone = 2131296784;
        public static final int rdBtPostpaid = 2131296785;
        public static final int rdBtPrepaid = 2131296786;
        public static final int rdBtRobi = 2131296787;
        public static final int rdBtTeletalk = 2131296788;
        public static final int rechargeLimitAmount = 2131296789;
        public static final int rechargeLimitNo = 2131296790;
        public static final int referrer = 2131296792;
        public static final int reg1 = 2131296793;
        public static final int reg3 = 2131296794;
        public static final int regB = 2131296795;
        public static final int regNidInsert = 2131296796;
        public static final int registerButton = 2131296797;
        public static final int registerOTP = 2131296798;
        public static final int res_photo_layout = 2131296800;
        public static final int responseDoneButton = 2131296801;
        public static final int responseMessage = 2131296802;
        public static final int responseText = 2131296803;
        public static final int responseTextDescription = 2131296804;
        public static final int responseTextHeadline = 2131296805;
        public static final int rlmCashAcNumber = 2131296811;
        public static final int searchContact = 2131296826;
        public static final int selfie = 2131296840;
        public static final int showMiniStatementButton = 2131296846;
        public static final int showMiniStatementText = 2131296847;
        public static final int show_balance = 2131296849;
        public static final int show_true_balance = 2131296850;
        public static final int surface_view = 2131296887;
        public static final int takeSelfie = 2131296902;
        public static final int telcoOperators = 2131296903;
        public static final int termsCondition = 2131296904;
        public static final int textView = 2131296912;
        public static final int textView2 = 2131296913;
        public static final int textView4 = 2131296914;
        public static final int textViewSpinnerItem = 2131296915;
        public static final int tnc = 2131296932;
        public static final int toolbar = 2131296934;
        public static final int trans = 2131296939;
        public static final int tvAgentAccountNumber = 2131296951;
        public static final int tvAmount = 2131296952;
        public static final int tvCustName = 2131296953;
        public static final int tvCustomerAccountNumber = 2131296954;
        public static final int tvFeatureName = 2131296955;
        public static final int tvInfo = 2131296956;
        public static final int tvInstruction = 2131296957;
        public static final int tvMarchantAccountNumber = 2131296958;
        public static final int tvNote = 2131296959;
        public static final int tvPin = 2131296960;
        public static final int tvReferenceText = 2131296961;
        public static final int tvmCashAccountNumber = 2131296962;
        public static final int updateButton = 2131296970;
        public static final int uploadButton = 2131296971;
        public static final int uploadButtonBack = 2131296972;
        public static final int uploadConfirm = 2131296973;
        public static final int uploadRetake = 2131296974;
        public static final int vcbutton = 2131296976;
        public static final int vcode = 2131296977;
        public static final int vcodedetails = 2131296978;
        public static final int vcodelabel = 2131296979;
        public static final int view_stub = 2131296983;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_activate_atm_cash_out = 2131492892;
        public static final int activity_app_limits = 2131492893;
        public static final int activity_blink_profile_capture = 2131492894;
        public static final int activity_cash_out = 2131492895;
        public static final int activity_change_atm_pin = 2131492896;
        public static final int activity_change_pin = 2131492897;
        public static final int activity_check_balance = 2131492898;
        public static final int activity_fees_payment = 2131492899;
        public static final int activity_generate_qrcode = 2131492900;
        public static final int activity_gpay_wallet_refill = 2131492901;
        public static final int activity_guided_camera = 2131492902;
        public static final int activity_home = 2131492903;
        public static final int activity_login = 2131492904;
        public static final int activity_main = 2131492905;
        public static final int activity_mini_statement = 2131492906;
        public static final int activity_mobile_topup = 2131492907;
        public static final int activity_otp_verify = 2131492908;
        public static final int activity_payment = 2131492909;
        public static final int activity_reg_step2 = 2131492910;
        public static final int activity_reg_step3 = 2131492911;
        public static final int activity_reg_step4 = 2131492912;
        public static final int activity_reg_step5 = 2131492913;
        public static final int activity_reg_step5_niddata_confirmation = 2131492914;
        public static final int activity_reg_step_nid_insert = 2131492915;
        public static final int activity_registration = 2131492916;
        public static final int activity_registration_response_page_fail = 2131492917;
        public static final int activity_registration_response_success = 2131492918;
        public static final int activity_response_page_fail = 2131492919;
        public static final int activity_response_pin_changed = 2131492920;
        public static final int activity_response_success = 2131492921;
        public static final int activity_scan_qr_code = 2131492922;
        public static final int activity_send_money = 2131492923;
        public static final int activity_setup = 2131492924;
        public static final int activity_splash_screen = 2131492925;
        public static final int activity_terms = 2131492926;
        public static final int activity_test = 2131492927;
        public static final int activity_tranfer_to_ibbl = 2131492928;
        public static final int activity_transfer_from_ibbl = 2131492929;
        public static final int app_bar_main = 2131492930;
        public static final int buro_selection_popup = 2131492931;
        public static final int content_main = 2131492932;
        public static final int fragment_photo = 2131492950;
        public static final int fund_transfer_selection_popup = 2131492951;
        public static final int mini_statement_list_layout = 2131492973;
        public static final int my_mcash_selection_popup = 2131493006;
        public static final int nav_header_main = 2131493007;
        public static final int payment_selection_popup = 2131493023;
        public static final int popup_enter_pin = 2131493024;
        public static final int popup_enter_pin_fees_payment = 2131493025;
        public static final int popup_layout = 2131493026;
        public static final int popup_update = 2131493027;
        public static final int profile_photo = 2131493028;
        public static final int spinner_item_text = 2131493032;

        private layout() {
        }
    }

    public static final class menu {
        public static final int activity_main_drawer = 2131623936;
        public static final int main = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_error_round = 2131689472;
        public static final int ic_error_round_normal = 2131689473;
        public static final int ic_launcher = 2131689474;
        public static final int ic_launcher_foreground = 2131689475;
        public static final int ic_launcher_round = 2131689476;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131820572;
        public static final int activate_atm_cash_out = 2131820573;
        public static final int aes_salt = 2131820574;
        public static final int agreement = 2131820575;
        public static final int agreementDown = 2131820576;
        public static final int app_limits = 2131820578;
        public static final int app_name = 2131820579;
        public static final int app_name_ban = 2131820580;
        public static final int app_name_en = 2131820581;
        public static final int b2b_transfer = 2131820583;
        public static final int b2b_transfer_amount = 2131820584;
        public static final int b2b_transfer_mcash_account_number = 2131820585;
        public static final int b2b_transfer_pin = 2131820586;
        public static final int b2b_transfer_submit_button = 2131820587;
        public static final int bankTransfer = 2131820588;
        public static final int buro = 2131820595;
        public static final int buro_check_balance = 2131820596;
        public static final int buro_deposit = 2131820597;
        public static final int cash_in = 2131820605;
        public static final int cash_out = 2131820606;
        public static final int change_atm_pin = 2131820607;
        public static final int change_pin = 2131820608;
        public static final int check_balance = 2131820612;
        public static final int daily = 2131820634;
        public static final int deposit = 2131820637;
        public static final int dob = 2131820638;
        public static final int email = 2131820640;
        public static final int emulator = 2131820641;
        public static final int error = 2131820642;
        public static final int failPage = 2131820654;
        public static final int father_name = 2131820655;
        public static final int fees_payment = 2131820656;
        public static final int fundTransfer = 2131820657;
        public static final int gender = 2131820658;
        public static final int gpay_wallet_refill = 2131820659;
        public static final int hello_blank_fragment = 2131820660;
        public static final int home = 2131820662;
        public static final int home_show_balance = 2131820663;
        public static final int is_accessed = 2131820668;
        public static final int mCashAccountNumber = 2131820743;
        public static final int merchant_payment = 2131820766;
        public static final int mini_statement = 2131820767;
        public static final int mobile_topup = 2131820768;
        public static final int mobile_topup_amount = 2131820769;
        public static final int mobile_topup_country_code = 2131820770;
        public static final int mobile_topup_mobile_number = 2131820771;
        public static final int mobile_topup_operator = 2131820772;
        public static final int mobile_topup_operator_type = 2131820773;
        public static final int mobile_topup_operator_type_postpaid = 2131820774;
        public static final int mobile_topup_operator_type_prepaid = 2131820775;
        public static final int mobile_topup_pin = 2131820776;
        public static final int mobile_topup_topup = 2131820777;
        public static final int monthly = 2131820778;
        public static final int mother_name = 2131820779;
        public static final int my_mcash = 2131820842;
        public static final int name = 2131820843;
        public static final int navigation_drawer_close = 2131820844;
        public static final int navigation_drawer_open = 2131820845;
        public static final int next = 2131820847;
        public static final int nidButtonBack = 2131820848;
        public static final int nidButtonFront = 2131820849;
        public static final int nidDob = 2131820850;
        public static final int nidInsertNote = 2131820851;
        public static final int nidMobileNo = 2131820852;
        public static final int nidNo = 2131820853;
        public static final int nl = 2131820854;
        public static final int noInternet = 2131820855;
        public static final int payment = 2131820862;
        public static final int payment_fees = 2131820863;
        public static final int payment_merchant = 2131820864;
        public static final int permanentAddress = 2131820865;
        public static final int permission = 2131820866;
        public static final int pinChange = 2131820868;
        public static final int plain_text = 2131820869;
        public static final int presentAddress = 2131820870;
        public static final int profession = 2131820871;
        public static final int recharge = 2131820874;
        public static final int rechargelim = 2131820875;
        public static final int referrer = 2131820876;
        public static final int register = 2131820877;
        public static final int register_customer = 2131820878;
        public static final int register_customer_driving_license = 2131820879;
        public static final int register_customer_kyc_number = 2131820880;
        public static final int register_customer_mobile_number = 2131820881;
        public static final int register_customer_mobile_number_country_code = 2131820882;
        public static final int register_customer_nid = 2131820883;
        public static final int register_customer_passport = 2131820884;
        public static final int register_customer_pin = 2131820885;
        public static final int register_customer_select_verification = 2131820886;
        public static final int root = 2131820887;
        public static final int scan_qr_code = 2131820888;
        public static final int send_money = 2131820894;
        public static final int submit = 2131820901;
        public static final int successPage = 2131820902;
        public static final int takeSelfie = 2131820905;
        public static final int title_activity_generate_qr_code = 2131820907;
        public static final int transfer = 2131820913;
        public static final int transfer_from_Ibbl = 2131820914;
        public static final int transfer_to_Ibbl = 2131820915;
        public static final int uploadConfirm = 2131820924;
        public static final int uploadRetake = 2131820925;
        public static final int uploadRetakeProfile = 2131820926;
        public static final int userName = 2131820927;
        public static final int validationMandatory = 2131820928;
        public static final int vclabel = 2131820929;
        public static final int verification = 2131820930;
        public static final int withdraw = 2131820931;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886091;
        public static final int AppTheme_AppBarOverlay = 2131886092;
        public static final int AppTheme_NoActionBar = 2131886093;
        public static final int AppTheme_PopupOverlay = 2131886094;
        public static final int SpinnerTextViewItem = 2131886492;
        public static final int Theme_IslamiBankMCash = 2131886646;
        public static final int editText_style = 2131887223;
        public static final int globalFormText_style = 2131887224;
        public static final int limitBorders = 2131887225;
        public static final int limitCountAmount = 2131887226;
        public static final int limitCountAmountActual = 2131887227;
        public static final int limitNames = 2131887228;
        public static final int limitTextsOne = 2131887229;
        public static final int limitTextsThree = 2131887230;
        public static final int limitTextsTwo = 2131887231;
        public static final int logSigButton_style = 2131887232;
        public static final int loginButton_style = 2131887233;
        public static final int showBalance_style = 2131887234;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }

    private R() {
    }
}
