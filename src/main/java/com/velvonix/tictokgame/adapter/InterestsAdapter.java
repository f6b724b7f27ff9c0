/*
 * Lists interests as rows, each with a name and a check mark shown only for selected items. The
 * adapter only reflects each InterestModel's selected flag. A tap reports just the row position
 * through ListItemClickListener, and the caller changes the flag and refreshes the list.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.InterestModel;

import java.util.List;

public class InterestsAdapter extends RecyclerView.Adapter<InterestsAdapter.InterestHolder> {
    private Context context;
    private List<InterestModel> interests;
    private ListItemClickListener clickListener;

    public InterestsAdapter(Context context, List<InterestModel> interestsList, ListItemClickListener clickListener) {
        this.context = context;
        this.interests = interestsList;
        this.clickListener = clickListener;
    }

    @Override
    public InterestHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.interest_item, viewGroup, false);
        return new InterestHolder(view);
    }

    /**
     * Implemented by the list's owner, which receives the adapter position of the tapped row.
     */
    public interface ListItemClickListener {
        void onListItemClick(int position);
    }

    @Override
    public void onBindViewHolder(InterestHolder interestHolder, int position) {
        InterestModel interest = interests.get(position);
        interestHolder.nameView.setText(interest.getInterestName());
        // Both branches are needed because holders are recycled. INVISIBLE rather than GONE keeps
        // the row layout the same whether or not the check shows.
        if(interest.getSelected()){
            interestHolder.checkView.setVisibility(View.VISIBLE);
        }else {
            interestHolder.checkView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must be non-null.
        return interests.size();
    }

    public class InterestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        ImageView checkView;

        public InterestHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkView = itemView.findViewById(R.id.iv_check);
            // The listener is set once per holder, not on every bind, because the position is
            // looked up when the click happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This is NO_POSITION (-1) while the item is being removed or a layout is pending, and
            // that value is passed on unchanged.
            int clickedPosition = getAdapterPosition();
            clickListener.onListItemClick(clickedPosition);
        }
    }
}
