/*
 * Exercises the wallet of a freshly signed-up user against the test backend: balances, the screens
 * the wallet's buttons start, adding money, withdrawals, paging through transactions, coupons and
 * redeeming a product. Each test signs up with the next mobile number from a shared counter, so
 * balances credited on the server in one test are not seen by another. Screens other than home are
 * ContainerActivity instances picked by a fragment tag extra; the test reads each started intent
 * and builds the activity itself. For payments, pay() runs PaymentActivity and any gateway screen
 * it starts in turn and hands their results back by hand. Many checks wait through
 * TestBackend.await, as lists, balances and dialogs appear only after server calls return.
 */
package com.velvonix.tictokgame.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.instamojo.android.activities.PaymentDetailsActivity;
import com.razorpay.Checkout;
import com.velvonix.tictokgame.activities.HomeUsers;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.model.CouponCodeModel;
import com.velvonix.tictokgame.database.entities.FRIEND;
import com.velvonix.tictokgame.database.entities.UserEntity;
import com.velvonix.tictokgame.database.helper.UserEntityHelper;
import com.velvonix.tictokgame.finance.message.ui.LoanActivity;
import com.velvonix.tictokgame.databinding.FragmentAddMoneyBinding;
import com.velvonix.tictokgame.databinding.FragmentWithdrawMoneyBinding;
import com.velvonix.tictokgame.fragments.CouponFragment;
import com.velvonix.tictokgame.model.ProductModel;
import com.velvonix.tictokgame.payment.PaymentActivity;
import com.velvonix.tictokgame.payment.Payments;
import com.velvonix.tictokgame.fragments.RedeemDetailsFragment;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity.FragmentTag;
import com.velvonix.tictokgame.utls.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;

import backend.BackendServer;

