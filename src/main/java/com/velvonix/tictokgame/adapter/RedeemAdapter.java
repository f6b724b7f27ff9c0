/*
 * Lists redeemable products with an optional loading row at the end. When setFooterEnabled(true)
 * is set, getItemCount reports one extra position and getItemViewType marks that last position as
 * the footer type. For that position, onCreateViewHolder inflates progress_item and
 * onBindViewHolder spins an indeterminate bar instead of reading the product list. Product rows
 * show the image, title, price in levels plus currency, and a stock label. A tap on a row is
 * reported to the ListItemClickListener with its adapter position.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.ProductModel;

import java.util.List;

public class RedeemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProductModel> productList;
    private Context context;
    private ListItemClickListener listener;

    /**
     * The footer is type 0 and items are type 1; onCreateViewHolder treats every type other than
     * viewTypeItem as the footer.
     */
    private final int viewTypeItem = 1;
    private final int viewTypeFooter = 0;

    private boolean footerEnabled = false;

    public interface ListItemClickListener {
        void onListItemClick(int pos);
    }

    public RedeemAdapter(Context context, List<ProductModel> productList, ListItemClickListener listener) {
        this.productList = productList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == viewTypeItem) {
            view = LayoutInflater.from(context).inflate(R.layout.redeem_product_item, parent, false);
            holder = new RedeemViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RedeemViewHolder) {
            ProductModel product = productList.get(position);
            ((RedeemViewHolder) holder).bindData(product);
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 products and the footer on, positions 0 to 9 are items and position 10 is the
        // footer.
        if (footerEnabled && position == productList.size())
            return viewTypeFooter;
        else
            return viewTypeItem;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise the footer, when enabled, adds one row.
        return productList == null ? 0 : footerEnabled ? productList.size() + 1 : productList.size();
    }

    /**
     * Only flips the flag. The row count changes, but no notify call is made here, so the caller
     * has to notify the adapter to add or remove the footer row.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pbItem);
        }
    }

    private class RedeemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, levelText, stockText;
        ImageView productImage;
        Button buyNowButton;

        private RedeemViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.ivProductImage);
            titleText = itemView.findViewById(R.id.tvProductTitle);
            levelText = itemView.findViewById(R.id.tvProductLevel);
            stockText = itemView.findViewById(R.id.tvProductStock);
            buyNowButton = itemView.findViewById(R.id.tvProductBuyNow);
            itemView.setOnClickListener(this);
        }

        public void bindData(ProductModel product) {
            Glide.with(context)
                    .load(product.getImageUrl())
                    .fitCenter()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.dummy_product)
                    .into(productImage);
            titleText.setText(product.getTitle());
            // The price is cast to int, so a price of 49.99 shows as 49.
            levelText.setText(product.getMinLevel() +  " Levels  +  " +context.getString(R.string.currency) + (int) product.getPrice());
            int quantity = product.getQuantity();
            // Zero or negative stock shows out_of_stock in red and hides the buy button. Stock of
            // 1 to 4 shows the fewer-left text in red, and 5 or more uses the layout1 color.
            if (quantity <= 0) {
                stockText.setText(R.string.out_of_stock);
                stockText.setTextColor(Color.RED);
                buyNowButton.setVisibility(View.GONE);
            } else {
                if (quantity < 5) {
                    stockText.setText(context.getString(R.string.fewer_product_left, quantity));
                    stockText.setTextColor(Color.RED);
                } else {
                    stockText.setText(context.getString(R.string.product_left, quantity));
                    stockText.setTextColor(context.getResources().getColor(R.color.layout1));
                }
                // Set back to visible because a recycled holder may have hidden the button for an
                // out-of-stock product.
                buyNowButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before a data change is laid out, so the listener can receive -1.
            listener.onListItemClick(getAdapterPosition());
        }
    }
}
