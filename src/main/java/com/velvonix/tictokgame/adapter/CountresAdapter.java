/*
 * Spinner adapter that shows country names from a list of string maps, taking each row's label
 * from its COUNTRYNAME key. The items live in countryList rather than in ArrayAdapter's own store,
 * so getCount and getView both read that field. The drop-down rows reuse the view built for the
 * closed spinner.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.customfonttextview.RegularUbantu;

import java.util.HashMap;
import java.util.List;

public class CountresAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<HashMap<String, String>> countryList;

    public CountresAdapter(Context ctx, int txtViewResourceId,
                           List<HashMap<String, String>> value)

    {
        // Only the resource id goes to the superclass while the items stay in countryList, which
        // is why getCount is overridden.
        super(ctx, txtViewResourceId);
        this.context = ctx;
        this.countryList = value;
    }


    @Override
    public int getCount() {
        // A null list shows as an empty spinner instead of failing.
        return countryList == null ? 0 : countryList.size();
    }


    // This funtion called for each row ( Called data.size() times )
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        View view = LayoutInflater.from(context).inflate(R.layout.country_item, prnt, false);
        RegularUbantu label = (RegularUbantu) view.findViewById(R.id.tv_countryitem);
        // The position indexes countryList directly, so it must stay within the range getCount
        // reports.
        label.setText(countryList.get(pos).get("COUNTRYNAME"));
        return view;
    }



}
