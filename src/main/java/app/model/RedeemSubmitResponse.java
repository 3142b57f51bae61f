/*
 * Gson fills it from submitRedeem by name. code holds the status.
 */
package app.model;

/**
 * Reply of RewardApi.submitRedeem.
 */
public class RedeemSubmitResponse {
    public int code;
    public String message;
    public String withdrawMessage;
    public String totalUserAmount;
}
