/*
 * Lists videos, each row showing a YouTube thumbnail and a caption, and reports row clicks to the
 * listener as adapter positions. Thumbnails load asynchronously: bindData stores the video id as
 * the view's tag and starts initialization, and the shared ThumbnailListener, once a loader is
 * ready, records it in a map keyed by the thumbnail view and asks it to load the id read back from
 * the tag. Loaders stay alive in that map until the owner calls releaseLoaders.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.VideoEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {

    private final List<VideoEntry> entries;
    /**
     * One loader per thumbnail view; since views are recycled, entries grow with the number of
     * views created, not with the number of videos.
     */
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailLoaders;
    private final ThumbnailListener thumbnailListener;
    private Context context;
    private ListItemClickListener clickListener;

    public VideosAdapter(Context context, List<VideoEntry> entries, ListItemClickListener ci) {
        this.context = context;
        this.entries = entries;
        this.thumbnailLoaders = new HashMap<>();
        this.thumbnailListener = new ThumbnailListener();
        this.clickListener = ci;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.bindData(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Releases every stored loader but leaves the map entries in place.
     */
    public void releaseLoaders() {
        for (YouTubeThumbnailLoader loader : thumbnailLoaders.values()) {
            loader.release();
        }
    }

    public interface ListItemClickListener {
        void onListItemClick(int clickedItemIndex);
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView text;
        private YouTubeThumbnailView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = (YouTubeThumbnailView) view.findViewById(R.id.thumbnail);
            text = (TextView) view.findViewById(R.id.text);
            view.setOnClickListener(this);
        }

        public void bindData(VideoEntry entry) {
            // The tag must be set before initialize, because the success callback reads the video
            // id back from it; on a recycled view it is overwritten, so the latest bound id is the
            // one loaded.
            thumbnail.setTag(entry.getVideoId());
            // Initialization starts again on every bind, so each rebind leads to a new success or
            // failure callback for this view.
            thumbnail.initialize("YOUR_YOUTUBE_API_KEY", thumbnailListener);
            text.setText(entry.getText());
        }

        @Override
        public void onClick(View v) {
            // This can be RecyclerView.NO_POSITION (-1) if the row is clicked while the layout is
            // being updated; the value is passed on unchanged.
            int clickedPosition = getAdapterPosition();
            clickListener.onListItemClick(clickedPosition);
        }
    }

    private final class ThumbnailListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener,
            YouTubeThumbnailView.OnInitializedListener {

        @Override
        public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            // A grey placeholder covers the view until the new thumbnail arrives, hiding the image
            // left over from a recycled row.
            view.setImageResource(R.color.warm_grey_20);
            loader.setOnThumbnailLoadedListener(this);
            // put returns the loader previously stored for this view; it is released only when it
            // is a different object, so the loader just stored is never released.
            YouTubeThumbnailLoader previous = thumbnailLoaders.put(view, loader);
            if (previous != null && previous != loader) {
                previous.release();
            }
            loader.setVideo((String) view.getTag());
        }

        @Override
        public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult loader) {
            // Initialization and thumbnail errors both fall back to the same no-thumbnail image.
            view.setImageResource(R.drawable.no_thumbnail);
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
            view.setImageResource(R.drawable.no_thumbnail);
        }
    }


}
