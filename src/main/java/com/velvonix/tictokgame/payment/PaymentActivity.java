/*
 * Runs one payment for the CreateOrderRequest passed in the launching intent. It asks the server
 * to create an order, hands that order to Paytm, Razorpay or Instamojo, then sends the gateway's
 * outcome back to the server for verification, and finally returns RESULT_OK or RESULT_CANCELED to
 * the caller. The server payment id is kept in mServerPaymentID, and payByPaytm, set once in
 * onCreate, steers both gateway choice and verification. Every server call shows a progress
 * dialog, runs on the io scheduler, delivers on the main thread, and is tracked by the inherited
 * disposable. A missing email loops back: the user is prompted, the profile is updated, and the
 * order is requested again.
 */
package com.velvonix.tictokgame.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.instamojo.android.activities.PaymentDetailsActivity;
import com.instamojo.android.callbacks.OrderRequestCallBack;
import com.instamojo.android.models.Order;
import com.instamojo.android.network.Request;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.data.model.EmptyResponseModel;
import com.velvonix.tictokgame.data.model.user.UpdateProfileRequest;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.CreateOrderRequest;
import com.velvonix.tictokgame.model.CreateOrderResponse;
import com.velvonix.tictokgame.model.VerifyPaymentRequest;
import com.velvonix.tictokgame.model.VerifyPaymentResponse;
import com.velvonix.tictokgame.util.Utils;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.HttpException;

public class PaymentActivity extends BaseActivity implements PaymentResultWithDataListener {
    private static final String logTag = PaymentActivity.class.getSimpleName();
    public static final String CREATE_ORDER_RESPONSE = "create_order_response";
    boolean paymentInitiated = false;
    /**
     * This holds the Instamojo order from fetchOrderDetails. The Retry button in checkEnvironment
     * reopens the payment screen with it.
     */
    public Order mOrder;
    private ApiService apiService;
    @State
    public String mServerPaymentID;
    private CreateOrderRequest createOrderRequest;
    /**
     * Read from the request in onCreate. It sends handleOrderResponse to Paytm, makes
     * getGatewayType return 2 at verify time, and picks the analytics event name.
     */
    private boolean payByPaytm = false;
    private PaytmPGService paytmService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        apiService = ApiModule.getApiService();
        // Payments stores the CreateOrderRequest under the CREATE_ORDER_RESPONSE key. This
        // activity must be launched with that extra, because the next line dereferences it.
        createOrderRequest = (CreateOrderRequest) getIntent().getSerializableExtra(CREATE_ORDER_RESPONSE);
        payByPaytm = createOrderRequest.order.isPayByPaytm();
        paytmService = PaytmPGService.getProductionService();

