/*
 * Builds the request body for a paged video list: Gson writes the page index nested under
 * VIDEO_URL_INPUT as PAGEINDEX. The only way to set the page is through the constructor.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetVideosRequest implements Serializable{

    /**
     * {
     "VIDEO_URL_INPUT": {
     "PAGEINDEX": 0
     }
     }
     */

    @SerializedName("VIDEO_URL_INPUT")
    private Model model = new Model();

    /**
     * Inner object that becomes the VIDEO_URL_INPUT value.
     */
    public class Model implements Serializable{

        @SerializedName("PAGEINDEX")
        int pageIndex;



        public int getPageIndex() {
            return pageIndex;
        }
    }

    public Model getModel() {
        return model;
    }

    public GetVideosRequest(int pageIndex){

        model.pageIndex = pageIndex;
    }
}
