/*
 * Gson fills it by field name from the clickOffer reply.
 */
package app.model;

/**
 * Reply of RewardApi.clickOffer.
 */
public class OfferClickResponse {
    public Integer status;
    public String message;
    public String link;
}
