/*
 * Lists occupation categories, each pairing a two-digit string code with a display label, and
 * converts between code and label by linearly scanning values(). Both lookups return the same
 * fallback text on a miss, so a caller sees "Not Specified" whether it asked with an unknown code
 * or an unknown label.
 */
package com.raldanix.mcashcustomer.Enum;

public enum OccupationEnum {
    GOVERNMENT_SERVICE_OFFICER("01", "Government Services - Officer"),
    GOVERNMENT_SERVICE_NON_OFFICER("02", "Government Services - Non-Officer"),
    POLICE_CUSTOMER_TAX("03", "Police, Customs, Tax"),
    JUDICIARY("04", "Judiciary"),
    DEFENCE_SERVICE_COMMISSIONED_OFFICER("05", "Defense Service (Commissioned Officer)"),
    DEFENCE_SERVICE_COMMISSIONED_NON_OFFICER("06", "Defense Service (Non-Commissioned)"),
    SERVICE_STATE_OWNED_ENTERPRISE_MANAGERIAL("07", "Service- State Owned Enterprise (Managerial)"),
    SERVICE_STATE_OWNED_ENTERPRISE_NON_MANAGERIAL("08", "Service- State Owned Enterprise (Non-Managerial)"),
    TEACHER("09", "Teacher"),
    PROFESSOR("10", "Professor"),
    DOCTOR("11", "Doctor"),
    ENGINEER("12", "Engineer"),
    BANKER("13", "Banker"),
    LAWYER("14", "Lawyer"),
    PRIVATE_SERVICE_MANAGERIAL("15", "Private Service (Managerial)"),
    PRIVATE_SERVICE_NON_MANAGERIAL("16", "Private Service (Non-Managerial)"),
    SELF_EMPLOYED_PROFESSIONAL("17", "Self Employed Professional"),
    HOUSEWIFE("18", "Housewife"),
    RETIRED_INDIVIDUAL("19", "Retired Individual"),
    BUSINESS_EXPORT_SECTOR("20", "Business (Export Sector)"),
    BUSINESS_JEWELRY_GERMS_ART_ANTIQUE("21", "Business (Jewelry/ Germs/ Art/ Antique)"),
    BUSINESS_REAL_ESTATE_CONSTRUCTION("22", "Business (Real Estate/ Construction)"),
    BUSINESS_COURIER_SERVICE("23", "Business (Courier Service)"),
    BUSINESS_STOCK_BROKER("24", "Business (Stock Broker)"),
    BUSINESS_MONEY_CHANGER("25", "Business (Money Changer)"),
    BUSINESS_HOTEL_RESTAURANT_BAR("26", "Business (Hotel/ Restaurant/ Bar)"),
    BUSINESS_TRAVEL_AGENCY_TOUR_GUIDE_TRANSPORTATION("27", "Business (Travel Agency/Tour Guide/ Transportation)"),
    BUSINESS_INDENTING_BUYING_HOUSE_IMPORT_EXPORT_AGENCY("28", "Business (Indenting/Buying House/Import, Export Agency)"),
    BUSINESS_CAR_DEALER_REPAIR_FINANCE("29", "Business (Car Dealer, Repair, Finance)"),
    BUSINESS_TRADING_RETAIL("30", "Business (Trading Retail)"),
    BUSINESS_OTHER_LOCAL_BUSINESS("31", "Business (Other Local Business)"),
    DIRECTOR_PRIVATE_LIMITED_COMPANY("32", "Director Private Limited Company"),
    DIRECTOR_PUBLIC_LIMITED_COMPANY("33", "Director Public Limited Company"),
    FARMER("34", "Farmer"),
    STUDENT("35", "Student"),
    BUSINESS_EXPORT_AND_IMPORT("36", "Business (Export & Import)"),
    BUSINESS_IMPORT_SECTOR("37", "Business (Import sector)"),
    BUSINESS_CLEARING_AND_FORWARDING("38", "Business (Clearing & Forwarding)"),
    BUSINESS_TRAVEL_AGENCY_AIR_TICKET("39", "Business (Travel Agency/Air Ticketing)"),
    BUSINESS_TRANSPORTATION("40", "Business (Transportation)"),
    BUSINESS_TOUR_GUIDE("41", "Business (Tour Guide)"),
    BUSINESS_ADVERTISING("42", "Business (Advertising)"),
    ARCHITECT("43", "Architect"),
    BUSINESS_AGENCY("44", "Business (Agency)"),
    BUSINESS_COMMISSION_AGENT("45", "Business (Commission Agent)"),
    BUSINESS_GARMENTS_BUYING_HOUSE("46", "Business (Garments/Buying House)"),
    BUSINESS_INDENTING("47", "Business (Indenting)"),
    BUSINESS_MANUFACTURING("48", "Business (Manufacturing)"),
    BUSINESS_SUPPLY("49", "Business (Supply)"),
    BUSINESS_MUSIC("50", "Business (Music)"),
    CHARTERED_ACCOUNTANT("51", "Chartered Accountant"),
    JOURNALIST("52", "Journalist"),
    PILOT_FLIGHT_ATTENDANT("53", "Pilot/Flight Attendant"),
    LAND_OWNER_LORD("54", "Land Owner(Lord)"),
    SERVICE_OTHERS("55", "Service (Others)"),
    WAGE_EARNER("56", "Wage earner"),
    /**
     * The last code, 99, breaks the run 01 to 56 used by every other constant, so a code cannot be
     * derived from ordinal(); OTHERS has ordinal 56 but code 99.
     */
    OTHERS("99", "Others");

    private final String title;
    /**
     * Codes are kept as strings, so leading zeros matter: "09" finds Teacher but "9" does not.
     */
    private final String value;

    /**
     * Unlike the sibling enums, the code comes first and the label second here, so new constants
     * must follow that order or the two fields end up swapped.
     */
    OccupationEnum(String value, String title) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches with case-sensitive equals on the code; a null argument matches nothing because
     * every stored code is non-null, so it also yields "Not Specified".
     */
    public static String getTitleFromValue(String value){
        for (OccupationEnum oe : OccupationEnum.values()){
            if (oe.getValue().equals(value)){
                return oe.getTitle();
            }
        }
        return "Not Specified";
    }

    /**
     * The label must match exactly, including case, spacing and punctuation; for example "Teacher"
     * gives "09" while "teacher" gives "Not Specified". The miss value is text rather than a
     * two-digit code, which is how a caller can tell a miss apart.
     */
    public static String getValueFromTitle(String title){
        for (OccupationEnum oe : OccupationEnum.values()){
            if (oe.getTitle().equals(title)){
                return oe.getValue();
            }
        }
        return "Not Specified";
    }
}
