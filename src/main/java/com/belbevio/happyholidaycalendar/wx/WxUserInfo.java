package com.belbevio.happyholidaycalendar.wx;

/**
 * WeChat authorisation and profile of the user signing in, carried by events 107 and 109.
 */
public class WxUserInfo {
    public String openId;
    /**
     * WXEntryActivity fills only the three token fields; these stay null there.
     */
    public String nickname;
    public String avatar;
    public String accessToken;
    public String refreshToken;
}
