/*
 * Supplies the referred-friend pages for the referral screen's pager. Each page is inflated on
 * demand, bound to one friend and added to the container, then removed when the pager drops it.
 * Binding fills in the image, name and amount. It then loads a background drawable chosen by
 * position through Glide after layout, and makes the chat icon open that friend's profile.
 */
package com.velvonix.tictokgame.referral

import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.Refer.ReferStatusResponse.ReferFriend
import com.velvonix.tictokgame.fragments.ProfileFragmentNew
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.utls.Constants
import kotlinx.android.synthetic.main.item_refer_user.view.*

class ReferredUserPagerAdapter(val dataList: ArrayList<ReferFriend>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val referItemView = LayoutInflater.from(container.context).inflate(R.layout.item_refer_user, container, false)
        bindData(referItemView, dataList[position], position)
        container.addView(referItemView)
        return referItemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
        // Drops the page's reference to the background drawable that bindData set.
        view.background = null
    }

    // Pages are matched by identity with their own view, because instantiateItem returns the
    // inflated view as the key.
    override fun isViewFromObject(view: View, view1: Any) = view == view1

    override fun getCount() = dataList.size

    private fun bindData(view: View, friend: ReferFriend, position: Int) {
        Constants.setRoundedImage(view.findViewById(R.id.referImage), friend.profileUrl)
        view.title.text = friend.name
        view.amount.text = view.context.getString(R.string.currency_value_string, friend.amount)
        // cycles through the six background drawables by item position
        val backgroundIndex = position % 6 + 1
        // Position 7 gives 7 % 6 + 1 = 2, so the suffix runs from 1 to 6 and repeats every six
        // pages. The drawable id is looked up by name at run time.
        val idInt = view.context.resources.getIdentifier("glow_refer_user_item_background_$backgroundIndex", "drawable", "com.cydeno.games")

        // Posting delays the load until after layout, so view.width and view.height give the
        // SimpleTarget measured sizes instead of zero.
        view.post {
            Glide.with(view.context)
                    .load(idInt)
                    .into(object : SimpleTarget<GlideDrawable>(view.width, view.height) {
                        override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                            view.background = resource
                        }
                    })
        }

        view.chatIcon.setOnClickListener {
            // Opens the profile screen with a bundle built from this friend's regId.
            ContainerActivity.startActivity(view.context, ContainerActivity.FragmentTag.PROFILE, ProfileFragmentNew.getFragmentBundle(friend.regId))
        }
    }
}
