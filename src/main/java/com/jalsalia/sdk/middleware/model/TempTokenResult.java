/*
 * Holds a user token and a user_scret value, with equals, hashCode and toString built from both
 * fields.
 */
package com.jalsalia.sdk.middleware.model;

public class TempTokenResult extends BaseResult {
    private String user_token;
    private String user_scret;//[sic]

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getUser_scret() {
        return user_scret;
    }

    public void setUser_scret(String user_secret) {
        this.user_scret = user_secret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclasses compare equal, and rejects null before any field is read.
        if (!(o instanceof TempTokenResult)) return false;

        TempTokenResult that = (TempTokenResult) o;

        if (user_scret != null ? !user_scret.equals(that.user_scret) : that.user_scret != null) return false;
        if (user_token != null ? !user_token.equals(that.user_token) : that.user_token != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike; with token null and secret
        // "a", result is 31 * 0 + 97 = 97.
        int result = user_token != null ? user_token.hashCode() : 0;
        result = 31 * result + (user_scret != null ? user_scret.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The printed label is user_secret, not the field name user_scret.
        return "TempTokenResult{" +
                "user_token='" + user_token + '\'' +
                ", user_secret='" + user_scret + '\'' +
                '}';
    }
}
