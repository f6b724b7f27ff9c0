/*
 * Shows the signed-in user's chat contacts in a list and keeps a friend-request badge in the
 * options menu. Contacts flow from the view model's user list LiveData into a PublishSubject, then
 * through a debounce, and finally into the adapter or an empty-state view. The friend-request
 * LiveData drives a visibility flag, and the menu is rebuilt whenever that flag flips. Separately,
 * if the user has a Facebook id and token, the fragment fetches Facebook friends and saves them
 * locally; otherwise it shows connect buttons. The connect screen is opened for a result, and a
 * RESULT_OK reruns the sync.
 */
package com.velvonix.tictokgame.chat.social

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.chat.social.chat.ChatActivity
import com.velvonix.tictokgame.chat.social.chat.ChatListAdapter
import com.velvonix.tictokgame.chat.social.chat.friendRequest.FriendRequestViewModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.databinding.FragmentChatContactListBinding
import com.velvonix.tictokgame.model.FbFriendsListModel
import com.velvonix.tictokgame.ui.Container.ContainerActionBarActivity
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.utls.Constants

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.fragment_chat_contact_list.*

class ChatContactListFragment : BaseLayoutFragment(),View.OnClickListener {
    private val tag = ChatContactListFragment::class.java.simpleName
    // Request code that links openConnectFacebook to the check in onActivityResult.
    private val connectRequestCode = 1001
    private lateinit var binding: FragmentChatContactListBinding
    private lateinit var mAdapter: ChatListAdapter
    private lateinit var viewModel: ChatContactListViewModel
    private lateinit var listSubject: PublishSubject<List<UserEntity>>
    private lateinit var mAddFriendViewModel : FriendRequestViewModel
    // Whether the add-friends item is shown; the observer sets it and each menu rebuild reads it.
    private var mShowFriendRequestMenu = false
    override val layoutId: Int get() {
        return R.layout.fragment_chat_contact_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(ChatContactListViewModel::class.java)
        mAddFriendViewModel = ViewModelProviders.of(this).get(FriendRequestViewModel::class.java)
        setHasOptionsMenu(true)


    }

