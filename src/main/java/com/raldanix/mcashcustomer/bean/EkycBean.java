/*
 * Carries, as plain text, the identity fields that come back through
 * RegistrationResponse.getEkycBean. The class declares no serialVersionUID, so adding, removing or
 * retyping a field changes the default one. That matters only if a serialized copy outlives the
 * app version that wrote it. Each field is a String and nothing here parses or checks it.
 */
package com.raldanix.mcashcustomer.bean;

import java.io.Serializable;

/**
 * NID data the registration server read for the customer. Serializable, because RegStep4Activity
 * hands it to the confirmation screen as an intent extra.
 */
public class EkycBean implements Serializable {
    private String nid;
    /**
     * Kept as the server's text; nothing here parses it, so its format is whatever the answer
     * holds.
     */
    private String dateOfBirth;
    private String customerNameBan;
    private String customerNameEng;
    private String fatherNameBan;
    private String motherNameBan;
    private String permanentAddress;
    private String mobile;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getCustomerNameBan() {
        return customerNameBan;
    }

    public void setCustomerNameBan(String customerNameBan) {
        this.customerNameBan = customerNameBan;
    }

    public String getCustomerNameEng() {
        return customerNameEng;
    }

    public void setCustomerNameEng(String customerNameEng) {
        this.customerNameEng = customerNameEng;
    }

    public String getFatherNameBan() {
        return fatherNameBan;
    }

    public void setFatherNameBan(String fatherNameBan) {
        this.fatherNameBan = fatherNameBan;
    }

    public String getMotherNameBan() {
        return motherNameBan;
    }

    public void setMotherNameBan(String motherNameBan) {
        this.motherNameBan = motherNameBan;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
