// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the wallet,
// adding money through a payment gateway, withdrawing to a linked account, the transaction list,
// coupons and the redeem store (userv1.svc, coupon.svc and productsv1.svc endpoints).
package backend;

import static backend.BackendServer.Call.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/**
 * Each user's wallet is Account.wallet (WALLET_AMOUNT); the part of it that came from winnings is
 * the withdrawable (unpaid) wallet. Money is added by create_payment and then verify_payment once
 * the gateway reports a payment for the order; withdrawals take winnings only. Codes as the app
 * reads them: 209 no (more) records, 210 account details refused, 212 no Paytm account, 599 a
 * payment that cannot be verified.
 */
final class WalletApi {

    /** Gateways of a withdrawal (GATEWAY) in the order of the withdraw screen's rows. */
    static final int PAYTM = 0, UPI = 1, BANK = 2;
    /** PAY_TYPE of create_payment: 10 adds cash, 2 redeems a product. */
    static final int ADD_CASH = 10, REDEEM = 2;
    static final float MIN_ADD_CASH = 10, MIN_WITHDRAWAL = 10;
    /** What the add-cash coupon puts on the wallet beside the cash. */
    static final float ADD_CASH_BONUS = 50;
    private static final int PAGE_SIZE = 10;

    /** One user's money beside Account.wallet. */
    static final class Purse {
        float winnings;
        /** Linked withdrawal accounts by gateway: the text shown for them. */
        final Map<Integer, String> accounts = new HashMap<>();
        /** WalletTransactionResponse.Transaction objects, newest first. */
        final List<JsonObject> transactions = new ArrayList<>();
        /** UserRedeemModel objects, newest first. */
        final List<JsonObject> redeems = new ArrayList<>();
    }

    /** An order made by create_payment, paid once verify_payment has checked it. */
    static final class Order {
        final Account account;
        final String paymentId;
        final String transactionId;
        final int payType;
        final int payMethod;
        final float payAmount;
        final float walletUsed;
        final JsonObject product;
        /** The coupon code the order carries (COUPON), or "". */
        String coupon = "";
        boolean paid;

        Order(Account account, String paymentId, String transactionId, int payType, int payMethod, float payAmount,
              float walletUsed, JsonObject product) {
            this.account = account;
            this.paymentId = paymentId;
            this.transactionId = transactionId;
            this.payType = payType;
            this.payMethod = payMethod;
            this.payAmount = payAmount;
            this.walletUsed = walletUsed;
            this.product = product;
        }
    }

    private final BackendServer server;
    private final Map<String, Purse> purses = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    /** The redeem store's products (ProductModel objects) by PRODUCTID. */
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** The coupon offers (AllOfferResponse.Coupons objects), each with the link its row opens. */
    private final List<JsonObject> offers = new ArrayList<>();
    /** The offer that valid_coupons gives for adding cash: its bonus comes on the wallet with a user's first cash added. */
    private final JsonObject addCashCoupon;
    /** The users who have had the add-cash coupon's bonus. */
    private final Set<String> addCashCouponUsers = new HashSet<>();
    private int lastOrder = 5000;

    WalletApi(BackendServer server) {
        this.server = server;
        addProduct("1", "Movie voucher", 50, 0, 5, "A voucher for one movie ticket.");
        addProduct("2", "Headphones", 500, 0, 2, "Wired headphones.");
        addCashCoupon = addOffer("FIRST50", "50 extra on your first add cash", "https://cydeno.games/addcash");
        addOffer("QUIZ10", "10% off a quiz ticket", "https://cydeno.games/contest");
        addOffer("REFER25", "25 for each friend who signs up", "https://cydeno.games/referral");
    }

    void register() {
        server.wallet = this;
        server.route("POST", "userv1.svc/user_subscriptionsv2", Session.USER, this::wallet);
        server.route("POST", "coupon.svc/valid_coupons", Session.USER, this::validCoupons);
        server.route("GET", "userv1.svc/all_coupons", Session.USER, this::allCoupons);
        server.route("POST", "userv1.svc/create_payment", Session.USER, this::createPayment);
        server.route("POST", "userv1.svc/verify_payment", Session.USER, this::verifyPayment);
        server.route("POST", "userv1.svc/add_beneficiary", Session.USER, this::addBeneficiary);
        server.route("POST", "userv1.svc/wallet_withdrawl", Session.USER, this::withdraw);
        server.route("POST", "userv1.svc/wallet_transaction", Session.USER, this::transactions);
        server.route("POST", "productsv1.svc/products_list", Session.USER, this::products);
        server.route("POST", "productsv1.svc/user_redeems", Session.USER, this::redeems);
    }

