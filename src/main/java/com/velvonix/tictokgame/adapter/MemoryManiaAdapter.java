package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvonix.tictokgame.R;

/**
 * Supplies the card grid for a matching game. It creates twice gridSize card views and passes each
 * tap on a card, with its ImageView and position, to CardItemClickListener. Binding writes nothing
 * into a card, so each card keeps what its layout shows until something changes that view.
 */
public class MemoryManiaAdapter extends RecyclerView.Adapter<MemoryManiaAdapter.CardViewHolder> {
    private Context context;
    private int gridSize;
    private CardItemClickListener clickListener;

    public MemoryManiaAdapter(Context context, int gridSize, CardItemClickListener listener) {
        this.context = context;
        this.gridSize = gridSize;
        this.clickListener = listener;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.memory_mania_item, viewGroup, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        /* As soon as grid size will be selected, size of the card will duplicate
         * there should be card pair
         * */
        return gridSize * 2;
    }

    public interface CardItemClickListener {
        void onCardItemClick(ImageView view, int position);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView cardView;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.ivMemoryMania);
            // The listener sits on the image rather than the row, which is why the cast to
            // ImageView in onClick holds.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be NO_POSITION (-1) while the layout is changing.
            clickListener.onCardItemClick((ImageView) view, getAdapterPosition());
        }
    }
}
