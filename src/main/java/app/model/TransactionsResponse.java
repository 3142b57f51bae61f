/*
 * Gson fills it from getTransactions by field name. transactions holds one HistoryItem per entry,
 * and every field of it is a string.
 */
package app.model;

import java.util.ArrayList;

/**
 * Reply of RewardApi.getTransactions.
 */
public class TransactionsResponse {
    public Integer status;
    public String message;
    public ArrayList<HistoryItem> transactions;

    public static class HistoryItem {
        public String name;
        public String amount;
        public String action;
        public String imageUrl;
    }
}