    private void addProduct(String id, String title, float price, int minLevel, int quantity, String description) {
        JsonObject product = new JsonObject();
        product.addProperty("PRODUCTID", id);
        product.addProperty("PRODUCTTITLE", title);
        product.addProperty("IMAGENAME", "");
        product.addProperty("DESCRIPTION", description);
        product.addProperty("PRICE", price);
        product.addProperty("MINLEVEL", minLevel);
        product.addProperty("QTY", quantity);
        product.addProperty("USE_WALLET", true);
        product.addProperty("CAN_REDEEM", true);
        products.put(id, product);
    }

    private JsonObject addOffer(String code, String description, String link) {
        JsonObject offer = new JsonObject();
        offer.addProperty("COUPON_CODE", code);
        offer.addProperty("COUPON_DESC", description);
        offer.addProperty("COUPON_IMG", "");
        offer.addProperty("DEEP_LINK", link);
        offers.add(offer);
        return offer;
    }

    Purse purse(Account account) {
        Purse purse = purses.get(account.userId);
        if (purse == null) {
            purse = new Purse();
            purses.put(account.userId, purse);
        }
        return purse;
    }

    /** Winnings credited to the user (by a game result): they raise the wallet and can be withdrawn. */
    void creditWinnings(Account account, float amount) {
        purse(account).winnings += amount;
        account.wallet += amount;
        record(account, amount, "C", "Winnings");
    }

