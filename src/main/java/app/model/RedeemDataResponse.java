/*
 * Gson fills it from getRedeemData by field name. amounts are strings, while minimumAmount is an
 * int.
 */
package app.model;

import java.util.ArrayList;

/**
 * Reply of RewardApi.getRedeemData.
 */
public class RedeemDataResponse {
    public int statusCode;
    public String message;
    public ArrayList<String> amounts;
    public int minimumAmount;
    public String minimumMessage;
    public String balance;
    public String html;
}
