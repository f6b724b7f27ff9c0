/*
 * Shows users near the current user in a three-column staggered grid. Results are loaded page by
 * page from the API, using a radius chosen with a seek bar. When the view is created, it asks for
 * fine-location permission if the user has no stored location. It then checks device location
 * settings, takes one fix, uploads it and reloads page 1. fetchNearByUsers is the single loader:
 * page 1 replaces the adapter's list, later pages append, and the returned nextPage gates the
 * endless-scroll listener. radius, nextPage and the stored distance preference are state shared by
 * the seek bar, the scroll listener and the loader.
 */
package com.velvonix.tictokgame.chat.social

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.IntentSender
import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.Snackbar
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.chat.social.nearby.NearbyAdapter
import com.velvonix.tictokgame.data.model.EmptyResponseModel
import com.velvonix.tictokgame.data.model.social.NearByUserModel
import com.velvonix.tictokgame.data.model.user.LocationRequest as UserLocationRequest
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.databinding.FragmentNearbyBinding
import com.velvonix.tictokgame.utls.Constants
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener
import io.nlopez.smartlocation.OnLocationUpdatedListener
import io.nlopez.smartlocation.SmartLocation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NearbyFragment : BaseLayoutFragment() {

    /**
     * Radius sent to the API; the 50 is replaced in onViewCreated, where updateDistanceLabel sets
     * it to the stored progress plus one.
     */
    private var radius = 50
    lateinit var binding: FragmentNearbyBinding
    private lateinit var adapter: NearbyAdapter
    private lateinit var viewModel: NearByViewModel

    /**
     * Page to request next, taken from each response (0 when the response has no model); the
     * scroll listener loads more only while this is above 1.
     */
    var nextPage = 1

    override val layoutId: Int
        get() = R.layout.fragment_nearby

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the distance menu item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_nearby, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.menu_distance_setting -> {
                showDistanceSelector()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showDistanceSelector() {
        // Listeners are reattached on every menu tap, replacing the previous ones rather than
        // stacking them.
        requireView().findViewById<View>(R.id.distanceSelector).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            requireView().findViewById<View>(R.id.distanceSelector).visibility = View.GONE
        }

        // Progress 0–199 maps to a radius of 1–200 through updateDistanceLabel's plus-one.
        requireView().findViewById<SeekBar>(R.id.seekBar).max = 199
        requireView().findViewById<SeekBar>(R.id.seekBar).progress = radius

        requireView().findViewById<SeekBar>(R.id.seekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only drags by the user change the radius and preference, so setting progress
                    // programmatically just above does not write anything back.
                    if (fromUser) {
                        updateDistanceLabel(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    //no-op
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Reloading only on release sends one request per drag instead of one per
                    // step; passing false skips the full-screen progress view, and page 1 still
                    // replaces the list when it arrives.
                    fetchNearByUsers(1, false)
                }

            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Must happen before onViewCreated, because setupRecyclerView reads binding.recyclerView.
        binding = DataBindingUtil.bind(mainView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(NearByViewModel::class.java)

        // The location request finishes asynchronously; setupRecyclerView must run before
        // fetchNearByUsers, since the success callback uses the lateinit adapter.
        requestLocationIfMissing()
        setupRecyclerView()

        // Restores the saved progress, so the first fetch uses radius = saved value + 1.
        updateDistanceLabel(mPref.nearByDistance)
        fetchNearByUsers(1)
    }

    private fun requestLocationIfMissing() {
        // When a location is already stored, no permission or new fix is requested here.
        if (!mUser.hasLocation()) {
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(createPermissionListener())
            .check()
    }

    private fun createPermissionListener(): PermissionListener {
        return object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                checkLocationSettings()
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                // Cancelling ends the pending system request, and the snackbar with a settings
                // shortcut takes the place of a rationale dialog.
                token?.cancelPermissionRequest()
                showPermissionRationale()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                showPermissionRationale()
            }
        }
    }

    private fun showPermissionRationale() {
        // Permission callbacks can arrive when the fragment is not shown; the guard avoids
        // building a snackbar for a hidden screen.
        if (isVisible) {
            val snackbar = Snackbar.make(
                requireView().findViewById<ConstraintLayout>(R.id.nearByContainer),
                getString(R.string.location_permission_required),
                Snackbar.LENGTH_LONG
            )
            snackbar.setAction(getString(R.string.grant_permission), object : View.OnClickListener {
                override fun onClick(view: View) {
                    Constants.goToSettings(activity)
                }
            })
            snackbar.show()
        }
    }

    private fun updateDistanceLabel(progress: Int) {
        // Example: progress 49 gives radius 50, the label "1-50 km", and a stored preference of
        // 49.
        radius = progress + 1

        // The raw progress is stored, not the radius, because onViewCreated passes it back through
        // this method, which adds the one again.
        mPref.nearByDistance = progress
        view?.findViewById<TextView>(R.id.distancekm)?.text =
            "1-" + (progress + 1).toString() + " " + getString(R.string.km)
    }


    fun fetchNearByUsers(page: Int, withProgress: Boolean = true) {
        // Later pages load without the progress view, so the list stays visible while more items
        // are appended.
        if (page == 1 && withProgress) {
            showProgressView()
        }
        // The request runs on the IO scheduler and the callbacks run on the main thread, where the
        // adapter and views are touched.
        mApiService.getNearbyUsers(radius, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseCodeObserver<NearByUserModel>(disposable) {
                override fun onSuccess(value: NearByUserModel?) {
                    showContentView()

                    // The list is cleared only once the page 1 response arrives, so the old
                    // results stay on screen until then.
                    if (page == 1)
                        adapter.clearUserList()

                    // A missing model yields 0, which stops further paging through the check in
                    // onLoadMore.
                    nextPage = value?.model?.nextPage ?: 0
                    this@NearbyFragment.adapter.addData(value?.model?.userList)
                }

                override fun onNetworkError(e: Throwable?) {
                    // Retry requests the same page again with the default progress behaviour.
                    showNetworkErrorView(View.OnClickListener { fetchNearByUsers(page) })
                }

                override fun onServerError(e: Throwable?, code: Int) {
                    showServerErrorView(View.OnClickListener { fetchNearByUsers(page) })
                }
            })
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            // Three vertical columns; StaggeredItemDecorator's offsets assume this column count.
            layoutManager = StaggeredGridLayoutManager(
                3,
                StaggeredGridLayoutManager.VERTICAL
            )
            addItemDecoration(StaggeredItemDecorator())
            adapter = NearbyAdapter().also { this@NearbyFragment.adapter = it }

            addOnScrollListener(object : EndlessRecyclerViewScrollListener(
                layoutManager as StaggeredGridLayoutManager
            ) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                    // The listener's own page counter is ignored in favour of the server's
                    // nextPage; because nextPage starts at 1, nothing loads before the first
                    // response sets it.
                    if (nextPage > 1)
                        fetchNearByUsers(nextPage)
                }
            })

        }
    }


    private fun checkLocationSettings() {
        // When location services are already on, the settings check is skipped and a fix is
        // requested right away.
        if (!SmartLocation.with(context).location().oneFix().state().locationServicesEnabled()) {
            val request = LocationRequest().apply {
                this.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            val builder = LocationSettingsRequest.Builder().addLocationRequest(request)

            // The non-null assertion throws if the fragment is detached when permission is
            // granted.
            val taskResponse = LocationServices.getSettingsClient(context!!)
                .checkLocationSettings(builder.build())

            taskResponse.addOnSuccessListener(activity as Activity, object : OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(response: LocationSettingsResponse) {
                    startLocationUpdates()
                }
            })

            taskResponse.addOnFailureListener(activity as Activity, object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    // Only resolvable failures show the system dialog; any other failure ends the
                    // flow with no location update.
                    if (e is ResolvableApiException) {
                        try {
                            // Started from this fragment, so its onActivityResult gets the result.
                            // The request code must match the one checked there, which resumes
                            // location updates once the user accepts the settings dialog.
                            startIntentSenderForResult(e.resolution.intentSender, 20001, null, 0, 0, 0, null)
                        } catch (sendIntentException: IntentSender.SendIntentException) {
                            sendIntentException.printStackTrace()
                        }
                    }
                }
            })

        } else {
            startLocationUpdates()
        }
    }

    private fun startLocationUpdates() {
        // Each fix is saved on the user and uploaded. On a successful upload, page 1 is reloaded
        // so the results reflect the new position; upload errors are silently dropped.
        val locationListener = object : OnLocationUpdatedListener {
            override fun onLocationUpdated(location: Location) {
                mUser.setLocation(location)
                mApiService.updateLocation(UserLocationRequest(location.latitude, location.longitude))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : ResponseCodeObserver<EmptyResponseModel>(disposable) {
                        override fun onSuccess(value: EmptyResponseModel?) {
                            fetchNearByUsers(1)
                        }

                        override fun onNetworkError(e: Throwable?) {
                        }

                        override fun onServerError(e: Throwable?, code: Int) {
                        }
                    })
            }
        }

        // oneFix delivers a single location and then stops, so repeated updates need another call
        // to startLocationUpdates.
        SmartLocation.with(context).location().oneFix().start(locationListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Matches the request code used in checkLocationSettings; if the user declines the
            // settings dialog, no fix is taken.
            20001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    startLocationUpdates()
                }
            }
        }
    }

    /**
     * Every item gets the margin_10 offset on both sides and margin_20 below. Adapter positions 0
     * and 2 get margin_80 on top instead of margin_20, so in a three-column grid the outer items
     * of the first row start lower than the middle item at position 1.
     */
    class StaggeredItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A view with no adapter position yields -1 here and receives the default offsets.
            val position = parent.getChildAdapterPosition(view)
            val context = view.context

            if (position == 0 || position == 2) {
                outRect.top = context.resources.getDimensionPixelOffset(R.dimen.margin_80)
                outRect.bottom = context.resources.getDimensionPixelOffset(R.dimen.margin_20)
                outRect.left = context.resources.getDimensionPixelOffset(R.dimen.margin_10)
                outRect.right = context.resources.getDimensionPixelOffset(R.dimen.margin_10)
            } else {
                outRect.top = context.resources.getDimensionPixelOffset(R.dimen.margin_20)
                outRect.bottom = context.resources.getDimensionPixelOffset(R.dimen.margin_20)
                outRect.left = context.resources.getDimensionPixelOffset(R.dimen.margin_10)
                outRect.right = context.resources.getDimensionPixelOffset(R.dimen.margin_10)
            }
        }
    }
}
