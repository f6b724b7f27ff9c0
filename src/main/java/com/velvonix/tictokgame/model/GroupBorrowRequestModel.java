/*
 * Holds the REQUESTS array of a group reply as a list of BorrowModel. The getter and the setter
 * share the same list reference.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupBorrowRequestModel implements Serializable {
    @SerializedName("REQUESTS")
    ArrayList<BorrowModel> borrowModels;

    public ArrayList<BorrowModel> getBorrowModel() {
        return borrowModels;
    }

    public void setBorrowModel(ArrayList<BorrowModel> borrowModel) {
        this.borrowModels = borrowModel;
    }
}
