/*
 * Gathers what the customer enters across the registration steps, including three pictures and a
 * file name for each. It does not extend AppRequest, so none of the device identity fields that
 * AppUtils fills can be set on it. One object serves both transports: the JSON body holds only the
 * text fields, and the pictures reach the server only through the multipart upload.
 */
package com.raldanix.mcashcustomer.bean;

import android.graphics.Bitmap;

/**
 * Request of the registration steps. RegPostRequest sends it as JSON through Gson; PostMultiPart
 * reads the pictures through the getters and uploads them as files. The Bitmap fields are
 * transient so that Gson never reflects over Bitmap.
 */
public class RegistrationRequest {
    private String fromAccount;
    private String pin;
    private String otp;
    private String operatorType;
    private String name;
    private String email;
    private String referenceText;
    /**
     * Unlike RegData, nothing presets it, so each step's caller must set the id it needs.
     */
    private String requestId;
    /**
     * Holding the request keeps all three bitmaps in memory. Setting them back to null after the
     * upload lets them be collected once nothing else refers to them.
     */
    private transient Bitmap nidFront;
    private transient Bitmap nidBack;
    /**
     * Not transient, so it goes out in the JSON whether or not its bitmap is set. Keeping each
     * name paired with its picture is up to the caller.
     */
    private String nidFrontName;
    private String nidBackName;
    private transient Bitmap profilePicture;
    private String profilePictureName;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Bitmap getNidFront() {
        return nidFront;
    }

    public void setNidFront(Bitmap nidFront) {
        this.nidFront = nidFront;
    }

    public Bitmap getNidBack() {
        return nidBack;
    }

    public void setNidBack(Bitmap nidBack) {
        this.nidBack = nidBack;
    }

    public String getNidFrontName() {
        return nidFrontName;
    }

    public void setNidFrontName(String nidFrontName) {
        this.nidFrontName = nidFrontName;
    }

    public String getNidBackName() {
        return nidBackName;
    }

    public void setNidBackName(String nidBackName) {
        this.nidBackName = nidBackName;
    }

    public Bitmap getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(Bitmap profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getProfilePictureName() {
        return profilePictureName;
    }

    public void setProfilePictureName(String profilePictureName) {
        this.profilePictureName = profilePictureName;
    }
}
