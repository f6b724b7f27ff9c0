package com.velvonix.tictokgame.util.bindingadapter;

import android.databinding.BindingAdapter;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvonix.tictokgame.R;

/**
 * Setters that the layouts' binding expressions call through the generated binding classes.
 */
public class BindingAdapters {

    @BindingAdapter("setupWithViewPager")
    public static void setupWithViewPager(TabLayout tabLayout, ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    @BindingAdapter("adapter")
    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter("imageSrc")
    public static void setImageSrc(ImageView imageView, @DrawableRes int resId) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    @BindingAdapter("profileImageUrl")
    public static void setProfileImageUrl(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.profile_dummy);
            return;
        }
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.profile_dummy)
                .error(R.drawable.profile_dummy).dontAnimate().into(imageView);
    }

    /**
     * "+ ₹amount" in the positive colour for a credit, "- ₹amount" in the negative colour for a
     * debit.
     */
    @BindingAdapter({"transactionAmount", "isCredit"})
    public static void updateTransactionAmount(TextView textView, String amount, boolean isCredit) {
        String value = textView.getContext().getString(R.string.currency_value_string, amount == null ? "" : amount);
        textView.setText((isCredit ? "+ " : "- ") + value);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), isCredit ? R.color.positive : R.color.negative));
    }
}
