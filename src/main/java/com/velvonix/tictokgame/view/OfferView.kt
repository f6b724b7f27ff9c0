/*
 * A FrameLayout that shows coupon offers in a RecyclerView, either as a short horizontal strip or
 * as a full vertical list. A response observer calls showProgressView and then setupRecyclerView.
 * The inner adapter reads shortView each time it is asked for its count and item types. In the
 * short mode it shows at most two coupons, and a third item leads to the full coupon screen.
 */
package com.velvonix.tictokgame.view

import android.content.Context
import android.os.Build
import android.support.annotation.AttrRes
import android.support.annotation.RequiresApi
import android.support.annotation.StyleRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.wallet.AllOfferResponse
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.util.AppLinksUtils

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.item_more_offers.view.*
import kotlinx.android.synthetic.main.item_my_offers.view.*
import kotlinx.android.synthetic.main.layout_offer_container.view.*

import java.util.ArrayList

class OfferView : FrameLayout {

    private lateinit var disposable: CompositeDisposable
    /**
     * Defaults to the short, horizontal form. It is also read later by the adapter, not copied
     * into it.
     */
    private var shortView: Boolean = true
    private lateinit var rootView: View

    fun isShortView(): Boolean {
        return shortView
    }

    fun setShortView(shortView: Boolean) {
        this.shortView = shortView
    }

    /**
     * Sets the same field as setShortView. It should be called before setupRecyclerView, which
     * picks the list orientation from this value.
     */
    fun setViewType(isShort: Boolean) {
        shortView = isShort
    }


    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize()
    }

    /**
     * Makes a new CompositeDisposable on each attach. It also hides the whole view, whereas
     * showProgressView only switches the visibility of the child views.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposable = CompositeDisposable()
        visibility = GONE
    }

    /**
     * A null list leaves the current layout manager and adapter unchanged, and the expression
     * yields null.
     */
    fun setupRecyclerView(list: ArrayList<AllOfferResponse.Coupons>?) = list?.let { couponList ->
        if (shortView) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        recyclerView.adapter = OfferAdapter(couponList)
    }

    fun showProgressView(show: Boolean) {
        if (show) {
            rootView.progressView.visibility = View.VISIBLE
            rootView.recyclerView.visibility = View.GONE
        } else {
            rootView.progressView.visibility = View.GONE
            rootView.recyclerView.visibility = View.VISIBLE
        }
    }


    /**
     * With attachToRoot set to true, inflate returns this FrameLayout, so rootView is the view
     * itself with the layout's children inside it. Every constructor calls this, so rootView is
     * set before showProgressView can use it.
     */
    fun initialize() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_offer_container, this, true)
    }

    override fun onDetachedFromWindow() {
        // disposable is a lateinit set in onAttachedToWindow, which runs before any detach.
        disposable.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Item positions map straight to couponList indexes, except for the "more" item.
     */
    inner class OfferAdapter(val couponList: ArrayList<AllOfferResponse.Coupons>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val offerViewType = 1
        private val moreViewType = 2

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any view type other than 1 inflates the "more offers" layout.
            return if (viewType == offerViewType)
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_offers, parent, false))
            else
                MoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_more_offers, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder)
                holder.bindData(couponList[position])
            else if (holder is MoreViewHolder)
                holder.bindData()
        }

        override fun getItemCount(): Int {
            // Short view caps the count at 3. For example, 5 coupons give 3 items and 2 coupons
            // give 2, so position 2, the "more" item, exists only with at least 3 coupons. The
            // full view shows every coupon.
            var count: Int = if (shortView) 3 else couponList.size
            if (shortView && couponList.size < 3) {
                count = couponList.size
            }
            return count
        }

        // In the short view the third item links to the full coupon list
        override fun getItemViewType(position: Int): Int {
            return if (shortView && position == 2) moreViewType else offerViewType
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindData(coupons: AllOfferResponse.Coupons) {
                with(itemView) {
                    // Glide loads the image asynchronously. A click logs the analytics event and
                    // then hands the coupon's deepLink to AppLinksUtils.
                    Glide.with(context).load(coupons.couponImage).into(imageView14)
                    textView5.text = coupons.couponCode
                    textView25.text = coupons.description
                    setOnClickListener {
                        Analytics.logEvent("Coupon_Offers_Clicked")
                        AppLinksUtils.handleUrl(context, coupons.deepLink)
                    }
                }
            }
        }

        inner class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindData() {
                with(itemView) {
                    // Positions 0 and 1 already show two coupons, so the remaining count is size
                    // minus 2. For example, 5 coupons show "3" more.
                    message.text = context.getString(R.string.you_have_more_offer, couponList.size - 2)
                    moreButton.setOnClickListener {
                        ContainerActivity.startActivity(context, ContainerActivity.FragmentTag.ALL_COUPON_FRAGMENT)
                    }
                }
            }
        }
    }
}
