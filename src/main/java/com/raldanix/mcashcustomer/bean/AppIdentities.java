package com.raldanix.mcashcustomer.bean;

/**
 * The device identity that AppUtils.generateUniqueIdentity collects: the Android ID, the build
 * fingerprint, the IMEI and the two SIM serials (the last three are empty without
 * READ_PHONE_STATE).
 */
public class AppIdentities {
    private String androidId;
    private String buildId;
    private String deviceImei;
    private String simOne;
    private String simTwo;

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
}
