/*
 * Immutable record of a player's user ID, channel ID, token, user name and product code. All five
 * are set once in the constructor and read back through getters, and toString prints every field,
 * token included, for logging.
 */
package com.torberio.game.proxy;

/**
 * A logged-in player as the game sees it.
 */
public class XMUser {

    private final String userID;
    private final String channelID;
    /**
     * The login tests decode this as Base64 of a JSON object holding the access token and a
     * weixin_or_qq field.
     */
    private final String token;
    private final String userName;
    private final String productCode;

    public XMUser(String userID, String channelID, String token, String userName, String productCode) {
        this.userID = userID;
        this.channelID = channelID;
        this.token = token;
        this.userName = userName;
        this.productCode = productCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getProductCode() {
        return productCode;
    }

    @Override
    public String toString() {
        return "XMUser [userID=" + userID + ", channelID=" + channelID + ", token=" + token + ", userName="
                + userName + ", productCode=" + productCode + "]";
    }
}
