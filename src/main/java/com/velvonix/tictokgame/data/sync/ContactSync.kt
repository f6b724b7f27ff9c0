/*
 * Keeps the local contact list and the server in step through ObjectBox UserEntity rows. The push
 * path uploads up to 20 users that have a request status and are not yet flagged as uploaded, and
 * marks them uploaded only after the server accepts them. The pull path fetches contacts page by
 * page, merges each page into local users and calls onPullCompleted once the last page is saved or
 * a server error arrives. Results are handled on the Android main thread.
 */
package com.velvonix.tictokgame.data.sync

import com.velvonix.tictokgame.data.model.EmptyResponseModel
import com.velvonix.tictokgame.data.model.sync.ContactFetchResponse
import com.velvonix.tictokgame.data.model.sync.ContactUploadRequest
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.entities.UserEntity_
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.model.UserDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

object ContactSync {


    //------------push contact region------------------

    //push at most 20 users at a time.
    fun pushContactToServer() {
        // Selects users with any request status other than NONE that have not been uploaded yet.
        val userQuery = ObjectBox.userBox.query().apply {
            notEqual(UserEntity_.requestStatus, FRIEND.NONE.value.toLong())
            and()
            equal(UserEntity_.isUploaded, false)
        }.build()


        var contacts = try { userQuery.find() } finally { userQuery.close() }


        if (contacts.isNotEmpty()) {

            // Caps one upload at 20 users; with 45 pending, this call sends the first 20.
            if (contacts.size > 20) {


                contacts = contacts.subList(0, 20)
            }

            // Each user is sent as a UserDetails carrying only its id, friend request status and
            // contact type.
            val request = ContactUploadRequest().apply {

                val contactDetails = ArrayList<UserDetails>()


                contacts.forEach {
                    contactDetails.add(UserDetails().apply {
                        setmUserId(it.userId)
                        friendRequestStatus = it.requestStatus
                        contactType = it.contactType
                    })
                }

                model.contacts = contactDetails
            }

            // Runs on the io scheduler and delivers the result on the main thread, so onSuccess
            // updates entities there.
            ApiModule.getApiService().uploadContact(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<EmptyResponseModel>(CompositeDisposable()) {
                    override fun onSuccess(t: EmptyResponseModel?) {
                        // Flags are changed only after a successful upload; on failure these users
                        // keep isUploaded false and are selected again by the next push.
                        contacts.forEach {
                            it.isUploaded = true
                        }


                        // Persisting isUploaded removes these users from the query, and the
                        // change wakes SyncManager's observer of that query, which pushes the
                        // following batch.
                        UserEntityHelper.putUserEntityList(ArrayList<UserEntity>(contacts))
                    }

                    override fun onNetworkError(e: Throwable?) {

                    }

                    override fun onServerError(e: Throwable?, code: Int) {

                    }

                })
        }
    }


    //------------push contact region end------------------

    //------------pull contact region --------------------
    fun pullContactFromServer(page: Int = 1, onPullCompleted: () -> Unit) {
        ApiModule.getApiService().fetchContacts(page).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : ResponseCodeObserver<ContactFetchResponse>(CompositeDisposable()) {
                override fun onSuccess(t: ContactFetchResponse) {
                    val userEntityList = arrayListOf<UserEntity>()
                    t.model.contacts?.forEach { userDetails ->
                        val userEntity = UserEntityHelper.getOrCreateUser(userDetails,shouldUpload = false)
                        // The server's friend request status overwrites the local value for every
                        // pulled contact.
                        userEntity.requestStatus = userDetails.friendRequestStatus
                        userEntityList.add(userEntity)
                    }

                    // Each page is saved before the next page is requested, so pages already
                    // fetched stay stored if a later page fails.
                    UserEntityHelper.putUserEntityList(userEntityList)

                    // A nextPage of 0 marks the last page; if page 1 returns nextPage 2, page 2 is
                    // fetched with the same callback.
                    if (t.model.nextPage != 0) {
                        pullContactFromServer(t.model.nextPage, onPullCompleted)
                    } else {
                        onPullCompleted()
                    }
                }

                override fun onNetworkError(e: Throwable?) {

                }

                override fun onServerError(e: Throwable?, code: Int) {
                    // A server error ends the pull and still calls the callback, so the caller is
                    // not left waiting.
                    onPullCompleted()
                }
            })
    }

    //------------pull contact region end--------------------


}
