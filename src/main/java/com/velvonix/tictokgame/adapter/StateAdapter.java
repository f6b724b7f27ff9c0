/*
 * Feeds a spinner with state names read from a list of HashMaps, using the same country_item row
 * for both the closed view and the drop-down.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.customfonttextview.RegularUbantu;

import java.util.HashMap;
import java.util.List;

public class StateAdapter extends ArrayAdapter<String> {
    private List<HashMap<String, String>> stateList;
    private SharedPreferences preferences;
    private Context context;

    public StateAdapter(Context ctx, int txtViewResourceId, List<HashMap<String, String>> objects) {
        // No objects are passed to ArrayAdapter, so its own list stays empty; getCount is
        // overridden to use stateList instead.
        super(ctx, txtViewResourceId);
        context = ctx;
        this.stateList = objects;
        Log.e("P", " data1 " + stateList.size());
        preferences = ctx.getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }


    @Override
    public int getCount() {
        return stateList.size();
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {

        // A new row is inflated on every call and the recycled cnvtView is not reused. The text
        // comes from the STATENAME key, and the view with id tv_countryitem must be a
        // RegularUbantu or the cast throws.
        View mySpinner = LayoutInflater.from(context).inflate(R.layout.country_item, prnt, false);
        RegularUbantu main_text = (RegularUbantu) mySpinner.findViewById(R.id.tv_countryitem);
        main_text.setText(stateList.get(pos).get("STATENAME"));
        return mySpinner;
    }

}
