/*
 * Carries every input a wallet call can take in one flat bean: the operation fields, the
 * credentials and the device identity. A caller fills only what its operation needs through the
 * setters, and the rest stay null. The body is serialized by field name, so renaming a field
 * changes the JSON key the server receives. RegData extends it and presets requestId, so the
 * hand-typed NID entry can go out as an AppRequest.
 */
package com.raldanix.mcashcustomer.bean;

/**
 * Request body of the wallet calls. Gson writes it with the field names as JSON names and leaves
 * null fields out, which is why the numbers are boxed: a field that was never set is not sent.
 * The last seven fields are the device and installation identity that AppUtils fills.
 */
public class AppRequest {
    /**
     * RegData's constructor sets this to REG_NID_INSERT_REQS, so every RegData body carries it
     * before any other setter runs.
     */
    private String requestId;
    private Integer opType;
    /**
     * Kept as text, so leading zeros and all 12 digits of a number checked by
     * AppUtils.isMcashNumber go out digit for digit. For example, 123456789015 passes that check
     * because 5 is the Luhn digit of 12345678901.
     */
    private String fromAccount;
    private String toAccount;
    /**
     * Gson writes a Double as a JSON number with its fraction, so setAmount(100.0) goes out as
     * 100.0. A null amount is left out rather than sent as 0.
     */
    private Double amount;
    private String encryptedAmount;
    private String pin;
    private String newPin;
    private String otp;
    private String appVersion;
    private String clientId;
    /**
     * AppUtils.getAccessToken returns null instead of an empty token, so passing its result here
     * leaves the key out of the JSON when no token is stored.
     */
    private String accessToken;
    private String deviceId;
    private Integer walletType;
    private String email;
    private String referenceText;
    private String noteText;
    private String operatorType;
    private String operatorName;
    /**
     * AppUtils.getCalculatedDate yields year-month-day text in the US locale, with a two-digit
     * month and day. It takes a day offset from today, so a negative offset gives a past date.
     */
    private String fromDate;
    private String toDate;
    private String androidId;
    private String buildId;
    /**
     * Empty text, not null, when READ_PHONE_STATE is missing or the system refuses the value, so
     * the key is still sent, with an empty value.
     */
    private String deviceImei;
    /**
     * ICCID of the SIM in slot 0; simTwo holds slot 1. Before Android 5.1 only simOne is read,
     * from getSimSerialNumber, so simTwo stays empty there.
     */
    private String simOne;
    private String simTwo;
    /**
     * Set only by AppUtils.getAllUniqueIdentity, from the APP_REQUIRES preferences.
     * generateUniqueIdentity leaves it and installationId untouched.
     */
    private String uniqueId;
    private String installationId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getEncryptedAmount() {
        return encryptedAmount;
    }

    public void setEncryptedAmount(String encryptedAmount) {
        this.encryptedAmount = encryptedAmount;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getWalletType() {
        return walletType;
    }

    public void setWalletType(Integer walletType) {
        this.walletType = walletType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReferenceText() {
        return referenceText;
    }

    public void setReferenceText(String referenceText) {
        this.referenceText = referenceText;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getSimOne() {
        return simOne;
    }

    public void setSimOne(String simOne) {
        this.simOne = simOne;
    }

    public String getSimTwo() {
        return simTwo;
    }

    public void setSimTwo(String simTwo) {
        this.simTwo = simTwo;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }
}
