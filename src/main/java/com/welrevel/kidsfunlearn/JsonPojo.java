package com.welrevel.kidsfunlearn;

/**
 * The body of the token registration; Gson sends its fields as JSON.
 */
public class JsonPojo {
    private String token;

    public JsonPojo(String token) {
        this.token = token;
    }
}
