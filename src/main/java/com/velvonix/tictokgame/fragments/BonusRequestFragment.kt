/*
 * Shows one list of borrow requests, either sent or received, in a RecyclerView, with a single
 * placeholder row when there is nothing to show. A parent hands in the list and the sent flag
 * through setData, which can arrive before or after the view exists. The values are stored in
 * fields and pushed to the adapter in onViewCreated. The adapter's own setData also writes the
 * fragment's sent field, so the fragment and the adapter share one flag, and that flag picks the
 * placeholder text. Each real row is turned into a LoanEntry plus a user entity and handed to a
 * LoanItemViewHolder for display.
 */
package com.velvonix.tictokgame.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvonix.tictokgame.Base.BaseFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.LoanStatus
import com.velvonix.tictokgame.database.helper.LoanEntityHelper
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.finance.message.ui.LoanItemViewHolder
import com.velvonix.tictokgame.model.AllBorrowRequestModel
import com.velvonix.tictokgame.model.BorrowModel
import com.velvonix.tictokgame.utls.SpaceItemDecoration

class BonusRequestFragment : BaseFragment() {

    companion object {
        private val bundleListKey = "list"
        private val bundleSentKey = "sent_bool"
        val BUNDLE_LIST: String
            get() = bundleListKey
        val BUNDLE_SENT: String
            get() = bundleSentKey

        /**
         * putSerializable only accepts a Serializable, so AllBorrowRequestModel must stay
         * Serializable for this to compile. The two values are stored under the keys returned by
         * the BUNDLE_LIST and BUNDLE_SENT getters.
         */
        fun getBundle(listBorrow: AllBorrowRequestModel, sent: Boolean): Bundle {
            val bundle = android.os.Bundle()
            bundle.putSerializable(BUNDLE_LIST, listBorrow)
            bundle.putBoolean(BUNDLE_SENT, sent)

            return bundle
        }
    }

