/*
 * Gson response wrapper for a list of borrow requests. The outer object holds a Model read from
 * the listResult key or the allResult key. The Model carries the REQUESTS array as BorrowModel
 * entries, which can be read or replaced through its accessors.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class AllBorrowRequestModel implements Serializable {
    @SerializedName(alternate = "allResult", value = "listResult")
    public Model mModel;

    public Model getmModel() {
        return mModel;
    }

    public class Model extends BaseModel implements Serializable {
        @SerializedName("REQUESTS")
        ArrayList<BorrowModel> borrowModels;

        public ArrayList<BorrowModel> getBorrowModel() {
            return borrowModels;
        }

        public void setBorrowModel(ArrayList<BorrowModel> borrowModel) {
            this.borrowModels = borrowModel;
        }
    }
}
