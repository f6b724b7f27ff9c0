/*
 * Shows the final game result by placing a FinalResultFragment, built from the launching intent's
 * extras, into the container of activity_container. The companion keys name the extras that
 * callers put into that intent.
 */
package com.velvonix.tictokgame.activities

import android.os.Bundle
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.fragments.FinalResultFragment

class GameResultActivity : BaseActivity(), BaseActivity.ActivityInterface {
    companion object {
        val BUNDLE_GAME_SUBMIT_RESPONSE = "bundle_game_submit_response"
        val BUNDLE_GAME_DATA = "Bundle_game_data"
        val BUNDLE_DEAL_MODEL = "bundle_deal_model"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // On recreation the fragment manager restores the fragment, so adding it again here would
        // stack a second copy.
        if (savedInstanceState == null) {
            showResultFragment()
        }
    }

    override fun getFragmentContainerId(): Int {
        return R.id.container
    }

    private fun showResultFragment() {
        val args = intent.extras
        val resultFragment = FinalResultFragment.getInstance(args)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The transaction is put on the back stack, but onBackPressed finishes the activity, so
        // back never pops it.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.replace(R.id.container, resultFragment)
        // Committing with state loss allowed avoids an exception if state has already been saved.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Back closes the whole result screen at once rather than popping fragments.
     */
    override fun onBackPressed() {
        finish()
    }
}
