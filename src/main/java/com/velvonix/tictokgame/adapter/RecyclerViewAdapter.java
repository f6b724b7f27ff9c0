/*
 * Shows deals as tiles of a product image and a closing-time label, both built from each row's
 * HashMap fields. The constructor takes the screen name and the rows. setListeners must be called
 * before rows are bound if taps should do anything, because onBindViewHolder only attaches the
 * click handler when the screen is "won" and a listener is present. A tap plays the app's tap
 * feedback and asks the AdapterInterface to show the claim screen, passing a bundle built from the
 * row's DEALSID.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.customfonttextview.LightTextView;
import com.velvonix.tictokgame.fragments.DealClaimFragment;
import com.velvonix.tictokgame.interfaces.OnSingleClickListener;
import com.velvonix.tictokgame.utls.Constants;

import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolders> {

    List<HashMap<String, String>> dataList;
    protected Context context;
    private String fromScreen;
    private String closingTime;
    private AdapterInterface listeners;


    public RecyclerViewAdapter(Context context, String froms, List<HashMap<String, String>> dl) {
        this.dataList = dl;
        this.fromScreen = froms;
        this.context = context;
    }

    public void setListeners(AdapterInterface listeners) {
        this.listeners = listeners;
    }

    @Override
    public RecyclerViewAdapter.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pastdeal_item, parent, false);
        return new RecyclerViewHolders(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        // Skips binding when any of the three views was not found in pastdeal_item.
        if (holder instanceof RecyclerViewAdapter.RecyclerViewHolders && holder.mainLayout != null && holder.dealImage != null && holder.dealTitle != null) {
            Glide.with(context).load(dataList.get(position).get("PRODUCT_TYPE_IMAGE")).placeholder(R.drawable.dummy_product).into(holder.dealImage);
            String startTime = dataList.get(position).get("CLOSING_DATE");
            // CLOSING_DATE must have at least three space-separated parts with a colon in the
            // second, or this throws. For example, a value ending in "09:45:00 PM" gives the label
            // "09:45 PM", dropping the seconds.
            String[] splitTime = startTime.split(" ");
            closingTime = splitTime[1];
            String[] sTime2 = closingTime.split(":");
            String formattedTime = sTime2[0] + ":" + sTime2[1] + " " + splitTime[2];
            holder.dealTitle.setText(formattedTime);
            // The result of Constants.getDate must have at least six space-separated parts; parts
            // 2, 1 and 5 are rejoined in that order.
            String d = Constants.getDate(startTime);
            String[] parts = d.split(" ");
            d = parts[2] + " " + parts[1] + " " + parts[5];
            // The screen name is matched ignoring case, so "Won" also enables claiming.
            if (fromScreen != null && fromScreen.equalsIgnoreCase("won") && listeners != null) {
                holder.dealImage.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppApplication.getInstance().onButtonTap();
                        listeners.showClaimFragment(DealClaimFragment.getBundle(dataList.get(position).get("DEALSID")));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }


    static class RecyclerViewHolders extends RecyclerView.ViewHolder {
        AppCompatImageView dealImage;
        LightTextView dealTitle;
        RelativeLayout mainLayout;


        public RecyclerViewHolders(View convertView) {
            super(convertView);
            mainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            dealImage = (AppCompatImageView) convertView.findViewById(R.id.imgupcomingDeal);
            dealTitle = (LightTextView) convertView.findViewById(R.id.txtDealupcTitle);
        }
    }

    /**
     * Implemented by the host to open the claim screen; it receives the bundle that
     * DealClaimFragment.getBundle builds from the deal id.
     */
    public interface AdapterInterface {
        void showClaimFragment(Bundle bundle);
    }


}
