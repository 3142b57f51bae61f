/*
 * Gson fills it from the getInviteData reply by field name. The Integer status stays null when the
 * reply omits it.
 */
package app.model;

import java.util.ArrayList;

/**
 * Reply of RewardApi.getInviteData.
 */
public class InviteDataResponse {
    public Integer status;
    public String message;
    public String imageUrl;
    public String shareText;
    public String facebookText;
    public ArrayList<String> inviteTexts;
}
