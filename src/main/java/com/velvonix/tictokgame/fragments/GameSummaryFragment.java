/*
 * Lists each played game on a summary screen with its type icon, a right or wrong mark and the
 * time it took. The games and a leaderboard flag travel through the arguments bundle under two
 * string keys, which getInstance writes and onCreate reads back. onViewCreated then feeds the list
 * to an inner RecyclerView adapter whose view holders fill one row per game. The play-more button
 * closes the host activity.
 */
package com.velvonix.tictokgame.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.timeUtils.TimeUtils;
import com.velvonix.tictokgame.utls.Constants;

import java.util.ArrayList;

public class GameSummaryFragment extends BaseFragment implements View.OnClickListener {

    ArrayList<GameDataModel> games;
    /**
     * Read from arguments in onCreate; false when the key is absent.
     */
    boolean isLeaderboardDeal = false;
    @BindView(com.cydeno.games.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.playmore)
    Button mPlayMore;
    private GameSummaryAdapter adapter;

    @BindView(R.id.band_image_non_clickable)
    ImageView mBrandNonClickableImage;

    /**
     * The keys written here must match those read in onCreate exactly, or the fragment ends up
     * with a null list and a false flag.
     */
    public static GameSummaryFragment getInstance(ArrayList<GameDataModel> games, boolean isLeaderboardDeal) {
        GameSummaryFragment fragment = new GameSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Bundle_game_data", games);
        bundle.putBoolean("bundle_is_leaderboard_deal", isLeaderboardDeal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        games = getArguments().getParcelableArrayList("Bundle_game_data");
        isLeaderboardDeal = getArguments().getBoolean("bundle_is_leaderboard_deal", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_summary, container, false);
        setStatusBarColor(Constants.getColor(getActivity(), R.color.black));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter keeps a reference to the same list, not a copy, so changes to games show up
        // after the adapter is notified.
        adapter = new GameSummaryAdapter(games);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mPlayMore.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playmore:
                // Closing the activity is the only way out offered here; there is no back-stack
                // step.
                getActivity().finish();
                //finish activity
                break;
        }

    }


    /**
     * Declared as an inner class so row binding can call the fragment's getString for the time
     * text.
     */
    public class GameSummaryAdapter extends RecyclerView.Adapter<GameSummaryAdapter.ViewHolder> {
        private final ArrayList<GameDataModel> games;

        public GameSummaryAdapter(ArrayList<GameDataModel> game) {
            this.games = game;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_summary, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows map one-to-one to list positions; a null list makes getItemCount throw when the
            // RecyclerView first asks for the count.
            holder.bindData(games.get(position));
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView gameIcon;
            private final ImageView gameStatusIcon;
            private final TextView gameTitle;
            private final TextView timeText;

            public ViewHolder(View itemView) {
                super(itemView);
                gameIcon = itemView.findViewById(R.id.game_icon);
                gameStatusIcon = itemView.findViewById(R.id.game_status_icon);
                gameTitle = itemView.findViewById(R.id.game_name);
                timeText = itemView.findViewById(R.id.time);
            }

            /**
             * Sets the title, the status icon from getCorrect, the type icon and the completion
             * time. A question type missing from the switch leaves the icon a recycled row last
             * had, and a null type makes the enum switch throw.
             */
            public void bindData(GameDataModel dataModel) {
                gameTitle.setText(dataModel.getTypeTitle());
                if (dataModel.getCorrect()) {
                    gameStatusIcon.setImageResource(R.drawable.correct_game_icon);
                } else {
                    gameStatusIcon.setImageResource(R.drawable.wrong_game_icon);
                }
                switch (dataModel.getQuestionType()) {
                    case TRUE_FALSE:
                        gameIcon.setImageResource(R.drawable.game_icon_true_false);
                        break;
                    case MULTICHOICE_TEXT:
                        gameIcon.setImageResource(R.drawable.game_icon_mutlichoose_text);
                        break;
                    case MULTICHOICE_IMAGE:
                        gameIcon.setImageResource(R.drawable.game_icon_mutlichoose_image);
                        break;
                    case DRAG_DROP:
                        gameIcon.setImageResource(R.drawable.game_icon_drag_drop);
                        break;
                    case PUZZLE:
                        gameIcon.setImageResource(R.drawable.game_icon_puzzle);
                        break;

                    case NUMBER_SORTING:
                        gameIcon.setImageResource(R.drawable.game_icon_number_sorting);
                        break;
                    case ALPHABET_SORTING:
                        gameIcon.setImageResource(R.drawable.game_icon_arrange_in_order);
                        break;
                    case MEMORY_MANIA:
                        gameIcon.setImageResource(R.drawable.game_icon_memory_mania);
                        break;
                    case CARD_GAME:
                        gameIcon.setImageResource(R.drawable.game_icon_card_game);
                        break;
                }

                // Elapsed time is end minus start, and the text joins the two TimeUtils parts with
                // a dot before it goes into the completed-in string.
                long time = dataModel.getEndDate() - dataModel.getStartDate();
                String minString = TimeUtils.convertMillisToString(time) + ".";

                minString += TimeUtils.getMillisFromTime(time);
                timeText.setText(getString(R.string.completed_in_time, minString));

            }
        }
    }

}
