/*
 * Lists plain strings, one per row, putting each into the points text view of item_point_list. The
 * list is used as given, so changes to it appear only after the owner calls a notify method on the
 * adapter.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvonix.tictokgame.R;

import java.util.List;

public class PointListAdapter extends RecyclerView.Adapter<PointListAdapter.PointListHolder> {
    private Context context;
    private List<String> prizes;

    public PointListAdapter(Context context, List<String> prizeList) {
        this.context = context;
        this.prizes = prizeList;
    }

    @Override
    public PointListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_point_list,
                viewGroup, false);
        return new PointListHolder(view);
    }

    @Override
    public void onBindViewHolder(PointListHolder pointListHolder, int i) {
        // Row i shows the string at index i with no formatting.
        pointListHolder.pointText.setText(prizes.get(i));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return prizes.size();
    }

    public class PointListHolder extends RecyclerView.ViewHolder {
        private TextView pointText;

        public PointListHolder(View itemView) {
            super(itemView);
            pointText = itemView.findViewById(R.id.points);
        }
    }
}
