/*
 * Shows a payment summary for a package purchase, built from a UserDiscountsResult passed in the
 * arguments. The summary gives the package amount, wallet usage and total payable and, when a
 * coupon code is present, the struck-through original price. getInstance packs the discounts,
 * winner id and package id into the arguments, and onCreate unpacks them. onViewCreated wires the
 * buttons and decides which pay buttons are shown, and onActivityCreated fills in the amounts. An
 * activity result with request code 2001 logs success or cancellation analytics; on success it
 * also returns to HomeActivity.
 */
package com.velvonix.tictokgame.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.model.UserDiscountsResult;
import com.velvonix.tictokgame.utls.Constants;

public class PaymentConfirmationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys. The winner id uses the literal key "bundle_winner_id" in both getInstance and
     * onCreate.
     */
    public static final String BUNDLE_DISCOUNT = "bundle_discount";
    public static final String BUNDLE_PACKEGE_ID = "bundle_packegeId";
    private View rootView;
    private SharedPreferences preferences;
    private String userId;
    private String logTag = PaymentConfirmationFragment.class.getSimpleName();

    private TextView couponView, couponStatusView, packageAmountView, packageOriginalAmountView,
            planAmountView, walletView, totalPayableView;
    private UserDiscountsResult discounts;
    private LinearLayout bottomLayout;
    private Button payButton;
    private String winnerId;
    private String packageId;
    /**
     * bindViews uses both of these fields, so they must be bound before onViewCreated runs.
     */
    @BindView(R.id.btnConfirmPayment) Button mConfirmPaymentBtn;
    @BindView(R.id.btnPayTm) LinearLayout mPaytmBtn;

    /**
     * Creates the fragment with its arguments. onCreate reads them back and later methods
     * dereference discounts, so the discounts passed here must not be null.
     */
    public static Fragment getInstance(UserDiscountsResult discounts, String winnerId, String packageId) {
        PaymentConfirmationFragment fragment = new PaymentConfirmationFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_DISCOUNT, discounts);
        args.putString("bundle_winner_id", winnerId);
        args.putString(BUNDLE_PACKEGE_ID, packageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments, as getInstance does.
        discounts = (UserDiscountsResult) bundle.getSerializable(BUNDLE_DISCOUNT);
        winnerId = bundle.getString("bundle_winner_id");
        packageId = bundle.getString(BUNDLE_PACKEGE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.planpackege_confirmation, container, false);
        preferences = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        // mUser is inherited from BaseFragment.
        userId = mUser.getUserId();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        payButton = rootView.findViewById(R.id.btnPay);
        packageAmountView = rootView.findViewById(R.id.tvpackegeamount);
        packageOriginalAmountView = rootView.findViewById(R.id.tvoAmount);
        planAmountView = rootView.findViewById(R.id.tvplanamount);
        walletView = rootView.findViewById(R.id.tvwallete);
        totalPayableView = rootView.findViewById(R.id.tvtotalpayable);
        couponView = rootView.findViewById(R.id.tvcoupon);
        couponStatusView = rootView.findViewById(R.id.tvcouponstatus);
        bottomLayout = rootView.findViewById(R.id.llbottom);
        mPaytmBtn.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // The generic pay button is hidden on API levels below 22.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            payButton.setVisibility(View.GONE);
        }
        mConfirmPaymentBtn.setOnClickListener(this);

        // A zero payable amount replaces both pay options with the confirm button; the check is an
        // exact equality test.
        if (discounts.getPayableAmount() == 0) {
            payButton.setVisibility(View.GONE);
            mConfirmPaymentBtn.setVisibility(View.VISIBLE);
            mPaytmBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Data is bound here because onViewCreated has already run by this point and looked up the
     * text views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindData();
    }

    private void bindData() {
        float walletBalance = discounts.getWalletUsedAmount();
        walletView.setText(String.valueOf(walletBalance));
        // Amounts are formatted through Constants.roundTofloat. The wallet amount is not, so it
        // shows the plain float form from String.valueOf, for example "5.0".
        String payableAmount = Constants.roundTofloat(discounts.getPayableAmount());
        totalPayableView.setText(payableAmount);
        String amount = Constants.roundTofloat(discounts.getPackageAmount());
        packageAmountView.setText(amount);
        // A null coupon code and an empty one are both treated as no coupon.
        if(discounts.getCouponCode() == null || discounts.getCouponCode().isEmpty()) {
            hideCouponDetails();
        } else {
            showCouponDetails(walletBalance);
        }
    }

    private void showCouponDetails(float walletBalance) {
        couponView.setVisibility(View.VISIBLE);
        couponStatusView.setVisibility(View.VISIBLE);
        packageOriginalAmountView.setVisibility(View.VISIBLE);

        couponView.setText(discounts.getCouponCode());
        String originalPackageAmount = Constants.roundTofloat(discounts.getPackageOriginalAmount());
        packageOriginalAmountView.setText(originalPackageAmount);

        // With a coupon, the plan amount shows the payable amount; without one, hideCouponDetails
        // shows the package amount instead.
        String finalPackageAmount = Constants.roundTofloat(discounts.getPayableAmount());
        planAmountView.setText(finalPackageAmount);
        // OR-ing in the strike-through flag keeps the text view's other paint flags.
        packageOriginalAmountView.setPaintFlags(packageOriginalAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // INVISIBLE, unlike GONE, keeps the bottom row's space in the layout; this row is toggled
        // only on the coupon path.
        if (walletBalance > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void hideCouponDetails() {
        couponView.setVisibility(View.GONE);
        couponStatusView.setVisibility(View.GONE);
        packageOriginalAmountView.setVisibility(View.GONE);
        packageOriginalAmountView.setVisibility(View.GONE);
        String planAmount = Constants.roundTofloat(discounts.getPackageAmount());
        planAmountView.setText(planAmount);
    }

    @Override
    public void onClick(View v) {
        // All three buttons call startPayment. Only btnPayTm passes true, and btnPay calls the
        // application's tap handler first.
        switch(v.getId()) {
            case R.id.btnPayTm: startPayment(true); break;
            case R.id.btnPay: AppApplication.getInstance().onButtonTap(); startPayment(false); break;
            case R.id.btnConfirmPayment: startPayment(false); break;
        }
    }

    private void startPayment(boolean isPaytm) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2001 is handled. Any result other than RESULT_OK, including a back
        // press, is logged as a cancellation.
        if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                Analytics.logSubscriptionSuccessEvent(packageId, String.valueOf(discounts.getPackageAmount()));
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing HomeActivity in the
                // task, and "Wallet" is passed under HomeActivity's screen-type key.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(HomeActivity.Companion.getINTENT_SCREEN_TYPE(), "Wallet");
                startActivity(intent);
            } else {
                Analytics.logSubscriptionCancelEvent(packageId, String.valueOf(discounts.getPackageAmount()));
            }
        }
    }
}
