/*
 * A token is built one of two ways. The empty constructor leaves suc false, userID 0 and the
 * strings null, and the full one sets suc true along with every field. U8Verify uses the empty one
 * for every failure, so callers test isSuc() before trusting the other values.
 */
package com.u8.sdk.utils;

/**
 * The U8 login server's answer to a login. isSuc() is false for a refused login, an unreadable
 * answer or no connection.
 */
public class UToken {
    /**
     * Set only by the full constructor, and no setter exists, so a token never changes after it is
     * built.
     */
    private boolean suc;
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String sign;
    private String timestamp;
    private String extension;

    /**
     * The failure token: every getter but isSuc returns its field's default.
     */
    public UToken() {
    }

    public UToken(int userID, String sdkUserID, String username, String sdkUsername, String token,
                  String sign, String timestamp, String extension) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.sign = sign;
        this.timestamp = timestamp;
        this.extension = extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExtension() {
        return extension;
    }
}