        // The order is requested only on first creation, so recreation does not create a second
        // server order. mServerPaymentID is restored by Icepick instead.
        if (savedInstanceState == null) {
            requestPaymentOrder(createOrderRequest);
        }
    }

    /**
     * Preloads the Razorpay Checkout and opens it for the given order.
     */

    public void startPayment(String transactId) {
        final Activity activity = this;

        Checkout.preload(getApplicationContext());
        Checkout checkout = new Checkout();
        try {
            JSONObject options = new JSONObject();

            options.put("currency", "INR");
            // Razorpay takes the amount in paise, so a pay amount of 49.5 is sent as 4950.
            options.put("amount", Math.round(createOrderRequest.order.getPayAmount() * 100.0));
            // The order id is the transaction id from the server's create-order response, not
            // mServerPaymentID.
            options.put("order_id", transactId);
            options.put("key", getString(R.string.razor_pay_key));
            options.put("name", "Gamehub");

            // mUser is the inherited current user. Its email was just replaced with the server's
            // value in handleOrderResponse.
            options.put("prefill.email", mUser.getEmailId());
            options.put("prefill.contact",mUser.getMobileNumber());
            options.put("prefill.name", mUser.getName());

            checkout.open(activity, options);
        } catch (Exception e) {
            // A failure here is only logged. No result is set, and the activity stays open.
            Log.e(logTag, "Error in starting Razorpay Checkout", e);
        }
    }

    private void requestPaymentOrder(CreateOrderRequest request) {
        // Each error branch below dismisses this dialog. The success path leaves it to the next
        // step.
        showDialog(false);
        apiService.createPaymentOrder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<CreateOrderResponse>(disposable) {
                    @Override
                    public void onSuccess(CreateOrderResponse createOrderResponse) {
                        handleOrderResponse(createOrderResponse);
                    }

                    @Override
                    public void onNetworkError(Throwable throwable) {
                        dismissDialog();
                        checkDeviceSafety();
                    }

                    @Override
                    public void onServerError(Throwable throwable, int statusCode) {
                        dismissDialog();
                        // Status 214 opens the email prompt. After a successful profile update,
                        // updateUserEmail calls requestPaymentOrder again with the same request.
                        if (statusCode == 214) {
                            getUserEmailId();
                        } else if (statusCode == 218) {
                            Bundle resultBundle = new Bundle();
                            if (throwable instanceof retrofit2.HttpException) {
                                resultBundle.putString("bundle_contest_id", ((CreateOrderResponse) ((HttpException) throwable).response().body()).response.contestId);
                            }
                            finishWithSuccess(resultBundle);

                        } else {
                            // Any other status shows the failure toast and returns
                            // RESULT_CANCELED.
                            throwable.printStackTrace();
                            Toast.makeText(PaymentActivity.this, getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }

                    private void handleOrderResponse(CreateOrderResponse createOrderResponse) {
                        // This is stored before any gateway starts, because verifyPayment needs it
                        // whichever gateway reports back.
                        mServerPaymentID = createOrderResponse.getOrder().getPaymentId();
                        mUser.setEmailId(createOrderResponse.getOrder().getEmail());
                        if (payByPaytm) {
                            createPayTmOrder(createOrderResponse);
                        } else if (Payments.getGatewayType(payByPaytm) == Payments.type_Razorpay) {
                            startPayment(createOrderResponse.getOrder().getTransactionId());
                        } else {
                            fetchOrderDetails(createOrderResponse.getOrder().getChecksum(), createOrderResponse.getOrder().getTransactionId());
                        }
                    }
                });
    }

    public void createPayTmOrder(CreateOrderResponse orderResponse) {
        // The Paytm order is built from getPaytmParams, which mixes server order fields with the
        // client's pay amount.
        paytmService.initialize(new PaytmOrder(getPaytmParams(orderResponse)), null);
        paytmService.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                String paymentStatus = bundle.getString("RESPCODE");
                // Only RESPCODE "01" counts as success. Every bundle entry is copied into JSON as
                // a string and sent for verification, with ORDERID as the payment id and empty
                // Razorpay fields.
                if (paymentStatus.equals("01")) {
                    String orderId = bundle.getString("ORDERID");
                    JsonObject paytmResponseJson = new JsonObject();
                    for (String key : bundle.keySet()) {
                        paytmResponseJson.addProperty(key, bundle.getString(key));
                    }
                    verifyPayment(orderId, paytmResponseJson, "", "");

                } else {
                    // Any other response code ends the flow as a failure.
                    checkDeviceSafety();
                }
            }

            @Override
            public void networkNotAvailable() {

            }

            @Override
            public void clientAuthenticationFailed(String s) {
                checkDeviceSafety();
            }

            @Override
            public void someUIErrorOccurred(String s) {
                checkDeviceSafety();
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                checkDeviceSafety();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                checkDeviceSafety();
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                checkDeviceSafety();
            }
        });
    }

    /**
     * Logs the cancellation, shows the failure toast, sets RESULT_CANCELED and finishes. Gateway
     * cancellations and errors, and network errors, all leave through this method.
     */
    private void checkDeviceSafety() {
        Log.d(logTag, "payment cancelled");
        Toast.makeText(PaymentActivity.this, getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    public void fetchOrderDetails(String accesstoken, String orderID) {
        showDialog(false);

        // Asks Instamojo for order details using the server's checksum as the access token and the
        // transaction id as the order id.
        new Request(accesstoken, orderID, new OrderRequestCallBack() {
            @Override
            public void onFinish(final Order order, final Exception error) {
                // onFinish hands its work to runOnUiThread, so dismissing the dialog, showing
                // toasts and starting the next activity happen on the main thread whichever thread
                // calls back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (error != null) {
                            Toast.makeText(PaymentActivity.this, "Order create error", Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                            // No result is set before finishing, so the caller receives Android's
                            // default RESULT_CANCELED.
                            finish();
                        } else {
                            mOrder = order;
                            openPaymentDetails(mOrder);
                        }
                    }
                });
            }
        }).execute();
    }

    private void openPaymentDetails(Order order) {
        Intent intent = new Intent(this, PaymentDetailsActivity.class);
        intent.putExtra("order", order);
        // Request code 9 is the one onActivityResult checks for.
        startActivityForResult(intent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9 && data != null) {
            String orderID = data.getStringExtra("orderId");
            String transactionID = data.getStringExtra("transactionID");
            String paymentID = data.getStringExtra("paymentID");
            Log.i(logTag, "Order_id : " + orderID + "\n transactionId : " + transactionID + "\n" + "paymentID : " + paymentID);

            // All three ids must be present to count as success. Only paymentID is sent for
            // verification, with no Paytm JSON and empty Razorpay fields.
            if (orderID != null && transactionID != null && paymentID != null) {
//                Payment was successful and can be verified from server
                Log.i(logTag, "Order_id : " + orderID + "\n transactionId : " + transactionID + "\n" + "paymentID : " + paymentID);
                verifyPayment(paymentID, null, "", "");
            } else {
                // A missing id means the payment did not complete, so the flow returns
                // RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void verifyPayment(String payID, JsonObject paytmResponse, String razorpayPaymentId, String razorpaySignature) {
        showDialog(false);
        // The gateway type is read from shared preferences again here, so it follows the flags as
        // they stand at verify time.
        int gatewayType = Payments.getGatewayType(payByPaytm);
        // The request combines mServerPaymentID, the gateway's id and the gateway type with pay
        // type and package id from the original request. It also carries the Paytm JSON, which is
        // null for other gateways, and the Razorpay payment id and signature, which are empty for
        // other gateways.
        VerifyPaymentRequest request = new VerifyPaymentRequest(mServerPaymentID, payID, gatewayType,
                createOrderRequest.order.getPay_type(), paytmResponse, createOrderRequest.order.getPackageId(), razorpayPaymentId, razorpaySignature);
        apiService.verifyPayment(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<VerifyPaymentResponse>(disposable) {
                    @Override
                    public void onSuccess(VerifyPaymentResponse verifyPaymentResponse) {
                        handleVerifyResponse(verifyPaymentResponse);
                    }

                    @Override
                    public void onNetworkError(Throwable throwable) {
                        dismissDialog();
                        checkDeviceSafety();
                    }

                    @Override
                    public void onServerError(Throwable throwable, int statusCode) {
                        dismissDialog();
                        throwable.printStackTrace();
                        // An HTTP error other than 599 opens the retry dialog. A 599 response, or
                        // any other failure, ends cancelled.
                        if (throwable instanceof retrofit2.HttpException && ((HttpException) throwable).response().code() != 599) {
                            checkEnvironment();
                        } else {
                            Toast.makeText(PaymentActivity.this, getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }

                    private void handleVerifyResponse(VerifyPaymentResponse verifyPaymentResponse) {
                        Bundle resultBundle = new Bundle();
                        // The shared user's wallet amount is updated before finishing. The contest
                        // id is added only when it is non-empty.
                        mUser.setWalletAmount(verifyPaymentResponse.response.getWalletAmount());
                        if (!TextUtils.isEmpty(verifyPaymentResponse.response.contestId)) {
                            resultBundle.putString(Payments.BUNDLE_CONTEST_ID, verifyPaymentResponse.response.contestId);
                        }
                        finishWithSuccess(resultBundle);
                    }
                });
    }

    private void finishWithSuccess(Bundle bundle) {
        // Only payByPaytm picks the event name. Every other gateway logs the second name.
        Analytics.logEvent(payByPaytm ? "Add_Cash_Paytm_Success" : "Add_Cash_Instamojo_Success");
        Intent intent = new Intent();
        // The bundle may be empty. Callers read Payments.BUNDLE_CONTEST_ID from the result intent.
        intent.putExtras(bundle);
        Toast.makeText(PaymentActivity.this, getString(R.string.payment_success), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Cancel finishes with no result set.
     * Retry reopens PaymentDetailsActivity with mOrder, so its result comes back through
     * onActivityResult and verification runs again.
     */
    private void checkEnvironment() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PaymentActivity.this);
        alertDialog.setTitle(getString(R.string.payment_failed))
                .setMessage(getString(R.string.do_you_want_to_retry))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPaymentDetails(mOrder);
                    }
                })
                .setCancelable(false);
        alertDialog.show();
    }

    /**
     * An invalid email opens a fresh copy of this dialog and shows a toast, so the user stays here
     * until they enter a valid address or press Cancel.
     */
    public void getUserEmailId() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.email_require));
        dialog.setMessage(getString(R.string.emailid_require_message));
        View emailLayout = getLayoutInflater().inflate(R.layout.layout_email_id, null);
        final EditText emailInput = emailLayout.findViewById(R.id.email);

        dialog.setView(emailLayout);
        dialog.setCancelable(false);
        dialog.setPositiveButton(getText(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (Utils.isValidEmail(emailInput.getText())) {
                    updateUserEmail(emailInput.getText().toString());
                } else {
                    getUserEmailId();
                    Toast.makeText(PaymentActivity.this, getString(R.string.enter_valid_email_id), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        dialog.show();
    }


    private void updateUserEmail(String email) {
        showDialog(false);
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.userModel.email = email;
        // The local user gets the new email before the server confirms it.
        mUser.setEmailId(email);
        apiService.updateUserProfile(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<EmptyResponseModel>(disposable) {

                    @Override
                    public void onSuccess(EmptyResponseModel updateProfileResponse) {
                        handleUpdateResponse(updateProfileResponse);
                    }

                    @Override
                    public void onNetworkError(Throwable throwable) {
                        dismissDialog();
                        checkDeviceSafety();
                    }

                    @Override
                    public void onServerError(Throwable throwable, int statusCode) {
                        dismissDialog();
                        // Status 215 shows that the email is already in use and prompts again. Any
                        // other status is shown in the toast, and the flow ends cancelled.
                        if (statusCode == 215) {
                            Toast.makeText(PaymentActivity.this, getString(R.string.email_id_already_used), Toast.LENGTH_SHORT).show();
                            getUserEmailId();
                        } else {
                            Toast.makeText(PaymentActivity.this, getString(R.string.server_error_code, statusCode), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }

                    private void handleUpdateResponse(EmptyResponseModel updateProfileResponse) {
                        dismissDialog();
                        // The original request is reused unchanged, so the server creates a fresh
                        // order now that the email is set.
                        requestPaymentOrder(createOrderRequest);
                    }
                });
    }

    public Map getPaytmParams(CreateOrderResponse orderResponse) {
        // The map is a raw HashMap that PaytmOrder consumes. Every value comes from the server
        // order except TXN_AMOUNT, which is the client's pay amount formatted with String.valueOf.
        Map paytmParams = new HashMap();
        paytmParams.put("MID", orderResponse.getOrder().getMid());
        paytmParams.put("ORDER_ID", orderResponse.getOrder().getTransactionId());
        paytmParams.put("CUST_ID", orderResponse.getOrder().getCustomer_id());
        paytmParams.put("INDUSTRY_TYPE_ID", orderResponse.getOrder().getIndustry_type_id());
        paytmParams.put("CHANNEL_ID", orderResponse.getOrder().getChannel_id());
        paytmParams.put("TXN_AMOUNT", String.valueOf(createOrderRequest.order.getPayAmount()));
        paytmParams.put("WEBSITE", orderResponse.getOrder().getWebsite());
        paytmParams.put("CALLBACK_URL", orderResponse.getOrder().getCallbackUrl());
        paytmParams.put("CHECKSUMHASH", orderResponse.getOrder().getChecksum());
        paytmParams.put("MOBILE_NO", orderResponse.getOrder().getMobile());
        paytmParams.put("EMAIL", orderResponse.getOrder().getEmail());
        return paytmParams;
    }

    /**
     * Razorpay success callback.
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        Log.i(logTag, "Success");
        Log.i(logTag, razorpayPaymentID.toString());
        Log.i(logTag, paymentData.getOrderId() + "");
        // razorpayPaymentID is only logged. Verification sends paymentData's order id as the
        // payment id, together with its payment id and signature.
        verifyPayment(paymentData.getOrderId(), null, paymentData.getPaymentId(), paymentData.getSignature());
    }

    /**
     * Razorpay error callback.
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        Log.i(logTag, "Error");
        Log.i(logTag, "Code " + code);
        Log.i(logTag, response.toString());
        // Any Razorpay error ends cancelled. The code and response are only logged.
        setResult(RESULT_CANCELED);
        finish();
    }

}
