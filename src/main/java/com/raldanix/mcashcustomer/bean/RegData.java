package com.raldanix.mcashcustomer.bean;

/**
 * NID data typed in by hand. It extends AppRequest because PostRequest casts every body to
 * AppRequest. RegStepNidInsert puts the NID number in nidFrontName and the date of birth in
 * nidBackName.
 */
public class RegData extends AppRequest {
    /**
     * PostRequest RSA-encrypts the PIN and account of a body without a requestId (a wallet
     * operation with the key Setup stored); this body has neither, so it carries its own id and
     * goes as typed.
     */
    public static final String REG_NID_INSERT_REQS = "REG_NID_INSERT_REQS";

    private String name;
    private String nidFrontName;
    private String nidBackName;

    public RegData() {
        setRequestId(REG_NID_INSERT_REQS);
    }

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
