/*
 * Gson builds it from the getOfferDetails reply by field name. The nested offer object fills
 * Offer, whose instructions list holds name and value pairs as Instruction objects.
 */
package app.model;

import java.util.ArrayList;

/**
 * Reply of RewardApi.getOfferDetails.
 */
public class OfferDetailsResponse {
    public Integer status;
    public String message;
    public Offer offer;

    public static class Offer {
        public String name;
        public String amount;
        public String image;
        public String steps;
        public String description;
        public String descriptionLoc;
        public ArrayList<Instruction> instructions;
    }

    public static class Instruction {
        public String name;
        public String value;
    }
}
