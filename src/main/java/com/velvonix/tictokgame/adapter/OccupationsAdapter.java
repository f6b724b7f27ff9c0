/*
 * Spinner adapter that lists occupations from string maps, taking each label from the OCCUPATION
 * key. Both the closed view and the drop-down rows use the country_item layout. The list is kept
 * in its own field, so counts and rows come from occupations, not from ArrayAdapter's item store.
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

public class OccupationsAdapter extends ArrayAdapter<String> {

    private Context context;
    private SharedPreferences prefs;
    private List<HashMap<String, String>> occupations;
    boolean[] selected;

    public OccupationsAdapter(Context ctx, int txtViewResourceId,
                              List<HashMap<String, String>> value)
    {
        super(ctx, txtViewResourceId);
        this.context = ctx;
        occupations = value;
        // Calling size() here means a null list fails at construction.
        Log.e("P", " data1 "+occupations.size());
        // One flag per occupation, sized once from the list passed in; if that list grows later,
        // the array's length stays the same.
        selected = new boolean[value.size()];
        prefs = ctx.getSharedPreferences("UserData", Context.MODE_PRIVATE);

    }


    @Override
    public int getCount() {
        // Reads the list size on every call, with no null guard.
        return occupations.size();
    }


    // This function called for each row ( Called data.size() times )
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        View view = LayoutInflater.from(context).inflate(R.layout.country_item, prnt, false);
        RegularUbantu categoryName = (RegularUbantu) view.findViewById(R.id.tv_countryitem);
        categoryName.setText(occupations.get(pos).get("OCCUPATION"));
        return view;
    }

}
