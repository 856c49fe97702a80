package com.raldanix.mcashcustomer.bean;

/**
 * NID data typed in by hand. It extends AppRequest because PostRequest casts every body to
 * AppRequest. RegStepNidInsert puts the NID number in nidFrontName and the date of birth in
 * nidBackName.
 */
public class RegData extends AppRequest {
    private String name;
    private String nidFrontName;
    private String nidBackName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
