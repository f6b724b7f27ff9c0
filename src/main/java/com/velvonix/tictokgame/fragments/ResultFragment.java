/*
 * Shows a swipeable review of the questions a player answered, then hands over to the game
 * summary. onCreate keeps only the games that GameUtils.isAutoSubmitGame rejects, and if none
 * remain it opens GameSummaryFragment at once. Otherwise onActivityCreated puts that filtered list
 * into a ViewPager whose adapter inflates one layout per question type and colors the correct
 * choice and any wrong user choice. The Next button walks the pages until the last one opens the
 * summary. The report button sends the current page's question id to the server and stays hidden
 * for pages already reported, as tracked in reportedPositions.
 */
package com.velvonix.tictokgame.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.activities.GameResultActivity;
import com.velvonix.tictokgame.customfonttextview.LightTextView;
import com.velvonix.tictokgame.customfonttextview.RegularUbantu;
import com.velvonix.tictokgame.data.model.deal.ReportQuestionRequest;
import com.velvonix.tictokgame.data.model.deal.ReportQuestionResponse;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.util.QuestionType;
import com.velvonix.tictokgame.utls.CirclePageIndicator;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.utls.CustomFlowLayout;
import com.velvonix.tictokgame.utls.GameUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends BaseFragment {

  private ApiService apiService;

  /**
   * Filled by ResultFragment_ViewBinding rather than by findViewById; bindViews uses it without
   * looking it up, so the binding must already have run when bindViews attaches its click
   * listener.
   */
  @BindView(R.id.report)
  LinearLayout mReport;

  private Button nextButton;

  private CirclePageIndicator pageIndicator;
  private ViewPager viewPager;
  /**
   * Set in onAttach by casting the host context, so the host Activity must implement
   * BaseActivity.ActivityInterface or the cast throws; showSummary reads the fragment container id
   * from it.
   */
  private BaseActivity.ActivityInterface activityInterface;
  private ArrayList<GameDataModel> games;
  public static final String BUNDLE_GAME_DATA = "Bundle_game_data";
  public static final String BUNDLE_DEAL_ID = "bundle_deal_id";
  public static final String BUNDLE_IS_LEADERBOARD_DEAL = "bundle_is_leaderboard_deal";
  private boolean leaderboardDeal = false;
  private String logTag = ResultFragment.class.getSimpleName();
  /**
   * Backing list of the pager: a ViewPager position is an index into this list, which
   * reportQuestion and showNextPage both rely on.
   */
  private ArrayList<GameDataModel> unansweredGames = new ArrayList<>();
  /**
   * Pager positions already reported; onPageSelected hides the report button for them, so a page
   * cannot be reported twice from the UI.
   */
  private ArrayList<Integer> reportedPositions = new ArrayList<>();
  private Typeface typeface;
  /**
   * Captured in pixels in onCreateView and used only to size the multi-image option grid.
   */
  private int screenHeight;
  private int screenWidth;

  /**
   * Stores the list under GameResultActivity's key, the same key onCreate reads back; a fragment
   * built without these arguments would have null games.
   */
  public static ResultFragment getInstance(ArrayList<GameDataModel> gameResult) {
    ResultFragment resultFragment = new ResultFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(GameResultActivity.Companion.getBUNDLE_GAME_DATA(), gameResult);
    resultFragment.setArguments(bundle);

    return resultFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must come from getInstance; with no list under this key, games is null and the
    // loop below fails.
    games = getArguments().getParcelableArrayList(GameResultActivity
        .Companion.getBUNDLE_GAME_DATA());
    apiService = ApiModule.getApiService();
    // Keeps only games that are not auto-submitted; for example, 5 games of which 2 were
    // auto-submitted give 3 review pages.
    for(GameDataModel gd : games) {
      if (!GameUtils.isAutoSubmitGame(gd)) {
        unansweredGames.add(gd);
      }
    }
    // When every game was auto-submitted, the summary replaces this fragment during onCreate,
    // before any view or adapter exists.
    if(unansweredGames.size() == 0) {
      showSummary();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_result, container, false);
    // Loaded here because the drag-drop tiles built by the adapter use it, and the adapter is only
    // attached later, in onActivityCreated.
    typeface = Typeface.createFromAsset(getActivity().getAssets(), "LuckiestGuy.ttf");
    setStatusBarColor(Constants.getColor(getActivity(),R.color.black));
    // Real display size in pixels; on a 1080x1920 screen the multi-image grid becomes 842 px wide
    // and 921 px tall.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenHeight = displayMetrics.heightPixels;
    screenWidth = displayMetrics.widthPixels;
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before onActivityCreated, which uses viewPager and pageIndicator.
    bindViews(view);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The adapter keeps this same list object, so pager positions and unansweredGames indices stay
    // aligned.
    UserResultAdapter mAdapter = new UserResultAdapter(unansweredGames);
    viewPager.setAdapter(mAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // Visibility is recomputed on every page change so that a reported page stays hidden when
      // the user swipes back to it.
      @Override public void onPageSelected(int position) {
        if (reportedPositions.contains(position)) {
          mReport.setVisibility(View.INVISIBLE);
        } else {
          mReport.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    pageIndicator.setViewPager(viewPager);

    // The radius is 5 dp converted to pixels: at density 3.0 it is 15 px.
    final float density = getResources().getDisplayMetrics().density;
    pageIndicator.setRadius(5 * density);
    pageIndicator.setPageColor(Constants.getColor(getActivity(),R.color.button_color));
    pageIndicator.setFillColor(Constants.getColor(getActivity(),R.color.white));
    // Opaque black as an ARGB int, not a color resource.
    pageIndicator.setStrokeColor(0xFF000000);
    pageIndicator.setSnap(true);

  }

  private void bindViews(View view) {
    nextButton = view.findViewById(R.id.btn_nexta);
    // This id is taken from the com.cydeno.games R class, not from this package's R.
    pageIndicator = view.findViewById(com.cydeno.games.R.id.indicator);
    viewPager = view.findViewById(R.id.resultpager);
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showNextPage();
      }
    });

    mReport.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        reportQuestion();
      }
    });
  }

  private void reportQuestion() {
    // The current item both picks the question and is the key stored in reportedPositions.
    final GameDataModel gd = unansweredGames.get(viewPager.getCurrentItem());
    // The page is marked and the button hidden before the request is sent, and the toast appears
    // at once, so none of them depend on the server's answer.
    reportedPositions.add(viewPager.getCurrentItem());
    mReport.setVisibility(View.INVISIBLE);
    Toast.makeText(getContext(), getString(R.string.reported_successfully), Toast.LENGTH_SHORT).show();
    ReportQuestionRequest reportQuestionRequest = new ReportQuestionRequest(gd.getQuestionId());

    // The request runs on the io scheduler and its callbacks run on the main thread; the observer
    // is given BaseFragment's disposable to hold the subscription.
    apiService.reportQuestion(reportQuestionRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseCodeObserver<ReportQuestionResponse>(disposable) {
          @Override public void onSuccess(ReportQuestionResponse reportQuestionResponse) {

            handleReportResponse(reportQuestionResponse);
          }

          @Override public void onNetworkError(Throwable ex) {

          }

          @Override public void onServerError(Throwable ex, int responseCode) {

          }
        });
  }

  private void handleReportResponse(ReportQuestionResponse response) {

  }

  /**
   * On the last page (index size - 1) Next opens the summary; otherwise it advances by one, so 3
   * pages need 3 presses to reach the summary.
   */
  private void showNextPage() {
    if(viewPager.getCurrentItem() == unansweredGames.size()-1) {
      showSummary();
    } else {
      viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
  }

  /**
   * The summary gets the full games list, auto-submitted ones included, not just the pages shown
   * here.
   */
  private void showSummary(){
    GameSummaryFragment gameSummaryFragment = GameSummaryFragment.getInstance(games, leaderboardDeal);
    mNavigator.replaceFragment(activityInterface.getFragmentContainerId(), gameSummaryFragment, null);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    activityInterface = (BaseActivity.ActivityInterface) context;
  }

  /**
   * Builds one page per question, choosing the layout and binder from the question type.
   */
  private class UserResultAdapter extends PagerAdapter {
    List<GameDataModel> items;

    public UserResultAdapter(List<GameDataModel> items) {
      this.items = new ArrayList<>();
      // The empty list from the line above is replaced at once, so the adapter shares the caller's
      // list instead of copying it.
      this.items = items;
    }

    @Override
    public int getCount() {
      return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as its key object, so identity comparison is
      // enough.
      return view == object;
    }

    @Override public int getItemPosition(Object object) {
      // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged instead of reusing
      // existing views.
      return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      LayoutInflater inflater = LayoutInflater.from(getActivity());
      GameDataModel gameDataModel = this.items.get(position);
      View v = null;

      if (gameDataModel.getQuestionType() == QuestionType.MULTICHOICE_IMAGE) {
        v  = inflater.inflate(R.layout.result_multiimage_item, container, false);
        bindMultiImageItem(v, gameDataModel);
      } else if (gameDataModel.getQuestionType() == QuestionType.TRUE_FALSE) {
        v  = inflater.inflate(R.layout.result_truefalse_item, container, false);
        bindTrueFalseItem(v, gameDataModel);
      } else if (gameDataModel.getQuestionType() == QuestionType.MULTICHOICE_TEXT) {
        v  = inflater.inflate(R.layout.result_multichoice_item, container, false);
        bindMultiChoiceItem(v, gameDataModel);
      } else if (gameDataModel.getQuestionType() == QuestionType.DRAG_DROP) {
        v  = inflater.inflate(R.layout.result_dragdrop_item, container, false);
        bindDragDropItem(v, gameDataModel);
      }
      container.addView(v);
      return v;
    }

    /**
     * The loop below always runs four times and reads options by index, so it expects at least
     * four answer options; each option string is given to Glide as the image to load.
     */
    private void bindMultiImageItem(View v, GameDataModel gameDataModel) {
      String facts = gameDataModel.getFact();
      LinearLayout llMultiImage = v.findViewById(R.id.llmulti);
      TextView mTvQuestion = v.findViewById(R.id.txtqName);

      LinearLayout llFacts = v.findViewById(R.id.llfacts);

      ImageView imageOptionAnswerA = v.findViewById(R.id.imageOptionAnswerA);
      ImageView imageOptionAnswerB = v.findViewById(R.id.imageOptionAnswerB);
      ImageView imageOptionAnswerC = v.findViewById(R.id.imageOptionAnswerC);
      ImageView imageOptionAnswerD = v.findViewById(R.id.imageOptionAnswerD);

      LinearLayout layoutOptionA = v.findViewById(R.id.layoutOptionA);
      LinearLayout layoutOptionB = v.findViewById(R.id.layoutOptionB);
      LinearLayout layoutOptionC = v.findViewById(R.id.layoutOptionC);
      LinearLayout layoutOptionD = v.findViewById(R.id.layoutOptionD);

      TextView tvfactmulti = v.findViewById(R.id.tvfactmulti);



      Log.e(logTag, " Answer multiimage fract" + facts);

      mTvQuestion.setText(gameDataModel.getQuestionTitle());

      if (facts != null && !facts.isEmpty()) {
        llFacts.setVisibility(View.VISIBLE);
        tvfactmulti.setText(facts);
      } else {
        llFacts.setVisibility(View.GONE);
      }

      List<ImageView> imageViewList = new ArrayList<>();
      List<LinearLayout> layoutOptions = new ArrayList<>();
      List <Integer> colors = new ArrayList<>();
      imageViewList.add(imageOptionAnswerA);
      imageViewList.add(imageOptionAnswerB);
      imageViewList.add(imageOptionAnswerC);
      imageViewList.add(imageOptionAnswerD);


      layoutOptions.add(layoutOptionA);
      layoutOptions.add(layoutOptionB);
      layoutOptions.add(layoutOptionC);
      layoutOptions.add(layoutOptionD);


      List<String> options = gameDataModel.getAnswerOptions();

      for (int i = 0; i < imageViewList.size(); i++) {
        String option = options.get(i);
        Glide.with(ResultFragment.this)
            .load(option)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageViewList.get(i));

        // The correct option gets a grey box (case-insensitive match); a wrong user choice gets a
        // red box, and because that runs second it wins on a slot that matches both.
        if (option.equalsIgnoreCase(gameDataModel.getCorrectAnswer())) {
          layoutOptions.get(i)
              .setBackgroundResource(R.drawable.rectangle_box_solid_grey);
        }

        if (!gameDataModel.getCorrect()
            && option.equalsIgnoreCase(gameDataModel.getUserAnswer())) {
          layoutOptions.get(i)
              .setBackgroundResource(R.drawable.rectangle_box_solid_red);
        }
      }

      // The grid is sized to 48% of screen height and 78% of screen width, e.g. 2000 px tall gives
      // 960 px.
      int multiLlheight = (int) (screenHeight * 0.48);
      int multiLlwidth = (int) (screenWidth * 0.78);
      llMultiImage.getLayoutParams().height = multiLlheight;
      llMultiImage.getLayoutParams().width = multiLlwidth;

    }

    /**
     * Only a non-empty image URL loads and reveals the image; otherwise the view keeps the
     * visibility set in its layout.
     */
    public void loadQuestionImage(ImageView imgquizIMAGE, GameDataModel question) {
      if (!TextUtils.isEmpty(question.getQuestionImage())) {
        Glide.with(ResultFragment.this)
            .load(question.getQuestionImage())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imgquizIMAGE);
        imgquizIMAGE.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Option 0 goes on the agree button and option 1 on the other; the comparisons here use
     * case-sensitive equals, unlike the multi-choice binders.
     */
    private void bindTrueFalseItem(View v, GameDataModel gameDataModel) {

      String facts = gameDataModel.getFact();

      Button btnAgree = v.findViewById(R.id.btnAgree);
      Button btnNotAgree = v.findViewById(R.id.btnNotAgree);
      TextView txtQuestionName = v.findViewById(R.id.txtQuestionName);

      TextView tvfactstf = v.findViewById(R.id.tvfactstf);
      LinearLayout llFact = v.findViewById(R.id.llFact);

      ImageView imgquizIMAGE = v.findViewById(R.id.imgQuizImage);
      loadQuestionImage(imgquizIMAGE, gameDataModel);
      if (facts != null && !facts.isEmpty()) {
        llFact.setVisibility(View.VISIBLE);
        tvfactstf.setText(facts);
      } else {
        llFact.setVisibility(View.GONE);
      }

      txtQuestionName.setText(gameDataModel.getQuestionTitle());

      // Both buttons start gray so that only the buttons picked out below carry a color.
      setButtonColor(btnNotAgree, R.color.darkgray);
      setButtonColor(btnAgree, R.color.darkgray);

      btnAgree.setText(gameDataModel.getAnswerOptions().get(0));
      btnNotAgree.setText(gameDataModel.getAnswerOptions().get(1));
      if (gameDataModel.getCorrectAnswer()
          .equals(gameDataModel.getAnswerOptions().get(0))) {
        setButtonColor(btnAgree, R.color.tab_green);
      } else {
        setButtonColor(btnNotAgree, R.color.tab_green);
      }
      // An empty user answer leaves only the correct button green; a wrong answer also turns the
      // user's button dark yellow.
      if (!TextUtils.isEmpty(gameDataModel.getUserAnswer())) {
        if(!gameDataModel.getCorrect()) {
          if (gameDataModel.getUserAnswer()
              .equals(gameDataModel.getAnswerOptions().get(0))) {
            setButtonColor(btnAgree, R.color.dark_yellow);
          } else {
            setButtonColor(btnNotAgree, R.color.dark_yellow);
          }
        }
      }
    }

    /**
     * The button background must be a GradientDrawable or the cast throws; fill and 1 px stroke
     * get the same color.
     */
    private void setButtonColor(Button btn, @ColorRes int color) {
      GradientDrawable gradientDrawable = (GradientDrawable) btn.getBackground();
      gradientDrawable.setStroke(1, Constants.getColor(getActivity(),color));
      gradientDrawable.setColor(Constants.getColor(getActivity(),color));
    }

    private void bindDragDropItem(View v, GameDataModel gameDataModel) {
      CustomFlowLayout customFlowLayout = v.findViewById(R.id.ll_drag);
      LinearLayout ll_dragdrop = v.findViewById(R.id.ll_dragdrop);
      TextView tvqTitle = v.findViewById(R.id.tvqTitle);
      TextView tvfactsdrag = v.findViewById(R.id.tvfactsdrag);

      LinearLayout llFact = v.findViewById(R.id.llFact);

      ImageView imgquizIMAGE = v.findViewById(R.id.imgQuizImage);
      loadQuestionImage(imgquizIMAGE, gameDataModel);
      String facts = gameDataModel.getFact();
      Log.e(logTag, " Answer Drag fract" + facts);
      if (facts != null && !facts.isEmpty()) {
        llFact.setVisibility(View.VISIBLE);
        tvfactsdrag.setText(facts);
      } else {
        llFact.setVisibility(View.GONE);
      }

      if (gameDataModel.getQuestionTitle() != null) {
        tvqTitle.setText(gameDataModel.getQuestionTitle());
      }

      // The correct answer must be non-null; each of its characters becomes one upper-cased tile,
      // so "planet" gives 6 tiles in one row and "elephant" gives 8 in the flow layout.
      String answer = gameDataModel.getCorrectAnswer();
      int dragLength = answer.length();

      for (int i = 0; i <= answer.length() - 1; i++) {
        char charValue = answer.charAt(i);
        String answerValue = Character.toString(charValue).toUpperCase();

        String text = answerValue;
        RegularUbantu textView = new RegularUbantu(getActivity());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        textView.setTypeface(typeface);
        textView.setTextColor(Constants.getColor(getActivity(),R.color.black_mix));
        textView.setBackgroundResource(R.drawable.question_shape);

        // short answers fit in one row, longer ones wrap in the flow layout
        if (dragLength <= 6) {
          ll_dragdrop.addView(textView);
        } else {
          customFlowLayout.addView(textView);
        }
      }
    }

    /**
     * Options fill up to four text views by index, so more than four options would overrun the
     * list; each option is first painted gray, then green if correct, then dark yellow if it is
     * the user's wrong pick.
     */
    private void bindMultiChoiceItem(View v, GameDataModel gameDataModel) {
      String facts = gameDataModel.getFact();

      LinearLayout relQuestions = v.findViewById(R.id.rel_questions);
      ImageView imgImage = v.findViewById(R.id.imgImage);
      View imgQuiz = v.findViewById(R.id.cv_quiz);
      TextView txtQName = v.findViewById(R.id.tvtitle);
      LinearLayout llfacts = v.findViewById(R.id.llfacts);
      LightTextView txtFact = v.findViewById(R.id.tvfactsdesc);
      TextView txtOptionAnswerA = v.findViewById(R.id.txtOptionAnswerA);
      TextView txtOptionAnswerB = v.findViewById(R.id.txtOptionAnswerB);
      TextView txtOptionAnswerC = v.findViewById(R.id.txtOptionAnswerC);
      TextView txtOptionAnswerD = v.findViewById(R.id.txtOptionAnswerD);

      txtQName.setText(gameDataModel.getQuestionTitle());
      if (facts != null && !facts.isEmpty()) {
        llfacts.setVisibility(View.VISIBLE);
        txtFact.setText(facts);
      } else {
        llfacts.setVisibility(View.GONE);
      }

      List<TextView> optionTextViews = new ArrayList<>();
      optionTextViews.add(txtOptionAnswerA);
      optionTextViews.add(txtOptionAnswerB);
      optionTextViews.add(txtOptionAnswerC);
      optionTextViews.add(txtOptionAnswerD);

      txtQName.setText(gameDataModel.getQuestionTitle());
      for (int i = 0; i < gameDataModel.getAnswerOptions()
          .size(); i++) {
        String option = gameDataModel.getAnswerOptions().get(i);
        optionTextViews.get(i)
            .setText(option);

        // All three drawables in this loop are the same background object, so each later color
        // replaces the earlier one.
        GradientDrawable gradientDrawable =
            (GradientDrawable) optionTextViews.get(i)
                .getBackground();
            gradientDrawable.setColor(Constants.getColor(getActivity(),R.color.darkgray));
            gradientDrawable.setStroke(1, Constants.getColor(getActivity(),R.color.darkgray));

          if (gameDataModel.getCorrectAnswer().equalsIgnoreCase(option))     {
            GradientDrawable gradientDrawable1 =
                (GradientDrawable) optionTextViews.get(i)
                    .getBackground();
                gradientDrawable1.setColor(Constants.getColor(getActivity(),R.color.tab_green));
                gradientDrawable1.setStroke(1,Constants.getColor(getActivity(),R.color.tab_green));
          }

          // When the answer is marked wrong, getUserAnswer must be non-null here, because, unlike
          // in the true/false binder, there is no emptiness check.
          if (!gameDataModel.getCorrect()
              && gameDataModel.getUserAnswer().equalsIgnoreCase(option)) {
            GradientDrawable gradientDrawable2 =
                (GradientDrawable) optionTextViews.get(i)
                    .getBackground();
                gradientDrawable2.setColor(Constants.getColor(getActivity(),R.color.dark_yellow));
                gradientDrawable2.setStroke(1, Constants.getColor(getActivity(),R.color.dark_yellow));
          }
      }


      // The image and its card are shown only when a question image URL is present.
      if (!TextUtils.isEmpty(gameDataModel.getQuestionImage())) {
        Glide.with(ResultFragment.this)
            .load(gameDataModel.getQuestionImage())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imgImage);
        imgImage.setVisibility(View.VISIBLE);
        imgQuiz.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the view that instantiateItem added, which is also the key object it returned.
      container.removeView((View) object);
    }

    @Override public void notifyDataSetChanged() {
      super.notifyDataSetChanged();

    }
  }
}
