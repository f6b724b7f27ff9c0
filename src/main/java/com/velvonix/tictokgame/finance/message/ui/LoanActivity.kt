/*
 * Hosts a single loan screen that shows either a request or a response fragment, chosen from an
 * int extra. It passes the fragment the loan entry, the user and two flags taken from the intent.
 * The companion's launchers fill that intent: the request launcher allows a null user and loan,
 * while the response launcher requires both.
 */
package com.velvonix.tictokgame.finance.message.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseActivity
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.UserEntity

class LoanActivity : BaseActivity() {

    companion object {
        /**
         * These extra keys are shared by the launchers, onCreate and the fragment argument bundle.
         */
        private var BUNDLE_FRAGMENT_TYPE = "bundle_fragment_type"
        var BUNDLE_USER_INFO = "bundle_user_info"
        var BUNDLE_LOAN_INFO = "bundle_loan_info"
        var BUNDLE_IS_FROM_CHAT = "bundle_is_from_chat"
        var BUNDLE_IS_FROM_PROFILE = "bundle_is_from_profile"
        /**
         * Any screen-type value other than SCREEN_TYPE_REQUEST opens the response fragment.
         */
        private var SCREEN_TYPE_REQUEST = 1
        private var SCREEN_TYPE_RESPONSE = 2

        /**
         * isFromProfile defaults to false. The from-chat extra is never set here, so it reads as
         * false.
         */
        fun showRequestFragment(
            context: Context, userEntity: UserEntity?, loanEntry: LoanEntry?, isFromProfile: Boolean = false
        ) {
            val intent = Intent(context, LoanActivity::class.java)
            intent.putExtra(BUNDLE_FRAGMENT_TYPE, SCREEN_TYPE_REQUEST)
            intent.putExtra(BUNDLE_LOAN_INFO, loanEntry)
            intent.putExtra(BUNDLE_USER_INFO, userEntity)
            intent.putExtra(BUNDLE_IS_FROM_PROFILE, isFromProfile)
            context.startActivity(intent)
        }

        /**
         * The from-profile extra is never set here, so response screens read it as false.
         */
        fun showResponseFragment(
            context: Context, userEntity: UserEntity, loanEntry: LoanEntry, isFromChat: Boolean
        ) {
            val intent = Intent(context, LoanActivity::class.java)
            intent.putExtra(BUNDLE_FRAGMENT_TYPE, SCREEN_TYPE_RESPONSE)
            intent.putExtra(BUNDLE_LOAN_INFO, loanEntry)
            intent.putExtra(BUNDLE_USER_INFO, userEntity)
            intent.putExtra(BUNDLE_IS_FROM_CHAT, isFromChat)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan)
        // Portrait orientation is forced only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // When the system recreates this activity with saved state, it is finished rather than
        // rebuilding its fragment, so the loan screen closes.
        if (savedInstanceState != null) {
            finish()
        } else {
            val fragment: BaseLayoutFragment
            // A missing type extra falls back to SCREEN_TYPE_REQUEST, which opens the request
            // fragment.
            fragment = if (intent.getIntExtra(
                    BUNDLE_FRAGMENT_TYPE, SCREEN_TYPE_REQUEST
                ) == SCREEN_TYPE_REQUEST
            ) {
                LoanRequestFragment()
            } else {
                LoanResponseFragment()
            }
            // Only the loan, user, from-chat and from-profile extras are forwarded. Absent ones
            // arrive as null or false.
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_LOAN_INFO, intent.getSerializableExtra(BUNDLE_LOAN_INFO))
            bundle.putSerializable(BUNDLE_USER_INFO, intent.getSerializableExtra(BUNDLE_USER_INFO))
            bundle.putBoolean(BUNDLE_IS_FROM_CHAT, intent.getBooleanExtra(BUNDLE_IS_FROM_CHAT, false))
            bundle.putBoolean(BUNDLE_IS_FROM_PROFILE, intent.getBooleanExtra(BUNDLE_IS_FROM_PROFILE, false))
            fragment.arguments = bundle
            // The chosen fragment is placed in fragment_container through the navigator from
            // BaseActivity.
            mNavigator.replaceFragment(R.id.fragment_container, fragment, null)
        }
    }
}
