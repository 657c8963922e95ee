/*
 * Holds a login reply: a first-login flag, a login token, the SDK user entity and an optional
 * nested block carrying the mobile number. Only the user entity is set in the code shown, through
 * the constructor.
 */
package com.syradex.jalsalia.session.model.entity;

import com.synerel.sdk.session.model.entity.UserEntity;

public class LoginEntity {
    private boolean is_first;
    private String login_token;
    private UserEntity token;
    private Expands expands;


    public LoginEntity(UserEntity entity) {
        token = entity;
    }

    public boolean isFirst() {
        return is_first;
    }

    public String getLogin_token() {
        return login_token;
    }

    public UserEntity getUserEntity() {
        return token;
    }

    public String getMobile() {
        // Returns null when the nested block is absent.
        return expands != null ? expands.mobile:null;
    }

    public void setUsername(String username) {
        // Does nothing if the entity is null, for instance when the constructor received null.
        if (token != null) {
            token.setUserName(username);
        }
    }

    public class Expands {
        private String mobile;

    }
}