    lateinit var mAdapter: BorrowListAdapter
    /**
     * Holds the data from a setData call that came before the view existed, until onViewCreated
     * can pass it to the adapter.
     */
    private var borrowList: ArrayList<BorrowModel>? = null
    /**
     * Starts as true, so a placeholder shown before any setData call uses the not-sent message.
     */
    private  var sent: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created here rather than with the view, so it exists whenever onCreate
        // has run, even while the view is being rebuilt.
        mAdapter = BorrowListAdapter()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bonus_request_view, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager

        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // onViewCreated runs each time the view is rebuilt, and each run adds one spacing
        // decoration to the new RecyclerView, sized in pixels from margin_4.
        view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceItemDecoration(context!!.resources.getDimensionPixelOffset(R.dimen.margin_4)))

        // If setData was never called, this passes null, and the adapter then shows the
        // placeholder row.
        mAdapter.setData(borrowList, sent)
    }

    fun setData(borrowModel: ArrayList<BorrowModel>?, sent: Boolean){
        this.borrowList = borrowModel
        this.sent = sent

        // The adapter only exists once onCreate has run
        if (this::mAdapter.isInitialized)
            mAdapter?.setData(borrowList, this.sent)
    }


    /**
     * onCreateViewHolder uses these two values to choose between the placeholder layout and the
     * item layout.
     */
    private val emptyViewType = 1
    private val dataViewType = 0

    inner class BorrowListAdapter : RecyclerView.Adapter<BonusRequestFragment.BorrowListAdapter.ViewHolder>(){

        private var dataList: ArrayList<BorrowModel>? = null
        fun setData(borrowModel: ArrayList<BorrowModel>?, sent: Boolean){

            dataList = borrowModel
            // This writes the outer fragment's flag, which bindEmptyData reads, so the placeholder
            // text always follows the most recent setData call.
            this@BonusRequestFragment.sent = sent
            // A full refresh is needed because the row count can change between one placeholder
            // row and N data rows.
            this.notifyDataSetChanged()
        }

        /**
         * Reads and writes the same list as setData, but setting it does not notify the
         * RecyclerView.
         */
        var dataVal: ArrayList<BorrowModel>?
            get() = dataList
            set(value) {
                dataList = value
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            Log.d("ViewType", "Data:- " + viewType)
            val view: View? = if (viewType == emptyViewType) {
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.empty_loan_no_data, parent, false)
            } else {
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.money_request_item, parent, false)
            }
            // Both layouts are wrapped in the same ViewHolder class, so a LoanItemViewHolder is
            // also built around the placeholder layout.
            return ViewHolder(view!!)
        }

        override fun getItemCount(): Int {
            // A null or empty list gives one row, the empty placeholder. Otherwise there is one
            // row per entry.
            return dataList?.takeIf { it.isNotEmpty() }?.size ?: 1
        }

        override fun getItemViewType(position: Int): Int {
            Log.d("position", "Data:- " + position)
            Log.d("dataVal", "Data:- " + dataVal)
            // The view type depends on the list being null or empty, matching
            // getItemCount. Either every row is the placeholder or none is.
            return if (dataVal?.isEmpty() != false) {
                emptyViewType
            } else {
                dataViewType
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (dataVal?.isEmpty() != false) {
                holder?.bindEmptyData()
            } else {
                // position is always below dataList.size here, since getItemCount returned that
                // size for a non-empty list.
                val data = dataList?.get(position)
                holder.bindBonusMoneyData(data!!)
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * Built once per holder, whichever layout the holder wraps, and reused on every bind
             * of that row.
             */
            private val loanHolder: LoanItemViewHolder = LoanItemViewHolder(itemView)


            fun getHolder(): LoanItemViewHolder {
                return loanHolder;
            }

            fun bindEmptyData() {
                // When sent is true the row says no request has been sent, and when it is false it
                // says none has been received.
                if (sent) {
                    itemView.findViewById<TextView>(R.id.no_loan_data).visibility = View.VISIBLE

                    itemView.findViewById<TextView>(R.id.no_loan_data).text = getString(R.string.have_not_sent_any_loan_request)
                } else {
                    itemView.findViewById<TextView>(R.id.no_loan_data).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.no_loan_data).text = getString(R.string.have_not_received_any_loan_request)
                }


            }

            /**
             * data.sent decides which side mUser fills. When sent is true, mUser supplies the
             * requester's (u) name and picture and the row's own name and picture go to the
             * receiver (f). When it is false the two sides swap.
             */
            fun bindBonusMoneyData(data: BorrowModel) {
                val uName: String?
                val uImgUrl: String?
                val fName: String?
                val fImgUrl: String?

                if (data.sent) {
                    uName = mUser.name
                    uImgUrl = mUser.profileImageUrl

                    fName = data.name
                    fImgUrl = data.profileImgUrl
                } else {
                    uName = data.name
                    uImgUrl = data.profileImgUrl

                    fName = mUser.name
                    fImgUrl =  mUser.profileImageUrl
                }

                val reqID = data.requestId
                val SID = data.requesterID
                val RID = data.responserID
                // The u values (the requester's) go to the requester fields and the f values to the
                // receiver fields. A missing name or URL becomes an empty string.
                val fNameString = fName ?: ""
                val fProfileUrl = fImgUrl ?: ""
                val sProfileUrl = uImgUrl ?: ""
                val sNameVal = uName ?: ""
                // requestedDate is multiplied by 1000 before it is stored as createdTimeStamp; for
                // example, 42 becomes 42000.
                val reqDateVal = data.requestedDate * 1000
                val returnAmount = data.returnAmount
                val borrowAmount = data.borrowAmount
                // The raw requestStatus value from the row is turned into a LoanStatus through
                // LoanStatus.getStatusByValue.
                val value = LoanStatus.getStatusByValue(data.requestStatus)

                //Create Object of Loan Entry Class
                val loanEntry = LoanEntry(
                        requestId =  reqID,
                        requesterId = SID,
                        receiverId = RID,
                        requestedAmount = borrowAmount,
                        returnAmount = returnAmount,
                        createdTimeStamp = reqDateVal,

                        requesterProfilePic = sProfileUrl,
                        recevierProfilePic = fProfileUrl,
                        requesterName = sNameVal,
                        receiverName = fNameString,
                        status = value )


                //Create Object of User Entity Class
                val userEntity = UserEntityHelper.createUser(LoanEntityHelper.getOtherUserId(loanEntry))
                // The entity's id comes from LoanEntityHelper.getOtherUserId. Its name and picture
                // always come from the row itself, whatever the direction.
                userEntity.name = data.name
                userEntity.profileUrl = data.profileImgUrl

                // Passes the row's returnedAmount, which is a separate field from the returnAmount
                // stored in the LoanEntry.
                loanHolder.bindData(loanEntry, userEntity, false, data.returnedAmount);
            }

        }
    }
}
