/*
 * Shows a vertical list of videos fetched page by page from the server and hides any video whose
 * id the user has already opened. The ids of opened videos are kept in shared preferences under
 * Key.VIDEO_ID_SET. They are read into videoIdSet when the view is created, used to filter each
 * page as it arrives, and extended when a list item is clicked. The first page is requested once
 * the view is set up, and later pages are requested by the scroll listener. Each page's unseen
 * entries are appended to the list the adapter displays.
 */
package com.velvonix.tictokgame.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.adapter.VideosAdapter;
import com.velvonix.tictokgame.data.Perferences.Key;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.GetVideosRequest;
import com.velvonix.tictokgame.model.GetVideosResponse;
import com.velvonix.tictokgame.model.VideoEntry;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener;
import com.cydeno.games.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideosFragment extends BaseFragment implements VideosAdapter.ListItemClickListener {
    @BindView(com.velvonix.tictokgame.R.id.video_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_view)
    ProgressBar mProgressView;
    private VideosAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so entries are appended here in place and
     * the adapter is told which range changed instead of being given a new list.
     */
    private List<VideoEntry> videos;
    /**
     * Rebuilt for each response; it only holds the entries of the current page that are dropped
     * before they are appended.
     */
    private List<VideoEntry> seenVideos;
    /**
     * Ids of videos the user has opened; filled from preferences in onViewCreated and extended in
     * onListItemClick.
     */
    private Set<String> videoIdSet;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.velvonix.tictokgame.R.layout.fragment_videos, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarColor(getResources().getColor(com.velvonix.tictokgame.R.color.primarydark));
        apiService = ApiModule.getApiService();
        // The default is null, so a missing key leaves videoIdSet empty. Copying the stored values
        // into a new HashSet means later additions change this fragment's own set rather than the
        // returned one.
        Set<String> stringSet = mPref.getPrefs().getStringSet(Key.VIDEO_ID_SET, null);
        videoIdSet = new HashSet<>();
        if(stringSet != null){
            videoIdSet.addAll(stringSet);
        }
        videos = new ArrayList<>();
        adapter = new VideosAdapter(getActivity(),videos,this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The listener reports the next page number as the user nears the end of the list, and
        // that number is passed on unchanged; page 0 is requested separately below.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                fetchVideosFromServer(page);
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        fetchVideosFromServer(0);
    }

    private ApiService apiService;
    /**
     * Shows the progress bar and requests one page. The bar is hidden again on success, on a
     * network error, or on a server error with response code 209.
     */
    public void fetchVideosFromServer(int page){
        mProgressView.setVisibility(View.VISIBLE);
        // The request runs on an IO thread and the callbacks run on the main thread, because every
        // callback touches views.
        apiService.getVideos(new GetVideosRequest(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object o) {
                        handleVideosResponse((GetVideosResponse)o);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        mProgressView.setVisibility(View.GONE);
                        Toast.makeText(getContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onServerError(Throwable e, int responseCode) {
                        if(responseCode == 209){
                            mProgressView.setVisibility(View.GONE);
                        }

                    }

                    public void handleVideosResponse(GetVideosResponse response){
                        mProgressView.setVisibility(View.GONE);
                        // This local list shadows the field of the same name; the field is reached
                        // through VideosFragment.this.videos when the entries are appended.
                        List<VideoEntry> videos = response.getModel().getVideos();
                        if(videos != null) {
                            // Videos already watched are left out of the list
                            seenVideos = new ArrayList<>();
                            for(VideoEntry entry: videos) {
                                // Each entry's id is derived from its URL before the check,
                                // because the stored set holds these derived ids.
                                entry.setVideoId(Constants.getYoutubeVideoId(entry.getVideoUrl()));
                                if(videoIdSet != null && videoIdSet.contains(entry.getVideoId())) {
                                    seenVideos.add(entry);
                                }
                            }

                            // seenVideos holds the very objects taken from this list, so removeAll
                            // drops exactly those entries.
                            videos.removeAll(seenVideos);
                            // The start position is read before appending. For example, with 10
                            // rows shown and a page of 4 in which 1 was seen, 3 rows are inserted
                            // at positions 10 to 12.
                            int positionStart = adapter.getItemCount();
                            VideosFragment.this.videos.addAll(videos);
                            adapter.notifyItemRangeInserted(positionStart, videos.size());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the adapter free its loaders once the views they served are gone.
        adapter.releaseLoaders();
    }

    @Override
    public void onListItemClick(int position) {
        // The position indexes the field list, which is the same list the adapter displays.
        String videoId = videos.get(position).getVideoId();
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_ID",videoId);
        ContainerActivity.startActivity(getActivity(),ContainerActivity.FragmentTag.YOUTUBE_FRAGMENT,bundle);
        // Preferences are written only when the id is new, so reopening a video causes no write.
        // apply() saves asynchronously.
        if(!videoIdSet.contains(videoId)) {
            videoIdSet.add(videoId);
            SharedPreferences.Editor editor = mPref.getPrefs().edit();
            editor.putStringSet(Key.VIDEO_ID_SET, videoIdSet);
            editor.apply();
        }
    }

}
