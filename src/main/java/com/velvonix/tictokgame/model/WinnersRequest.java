/*
 * Builds a paged request body, serialized as {"ALLWINNERS":{"PAGEINDEX":n}}. Only the constructor
 * sets pageIndex, reaching the inner class's private field directly, which Java allows from the
 * enclosing class.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WinnersRequest implements Serializable {
    @SerializedName ("ALLWINNERS")
    private Model model = new Model();

    public Model getModel() {
        return model;
    }

    public WinnersRequest(int pageIndex) {
        this.model.pageIndex = pageIndex;
    }

    public class Model implements Serializable {
        @SerializedName ("PAGEINDEX")
        private int pageIndex;

        public int getPageIndex() {
            return pageIndex;
        }
    }


}
