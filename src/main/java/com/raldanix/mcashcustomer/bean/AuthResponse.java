package com.raldanix.mcashcustomer.bean;

/**
 * Answer of the token call. value is the access token, or the text "98" (bad credentials) or
 * "99" (server error) that GetAuthToken and RequestResponseUtils put there themselves.
 */
public class AuthResponse {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