    private void record(Account account, float amount, String type, String category) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("AMOUNT", amountText(amount));
        transaction.addProperty("TRANS_TYPE", type);
        transaction.addProperty("TRANS_DATE", BackendServer.nowSeconds());
        transaction.addProperty("TRANS_CATEGORY", category);
        transaction.addProperty("ICON", "");
        transaction.addProperty("APPID", 1);
        purse(account).transactions.add(0, transaction);
    }

    /** 50.0 -> "50", 12.5 -> "12.5". */
    private static String amountText(float amount) {
        return amount == (long) amount ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    /** WalletResponse {user_subscriptionsv2Result: Model}: the balances and the withdrawal gateways. */
    private Reply wallet(Call call) {
        Account account = call.account;
        Purse purse = purse(account);
        JsonObject model = new JsonObject();
        model.addProperty("WALLET_AMOUNT", account.wallet);
        model.addProperty("WALLET_AMOUNT_UNPAID", purse.winnings);
        model.addProperty("WALLET_WITHDRAWL_AMOUNT_UNPAID", purse.winnings);
        model.addProperty("WALLET_CAN_WITHDRAWL_UNPAID", purse.winnings >= MIN_WITHDRAWAL);
        model.addProperty("WALLET_MSG_UNPAID", purse.winnings >= MIN_WITHDRAWAL ? ""
                : "You can withdraw once your winnings reach " + amountText(MIN_WITHDRAWAL) + ".");
        model.addProperty("WALLET_AMOUNT_GOLD", 0);
        model.addProperty("WALLET_CAN_WITHDRAWL", false);
        model.addProperty("WALLET_WITHDRAWL_AMOUNT", 0);
        model.addProperty("WALLET_MSG", "");
        model.addProperty("CHARGE_MSG", "");
        model.addProperty("PLAY_UNPAID", true);
        model.addProperty("ADD_CASH", account.wallet - purse.winnings);
        model.addProperty("BONUS", 0);
        model.addProperty("WINNINGS", purse.winnings);
        model.addProperty("USER_LEVEL", account.userLevel);
        model.addProperty("CURRENT_EXP", 0);
        model.addProperty("NEXT_USER_LEVEL", account.userLevel + 1);
        model.addProperty("NEXT_EXP", 100);
        model.addProperty("NEXT_LEVEL_BONUS", 0);
        JsonArray gateways = new JsonArray();
        for (int gateway : new int[]{PAYTM, UPI, BANK}) {
            String linked = gateway == PAYTM ? account.mobile : purse.accounts.get(gateway);
            JsonObject model2 = new JsonObject();
            model2.addProperty("Gateway_Type", gateway);
            model2.addProperty("Transfer_Enable", true);
            model2.addProperty("Account_Exists", linked != null && !linked.isEmpty());
            model2.addProperty("DisplayInfo", linked == null ? "" : linked);
            model2.addProperty("Min_Transfer_Msg", "The least you can withdraw is " + amountText(MIN_WITHDRAWAL) + ".");
            model2.addProperty("Charge_Msg", "");
            model2.addProperty("AC_Status", 0);
            model2.addProperty("Min_Withdrawl", MIN_WITHDRAWAL);
            gateways.add(model2);
        }
        model.add("TRANSFER_GATEWAYS", gateways);
        return Reply.ok("user_subscriptionsv2Result", model);
    }

    /**
     * AddCashResponseModel {valid_couponsResult: {COUPON_CODE, COUPON_DESC, DISCOUNT, MIN_CASH_AMOUNT}}:
     * the add-cash coupon with its bonus (DISCOUNT) until the user has had it, then none.
     */
    private Reply validCoupons(Call call) {
        boolean offered = !addCashCouponUsers.contains(call.account.userId);
        JsonObject model = new JsonObject();
        model.addProperty("COUPON_CODE", offered ? str(addCashCoupon, "COUPON_CODE") : "");
        model.addProperty("COUPON_DESC", offered ? str(addCashCoupon, "COUPON_DESC") : "");
        model.addProperty("DISCOUNT", offered ? ADD_CASH_BONUS : 0);
        model.addProperty("MIN_CASH_AMOUNT", MIN_ADD_CASH);
        return Reply.ok("valid_couponsResult", model);
    }

    /** AllOfferResponse {all_couponsResult: {COUPONS}}: every coupon on offer. */
    private Reply allCoupons(Call call) {
        JsonArray coupons = new JsonArray();
        for (JsonObject offer : offers) {
            coupons.add(offer);
        }
        JsonObject model = new JsonObject();
        model.add("COUPONS", coupons);
        return Reply.ok("all_couponsResult", model);
    }

    /**
     * {CREATE_ORDER: {PAYAMOUNT, PAY_TYPE, PAY_METHOD, PRODUCTID, COUPON, ...}}: an order for the
     * gateway (CreateOrderResponse). Adding cash needs at least MIN_ADD_CASH. A product is paid
     * from the wallet first (USE_WALLET) and PAYAMOUNT must be the rest of its price; when the
     * wallet pays all of it the redeem is done at once and answered 218.
     */
    private Reply createPayment(Call call) {
        Account account = call.account;
        JsonObject request = call.obj("CREATE_ORDER");
        float payAmount = num(request, "PAYAMOUNT");
        int payType = (int) num(request, "PAY_TYPE");
        int payMethod = (int) num(request, "PAY_METHOD");
        JsonObject product = null;
        float walletUsed = 0;
        if (payType == ADD_CASH) {
            if (payAmount < MIN_ADD_CASH) {
                return Reply.error(400, "less than the least amount to add");
            }
        } else if (payType == REDEEM) {
            product = products.get(str(request, "PRODUCTID"));
            if (product == null || product.get("QTY").getAsInt() <= 0) {
                return Reply.error(209, "no such product in stock");
            }
            float price = product.get("PRICE").getAsFloat();
            walletUsed = product.get("USE_WALLET").getAsBoolean() ? Math.min(account.wallet, price) : 0;
            if (Math.abs(price - walletUsed - payAmount) > 0.01f) {
                return Reply.error(400, "the amount to pay does not match the price");
            }
        } else {
            return Reply.error(400, "unknown pay type");
        }
        String paymentId = String.valueOf(++lastOrder);
        Order order = new Order(account, paymentId, "ORDER" + paymentId, payType, payMethod, payAmount, walletUsed, product);
        order.coupon = str(request, "COUPON");
        JsonObject model = new JsonObject();
        model.addProperty("PAYMENTID", paymentId);
        model.addProperty("TRANSACTIONID", order.transactionId);
        model.addProperty("PAY_TOKEN", "token-" + paymentId);
        model.addProperty("MID", "CYDENO");
        model.addProperty("INDUSTRY_TYPE_ID", "Retail");
        model.addProperty("CHANNEL_ID", "WAP");
        model.addProperty("WEBSITE", "APPSTAGING");
        model.addProperty("SUCCESS_URL", server.getUrl() + "payment/callback");
        model.addProperty("EMAIL", account.email);
        model.addProperty("MOBILE", account.mobile);
        model.addProperty("CUST_ID", account.userId);
        model.addProperty("COUPON", str(request, "COUPON"));
        if (payType == REDEEM && payAmount <= 0) {
            complete(order);
            model.addProperty("WALLET_AMOUNT", account.wallet);
            model.addProperty("USER_CONTEST_ID", "");
            JsonObject body = new JsonObject();
            body.add("create_paymentResult", model);
            return new Reply(218, body);
        }
        orders.put(paymentId, order);
        model.addProperty("WALLET_AMOUNT", account.wallet);
        return Reply.ok("create_paymentResult", model);
    }

    /**
     * {VERIFY_ORDER: {PAYMENTID, TRANSACTIONID, PAY_METHOD, PAYTM_RESPONSE, PAYID, HASH, ...}}: the
     * user's unpaid order PAYMENTID is paid when its gateway reported a payment: Paytm a
     * TXN_SUCCESS response for the order, Razorpay a payment id and signature for the order,
     * Instamojo a payment id. Then the wallet gets the cash, with the add-cash coupon's bonus when
     * the order carries that coupon and the user has not had it (or the product is redeemed), and
     * the reply carries the new wallet amount; an order that cannot be verified is 599.
     */
    private Reply verifyPayment(Call call) {
        Account account = call.account;
        JsonObject request = call.obj("VERIFY_ORDER");
        Order order = orders.get(str(request, "PAYMENTID"));
        if (order == null || order.account != account || order.paid) {
            return Reply.error(599, "no such unpaid order");
        }
        JsonElement paytm = request.get("PAYTM_RESPONSE");
        boolean verified;
        if (paytm != null && paytm.isJsonObject()) {
            JsonObject response = paytm.getAsJsonObject();
            verified = order.transactionId.equals(str(response, "ORDERID")) && "01".equals(str(response, "RESPCODE"));
        } else if (!str(request, "PAYID").isEmpty()) {
            verified = order.transactionId.equals(str(request, "TRANSACTIONID")) && !str(request, "HASH").isEmpty();
        } else {
            verified = !str(request, "TRANSACTIONID").isEmpty();
        }
        if (!verified) {
            return Reply.error(599, "payment not verified");
        }
        complete(order);
        JsonObject model = new JsonObject();
        model.addProperty("WALLET_AMOUNT", account.wallet);
        model.addProperty("USER_CONTEST_ID", "");
        return Reply.ok("verify_paymentResult", model);
    }

    private void complete(Order order) {
        order.paid = true;
        Account account = order.account;
        if (order.payType == ADD_CASH) {
            account.wallet += order.payAmount;
            record(account, order.payAmount, "C", "Cash added");
            if (order.coupon.equals(str(addCashCoupon, "COUPON_CODE")) && addCashCouponUsers.add(account.userId)) {
                account.wallet += ADD_CASH_BONUS;
                record(account, ADD_CASH_BONUS, "C", "Coupon " + order.coupon);
            }
            return;
        }
        Purse purse = purse(account);
        account.wallet -= order.walletUsed;
        // Winnings are spent last.
        purse.winnings = Math.min(purse.winnings, account.wallet);
        JsonObject product = order.product;
        product.addProperty("QTY", product.get("QTY").getAsInt() - 1);
        float price = product.get("PRICE").getAsFloat();
        if (order.walletUsed > 0) {
            record(account, order.walletUsed, "D", "Redeemed " + product.get("PRODUCTTITLE").getAsString());
        }
        JsonObject redeem = new JsonObject();
        redeem.addProperty("REDEEMID", order.paymentId);
        redeem.addProperty("USER_LEVEL_USED", product.get("MINLEVEL").getAsInt());
        redeem.addProperty("AMOUNT", Math.round(price));
        redeem.add("PRODUCTTITLE", product.get("PRODUCTTITLE"));
        redeem.add("IMAGENAME", product.get("IMAGENAME"));
        redeem.addProperty("REDEEM_DATE", BackendServer.nowSeconds());
        redeem.addProperty("REDEEM_STATUS", "Processing");
        redeem.addProperty("TRANSACTIONID", order.transactionId);
        redeem.addProperty("PAYSTATUS", "Successful");
        purse.redeems.add(0, redeem);
    }

    /**
     * {CF_BENEFICIARY: {NAME, BANKACCOUNT, IFSC, VPA}}: links a UPI id (name@handle) or a bank
     * account (9 to 18 digits, an IFSC like ABCD0123456) for withdrawals; other details are 210.
     */
    private Reply addBeneficiary(Call call) {
        JsonObject details = call.obj("CF_BENEFICIARY");
        String upi = str(details, "VPA");
        String bankAccount = str(details, "BANKACCOUNT");
        Purse purse = purse(call.account);
        if (str(details, "NAME").isEmpty()) {
            return Reply.error(210, "no account holder name");
        }
        if (!upi.isEmpty()) {
            if (!upi.matches("[\\w.\\-]{2,}@[A-Za-z]{2,}")) {
                return Reply.error(210, "not a UPI id");
            }
            purse.accounts.put(UPI, upi);
        } else {
            if (!bankAccount.matches("\\d{9,18}") || !str(details, "IFSC").toUpperCase().matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return Reply.error(210, "incorrect bank details");
            }
            purse.accounts.put(BANK, bankAccount);
        }
        return Reply.empty();
    }

    /**
     * {WALLET_WITHDRAWL: {WITHDRAWL_AMOUNT, TRANSFER_METHOD}}: pays winnings out to the linked
     * account of the gateway; at least MIN_WITHDRAWAL and at most the winnings.
     */
    private Reply withdraw(Call call) {
        Account account = call.account;
        JsonObject request = call.obj("WALLET_WITHDRAWL");
        float amount = num(request, "WITHDRAWL_AMOUNT");
        int gateway = (int) num(request, "TRANSFER_METHOD");
        Purse purse = purse(account);
        if (gateway == PAYTM ? account.mobile.isEmpty() : !purse.accounts.containsKey(gateway)) {
            return gateway == PAYTM ? Reply.error(212, "no Paytm account") : Reply.error(400, "no linked account");
        }
        if (amount < MIN_WITHDRAWAL || amount > purse.winnings) {
            return Reply.error(400, "amount out of range");
        }
        purse.winnings -= amount;
        account.wallet -= amount;
        record(account, amount, "D", "Withdrawal");
        return Reply.empty();
    }

    /** {WALLET_TRANSACTION: {PAGEINDEX}}: a page of the user's transactions, newest first; 209 past the end. */
    private Reply transactions(Call call) {
        int page = (int) num(call.obj("WALLET_TRANSACTION"), "PAGEINDEX");
        List<JsonObject> all = purse(call.account).transactions;
        JsonObject model = page(all, page);
        if (model == null && page == 0) {
            model = new JsonObject();
            model.add("LIST", new JsonArray());
            model.addProperty("NEXT_PAGEINDEX", -1);
        } else if (model == null) {
            return Reply.error(209, "no transactions");
        }
        model.add("WALLET_TRANSACTION", model.remove("LIST"));
        return Reply.ok("wallet_transactionResult", model);
    }

    /** {PRODUCTS: {PAGEINDEX}}: RedeemResponse with the products and the user's wallet. */
    private Reply products(Call call) {
        JsonObject model = page(new ArrayList<>(products.values()), (int) num(call.obj("PRODUCTS"), "PAGEINDEX"));
        if (model == null) {
            return Reply.error(209, "no products");
        }
        model.add("PRODUCTS", model.remove("LIST"));
        model.addProperty("CAN_REDEEM_LEVEL", true);
        model.addProperty("WALLET_AMOUNT", call.account.wallet);
        model.addProperty("SERVER_DATETIME", BackendServer.nowSeconds());
        return Reply.ok("products_listResult", model);
    }

    /** {REDEEMHISTORY: {PAGEINDEX}}: RedeemHistoryResponse with the user's redeems; 209 past the end. */
    private Reply redeems(Call call) {
        JsonObject model = page(purse(call.account).redeems, (int) num(call.obj("REDEEMHISTORY"), "PAGEINDEX"));
        if (model == null) {
            return Reply.error(209, "no redeems");
        }
        model.add("REDEEM_PAYMENTS", model.remove("LIST"));
        model.addProperty("SERVER_DATETIME", BackendServer.nowSeconds());
        return Reply.ok("user_redeemsResult", model);
    }

    /** A number field, 0 when it is missing. */
    private static float num(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsFloat();
    }

    /** {LIST, NEXT_PAGEINDEX} for a page from 0, or null when the page holds nothing. */
    private static JsonObject page(List<JsonObject> all, int page) {
        int from = page * PAGE_SIZE;
        if (page < 0 || from >= all.size()) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : all.subList(from, Math.min(all.size(), from + PAGE_SIZE))) {
            list.add(item);
        }
        JsonObject model = new JsonObject();
        model.add("LIST", list);
        model.addProperty("NEXT_PAGEINDEX", from + PAGE_SIZE < all.size() ? page + 1 : -1);
        return model;
    }
}
