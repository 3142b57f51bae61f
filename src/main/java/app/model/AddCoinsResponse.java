/*
 * Gson fills these public fields from the addCoins reply, matching them by name.
 */
package app.model;

/**
 * Reply of RewardApi.addCoins.
 */
public class AddCoinsResponse {
    public Integer status;
    public String message;
    public String rewardMessage;
    public String totalUserAmount;
    public int videoCount;
}
