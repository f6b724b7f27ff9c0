// Stand-in for the Instamojo SDK's order model (com.instamojo:android-sdk), which is not served here:
// the order id and transaction id that the order was fetched with.
package com.instamojo.android.models;

import java.io.Serializable;

public class Order implements Serializable {

    private final String id;
    private final String transactionID;

    public Order(String id, String transactionID) {
        this.id = id;
        this.transactionID = transactionID;
    }

    public String getId() {
        return id;
    }

    public String getTransactionID() {
        return transactionID;
    }
}
