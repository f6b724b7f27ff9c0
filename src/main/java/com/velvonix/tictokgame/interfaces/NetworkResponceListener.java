/*
 * Callback pair that receives a network result either as a JSON array or as a JSON object.
 */
package com.velvonix.tictokgame.interfaces;

import org.json.JSONArray;
import org.json.JSONObject;

public interface NetworkResponceListener {
       void getVolleyResultArray(JSONArray jsonArray);
       void getVolleyResultObject(JSONObject jsonObject);

}
