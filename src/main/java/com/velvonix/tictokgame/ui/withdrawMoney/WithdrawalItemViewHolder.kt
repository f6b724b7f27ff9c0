/*
 * Binds one payment-gateway row view to a TransferGatewayModel at construction. It picks the logo,
 * then uses transferEnable, accountExists and acStatus to decide the row's text, icon and click
 * behaviour. Only a row with an existing, verified account becomes transferEnabled and selectable,
 * and it reports a tap through onSelect. Rows without an account, or whose verification failed,
 * call addAccount with the gateway type. Blocked rows are dimmed and only show a toast. Because
 * setSelected does nothing unless transferEnabled is set, an owner can clear selection on every
 * row without changing rows that cannot be selected.
 */
package com.velvonix.tictokgame.ui.withdrawMoney

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.wallet.AC_STATUS
import com.velvonix.tictokgame.data.model.wallet.GATEWAY
import com.velvonix.tictokgame.data.model.wallet.TransferGatewayModel

class WithdrawalItemViewHolder(val view: View, val data: TransferGatewayModel, onSelect: (WithdrawalItemViewHolder) -> Unit, val addAccount: (Int) -> Unit) {
    /**
     * Set only in init, for the verified branch. It stays false in every other case.
     */
    var transferEnabled = false
    private var selected = false
    val isSelected: Boolean get() = selected
    /**
     * Ignored on rows that are not transferEnabled, so their action icon is never turned into a
     * radio.
     */
    fun setSelected(value: Boolean) {
        if (transferEnabled) {
            selected = value
            updateRadioIcon(value)
        }
    }

    init {
        val typeLogo = view.findViewById<ImageView>(R.id.typeLogo)
        // Paytm and BANK get their own logos, and any other gateway type falls back to the UPI
        // icon.
        typeLogo.setImageResource(if (data.gatewayType == GATEWAY.Paytm.value) R.drawable.paytm_logo else if (data.gatewayType == GATEWAY.BANK.value) R.drawable.ic_bank else R.drawable.ic_upi)
        if (data.transferEnable) {
            if (data.accountExists) {
                val info = view.findViewById<TextView>(R.id.info)
                info.text = data.displayInfo
                // A verified row starts with the unselected radio, because selected is still false
                // here.
                if (data.acStatus == AC_STATUS.VERIFIED.value) {
                    transferEnabled = data.transferEnable
                    updateRadioIcon(selected)
                    // A tap marks only this row and hands it to onSelect. Other rows are not
                    // cleared here.
                    view.setOnClickListener {
                        setSelected(true)
                        onSelect.invoke(this)
                    }
                } else if (data.acStatus == AC_STATUS.INVALID.value || data.acStatus == AC_STATUS.ERROR.value) {
                    transferEnabled = false
                    view.findViewById<ImageView>(R.id.actionImage).setImageResource(R.drawable.error_icon)
                    view.setOnClickListener {
                        showStatusDialog(AC_STATUS.INVALID)
                    }
                } else if (data.acStatus == AC_STATUS.PENDING.value) {
                    transferEnabled = false
                    view.findViewById<ImageView>(R.id.actionImage).setImageResource(R.drawable.ic_pending)
                    view.setOnClickListener {
                        showStatusDialog(AC_STATUS.PENDING)
                    }
                }
            } else {
                val info = view.findViewById<TextView>(R.id.info)
                info.text = if (data.gatewayType == GATEWAY.UPI.value) view.context.getString(R.string.link_upi) else view.context.getString(R.string.link_account)
                view.findViewById<TextView>(R.id.info).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                view.setOnClickListener {
                    addAccount(data.gatewayType)
                }
            }
        } else {
            // The row stays dimmed; a tap shows a toast instead of selecting it or adding an
            // account.
            view.alpha = 0.2f
            view.setOnClickListener {
                Toast.makeText(view.context, view.context.getString(R.string.payment_method_block), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateRadioIcon(checked: Boolean) {
        if (checked)
            view.findViewById<ImageView>(R.id.actionImage).setImageResource(R.drawable.ic_radio_selected)
        else
            view.findViewById<ImageView>(R.id.actionImage).setImageResource(R.drawable.ic_radio_unselected)
    }

    /**
     * Starts from the in-process texts. INVALID and ERROR swap in the failed-verification title
     * and message, and change the button to re-enter.
     */
    private fun showStatusDialog(status: AC_STATUS) {
        var title = view.context.getString(R.string.in_process)
        var message = view.context.getString(R.string.in_process_message)
        var positiveText = view.context.getString(R.string.ok)
        if (status == AC_STATUS.INVALID || status == AC_STATUS.ERROR) {
            title = view.context.getString(R.string.bank_verification_failed)
            message = view.context.getString(R.string.bank_verification_failed_message)
            positiveText = view.context.getString(R.string.re_enter)
        }
        AlertDialog.Builder(view.context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // For PENDING the button only dismisses the dialog. Any other status
                        // reopens account entry for this gateway.
                        if (status != AC_STATUS.PENDING)
                            addAccount(data.gatewayType)
                    }
                }).show()
    }

}
