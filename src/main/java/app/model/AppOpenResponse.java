/*
 * Gson fills these fields from the appOpen reply by name. The status arrives in statusCode here.
 */
package app.model;

/**
 * Reply of RewardApi.appOpen.
 */
public class AppOpenResponse {
    public int statusCode;
    public String message;
    public String totalAmount;
    public int totalCoins;
    public String currency;
    public int inviteAmount;
    public String forceUpdatePackage;
}
