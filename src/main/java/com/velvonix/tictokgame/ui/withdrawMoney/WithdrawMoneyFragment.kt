/*
 * Shows the wallet balance, lets the user pick one withdrawal gateway and links a UPI or bank
 * account from an inline form. getBundle packs the wallet model and a gold flag, and onCreate
 * reads them back. updateUi binds each gateway to a fixed row view and preselects the first
 * enabled one. Every later selection refreshes the charge text and the enabled state of the
 * withdraw controls. A submit button is validated, sent through sendAddAccount and, on success,
 * markAccountLinked edits walletData and reruns updateUi, while the WithdrawContract getters
 * answer from either the gold or the unpaid fields depending on isGoldWallet.
 */
package com.velvonix.tictokgame.ui.withdrawMoney

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.EmptyResponseModel
import com.velvonix.tictokgame.data.model.wallet.AC_STATUS
import com.velvonix.tictokgame.data.model.wallet.AddAccountRequest
import com.velvonix.tictokgame.data.model.wallet.GATEWAY
import com.velvonix.tictokgame.data.model.wallet.WalletResponse
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.databinding.FragmentWithdrawMoneyBinding
import com.velvonix.tictokgame.ui.base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WithdrawMoneyFragment : BaseFragment<FragmentWithdrawMoneyBinding, WithdrawMoneyViewModel>(),
        View.OnClickListener, WithdrawContract.View {


    companion object {
        /**
         * Both keys are shared by getBundle and onCreate, so renaming one without the other loses
         * the argument.
         */
        private var getBundleDataKey = "bundle_data"
        private var getGoldWalletKey = "bundle_is_gold_wallet"

        /**
         * Fragments must get their arguments from this bundle, because onCreate dereferences
         * arguments with !! and casts the serialized model without a check.
         */
        fun getBundle(data: WalletResponse.Model, isGoldWallet: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(getBundleDataKey, data)
            bundle.putBoolean(getGoldWalletKey, isGoldWallet)
            return bundle
        }
    }

    /**
     * Cleared and refilled on every updateUi call; onSelected walks it to clear the highlight on
     * every holder other than the chosen one.
     */
    val holderList = ArrayList<WithdrawalItemViewHolder>()
    /**
     * updateUi never resets this, so the automatic preselection there only happens while it is
     * still null.
     */
    var selectedHolder: WithdrawalItemViewHolder? = null

    /**
     * Passed to each holder; stores the choice, refreshes charge text and button state, then
     * deselects the others by reference comparison.
     */
    var onSelected: (WithdrawalItemViewHolder) -> Unit = {
        selectedHolder = it
        updateChargeMessage()
        holderList.forEach { holder -> if (selectedHolder != holder) holder.setSelected(false) }
    }

    /**
     * Shows the add-account container with exactly one of the two forms; any gateway value other
     * than UPI or BANK leaves the views untouched.
     */
    var addAccount: (Int) -> Unit = { gateway ->
        if (gateway == GATEWAY.UPI.value) {
            requireView().findViewById<View>(R.id.addAccountContainer).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.bankTransferView).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.UPITransferView).visibility = View.VISIBLE
        } else if (gateway == GATEWAY.BANK.value) {
            requireView().findViewById<View>(R.id.addAccountContainer).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.bankTransferView).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.UPITransferView).visibility = View.GONE
        }
    }

    private lateinit var walletData: WalletResponse.Model
    private var isGoldWallet = false
    private lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments or with a different model type.
        walletData = arguments!!.getSerializable(getBundleDataKey) as WalletResponse.Model
        isGoldWallet = arguments!!.getBoolean(getGoldWalletKey)
        apiService = ApiModule.getApiService()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentComponent().inject(this)
        return setAndBindContentView(inflater, container, savedInstanceState, R.layout.fragment_withdraw_money)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // updateUi uses requireView, so it can only run once the view exists, never from onCreate.
        updateUi()
    }

    fun updateUi() {
        requireView().findViewById<TextView>(R.id.cashBalance).text = getString(R.string.currency_value_string, getWalletAmount().toString())
        // List position maps gateway index to row: index 0 to Paytm, 1 to UPI, 2 to Bank, so
        // transferGateways is read in that order.
        val viewList = listOf<View>(requireView().findViewById(R.id.paymentTypePaytm), requireView().findViewById(R.id.paymentTypeUPI), requireView().findViewById(R.id.paymentTypBank))
        holderList.clear()
        // Example: gateways [Paytm disabled, UPI enabled, Bank enabled] with nothing selected yet
        // gives the UPI row selected and its charge message shown; Bank is bound but not selected.
        walletData.transferGateways.forEachIndexed { index, model ->
            val holder = WithdrawalItemViewHolder(viewList[index], model, onSelected, addAccount)
            holderList.add(holder)
            if (holder.transferEnabled && selectedHolder == null) {
                holder.setSelected(true)
                selectedHolder = holder
                updateChargeMessage()
            }
            // The Paytm row is looked up by id, so it is hidden whenever a Paytm gateway without a
            // linked account appears, whatever its index.
            if (!model.accountExists && model.gatewayType == GATEWAY.Paytm.value) {
                requireView().findViewById<View>(R.id.paymentTypePaytm).visibility = View.GONE
            }
        }
        // Re-registered on each updateUi call; a new listener replaces the old one, so repeated
        // calls do not stack handlers.
        requireView().findViewById<Button>(R.id.sumbitUPIDetails).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.sumbitBankDetails).setOnClickListener(this)
        requireView().findViewById<View>(R.id.addAccountContainer).setOnClickListener(this)
    }

    fun hideAddAccountView() {
        requireView().findViewById<View>(R.id.addAccountContainer).visibility = View.GONE
    }

    /**
     * With no selection the charge text keeps its previous value, but the withdraw controls are
     * still recomputed.
     */
    private fun updateChargeMessage() {
        selectedHolder?.let {
            requireView().findViewById<TextView>(R.id.chargeMessage).text = it.data.chargeMessage
        }
        updateWithdrawButton()
    }

    private fun updateWithdrawButton() {
        // The button and the amount field share one rule, so both are off together.
        requireView().findViewById<Button>(R.id.withdrawBtn).isEnabled = isWithDrawlEnable()
        requireView().findViewById<EditText>(R.id.withDrawEditText).isEnabled = isWithDrawlEnable()
    }

    override fun getWalletAmount(): Float {
        return if (isGoldWallet) walletData.walletAmountGold else walletData.walletAmountUnPaid
    }

    override fun getWalletMessage(): String {
        return if (isGoldWallet) walletData.walletMessage else walletData.walletMessageUnpaid
    }

    /**
     * True only when the wallet-specific flag allows it and a gateway is selected; if no gateway
     * was enabled at binding time it stays false.
     */
    override fun isWithDrawlEnable(): Boolean {
        val canWithdraw = if (isGoldWallet) walletData.canWithdraw else walletData.canWithdrawUnPaid
        return canWithdraw && selectedHolder != null

    }

    /**
     * For the gold wallet this reads winningAmount rather than the displayed walletAmountGold, so
     * the two can differ; for unpaid both are the same field.
     */
    override fun getWalletWithdrawlableAmount(): Float {
        return if (isGoldWallet) walletData.winningAmount else walletData.walletAmountUnPaid
    }

    override fun isGoldWallet(): Boolean {
        return isGoldWallet
    }

    override fun getMinWithDrawalAmount(): Float {
        // Falls back to 1 when nothing is selected.
        return selectedHolder?.data?.minWithdrawal ?: 1f
    }

    override fun getMinWithDrawalMessage(): String {
        return selectedHolder?.data?.minTransferMessage ?: ""
    }

    override fun getBankChargeMessage(): String {
        // Only the gold wallet carries a charge message; the unpaid wallet returns an empty
        // string.
        return if (isGoldWallet) walletData.walletChargeMessage else ""
    }

    override fun getUserMobileNumber(): String {
        return mUser.mobileNumber
    }

    override fun finishActivity() {
        // Throws if the fragment is no longer attached to an activity.
        activity!!.finish()
    }

    override fun gatewayType(): Int {
        // Returns 0 when nothing is selected.
        return selectedHolder?.data?.gatewayType ?: 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sumbitUPIDetails -> submitUpiAccount()
            R.id.sumbitBankDetails -> submitBankAccount()
            R.id.addAccountContainer -> hideAddAccountView()
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops; the two account fields
     * must match exactly as typed, so "123 " and "123" are rejected as different.
     */
    private fun submitBankAccount() {
        val banKAccountNumber = requireView().findViewById<EditText>(R.id.inputAccountNumber).text.toString()
        val confimBankAccountNumber = requireView().findViewById<EditText>(R.id.inputConfirmAccountNumber).text.toString()
        val ifscCOde = requireView().findViewById<EditText>(R.id.inputIFSCCode).text.toString()
        val inputACHolderName = requireView().findViewById<EditText>(R.id.inputACHolderName).text.toString()


        when {
            banKAccountNumber.isBlank() -> Toast.makeText(context, getString(R.string.account_number_cannot_be_empty), Toast.LENGTH_SHORT).show()
            // The empty confirmation field reuses the account-number message.
            confimBankAccountNumber.isBlank() -> Toast.makeText(context, getString(R.string.account_number_cannot_be_empty), Toast.LENGTH_SHORT).show()
            confimBankAccountNumber != banKAccountNumber -> Toast.makeText(context, getString(R.string.account_numbers_are_not_same), Toast.LENGTH_SHORT).show()
            ifscCOde.isBlank() -> Toast.makeText(context, getString(R.string.ifsc_code_cannot_be_empty), Toast.LENGTH_SHORT).show()
            inputACHolderName.isBlank() -> Toast.makeText(context, getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show()
            else -> {

                // Positional arguments are holder name, account number, then IFSC code.
                val details = AddAccountRequest.AccountDetails(
                        inputACHolderName,
                        banKAccountNumber,
                        ifscCOde
                )
                sendAddAccount(details, GATEWAY.BANK)
            }
        }
    }

    private fun submitUpiAccount() {
        val upIId = requireView().findViewById<EditText>(R.id.inputUPIID).text.toString()
        // A blank UPI id reuses the account-number message.
        if (upIId.isBlank()) {
            Toast.makeText(context, getString(R.string.account_number_cannot_be_empty), Toast.LENGTH_SHORT).show()
        } else {
            val details = AddAccountRequest.AccountDetails(
                    mUser.name!!,
                    upiID = upIId
            )
            sendAddAccount(details, GATEWAY.UPI)
        }
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread; the observer is
     * tied to the fragment's disposable, and each callback path hides the progress view again.
     */
    private fun sendAddAccount(details: AddAccountRequest.AccountDetails, gateway: GATEWAY) {
        showOrHideProgressView(true)
        apiService.addWithdrawalAccount(AddAccountRequest(details))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<EmptyResponseModel>(disposable) {
                    override fun onSuccess(value: EmptyResponseModel?) {
                        // Order on success: close the form, confirm, stop progress, update local
                        // gateway state, then log the analytics event.
                        hideAddAccountView()
                        Toast.makeText(context, getString(R.string.account_added_successfully), Toast.LENGTH_SHORT).show()
                        showOrHideProgressView(false)
                        markAccountLinked(details, gateway)
                        Analytics.logEvent(if (gateway == GATEWAY.BANK) "REGISTERED_BANK_ACCOUNT" else "REGISTERED_UPI_ACCOUNT")
                    }

                    override fun onNetworkError(e: Throwable?) {
                        showOrHideProgressView(false)
                        Toast.makeText(context, getString(R.string.no_connection), Toast.LENGTH_SHORT).show()
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        showOrHideProgressView(false)
                        // Code 210 gets a specific bank-details message; any other code is shown
                        // in the generic server-error text.
                        if (code == 210)
                            Toast.makeText(context, getString(R.string.incorrect_bank_details), Toast.LENGTH_SHORT).show()
                        else
                            Toast.makeText(context, getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Updates the in-memory model instead of refetching; every gateway whose type matches is
     * marked verified, and displayInfo takes the account number for BANK or the UPI id otherwise.
     */
    private fun markAccountLinked(details: AddAccountRequest.AccountDetails, gateway: GATEWAY) {
        walletData.transferGateways.forEach {
            if (it.gatewayType == gateway.value) {
                it.accountExists = true
                it.acStatus = AC_STATUS.VERIFIED.value
                it.displayInfo = if (gateway == GATEWAY.BANK) details.bankAccount else details.upiID
            }
        }
        // Rebuilds the holders so the rows show the linked state.
        updateUi()
    }

    override fun showOrHideProgressView(show: Boolean) {
        // INVISIBLE rather than GONE, so hiding the spinner keeps its space in the layout.
        requireView().findViewById<View>(R.id.progress).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }


}
