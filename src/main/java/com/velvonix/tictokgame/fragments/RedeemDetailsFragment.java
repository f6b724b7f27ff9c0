/*
 * Shows one redeemable product passed in the fragment arguments and runs its redeem flow. onCreate
 * copies the product's values and the wallet balance into fields, and onViewCreated fills the
 * detail views from them. The redeem button's listener checks eligibility and level before opening
 * a confirmation dialog. That dialog computes payableAmount from the wallet, and its buttons,
 * routed through this fragment's onClick, hand that amount to Payments. The result comes back
 * through onActivityResult, which logs the outcome and shows a full-screen success or failure
 * dialog.
 */
package com.velvonix.tictokgame.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.model.ProductModel;
import com.velvonix.tictokgame.payment.Payments;
import com.velvonix.tictokgame.utls.Constants;

public class RedeemDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys: the product travels as a Serializable under PRODUCT_MODEL and the balance as
     * a float under WALLET_AMOUNT.
     */
    public static final String PRODUCT_MODEL = "productModel";
    public static final String WALLET_AMOUNT = "wallet_amount";

    private ProductModel product;

    @BindView(R.id.tvRedeemNow)
    TextView redeemButton;
    @BindView(R.id.tvProductStock)
    TextView stockButton;
    @BindView(R.id.tvProductTitle)
    TextView productTitle;
    @BindView(R.id.ivProductImage)
    ImageView productImage;
    @BindView(R.id.tvProductLevel)
    TextView productLevel;
    @BindView(R.id.wvProductDetails)
    WebView productDetails;
    @BindView(R.id.product_info_container)
    LinearLayout mProductInfoContainer;

    private User user;

    /**
     * Balance read from the arguments; 0 when the key is missing.
     */
    private float walletAmount;
    /**
     * Amount still owed after the wallet is applied. It is set only by showConfirmationDialog and
     * read by startRedeem, so a redeem uses the value from the most recent dialog.
     */
    private float payableAmount;
    private boolean canRedeem;
    private boolean useWallet;

    private String productId;
    private String title;
    private String imageUrl;
    private float price;
    private int minLevel;
    private int quantity;
    private String description;

    private AlertDialog confirmationDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user is read once here; the level check in the redeem listener uses this snapshot.
        user = AppApplication.getInstance().getUser_2();

        Bundle args = getArguments();

        // Without arguments every product field keeps its Java default (null, 0, false). With
        // canRedeem false, the redeem listener then goes to the not-eligible dialog.
        if (args != null) {
            walletAmount = args.getFloat(WALLET_AMOUNT, 0.0f);
            product = (ProductModel) args.getSerializable(PRODUCT_MODEL);

            productId = product.getId();
            title = product.getTitle();
            imageUrl = product.getImageUrl();
            price = product.getPrice();
            minLevel = product.getMinLevel();
            quantity = product.getQuantity();
            description = product.getDescription();
            canRedeem = product.canRedeem();
            useWallet = product.useWallet();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_details, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    public void initView(View view) {

        productTitle.setText(title);
        // Puts level and price on one line. For example, minLevel 5 and price 99.0 give "5 Levels
        // +  ", then the currency string, then "99.0"; the float prints with its decimal part.
        productLevel.setText(minLevel + " Levels  +  " + getString(R.string.currency) + price);

        Glide.with(getContext()).load(imageUrl).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.dummy_product).into(productImage);

        // The stock label's background must be a GradientDrawable, or this cast fails; the
        // drawable is recoloured in place.
        GradientDrawable extractBackground = (GradientDrawable) stockButton.getBackground();

        // Zero or negative quantity counts as out of stock: red border and text, and the redeem
        // button hidden. Otherwise the label shows the remaining count in the layout1 colour.
        if (quantity <= 0) {
            extractBackground.setStroke(1, Color.RED);
            extractBackground.setColor(Constants.getColor(getActivity(), R.color.redeem_background));

            stockButton.setText(R.string.out_of_stock);
            stockButton.setTextColor(Color.RED);

            redeemButton.setVisibility(View.GONE);
        } else {

            extractBackground.setColor(Constants.getColor(getActivity(), R.color.redeem_background));
            extractBackground.setStroke(1, Constants.getColor(getActivity(), R.color.layout1));
            stockButton.setTextColor(Constants.getColor(getActivity(), R.color.layout1));
            stockButton.setText(getString(R.string.fewer_product_left, quantity));

            redeemButton.setVisibility(View.VISIBLE);

            // The redeem button's background must also be a GradientDrawable; its fill and border
            // both get yellow_dark.
            GradientDrawable redeemBackground = (GradientDrawable) redeemButton.getBackground();

            redeemBackground.setStroke(1, Constants.getColor(getActivity(), R.color.yellow_dark));
            redeemBackground.setColor(Constants.getColor(getActivity(), R.color.yellow_dark));

        }

        // Wraps the description, treated as HTML, in a page whose body text is grey, and loads it
        // into the WebView as UTF-8 HTML.
        String customHtmlDescription = "<html><head><style type=\"text/css\">body{color: #888888; }</style></head><body>" + description + "</body></html>";
        productDetails.loadData(customHtmlDescription, "text/html", "UTF-8");

        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppApplication.getInstance().onButtonTap();
                // Checks run in order: the product's canRedeem flag first, then the user's level
                // against minLevel. Only passing both opens the confirmation dialog. Example: with
                // minLevel 5, user level 5 passes and level 4 gets the low-level dialog.
                if (canRedeem) {
                    if (user.getUserLevel() >= minLevel) {
                        showConfirmationDialog();
                    } else {
                        Constants.lessLevelDialog(getActivity());
                    }
                } else {
                    Constants.showEligibleDialog(getActivity(), getString(R.string.not_eligible_to_redeem),
                            getString(R.string.redeem_unsubscribe_error_msg));
                }
            }
        });

        redeemButton.setVisibility(View.GONE);
        mProductInfoContainer.setVisibility(View.GONE);
    }

    /**
     * Builds a new dialog on every call and stores it in confirmationDialog, replacing the earlier
     * reference, so onClick can dismiss only the latest one.
     */
    public void showConfirmationDialog() {

        AlertDialog.Builder confirmationBuilder = new AlertDialog.Builder(getActivity());

        LinearLayout dialogContainer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.redeem_product_confirmation, null);

        TextView tvProductTitle = dialogContainer.findViewById(R.id.tvProductTitle);
        TextView tvLevels = dialogContainer.findViewById(R.id.tvLevels);
        TextView tvPayableAmount = dialogContainer.findViewById(R.id.tvPayableAmount);
        TextView tvAmount = dialogContainer.findViewById(R.id.tvAmount);
        TextView tvWalletAmount = dialogContainer.findViewById(R.id.tvWalletAmount);

        Button btnPay = dialogContainer.findViewById(R.id.btnPay);
        LinearLayout btnPayTm = dialogContainer.findViewById(R.id.btnPayTm);
        Button btnConfirmPayment = dialogContainer.findViewById(R.id.btnConfirmPayment);

        // The inflated root's background must be a GradientDrawable; it is painted white with
        // 15-pixel rounded corners.
        GradientDrawable dialogBackground = (GradientDrawable) dialogContainer.getBackground();
        dialogBackground.setColor(Color.WHITE);
        dialogBackground.setCornerRadius(15.0f);

        tvProductTitle.setText(title);
        tvLevels.setText(String.valueOf(minLevel));
        tvPayableAmount.setText(getString(R.string.currency_value_string, String.valueOf(price)));

        // Splits the price between wallet and payment. With useWallet, price 100 and wallet 30
        // give payableAmount 70, with 30 shown as the wallet part. Wallet 150 gives payableAmount
        // 0 and shows 100, the price, as the wallet part. Without useWallet the full price is
        // payable and the wallet line shows 0.
        if (useWallet) {
            if (walletAmount < price) {

                payableAmount = price - walletAmount;
                tvWalletAmount.setText(getString(R.string.currency_value_string, String.valueOf(walletAmount)));
                tvAmount.setText(getString(R.string.currency_value_string, String.valueOf(payableAmount)));

            } else {
                payableAmount = 0.0f;

                tvWalletAmount.setText(getString(R.string.currency_value_string, String.valueOf(price)));
                tvAmount.setText(getString(R.string.currency_value_string, "0"));
            }
        } else {
            payableAmount = price;

            tvWalletAmount.setText(getString(R.string.currency_value, 0));
            tvAmount.setText(getString(R.string.currency_value_string, String.valueOf(price)));
        }

        // Below API level 22 the btnPay option is hidden, leaving btnPayTm for a non-zero amount.
        if (Build.VERSION.SDK_INT < 22) {
            btnPay.setVisibility(View.GONE);
        }

        //Don't show Pay buttons if payable amount is 0
        if ((int) payableAmount == 0) {
            // The int cast truncates, so any amount under 1, such as 0.75, counts as zero here.
            // Both pay buttons hide and only the confirm button shows, yet startRedeem still
            // passes the untruncated 0.75.
            btnPay.setVisibility(View.GONE);
            btnPayTm.setVisibility(View.GONE);

            btnConfirmPayment.setVisibility(View.VISIBLE);
        }

        // All three buttons share this fragment's onClick, which tells them apart by view id.
        btnPay.setOnClickListener(this);
        btnPayTm.setOnClickListener(this);
        btnConfirmPayment.setOnClickListener(this);

        confirmationBuilder.setView(dialogContainer);

        confirmationDialog = confirmationBuilder.create();
        confirmationDialog.show();
    }

    /**
     * Each button first dismisses the dialog if it is still showing, then starts the redeem.
     * btnPayTm passes true for the Paytm route, while btnPay and btnConfirmPayment both pass
     * false; they differ only in which amount case shows them. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPay:
                if (confirmationDialog != null && confirmationDialog.isShowing()) {
                    confirmationDialog.dismiss();
                }
                startRedeem(false);
                break;
            case R.id.btnPayTm:
                if (confirmationDialog != null && confirmationDialog.isShowing()) {
                    confirmationDialog.dismiss();
                }
                startRedeem(true);
                break;
            case R.id.btnConfirmPayment:
                if (confirmationDialog != null && confirmationDialog.isShowing()) {
                    confirmationDialog.dismiss();
                }
                startRedeem(false);
                break;
            default:
                return;
        }
    }

    /**
     * Logs the checkout with the full price but sends payableAmount, the part left after the
     * wallet, to Payments. The fragment itself and minLevel as a string go along with it.
     */
    private void startRedeem(boolean isPaytmPayment) {
        Analytics.logRedeemCheckoutEvent(productId, String.valueOf(price));

        Payments.redeemProduct(RedeemDetailsFragment.this, payableAmount, productId, String.valueOf(minLevel),
                isPaytmPayment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2001 is handled here. Any result code other than RESULT_OK,
        // cancellation included, is logged as a cancel and shown as a failed redeem.
        if (requestCode == 2001) {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                showRedeemResult(true);
                Analytics.logRedeemSuccessEvent(productId, String.valueOf(price));
            } else {
                Analytics.logRedeemCancelEvent(productId, String.valueOf(price));
                showRedeemResult(false);
            }
        }
    }

    /**
     * Shows a full-screen dialog on a transparent background whose texts, colours and image depend
     * on success. Views are looked up from the content set with setContentView, so that layout
     * must contain every id used below.
     */
    private void showRedeemResult(boolean isRedeemSuccess) {

        final Dialog resultDialog = new Dialog(getActivity(), R.style.full_screen_dialog);

        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setContentView(R.layout.redeem_result);

        resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        resultDialog.show();

        RelativeLayout redeemResultLayout = (RelativeLayout) resultDialog.findViewById(R.id.rlRedeemResult);
        TextView tvRedeemTitle = (TextView) resultDialog.findViewById(R.id.tvRedeemTitle);
        TextView tvRedeemDescription = (TextView) resultDialog.findViewById(R.id.tvRedeemDescription);
        TextView tvRedeemSubtitle = (TextView) resultDialog.findViewById(R.id.tvRedeemSubtitle);
        Button btnDone = (Button) resultDialog.findViewById(R.id.btnDone);
        ImageView ivClose = (ImageView) resultDialog.findViewById(R.id.ivClose);
        ImageView ivRedeemImage = (ImageView) resultDialog.findViewById(R.id.ivRedeemImage);

        // The done button's background must be a GradientDrawable; it is filled white in both
        // outcomes.
        GradientDrawable background = (GradientDrawable) btnDone.getBackground();
        background.setColor(Color.WHITE);

        if (isRedeemSuccess) {
            redeemResultLayout.setBackgroundColor(Constants.getColor(getActivity(), R.color.redeem_popup));
            tvRedeemTitle.setText(R.string.yayy);
            tvRedeemSubtitle.setText(getString(R.string.transaction_successful));
            ivRedeemImage.setImageResource(R.drawable.redeem_success);

            tvRedeemDescription.setText(R.string.successfully_redeemed_msg);
            btnDone.setText(R.string.redeem_more);
        } else {
            redeemResultLayout.setBackgroundColor(Constants.getColor(getActivity(), R.color.pink_medium));
            tvRedeemTitle.setText(R.string.aw_snap);
            tvRedeemSubtitle.setText(R.string.something_went_wrong);
            ivRedeemImage.setImageResource(R.drawable.redeem_fail);

            tvRedeemDescription.setText(R.string.your_redeem_transaction_failed);
            btnDone.setText(R.string.retry);
        }

        // Close and the done button behave the same: both call onButtonTap and then only dismiss
        // the dialog, whichever label the done button carries.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppApplication.getInstance().onButtonTap();
                resultDialog.dismiss();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppApplication.getInstance().onButtonTap();
                resultDialog.dismiss();
            }
        });
    }
}