/** The wallet, adding money, withdrawing, the transaction list, coupons and the redeem store, for a new user. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The counter is static, so it keeps counting across tests and every sign-up uses a number not
     * used before.
     */
    private static final AtomicLong nextMobile = new AtomicLong(9770000100L);

    private final BackendServer server = TestBackend.get();
    private String mobile;
    private Intent home;

    /** A new user signs up with Truecaller and is taken home. */
    @Before
    public void signUp() {
        // Granted, so the home screen's permission request ends at once (a pending one would stay
        // pending in the permission library for every later test).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.ALL_PERMISSION_LIST);
        mobile = String.valueOf(nextMobile.getAndIncrement());
        // The returned intent is the one that takes the new user home; openWallet launches
        // HomeActivity with it.
        home = HomeUsers.signIn("Asha", mobile);
    }

    private static User user() {
        return AppApplication.getInstance().getUser_2();
    }

    private static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        // Each call takes one intent off the application's started-activity queue, so an intent
        // left unread by an earlier step is returned before later ones.
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets posted work run, so the screen is settled before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        // String.valueOf turns a null text into the string "null" rather than throwing.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The home screen with its wallet tab chosen, once the wallet has loaded. */
    private HomeActivity openWallet() {
        HomeActivity activity = show(HomeActivity.class, home);
        // The bottom tabs answer once the home configuration (with the payment gateways) is applied.
        TestBackend.await(Payments::isPaytmEnable);
        activity.findViewById(R.id.wallet).performClick();
        // The balance view exists only once the wallet fragment is added, so it is checked for
        // null before its text is read.
        TestBackend.await(() -> activity.findViewById(R.id.walletCashBalance) != null && !text(activity, R.id.walletCashBalance).isEmpty());
        return activity;
    }

    /** Opens the screen that a click in the activity started. */
    private static ContainerActivity open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The click's intent is taken from the queue, so any intent started earlier and left
        // unread would be opened instead.
        return show(ContainerActivity.class, awaitStarted());
    }

    /**
     * Runs PaymentActivity for its intent as the system would (an Instamojo payment screen on
     * the way included), then hands its result back to the caller; gives the result code.
     */
    private static int pay(Activity caller) {
        // The caller has just started PaymentActivity, so its intent is the next in the queue.
        Intent payment = awaitStarted();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent[] gateway = new Intent[1];
        // PaymentActivity either finishes by itself or starts a gateway screen; thanks to the
        // short-circuit, the queue is polled only while the activity is still open.
        TestBackend.await(() -> activity.isFinishing() || (gateway[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (gateway[0] != null) {
            assertEquals(PaymentDetailsActivity.class.getName(), gateway[0].getComponent().getClassName());
            PaymentDetailsActivity details = Robolectric.buildActivity(PaymentDetailsActivity.class, gateway[0]).setup().get();
            // The gateway screen's result is delivered to PaymentActivity, which is then waited on
            // to finish.
            shadow.receiveResult(gateway[0], shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
            TestBackend.await(activity::isFinishing);
        }
        // PaymentActivity's own result then goes to the caller, and idling lets the caller's
        // handling, such as a toast or finishing, run before the test checks it.
        shadowOf(caller).receiveResult(payment, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getResultCode();
    }

    private static <T extends ViewDataBinding> T binding(ContainerActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped; the first binding found on any fragment's view
            // is returned.
            T binding = fragment.getView() == null ? null : DataBindingUtil.getBinding(fragment.getView());
            // The cast to T is unchecked, so a caller asking for the wrong binding type gets a
            // ClassCastException at its own assignment, not here.
            if (binding != null) return binding;
        }
        throw new AssertionError("no data-bound fragment");
    }

    private static EditText editText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The search goes depth first in child order and returns the first EditText it meets,
            // or null if there is none.
            EditText found = child instanceof EditText ? (EditText) child : child instanceof ViewGroup ? editText((ViewGroup) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static ContainerActivity addMoneyScreen(HomeActivity wallet) {
        ContainerActivity addMoney = open(wallet, R.id.addCashBtn);
        // The pay button becomes visible once the add-money screen has loaded, so it marks the
        // screen as ready.
        TestBackend.await(() -> ((FragmentAddMoneyBinding) binding(addMoney)).btnPay.getVisibility() == View.VISIBLE);
        return addMoney;
    }

    @Test
    public void theWalletShowsTheServersBalancesAndOpensItsScreens() {
        // The 40 credited as winnings shows twice below in different formats: "₹40.0" as cash
        // balance and "₹40" as unpaid winnings.
        server.creditWinnings(mobile, 40);
        HomeActivity wallet = openWallet();

        assertEquals("₹40.0", text(wallet, R.id.walletCashBalance));
        assertEquals("₹40", text(wallet, R.id.unpaidUserWinnings));
        wallet.findViewById(R.id.winningsInfoIcon).performClick();
        assertEquals(wallet.getString(R.string.message_winning_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        wallet.findViewById(R.id.textView11).performClick();
        assertEquals(FragmentTag.getValue(FragmentTag.TRANSACTION_HISTORY), awaitStarted().getIntExtra("bundle_fragment", 0));
        wallet.findViewById(R.id.withdrawBtn).performClick();
        assertEquals(FragmentTag.getValue(FragmentTag.WITHDRAW_MONEY), awaitStarted().getIntExtra("bundle_fragment", 0));
        wallet.findViewById(R.id.addCashBtn).performClick();
        Intent addMoney = awaitStarted();
        assertEquals(FragmentTag.getValue(FragmentTag.ADD_MONEY), addMoney.getIntExtra("bundle_fragment", 0));
        // The add-money intent carries the current balance as a string under bundle_wallet_amount,
        // inside the fragment argument bundle.
        assertEquals("40", addMoney.getBundleExtra("bundle_fragment_argument").getString("bundle_wallet_amount"));
    }

    @Test
    public void moneyPaidThroughTheGatewayRaisesTheWalletWithTheCouponsBonus() {
        ContainerActivity addMoney = addMoneyScreen(openWallet());
        FragmentAddMoneyBinding binding = binding(addMoney);
        // The coupon row appears only after the offers load, so it is awaited before its code and
        // amount are read.
        TestBackend.await(() -> binding.couponContainer.getVisibility() == View.VISIBLE);
        assertEquals("FIRST50", String.valueOf(binding.couponCodeView.getText()));
        assertEquals("₹50", String.valueOf(binding.couponAmount.getText()));
        addMoney.findViewById(R.id.add_second).performClick();
        // The payment id the gateway screen hands back is read from this static, so it must be set
        // before the pay tap starts the flow.
        PaymentDetailsActivity.nextPaymentId = "MOJO-" + mobile;
        binding.btnPay.performClick();

        assertEquals(Activity.RESULT_OK, pay(addMoney));

        // 150 is the paid amount plus the coupon's ₹50 bonus shown above, for example 100 paid
        // plus 50; it must match on the server and in the local user.
        assertEquals(150f, server.walletOf(mobile), 0);
        assertEquals(150f, user().getWalletAmount(), 0);
        assertEquals(addMoney.getString(R.string.money_added_successfully), ShadowToast.getTextOfLatestToast());
        // After a successful payment the add-money screen closes itself.
        assertTrue(addMoney.isFinishing());
    }

    @Test
    public void anUnpaidPaymentEndsAsCancelledAndTheWalletStaysAsItWas() {
        ContainerActivity addMoney = addMoneyScreen(openWallet());
        // This payment goes through the other gateway button with no payment id prepared, and is
        // expected to end cancelled with the server's wallet left at 0.
        addMoney.findViewById(R.id.add_first).performClick();
        ((FragmentAddMoneyBinding) binding(addMoney)).btnPayTm.performClick();

        assertEquals(Activity.RESULT_CANCELED, pay(addMoney));

        assertEquals(0f, server.walletOf(mobile), 0);
        assertEquals(addMoney.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast());
        // After a failed payment the screen stays open, so the user can try again.
        assertTrue(!addMoney.isFinishing());
    }

    @Test
    public void anAmountUnderTheMinimumIsRefused() {
        ContainerActivity addMoney = addMoneyScreen(openWallet());
        FragmentAddMoneyBinding binding = binding(addMoney);
        // "5" is below the minimum, so the pay tap shows the minimum-amount notice instead of
        // starting a payment.
        editText((ViewGroup) binding.getRoot()).setText("5");
        binding.btnPay.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, binding.minCashAmount.getVisibility());

        // An amount that can't be read as a whole number doesn't leave the one typed before it.
        editText((ViewGroup) binding.getRoot()).setText("500");
        // "12.5" replaces the valid "500"; the tap must not go ahead with the earlier 500.
        editText((ViewGroup) binding.getRoot()).setText("12.5");
        binding.btnPay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every intent started so far and checks that none of them is PaymentActivity.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(!PaymentActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void aWithdrawalToANewUpiAccountLowersTheBalance() {
        server.creditWinnings(mobile, 40);
        ContainerActivity withdraw = open(openWallet(), R.id.withdrawBtn);
        View upiRow = withdraw.findViewById(R.id.paymentTypeUPI);
        // Picking UPI with no saved account opens the form to add one; after the success toast the
        // row is looked up again and clicked to select the new account.
        upiRow.performClick();
        ((EditText) withdraw.findViewById(R.id.inputUPIID)).setText("asha@okbank");
        withdraw.findViewById(R.id.sumbitUPIDetails).performClick();
        TestBackend.await(() -> withdraw.getString(R.string.account_added_successfully).equals(ShadowToast.getTextOfLatestToast()));
        upiRow = withdraw.findViewById(R.id.paymentTypeUPI);
        upiRow.performClick();

        EditText amount = withdraw.findViewById(R.id.withDrawEditText);
        amount.setText("50");
        withdraw.findViewById(R.id.withdrawBtn).performClick();
        // 50 is above the 40 balance, so the dialog names 40 as the largest amount that can be
        // withdrawn.
        assertEquals(withdraw.getString(R.string.max_amount_withdrawal_message, 40), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        amount.setText("25");
        withdraw.findViewById(R.id.withdrawBtn).performClick();

        TestBackend.await(() -> ((FragmentWithdrawMoneyBinding) binding(withdraw)).completeButton.isShown());
        // The server's wallet drops from 40 to 15 after withdrawing 25.
        assertEquals(15f, server.walletOf(mobile), 0);
    }

    @Test
    public void theTransactionListShowsWhatWasDoneAPageAtATime() {
        // Credits of 1 to 12 make twelve transactions, more than the first page, which is awaited
        // below at ten or more.
        for (int i = 1; i <= 12; i++) {
            server.creditWinnings(mobile, i);
        }
        ContainerActivity history = open(openWallet(), R.id.textView11);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);

        list.scrollToPosition(9);
        // Scrolling past the loaded rows asks for the next page, after which all 12 are listed.
        list.scrollBy(0, 10_000);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aCouponWithMoreToPayOpensAddCash() {
        // The screen shows PAY_AMOUNT as given; with entryFee 50, a discount of 10 and 10 from
        // winnings it is 30.
        CouponCodeModel coupon = new Gson().fromJson("{\"COUPON_CODE\":\"SAVE10\",\"COUPON_DESC\":\"10 off\",\"DISCOUNT\":10,"
                + "\"entryFee\":50,\"PAY_AMOUNT\":30,\"WALLET_AMOUNT_USES\":{\"WINNINGS_USES_AMT\":10}}", CouponCodeModel.class);
        // A friend stored in the local database with friends status gives the friends row an item
        // at position 0.
        UserEntity friend = UserEntityHelper.INSTANCE.createUser("friend-of-" + mobile);
        friend.setRequestStatus(FRIEND.FRIENDS.getValue());
        UserEntityHelper.INSTANCE.putUserDetails(friend);
        Intent intent = ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), FragmentTag.COUPON_CODE_FRAGMENT, CouponFragment.Companion.getBundle(coupon));
        ContainerActivity couponScreen = show(ContainerActivity.class, intent);

        assertEquals("₹30", text(couponScreen, R.id.amountToBeAddView));
        // A tap on a friend in the friends row asks that friend for the money instead.
        android.support.v7.widget.RecyclerView friends = couponScreen.findViewById(R.id.myFriendsListRecycleView);
        // Tapping that friend starts LoanActivity to ask the friend for the money.
        friends.getLayoutManager().findViewByPosition(0).performClick();
        Intent ask = awaitStarted();
        assertEquals(LoanActivity.class.getName(), ask.getComponent().getClassName());
        couponScreen.findViewById(R.id.actionButton).performClick();

        // The action button ends the coupon screen with RESULT_CANCELED and starts the add-money
        // screen in its place.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(couponScreen).getResultCode());
        assertEquals(FragmentTag.getValue(FragmentTag.ADD_MONEY), awaitStarted().getIntExtra("bundle_fragment", 0));
    }

    @Test
    public void allCouponsListEveryOfferAndAnOfferOpensItsLink() {
        ContainerActivity offers = show(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), FragmentTag.ALL_COUPON_FRAGMENT, null));
        RecyclerView list = offers.findViewById(R.id.recyclerView);
        // All three offers, each a coupon row (the short form would show two and a "more" row).
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Zero specs measure the list as unspecified, and the layout that follows creates the rows
        // that findViewHolderForAdapterPosition reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("FIRST50", String.valueOf(((TextView) first.findViewById(R.id.textView5)).getText()));
        first.performClick();
        // Tapping an offer starts an intent that carries the offer's link as its data.
        assertEquals("https://cydeno.games/addcash", awaitStarted().getDataString());
    }

    @Test
    public void aProductIsRedeemedWithTheWalletAndAPayment() {
        // With 30 in the wallet and the voucher priced at 50, the redeem takes the wallet's 30 and
        // leaves 20 to the payment.
        server.creditWinnings(mobile, 30);
        ContainerActivity store = show(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), FragmentTag.REDEEM_FRAGMENT, null));
        RecyclerView products = store.findViewById(R.id.rvRedeem);
        TestBackend.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() >= 2);

        // The voucher is built directly from JSON instead of being taken from the store list, so
        // its price and flags are fixed for the test.
        ProductModel voucher = new Gson().fromJson("{\"PRODUCTID\":\"1\",\"PRODUCTTITLE\":\"Movie voucher\",\"PRICE\":50,"
                + "\"MINLEVEL\":0,\"QTY\":5,\"USE_WALLET\":true,\"CAN_REDEEM\":true}", ProductModel.class);
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable(RedeemDetailsFragment.PRODUCT_MODEL, voucher);
        args.putFloat(RedeemDetailsFragment.WALLET_AMOUNT, 30);
        ContainerActivity details = show(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), FragmentTag.REDEEM_DETAIL, args));
        details.findViewById(R.id.tvRedeemNow).performClick();
        // The pay button in the redeem dialog starts PaymentActivity, which pay() then runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPay).performClick();
        // No home configuration was read, so no Instamojo: the other gateway is Razorpay.
        Checkout.nextPaymentId = "pay_" + mobile;
        // The gateway screen reads the signature from this static along with the payment id, so
        // both are set before pay() runs.
        Checkout.nextSignature = "signature";

        assertEquals(Activity.RESULT_OK, pay(details));

        // The wallet's full 30 went into the redeem, leaving 0 on the server.
        assertEquals(0f, server.walletOf(mobile), 0);
        assertEquals(details.getString(R.string.successfully_redeemed_msg),
                String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvRedeemDescription)).getText()));
        ContainerActivity history = show(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), FragmentTag.REDEEM_HISTORY, null));
        RecyclerView redeems = history.findViewById(R.id.rvRedeemHistory);
        // The redeem history loads from the server, so it is awaited until it lists at least this
        // redeem.
        TestBackend.await(() -> redeems.getAdapter() != null && redeems.getAdapter().getItemCount() >= 1);
    }
}