    // Each rebuild inflates the badge action view and observes the friend requests again. On the
    // first build the flag is false, so the item stays hidden until a non-empty list flips the
    // flag and forces a rebuild. For example, three pending requests make the item visible with
    // the badge text "3".
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_add_friends,menu)
        val item = menu?.findItem(R.id.menu_add_friends)
        item?.setActionView(R.layout.menu_badge_add_friends)
        val actionView = item?.actionView
        actionView?.setOnClickListener{
            openFriendRequests()
        }
        // The observer below captures this badge view and writes the request count into it.
        val view = actionView?.findViewById<View>(R.id.badgeCount) as TextView
        // Clearing old observers first leaves only one observer after each rebuild, and it targets
        // the current badge view.
        mAddFriendViewModel.friendRequestData.removeObservers(this)
        mAddFriendViewModel.friendRequestData.observe(this,Observer<List<UserEntity>>{
            if(it!= null && it.size > 0) {
                view.text = it.size.toString()
                // The menu is invalidated only when the flag changes. The rebuilt menu registers a
                // new observer that gets the current value again, and because the flag is then
                // already set, no further rebuild follows.
                if(!mShowFriendRequestMenu) {
                    mShowFriendRequestMenu = true
                    activity?.invalidateOptionsMenu()
                }

            } else if(mShowFriendRequestMenu) {
                mShowFriendRequestMenu = false
                activity?.invalidateOptionsMenu()
            }
        })
        // Applies the flag value as it stands at this rebuild.
        item?.isVisible = mShowFriendRequestMenu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if(item?.itemId == R.id.menu_add_friends){
            openFriendRequests()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // Both the badge's click and a normal menu selection route here.
    private fun openFriendRequests() {
        ContainerActionBarActivity.startActivity(context,ContainerActionBarActivity.FragmentTag.FRIEND_REQEUST_FRAGMENT,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order matters: the subject must exist before the LiveData observer pushes into it,
        // and the adapter must exist before the subscriber calls setChatData.
        binding = DataBindingUtil.bind<FragmentChatContactListBinding>(mainView)
        setupListSubject()
        setupRecyclerView()
        observeUserList()
        syncFacebookFriends()
    }

    private fun setupListSubject() {
        listSubject = PublishSubject.create<List<UserEntity>>()
        disposable.add(
            listSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
              // The first list is shown at once, later updates are debounced by one second
              .debounce(object : Function<List<UserEntity>, Observable<List<UserEntity>>> {
                  // The flag is per pipeline, and getAndSet lets exactly one list pass without
                  // delay.
                  var isFirstEmission = AtomicBoolean(true)
                  override fun apply(t: List<UserEntity>): Observable<List<UserEntity>>? {
                      if(isFirstEmission.getAndSet(false)) {
                          return Observable.just(t)
                      } else {
                          // Because the subscription uses debounce, a newer list arriving before
                          // this one-second delay ends replaces it. For example, lists at 0s, 2.0s
                          // and 2.4s are shown at 0s and 3.4s, and the 2.0s list is dropped.
                          return Observable.just(t).delay(1,TimeUnit.SECONDS,AndroidSchedulers.mainThread())
                      }
                  }


              }).subscribe{
                  // The subject only receives non-null lists, so this branch is taken for an empty
                  // list.
                  if(it != null && it.size == 0) {
                      no_friends_view.visibility = View.VISIBLE
                      mainContainer.visibility = View.GONE
                      // The empty-state Facebook button gets its click handler only once an empty
                      // list has been shown.
                      facebookButton.setOnClickListener(this)
                  } else {
                      no_friends_view.visibility = View.GONE
                      mainContainer.visibility = View.VISIBLE
                      mAdapter.setChatData(it)

                  }
              })

    }

    private fun observeUserList() {
        viewModel.userList.removeObservers(this)
        viewModel.userList.observe(this,Observer {
            // A null list becomes an empty one, so it shows the empty state.
            listSubject.onNext(it?:ArrayList())
        })
    }
    private fun setupRecyclerView() {

        // Tapping a row opens a chat with that user.
        mAdapter = ChatListAdapter { userEntity: UserEntity ->
            ChatActivity.startActivity(context,userEntity)
        }
        binding.let {
            it.recyclerView.let {
                it.layoutManager = LinearLayoutManager(it.context)
               it.adapter = mAdapter
                val dividerItemDecoration = DividerItemDecoration(it.context,DividerItemDecoration.VERTICAL)
                dividerItemDecoration.setDrawable(it.context.resources.getDrawable(R.drawable.chat_divider_line))
                it.addItemDecoration(dividerItemDecoration)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun syncFacebookFriends() {
        // A sync is attempted only when both the Facebook id and the token are non-empty;
        // otherwise the connect buttons are shown.
        if(!TextUtils.isEmpty(mUser.fbId) && !TextUtils.isEmpty(mUser.fbAccessToken)) {
            connect_facebook_button.visibility = View.GONE
            facebookButton.visibility = View.GONE
            referButton.visibility = View.VISIBLE
            referButton.setOnClickListener(this)
            // The request body carries the stored Facebook id and access token.
            var data = HashMap<String,String>()
            data["FBID"] = mUser.fbId
            data["FB_ACCESSTOKEN"] = mUser.fbAccessToken
            mApiService.getReferInviteModel(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseCodeObserver<FbFriendsListModel>(disposable){
                    override fun onSuccess(value: FbFriendsListModel) {
                        // Stores the returned friends list through the local entity helper.
                        UserEntityHelper.saveFbFriends(value.mModel.friendsList)
                    }

                    // A network failure changes nothing on screen.
                    override fun onNetworkError(e: Throwable){

                    }

                    override fun onServerError(e: Throwable, code:Int) {
                        // On server code 419 the stored token is cleared, so later syncs take the
                        // connect-buttons branch until the user reconnects.
                        if (code == 419) {
                            mUser.fbAccessToken = ""
                            showConnectFacebook()

                        }
                    }
                })
        } else {
            showConnectFacebook()
        }
    }

    private fun showConnectFacebook() {
        // The refer button is not hidden here, so it can stay visible after a sync that failed
        // with code 419.
        connect_facebook_button.visibility = View.VISIBLE
        facebookButton.visibility = View.VISIBLE
        connect_facebook_button.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // Both connect buttons open the same connect screen for a result.
            com.cydeno.games.R.id.connect_facebook_button,com.cydeno.games.R.id.facebookButton->{
                openConnectFacebook()
            }
            com.cydeno.games.R.id.referButton->{
                // The refer flow swaps in the progress view while it works and restores the
                // content view when it finishes.
                Constants.handleRefer(activity,object :Constants.ProgressListener{
                    override fun showProgress() {
                        showProgressView()
                    }

                    override fun hideProgress() {
                        showContentView()
                    }

                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code is handled here, and a cancelled result does nothing; other
        // request codes go to the superclass.
        if(requestCode == connectRequestCode) {
            if(resultCode == Activity.RESULT_OK) {
                syncFacebookFriends()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    private fun openConnectFacebook() {
        val bundle = Bundle()
        // Passes "from" set to "share" to the connect fragment through the container activity.
        bundle.putString("from","share")
        startActivityForResult(ContainerActivity.getIntent(activity,ContainerActivity.FragmentTag.CONNECT_FRAGMENT,bundle),connectRequestCode)
    }
}
