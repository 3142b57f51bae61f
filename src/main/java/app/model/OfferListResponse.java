/*
 * Gson maps the getOfferList reply by field name. offers holds one Offer per entry, and each has
 * an int id.
 */
package app.model;

import java.util.ArrayList;

/**
 * Reply of RewardApi.getOfferList.
 */
public class OfferListResponse {
    public int status;
    public String message;
    public ArrayList<Offer> offers;

    public static class Offer {
        public int id;
        public String title;
        public String description;
        public String amount;
        public String imageUrl;
    }
}
