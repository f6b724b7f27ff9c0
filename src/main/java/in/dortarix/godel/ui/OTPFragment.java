/*
 * Waits for a bank OTP SMS inside a parent DortarixBrowserFragment, shows the code, and injects it
 * into the page through the web view client, either after a short auto-submit countdown or when
 * the user taps approve. onAttach must run before onCreateView because every later step goes
 * through browserFragment. onViewCreated first checks SMS already in the inbox, then may start a
 * background polling Timer, and starts a countdown whose expiry posts ON_TIMER_FINISH to the UI
 * thread. A found SMS sets otp and posts ON_OTP_RECEIVED. Timing values are static, so
 * loadConfig's overrides carry over to later instances. onDestroy stops the countdown timers and
 * polling and clears isActive.
 */
package in.dortarix.godel.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.dortarix.godel.R;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.core.Constants;
import in.dortarix.godel.core.OtpSms;
import in.dortarix.godel.core.WebLabService;
import in.dortarix.godel.util.FragmentConfig;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.DortarixRunnable;
import in.dortarix.godel.util.KeyValueStore;
import in.dortarix.godel.util.OtpUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OTPFragment extends GodelFragment implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = OTPFragment.class.getName();

    /**
     * Milliseconds. Static like the values below, so loadConfig's value from "otp_delay" becomes
     * the default for the next instance.
     */
    private static int otpDelay = 10000;
    private static int otpCounterDelay = 10000; // How much time to wait before showing seconds left
    private static int autoSubmitTime = 5000; // How much time to wait before submitting OTP
    private static int waitMoreTime = 30000;  // Extra waiting time offered by the "Wait for x seconds more" button
    /**
     * Milliseconds: 31,536,000,000 / 86,400,000 = 365 days. Passed to getUnexpired for the
     * "otp_auto_submit" record that scopes the cancel count.
     */
    private static long autoSubmitLife = 31536000000L; // How long to store user's preference for auto-submitting OTP

    /**
     * Milliseconds for every height animation run through animateViewSize in this fragment.
     */
    private final int animationDuration = 550;

    public String otp;
    private TextView otpValue;
    private TextView waitingMessage;
    private TextView enterManuallyButton;
    private TextView messageText;
    private TextView counterText;
    private TextView doNotCloseText;
    private TextView receivedMessage;
    private TextView submitCounterText;
    private Button stopAutoSubmitButton;
    private KeyValueStore keyValueStore;

    public Button approveButton;
    public Button regenerateButton;
    public Button waitMoreButton;
    private OtpSms otpSms;
    private Timer pollingTimer;

    public DortarixWebViewClient webViewClient;
    public boolean otpVisible = true;
    public DortarixBrowserFragment browserFragment;

    private CountDownTimer otpCounterTimer;
    private CountDownTimer submitTimer;
    /**
     * OTP SMS shown by the last populateOtp; checkExistingSms skips any SMS carrying the same OTP
     * string. resetOtpState clears it so the same code can be shown again.
     */
    private OtpSms lastOtpSms = null;
    /**
     * Stays true when WebLabService has no instance; otherwise onCreateView takes the
     * "auto_submit_otp_enabled" flag.
     */
    private boolean autoSubmitEnabled = true;

    /**
     * Default for "sms_back_read_session_time": how far before the session start the inbox may be
     * read.
     */
    private final static long defaultSessionTime = 0L; // in millis
    /**
     * Oldest SMS age considered in onCreateView: 90 seconds before the view was created.
     */
    private final static long smsReadWindow = 90000L; //in millis

    /**
     * Static, so shared by all instances; onViewCreated starts polling only when it is true, and
     * onDestroy clears it.
     */
    public static boolean isActive = false;
    private Long sessionStartTime;
    private String[] waitMessages;
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires this fragment to be a child of a DortarixBrowserFragment; any other
        // parent throws ClassCastException here.
        this.browserFragment = (DortarixBrowserFragment)getParentFragment();
        this.webViewClient = browserFragment.getWebViewClient();
        this.keyValueStore = new KeyValueStore(browserFragment.getHostActivity());
    }

    @Override
    public void onClick(View view) {

        // Enter-manually, regenerate and wait-more are handed to the parent as retry options; only
        // approve submits from here.
        int id = view.getId();
        if(id == R.id.otp_enter_manually) {
            browserFragment.handleRetryOption(Constants.RetryOptionType.ENTER_MANUALLY);

        } else if (id == R.id.Regenerate_otp) {
            browserFragment.handleRetryOption(Constants.RetryOptionType.REGENERATE_OTP);

        } else if (id == R.id.wait_30s) {
            // Switches back to the waiting layout before the parent handles the extra wait.
            showWaitingState();
            browserFragment.handleRetryOption(Constants.RetryOptionType.WAIT_MORE);

        } else if (id == R.id.otp_approve_button) {
            // Polling stops first so a newer SMS cannot replace otp mid-submission, and the button
            // is disabled so repeated taps cannot inject twice.
            cancelPolling();
            approveButton.setText("Processing...");
            approveButton.setEnabled(false);
            submitOtp(otp);
            // otpSms is the SMS stored by onOtpReceived, so the used mark applies to the message
            // the OTP came from.
            new OtpUtil(browserFragment.getHostActivity()).markOtpUsed(otpSms);

            Event event = new Event().setCategory(Event.Category.UI).setAction(Event.Action.CLICK).setLabel("approve_otp").setValue("otp_fragment");
            GodelTracker.getInstance().track(event);
            browserFragment.resetWebViewHeight();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Each press-and-hold raises a persistent cancel count; once it reaches 3, populateOtp no
        // longer auto-submits and hasExceededCancelLimit turns true.
        if (view.getId() == R.id.stop_auto_submit_button) {
            DortarixLogger.logUiEvent(TAG, "cancelling_auto_submit_otp");
            keyValueStore.putInt("cancel_auto_submit", keyValueStore.getInt("cancel_auto_submit", 0) + 1);

            // receivedMessage is GONE only while the auto-submit countdown is showing;
            // cancelTimers drops submitTimer so its onFinish never submits.
            if (receivedMessage.getVisibility() == View.GONE) {
                cancelTimers();

                browserFragment.measureAndShow(receivedMessage);

                // receivedMessage grows to the counter's height while submitCounterText shrinks to
                // 0, swapping the two lines in place.
                browserFragment.animateViewSize(receivedMessage, animationDuration, receivedMessage.getHeight(), submitCounterText.getHeight(), Constants.AnimationType.ANIMATION_TYPE_HEIGHT);
                browserFragment.animateViewSize(submitCounterText, animationDuration, submitCounterText.getHeight(), 0, Constants.AnimationType.ANIMATION_TYPE_HEIGHT);

                if (approveButton.getVisibility() == View.GONE) {
                    approveButton.setVisibility(View.VISIBLE);
                    stopAutoSubmitButton.setVisibility(View.GONE);

                    approveButton.setEnabled(true);
                }
            }
            // Returning true consumes the long press so no click follows it.
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any NullPointerException during setup makes the fragment return no view instead of
        // crashing.
        try {
            rootView = inflater.inflate(R.layout.dortarix_otp_fragment, container, false);

            approveButton = (Button) rootView.findViewById(R.id.otp_approve_button);
            regenerateButton = (Button) rootView.findViewById(R.id.Regenerate_otp);
            waitMoreButton = (Button) rootView.findViewById(R.id.wait_30s);
            stopAutoSubmitButton = (Button) rootView.findViewById(R.id.stop_auto_submit_button);
            submitCounterText = (TextView) rootView.findViewById(R.id.submit_otp_counter);

            // Config value in milliseconds, defaulting to 0.
            browserFragment.setSmsBackReadingTime(Long.valueOf(Long.parseLong(FragmentConfig.getOrDefault("sms_back_read_session_time", String.valueOf(defaultSessionTime)))));


            // Picks the later of the session start (minus back-read time) and 90 s ago. Session
            // began 20 s ago with back-read 0: now-20s > now-90s, so reading starts at the session
            // start. Began 5 min ago: now-300s is earlier, so reading starts at now-90s.
            if (browserFragment.getSessionStartTime() - browserFragment.getSmsBackReadingTime() > System.currentTimeMillis() - smsReadWindow) {
                DortarixLogger.logKeyValue(TAG, "read_sms_from_session_start_time: ", "true");
                sessionStartTime = browserFragment.getSessionStartTime() - browserFragment.getSmsBackReadingTime();
            } else {
                DortarixLogger.logKeyValue(TAG, "read_sms_from_session_start_time: ", "false");
                sessionStartTime = System.currentTimeMillis() - smsReadWindow;
            }

            // Only moves the parent's SMS reading point forward, never back, so older messages are
            // not read again.
            if (browserFragment.getSmsReadingTime() < sessionStartTime) {
                browserFragment.setSmsTimeout(sessionStartTime);
            }

            waitingMessage = (TextView) rootView.findViewById(R.id.otp_waiting_message);
            receivedMessage = (TextView) rootView.findViewById(R.id.otp_received_message);

            otpValue = (TextView) rootView.findViewById(R.id.otp_value);
            doNotCloseText = (TextView) rootView.findViewById(R.id.do_not_close_text);
            messageText = (TextView) rootView.findViewById(R.id.otp_message);
            counterText = (TextView) rootView.findViewById(R.id.otp_counter);
            enterManuallyButton = (TextView) rootView.findViewById(R.id.otp_enter_manually);

            startWaitAnimation();
            // Approve stays disabled until showApproveState enables it after an OTP is shown.
            approveButton.setEnabled(false);
            enterManuallyButton.setOnClickListener(this);
            regenerateButton.setOnClickListener(this);
            waitMoreButton.setOnClickListener(this);
            stopAutoSubmitButton.setOnLongClickListener(this);
            approveButton.setOnClickListener(this);

            // Must run after the views are found because it sets their texts; the overrides below
            // then replace the sub-message.
            loadConfig();

            // After three press-and-hold cancellations, the sub-message becomes the
            // do-not-minimize note.
            if (hasExceededCancelLimit()) {
                messageText.setText(FragmentConfig.getOrDefault("otp_do_not_minimize", "Note: Please do not minimize app"));
            }

            if (WebLabService.getInstance() != null) {
                autoSubmitEnabled = WebLabService.getInstance().isEnabled("auto_submit_otp_enabled");
                if (!autoSubmitEnabled) {
                    messageText.setText(FragmentConfig.getOrDefault("otp_do_not_minimize", "Note: Please do not minimize app"));
                }
            }

            loadOtpTexts();

            return rootView;
        } catch(NullPointerException e) {
            return null;
        }

    }

    private void loadConfig() {

        // Each key falls back to the current static value, so a missing key keeps the previous
        // setting; a non-numeric value throws NumberFormatException.
        otpDelay = Integer.parseInt(FragmentConfig.getOrDefault("otp_delay", String.valueOf(otpDelay)));
        otpCounterDelay = Integer.parseInt(FragmentConfig.getOrDefault("otp_counter_delay", String.valueOf(otpCounterDelay)));
        autoSubmitTime = Integer.parseInt(FragmentConfig.getOrDefault("otp_auto_submit_time", String.valueOf(autoSubmitTime)));
        waitMoreTime = Integer.parseInt(FragmentConfig.getOrDefault("otp_wait_more_time", String.valueOf(waitMoreTime)));
        autoSubmitLife = Long.parseLong(FragmentConfig.getOrDefault("auto_submit_otp_life", String.valueOf(autoSubmitLife)));

        doNotCloseText.setText(FragmentConfig.getOrDefault("otp_do_not_close", doNotCloseText.getText().toString()));
        waitingMessage.setText(FragmentConfig.getOrDefault("otp_heading_text", waitingMessage.getText().toString()));
        messageText.setText(FragmentConfig.getOrDefault("otp_sub_message", messageText.getText().toString()));

        // Config may supply HTML; the default underlines the label so it looks like a link.
        String text = FragmentConfig.getOrDefault("otp_enter_manually", "<u>Enter Manually</u>");
        enterManuallyButton.setText(Html.fromHtml(text));
        receivedMessage.setText(FragmentConfig.getOrDefault("otp_received_message", receivedMessage.getText().toString()));
    }

    private void startWaitAnimation() {
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.wait_animation);
        // Rotates 0 to 350 degrees around the image centre, repeating linearly every 2.1 s until
        // the view is replaced.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 350, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(2100);
        imageView.startAnimation(rotateAnimation);

        // Layer types exist from API 11, so older devices skip this.
        if (Build.VERSION.SDK_INT >= 11) {
            rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public int getWaitMoreTime() {
        return waitMoreTime;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        browserFragment.initFragmentView(view);

        browserFragment.adjustFragmentView(view);

        // Handles an OTP that arrived before the view existed, using messages newer than the
        // parent's reading point.
        checkExistingSms(browserFragment.getSmsReadingTime());

        if (isActive) {
            Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.FALLBACK).setLabel("polling_start").setValue("Polling Started");
            GodelTracker.getInstance().track(event);

            startSmsPolling();
        }

        // otp is already set when the check above found an SMS, because notifyOtpReceived stores
        // it before posting; then no waiting counter is started.
        if (otp == null) {
            startOtpCounter(browserFragment.getOtpTimeoutMillis());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (webViewClient != null) {
            // The simple class name "OTPFragment" tells the client which fragment is ready.
            webViewClient.notifyFragmentInitialized(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers go before isActive is cleared so no tick or poll acts on a destroyed view.
        cancelTimers();
        cancelPolling();
        isActive = false;
    }

    public void checkExistingSms(Long lastSmsTime) {
        String bank = null;

        // Without a parent or a bank name nothing is searched.
        if (browserFragment != null) bank = browserFragment.getPaymentDetails().getBank();

        if (bank != null) {
            OtpUtil otpUtil = new OtpUtil(browserFragment.getHostActivity());
            OtpSms sms = otpUtil.findOtpSms(bank, lastSmsTime.longValue());
            // A new OTP string is required; an SMS repeating the last shown code is ignored so
            // repeated polls do not re-trigger it.
            if (sms != null && (lastOtpSms == null || !lastOtpSms.getOtp().equals(sms.getOtp()))) {
                DortarixLogger.logDebug(TAG, "Found existing Sms");
                Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO).setLabel("found existing sms having OTP");
                GodelTracker.getInstance().track(event);

                // Runs on the polling Timer thread as well as the UI thread; errors are logged so
                // one bad SMS does not end the poll.
                try {
                    onOtpReceived(sms);
                } catch (Exception e) {
                    DortarixLogger.logException(TAG, "Exception while handling onOtpReceive - ", e);
                }
            }
        }
    }

    /**
     * Drives the counter for the type given. Text only updates once remaining time is at or below
     * timeout minus countdownStart; populateOtp passes (5000, 0), so every tick shows "Submitting
     * OTP in about 5s" down to 1.
     */
    public void startCountdownTimer(final int timeout, final int countdownStart, final Constants.CountdownTimerFragment timerType) {
        submitTimer = new CountDownTimer(timeout, 1000) {
            int threshold = timeout - countdownStart;

            @Override
            public void onTick(long millisUntilFinished) {
                // The countdownStart < timeout check matches the start guard below; with
                // countdownStart at or above timeout the timer is never started.
                if (millisUntilFinished <= threshold && countdownStart < timeout) {

                    // The 30-second type reuses the waiting counter layout: counterText takes
                    // waitingMessage's height and enterManuallyButton takes messageText's, each
                    // swap done once while the view is GONE.
                    if (timerType == Constants.CountdownTimerFragment.WAITING_30_SECONDS) {
                        if (counterText.getVisibility() == View.GONE) {
                            browserFragment.measureAndShow(counterText);
                            browserFragment.animateViewSize(counterText, animationDuration, counterText.getHeight(), waitingMessage.getHeight(), Constants.AnimationType.ANIMATION_TYPE_HEIGHT);
                            browserFragment.animateViewSize(waitingMessage, animationDuration, waitingMessage.getHeight(), 0, Constants.AnimationType.ANIMATION_TYPE_HEIGHT);
                        }

                        if (enterManuallyButton.getVisibility() == View.GONE) {
                            browserFragment.measureAndShow(enterManuallyButton);
                            browserFragment.animateViewSize(enterManuallyButton, animationDuration, enterManuallyButton.getHeight(), messageText.getHeight(), Constants.AnimationType.ANIMATION_TYPE_HEIGHT);
                            browserFragment.animateViewSize(messageText, animationDuration, messageText.getHeight(), 0, Constants.AnimationType.ANIMATION_TYPE_HEIGHT);
                        }

                        Spanned text = formatMessage("otp_waiting_to_detect", "Waiting <b>%ss</b> to detect OTP", millisUntilFinished / 1000);
                        if (text != null)
                            counterText.setText(text);
                    }

                    if (timerType == Constants.CountdownTimerFragment.WAITING_5_SECONDS) {
                        Spanned text = formatMessage("otp_submitting_x_seconds", "Submitting OTP in <b>%ss</b>", millisUntilFinished / 1000);
                        if (text != null)
                            submitCounterText.setText(text);
                    }
                }
            }

            @Override
            public void onFinish() {
                // WAITING_30_SECONDS ends like the OTP counter; WAITING_5_SECONDS auto-submits the
                // current otp.
                if (timerType == Constants.CountdownTimerFragment.WAITING_30_SECONDS) {
                    notifyTimerFinished();
                }
                if (timerType == Constants.CountdownTimerFragment.WAITING_5_SECONDS) {
                    DortarixLogger.logKeyValue(TAG, "is_auto_submitted", "true");
                    submitOtp(otp);
                }
            }
        };

        // The reference is replaced even when not started, so cancelTimers cancels the latest one.
        if (countdownStart < timeout) {
            submitTimer.start();
        }
    }

    /**
     * Shows "Waiting Ns to detect OTP" after an initial quiet period and posts ON_TIMER_FINISH
     * when time runs out. Timeout 60000 with otpCounterDelay 10000 gives threshold 50000: nothing
     * for 10 s, then the counter from 50s down.
     */
    public void startOtpCounter(final int timeout) {
        if (rootView != null) {
            View waitingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View afterTimerLayout = rootView.findViewById(R.id.after_timer_layout);


            // The after-timer layout is up after showWaitMoreState; collapsing the counter and
            // enter-manually views and giving their heights to the texts they replaced lets the
            // swap animation replay.
            if (waitingLayout.getVisibility() == View.GONE && afterTimerLayout.getVisibility() == View.VISIBLE) {
                // replay all animations from start

                if (enterManuallyButton.getVisibility() == View.VISIBLE) {
                    enterManuallyButton.setVisibility(View.GONE);
                    messageText.getLayoutParams().height = enterManuallyButton.getHeight();
                }
                if (counterText.getVisibility() == View.VISIBLE) {
                    counterText.setVisibility(View.GONE);
                    waitingMessage.getLayoutParams().height = counterText.getHeight();
                }
                waitingLayout.setVisibility(View.VISIBLE);
                afterTimerLayout.setVisibility(View.GONE);
            }

        }

        // Each tick and the finish are wrapped so an exception in a view update only gets logged.
        otpCounterTimer = new CountDownTimer(timeout, 1000) {
            int threshold = timeout - otpCounterDelay;

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    if (millisUntilFinished <= threshold && otpCounterDelay < timeout) {
                        // Runs once per display cycle: after the animation counterText is no
                        // longer GONE, so later ticks just update the text.
                        if (counterText.getVisibility() == View.GONE) {
                            browserFragment.measureAndShow(enterManuallyButton);
                            browserFragment.measureAndShow(counterText);

                            browserFragment.animateViewSize(enterManuallyButton, animationDuration, enterManuallyButton.getHeight(), messageText.getHeight(), Constants.AnimationType.ANIMATION_TYPE_HEIGHT);
                            browserFragment.animateViewSize(messageText, animationDuration, messageText.getHeight(), 0, Constants.AnimationType.ANIMATION_TYPE_HEIGHT);

                            browserFragment.animateViewSize(waitingMessage, animationDuration, waitingMessage.getHeight(), 0, Constants.AnimationType.ANIMATION_TYPE_HEIGHT);
                            browserFragment.animateViewSize(counterText, animationDuration, counterText.getHeight(), waitingMessage.getHeight(), Constants.AnimationType.ANIMATION_TYPE_HEIGHT);
                        }

                        Spanned text = formatMessage("otp_waiting_to_detect", "Waiting <b>%ss</b> to detect OTP", millisUntilFinished / 1000);
                        if (text != null)
                            counterText.setText(text);
                    }
                }
                catch (Exception e) {
                    DortarixLogger.logException(TAG, "Exception in starting OTP Counter", e);
                }

            }

            @Override
            public void onFinish() {
                DortarixLogger.logDebug(TAG, "OTP Timer Expired!");
                try {
                    notifyTimerFinished();
                } catch (Exception e) {
                    DortarixLogger.logException(TAG, "Exception while finishing OTP Counter", e);
                }
            }
        };

        // When timeout does not exceed otpCounterDelay the counter never starts, so
        // ON_TIMER_FINISH is never posted for this round.
        if (otpCounterDelay < timeout) {
            otpCounterTimer.start();
        }
    }


    /**
     * References are nulled so repeated calls are harmless and a late reference is not cancelled
     * twice.
     */
    public void cancelTimers() {
        if (otpCounterTimer != null) {
            DortarixLogger.logDebug(TAG, "Cancelling timer " + otpCounterTimer);
            otpCounterTimer.cancel();
            otpCounterTimer = null;
        }
        if (submitTimer != null) {
            DortarixLogger.logDebug(TAG, "Cancelling time " + submitTimer);
            submitTimer.cancel();
            submitTimer = null;
        }
    }

    public void cancelPolling() {
        // A cancelled java.util.Timer cannot schedule again; startSmsPolling always builds a new
        // one.
        if (pollingTimer != null) {
            pollingTimer.cancel();
        }
    }

    public void startSmsPolling() {
        String pollingIntervalConfig = FragmentConfig.get("sms_polling_interval");
        String pollingStartTimeConfig = FragmentConfig.get("sms_polling_start_time");

        // Interval precedence: parent's timeout count, then "sms_polling_interval", else 10 s.
        // Start delay: parent's retry count, then "sms_polling_start_time", else 0.
        int pollingInterval = 10000;
        int pollingStartTime = 0;

        try {
            if (browserFragment.getOtpTimeoutCount() != null) pollingInterval = browserFragment.getOtpTimeoutCount();
            else if (pollingIntervalConfig != null) pollingInterval = Integer.parseInt(pollingIntervalConfig);
            else pollingInterval = 10000;

            if (browserFragment.getOtpRetryCount() != null) pollingStartTime = browserFragment.getOtpRetryCount();
            else if (pollingStartTimeConfig != null) pollingStartTime = Integer.parseInt(pollingStartTimeConfig);
        } catch (NumberFormatException e) {
            DortarixLogger.logException(TAG, "Corrupt Polling values ", e);
            // On a corrupt value the delay falls back to 0; the interval keeps whatever was set
            // before the failure.
            pollingStartTime = 0;
        }

        pollingTimer = new Timer();
        // scheduleAtFixedRate rejects a negative delay or a non-positive interval with
        // IllegalArgumentException.
        pollingTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's background thread. After each check the parent's reading
                // point moves to 100 ms before now, so the next check searches only newer messages
                // with a small overlap.
                checkExistingSms(browserFragment.getSmsReadingTime());
                browserFragment.setSmsTimeout(System.currentTimeMillis() - 100);
            }
        }, pollingStartTime, pollingInterval);
    }

    /**
     * Cancelling first keeps only one counter and drops any running auto-submit countdown.
     */
    public void restartTimers(Integer timeout) {
        cancelTimers();
        startOtpCounter(timeout);
    }

    private void loadOtpTexts() {
        // Three slots, keys "otp_text_0" to "otp_text_2"; a missing key falls back to the same
        // index of the otpWaitMessages resource array.
        waitMessages = new String[3];
        for (int i = 0; i < 3; i++) {
            String text = FragmentConfig.get("otp_text_" + i);

            if (text != null) {
                waitMessages[i] = text;
            } else {
                waitMessages[i] = getHostActivity().getResources().getStringArray(R.array.otpWaitMessages)[i];
            }
        }
    }

    private void notifyOtpReceived(String otp) {
        // Set before posting, so code running right after this call already sees the new OTP.
        this.otp = otp;
        GodelTracker.getInstance().setOtpReceived(true);

        // May be called from the polling thread, so the view work is posted to the UI thread.
        browserFragment.getHostActivity().runOnUiThread(new DortarixRunnable("ON_OTP_RECEIVED", this, browserFragment));
    }

    private void notifyTimerFinished() {
        // A detached fragment has no host activity, so the finish notice is dropped.
        if (getHostActivity() != null) {
            browserFragment.getHostActivity().runOnUiThread(new DortarixRunnable("ON_TIMER_FINISH", this, browserFragment));
        }
    }

    public void showWaitMoreState() {
        if (rootView != null) {
            View waitingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View afterTimerLayout = rootView.findViewById(R.id.after_timer_layout);

            waitingLayout.setVisibility(View.GONE);
            afterTimerLayout.setVisibility(View.VISIBLE);

            // With the default 30000 ms this reads "Wait for 30s more".
            Spanned text = formatMessage("otp_wait_more_button", "Wait for %ss more", waitMoreTime / 1000);
            if (text != null)
                waitMoreButton.setText(text);

            // Regenerate is only enabled here when the parent allows it; it is not disabled in
            // this method.
            if (browserFragment.isRegenerateEnabled()) {
                regenerateButton.setEnabled(true);
            }
        }
    }

    private void showWaitingState() {
        if (rootView != null) {
            View waitingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View afterTimerLayout = rootView.findViewById(R.id.after_timer_layout);

            waitingLayout.setVisibility(View.VISIBLE);
            afterTimerLayout.setVisibility(View.GONE);
        }
    }

    public void populateOtp() {
        // Skipped without a view or when the shown text already equals otp, which stops a repeated
        // notice from restarting the submit countdown.
        if (rootView != null && !otpValue.getText().equals(otp)) {
            View waitingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View otpLayout = rootView.findViewById(R.id.otp_layout);
            View afterTimerLayout = rootView.findViewById(R.id.after_timer_layout);

            afterTimerLayout.setVisibility(View.GONE);
            enterManuallyButton.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            waitingLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.VISIBLE);

            otpValue.setText(otp);

            if (WebLabService.getInstance() != null && WebLabService.getInstance().isEnabled("hide_press_and_hold_button")) {
                DortarixLogger.logKeyValue(TAG, "is_stop_auto_submit_button_visible", "false");
                stopAutoSubmitButton.setVisibility(View.GONE);
            } else {
                DortarixLogger.logKeyValue(TAG, "is_stop_auto_submit_button_visible",  "true");
            }

            Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.ASYNC).setLabel("otp_populated");
            GodelTracker.getInstance().track(event);
            // Recorded so checkExistingSms ignores further SMS with this OTP.
            lastOtpSms = otpSms;

            if (rootView.findViewById(R.id.empty_view) != null && rootView.findViewById(R.id.empty_view).getVisibility() == View.GONE) {
                browserFragment.resetWebViewHeight();
            }

            // Brings the assistant back if it was minimized while waiting.
            if (browserFragment.getOtpFragment() != null && !browserFragment.getOtpFragment().isVisible()) {
                DortarixLogger.logDebug(TAG, "OTP received, maximizing OTP Fragment again");
                browserFragment.showAssistant();
            }

            browserFragment.hideKeyboard("acs");
            // Stops the waiting counter so its finish cannot replace the OTP layout.
            cancelTimers();

            // When getUnexpired finds no record within autoSubmitLife, a new one is written and
            // the cancel count starts again from 0.
            if (keyValueStore != null && keyValueStore.getUnexpired("otp_auto_submit", autoSubmitLife) == null) {
                keyValueStore.putBoolean("otp_auto_submit", true);
                keyValueStore.putInt("cancel_auto_submit", 0); // Start the cancel count at 0
            }

            // Auto-submit needs the feature flag, a positive delay, the parent's permission and
            // fewer than 3 cancellations; otherwise the user approves manually.
            if (autoSubmitEnabled && autoSubmitTime > 0 && (browserFragment.isAutoSubmitAllowed()) && keyValueStore.getInt("cancel_auto_submit", 0) < 3) {
                DortarixLogger.logKeyValue(TAG, "is_auto_submitting_otp", "true");

                browserFragment.setCountdownTimerType(Constants.CountdownTimerFragment.WAITING_5_SECONDS);
                startCountdownTimer(autoSubmitTime, 0, Constants.CountdownTimerFragment.WAITING_5_SECONDS);
            } else {
                DortarixLogger.logKeyValue(TAG, "is_auto_submitting_otp", "false");
                showApproveState();
            }
        } else {
            // Logs which guard stopped population: a missing view or an OTP already shown.
            GodelTracker.getInstance().trackEvent("not populating otp", "view == null? " + (rootView == null) + " Otp Text == otp?" + (otpValue != null && otpValue.getText().equals(otp)));
        }
    }

    public void resetOtpState() {
        if (rootView != null) {
            // Clearing the shown OTP and lastOtpSms lets the same code be populated again.
            otpValue.setText("");
            lastOtpSms = null;

            View waitingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View otpLayout = rootView.findViewById(R.id.otp_layout);
            View afterTimerLayout = rootView.findViewById(R.id.after_timer_layout);

            waitingLayout.setVisibility(View.VISIBLE);
            otpLayout.setVisibility(View.GONE);
            afterTimerLayout.setVisibility(View.GONE);

            enterManuallyButton.setVisibility(View.GONE);
            counterText.setVisibility(View.GONE);

            messageText.setVisibility(View.VISIBLE);
            waitingMessage.setVisibility(View.VISIBLE);
            // WRAP_CONTENT undoes the fixed heights left by the swap animations.
            messageText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            waitingMessage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Same message rule as onCreateView, reapplied since the view is reused.
            if (!autoSubmitEnabled || hasExceededCancelLimit()) {
                messageText.setText(FragmentConfig.getOrDefault("otp_do_not_minimize", "Note: Please do not minimize app"));
            }


            // Any auto-submit countdown is cancelled before the waiting counter restarts.
            cancelTimers();

            startOtpCounter(browserFragment.getOtpTimeoutMillis());


            if (rootView.findViewById(R.id.empty_view) != null && rootView.findViewById(R.id.empty_view).getVisibility() == View.GONE) {
                browserFragment.resetWebViewHeight();
            }
            startWaitAnimation();
        }
    }

    public void onOtpReceived(OtpSms sms) {
        notifyOtpReceived(sms.getOtp());
        // Stored after the post; approve uses it for markOtpUsed and populateOtp copies it into
        // lastOtpSms.
        this.otpSms = sms;
    }

    public String getOtp() {
        return otp;
    }

    public boolean isOtpVisible() {
        return otpVisible;
    }

    /**
     * Manual approval layout: the received message replaces the submit counter, and approve
     * replaces the press-and-hold button.
     */
    public void showApproveState() {
        submitCounterText.setVisibility(View.GONE);
        receivedMessage.setVisibility(View.VISIBLE);

        receivedMessage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stopAutoSubmitButton.setVisibility(View.GONE);
        approveButton.setVisibility(View.VISIBLE);
        approveButton.setEnabled(true);

        messageText.setText(FragmentConfig.getOrDefault("otp_do_not_minimize", "Note: Please do not minimize app"));

    }

    /**
     * Fills the config template (or default) with one value and parses it as HTML; "Waiting
     * <b>%ss</b>" with 42 gives a bold "42s". Any exception yields null, and every caller then
     * keeps the old text.
     */
    private Spanned formatMessage(String key, String defaultValue, Object param) {
        Spanned text = null;
        try {
            text = Html.fromHtml(String.format(FragmentConfig.getOrDefault(key, defaultValue), param));
        } catch (Exception e) {
            DortarixLogger.logException(TAG, "Exception while getting spanned", e);
        }
        return text;
    }

    private void submitOtp(String otp) {
        // Which follow-up applies depends on the "remove_otp_fragment_after_first_submission"
        // flag.
        webViewClient.injectOtp(otp);

        // With WebLabService present and the flag off, only the network flag is cleared; with the
        // flag on or no WebLab instance, the fragment is marked removable.
        if (WebLabService.getInstance() != null && !WebLabService.getInstance().isEnabled("remove_otp_fragment_after_first_submission")) {
            browserFragment.setNetworkFlag(false);
        } else {
            browserFragment.setOtpFragmentRemovable(true);
        }
    }

    private boolean hasExceededCancelLimit() {
        // True only when the store exists, the auto-submit record is still within autoSubmitLife,
        // and the cancel count is at least 3.
        return keyValueStore != null && keyValueStore.getUnexpired("otp_auto_submit", autoSubmitLife) != null && keyValueStore.getInt("cancel_auto_submit", 0) >= 3;
    }
}
