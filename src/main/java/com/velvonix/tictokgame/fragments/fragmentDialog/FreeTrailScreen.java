/*
 * Shows a free-trial screen that reveals its parts in a chained animation, then lets the user
 * leave through a play button. After a 600 ms delay the days panel falls in. When it lands, the
 * sunrays start spinning, the cap tilts open and the day count rises. The end of the cap's tilt
 * shows the days label and fades in the bottom area, and the end of that fade zooms in the play
 * button. The trial end date is read from the app's shared preferences and shown as stored.
 */
package com.velvonix.tictokgame.fragments.fragmentDialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.customfonttextview.RegularUbantu;
import com.velvonix.tictokgame.data.Perferences.Key;

public class FreeTrailScreen extends BaseFragment {

    private ImageView capImage;

    private TextView dayText;

    private TextView daysCountText;

    private ImageView sunraysImage;

    private RelativeLayout daysLayout;

    private AppCompatButton playNowButton;


    private LinearLayout bottomLayout;

    /**
     * Holds the endless rotation started on the sunrays.
     */
    private Animation rotateAnimation;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.free_trial_new, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.redeem_popup));

        RegularUbantu trialexpireTextview = (RegularUbantu) view.findViewById(R.id.tvdatetime);

        capImage = (ImageView) view.findViewById(R.id.imgcap);

        sunraysImage = (ImageView) view.findViewById(R.id.imgsunrays);

        dayText = (TextView) view.findViewById(R.id.tvday);
        daysCountText = (TextView) view.findViewById(R.id.tvnodays);

        daysLayout = (RelativeLayout) view.findViewById(R.id.lldays);

        bottomLayout = (LinearLayout) view.findViewById(R.id.llbottom);

        playNowButton = (AppCompatButton) view.findViewById(R.id.btnPlayNow);

        // The cast requires the button's background to be a GradientDrawable. Its fill is set to
        // white while the shape from the layout is kept.
        GradientDrawable gradientDrawable = (GradientDrawable) playNowButton.getBackground();
        gradientDrawable.setColor(Color.WHITE);


        // Shown as the raw stored string, which is empty when no end date was saved.
        String trial_end_date = AppApplication.getSharedPreferences().getString(Key.FREE_TRAIL_END_DATE, "");
        animateDaysLayout(daysLayout);
        trialexpireTextview.setText(trial_end_date);
        playNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is reported to the application before the host activity is finished.
                AppApplication.getInstance().onButtonTap();
                getActivity().finish();
            }
        });

    }

    private void animateDaysLayout(final RelativeLayout daysLayout) {
        // Posting on the layout runs the reveal on the UI thread 600 ms later. The panel becomes
        // visible only as its fall animation starts.
        daysLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fall_top_to_bottom);

                animation.reset();
                daysLayout.setVisibility(View.VISIBLE);
                // Clearing any running animation first makes the fall start from its beginning.
                daysLayout.clearAnimation();
                daysLayout.startAnimation(animation);
                // The listener can be attached after startAnimation because the end callback fires
                // on a later frame, when the fall finishes.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // These three start together, and only openCap continues the chain to the
                        // bottom area and the play button.
                        rotateSunrays();
                        openCap();
                        animateDaysCount();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 600);

    }

    private void rotateSunrays() {
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_infinite);
        sunraysImage.setVisibility(View.VISIBLE);
        sunraysImage.startAnimation(rotateAnimation);
    }

    private void animateBottomLayout() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in);
        // Visibility is set just before the animation, so the area appears with the fade rather
        // than ahead of it.
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_less_in);
                // The play button is revealed only after the bottom fade ends, making it the last
                // step of the chain.
                playNowButton.setVisibility(View.VISIBLE);
                playNowButton.startAnimation(anim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    private void animateDaysCount() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fall_bottom_to_top);
        daysCountText.setVisibility(View.VISIBLE);
        daysCountText.startAnimation(animation);

    }


    /**
     * Tilts the cap 60 degrees in 500 ms at constant speed. The pivot sits at 80% of the cap's
     * width and 90% of its height, near its lower right corner.
     */
    public void openCap() {

        float fromDegrees = 0f;
        float toDegrees = 0f + 60f;

        float centerX = 0.8f;

        float centerY = 0.9f;
        final RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, centerX,
                Animation.RELATIVE_TO_SELF, centerY);
        float currentDegree = toDegrees % 360;
        rotateAnimation.reset();
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        // Fill-after keeps the cap at 60 degrees once the animation ends instead of snapping back
        // to 0.
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        capImage.startAnimation(rotateAnimation);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The label is blanked while the cap moves and gets the days string only at the
                // end, where it zooms in.
                dayText.setText("");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                animation1.reset();
                dayText.setText(R.string.days);
                dayText.startAnimation(animation1);
                // Starting the bottom layout here makes the end of the cap's tilt the trigger for
                // the last two steps.
                animateBottomLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }
}
