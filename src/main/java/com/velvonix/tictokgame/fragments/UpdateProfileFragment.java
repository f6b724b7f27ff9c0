/*
 * Lets a signed-in user view and edit their profile: text fields, interest tags, occupation,
 * country and state spinners, gender and birth date. Loading is a chain of server callbacks. Half
 * a second after the view exists, the interest list is fetched, and its handler starts the login
 * check and the profile fetch. The profile response fills the form and tags and fetches
 * occupations, which then fetch countries, and each country selection fetches states. The spinner
 * listeners keep countryId, stateId and occupationId in fields that the update button checks and
 * posts, and a successful update refetches the profile, caches it in the UserData preferences and
 * pops the back stack.
 */
package com.velvonix.tictokgame.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.AuthenticateActivity;
import com.velvonix.tictokgame.adapter.CountresAdapter;
import com.velvonix.tictokgame.adapter.OccupationsAdapter;
import com.velvonix.tictokgame.adapter.StateAdapter;
import com.velvonix.tictokgame.interfaces.NetworkResponceListener;
import com.velvonix.tictokgame.interfaces.OnSingleClickListener;
import com.velvonix.tictokgame.networkConnectoin.ConnectNetwork;
import com.velvonix.tictokgame.networkConnectoin.VolleySingleton;
import com.velvonix.tictokgame.util.Utils;
import com.velvonix.tictokgame.utls.ApiConst;
import com.velvonix.tictokgame.utls.Constants;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits mUser from BaseFragment, since it is not declared here; its user id is read once into
 * userId in onCreateView and read again directly when the update request is built.
 */
public class UpdateProfileFragment extends BaseFragment {

    /**
     * Request codes told apart in onRequestPermissionsResult, where each branch looks only at
     * whether the first result was a grant.
     */
    private static final int SMS_PERMISSION_CODE = 111;
    private static final int PROFILE_IMAGE_PERMISSION_CODE = 112;
    private static final int PROFILE_IMAGE_CAMERA_CODE = 113;
    /**
     * Views looked up once in bindViews; the network callbacks write into them later, so they must
     * be bound before any request returns.
     */
    private AppCompatButton updateButton;
    private EditText nameField;
    private EditText emailField;
    private EditText mobileField;
    private EditText genderField;
    private EditText dobField;
    private EditText addressField;
    private EditText cityField;
    private EditText pinCodeField;
    private TagFlowLayout interestsLayout;
    private Spinner occupationSpinner;
    private Spinner countrySpinner;
    private Spinner stateSpinner;
    /**
     * Font loaded from assets in onCreateView and applied to the text fields in
     * setFontsAndCheckLogin and to the radio buttons in the gender dialog, so it must exist before
     * either runs.
     */
    private Typeface typeface;
    /**
     * Reset to today each time the date picker opens and passed to it as the starting date;
     * computeAge keeps its own local copies and does not read these.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private View rootView;
    /**
     * countryId is "0" after the Select Country row is picked and null before any country is
     * known. stateId and occupationId become null when a placeholder row with no STATEID or OID
     * key is picked. The update button refuses to submit while any of them is null or countryId is
     * "0". profileImageUrl holds the server image URL when no cached image exists.
     */
    private String countryId, stateId, occupationId, userId, profileImageUrl;
    /**
     * Each row holds every key of one server object, copied as strings. occupationList and
     * stateList get a placeholder row at index 0 that carries only a name key, so row positions
     * are offset by one from the server arrays.
     */
    private List<HashMap<String, String>> countryList;
    private List<HashMap<String, String>> stateList;
    private List<HashMap<String, String>> occupationList;
    /**
     * Both point at the UserData preferences file: the editor stores spinner positions and the
     * gender index, and the reader supplies the cached profile image URL.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private CircleImageView profileImage;
    private LayoutInflater inflater;
    /**
     * SMS_RECEIVED filter and the snackbar permission listener built in onCreateView and
     * bindViews.
     */
    private IntentFilter smsIntentFilter;
    private PermissionListener smsPermissionListener;
    /**
     * Parallel lists filled by fetchInterests: index i in one matches index i in the other, and
     * tag positions in the flow layout are these same indexes.
     */
    private List<String> interestNames;
    private List<String> interestIds;
    private TagAdapter<String> interestsAdapter;
    /**
     * 0, 1 or 2 for Male, Female or other, set from the gender dialog and saved as rbselect on
     * update; it keeps its previous value when the chosen text matches none of those words.
     */
    private int genderIndex;
    /**
     * Names come from the profile response and are matched case-insensitively against the fetched
     * lists to choose each spinner's starting row; the positions record where a match was found.
     */
    private String countryName;
    private int countryPosition;
    private String stateName;
    private int statePosition;
    private String occupationName;
    private int occupationIndex;
    /**
     * Id of the checked radio button in the gender dialog, or -1 when none is checked.
     */
    private int selectedGenderId = 0;

    /**
     * Lets the fallback setSelection(statePosition) in fetchStates run only once for the
     * fragment's lifetime, even though fetchStates runs again on every country selection.
     */
    private boolean stateSelectionDone = false;
    /**
     * Row last chosen in the occupation spinner, stored as occupId when the profile is submitted.
     */
    private int occupationPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The font, preferences handles and user id are set up here, before any request can start,
        // because every later network callback reads them.
        rootView = inflater.inflate(R.layout.fragment_update_profile, container, false);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/montserrat_regular.ttf");
        prefsEditor = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        prefs = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        userId = mUser.getUserId();

        // On a denied permission this listener shows sms_read_access_required in a snackbar
        // anchored to the container, with a button that opens the app settings.
        smsPermissionListener = SnackbarOnDeniedPermissionListener.Builder.with(container,
                R.string.sms_read_access_required)
                .withOpenSettingsButton(R.string.settings)
                .build();

        // Binding happens before returning the root so that onViewCreated can attach listeners to
        // the found views.
        bindViews(rootView);

        return rootView;
    }


    /**
     * Each findViewById result is cast to the type the code expects, so the ids in
     * fragment_update_profile must name views of those types or a ClassCastException follows.
     */
    private void bindViews(View rootView) {
        // Used by the interest tag adapter to inflate one tag view per interest.
        inflater = LayoutInflater.from(getActivity());
        interestsLayout = (TagFlowLayout) rootView.findViewById(R.id.flowlayout);
        nameField = (EditText) rootView.findViewById(R.id.edtName);
        emailField = (EditText) rootView.findViewById(R.id.edtEmail);
        mobileField = (EditText) rootView.findViewById(R.id.edtMobile);
        dobField = (EditText) rootView.findViewById(R.id.edtDOB);
        addressField = (EditText) rootView.findViewById(R.id.edtAddress);
        cityField = (EditText) rootView.findViewById(R.id.edtCity);
        pinCodeField = (EditText) rootView.findViewById(R.id.edtPinCode);
        stateSpinner = (Spinner) rootView.findViewById(R.id.spin_state);
        countrySpinner = (Spinner) rootView.findViewById(R.id.spin_country);
        occupationSpinner = (Spinner) rootView.findViewById(R.id.spin_occupation);
        updateButton = (AppCompatButton) rootView.findViewById(R.id.btnupdate);
        genderField = (EditText) rootView.findViewById(R.id.edtGender);
        profileImage = (CircleImageView) rootView.findViewById(R.id.imgProfileImage);
        // The button's background must be a GradientDrawable, such as a shape drawable, for this
        // cast to succeed; its fill is then set to buttoncolor.
        GradientDrawable drawable = (GradientDrawable) updateButton.getBackground();
        drawable.setColor(Constants.getColor(getActivity(), R.color.buttoncolor));
        smsIntentFilter = new IntentFilter();
        smsIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The 500 ms delay on a Handler created on the main thread starts the loading chain and
        // the gender dialog setup after the view is attached; fetchInterests is the entry point
        // for every other load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchInterests();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setupGenderDialog();
            }
        }, 500);


        // The update listener is attached only if the network was reachable at this moment;
        // otherwise tapping update does nothing for the life of this view.
        if (AppApplication.getInstance().isInternetAvialable(getActivity())) {
            updateButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    AppApplication.getInstance().onButtonTap();
                    // Checks run top to bottom and stop at the first failure, so one tap gives at
                    // most one toast. The order is name, email, occupation, mobile, gender, birth
                    // date, address, country, state, city and pin.
                    if (nameField.getText().toString().isEmpty()) {
                        nameField.setFocusableInTouchMode(true);
                        Constants.showToast(getActivity(), 1, getString(R.string.enter_name), Constants.ToastLength.SHORT);
                    } else if (!Utils.isValidEmail(emailField.getText())) {
                        Toast.makeText(getActivity(), getString(R.string.enter_valid_email_id), Toast.LENGTH_SHORT).show();
                    } else if (occupationId == null) {
                        Constants.showToast(getActivity(), 1, getString(R.string.select_occupation), Constants.ToastLength.SHORT);
                    } else if (TextUtils.isEmpty(mobileField.getText().toString())) {
                        mobileField.requestFocus();
                        mobileField.setFocusableInTouchMode(true);
                        Constants.showToast(getActivity(), 1, getString(R.string.enter_mobile_number), Constants.ToastLength.SHORT);
                    } else if (genderField.getText().toString().length() == 0) {
                        Constants.showToast(getActivity(), 1, getString(R.string.select_gender), Constants.ToastLength.SHORT);
                    } else if (dobField.getText().toString().length() == 0) {
                        Constants.showToast(getActivity(), 1, getString(R.string.enter_date_of_birth), Constants.ToastLength.SHORT);
                    } else if (dobField.getText().toString().length() == 0) {
                        AppApplication.getInstance().playNegetive();
                        dobField.setFocusable(true);
                        Constants.showToast(getActivity(), 1, getString(R.string.enter_date_of_birth), Constants.ToastLength.SHORT);
                    } else if (addressField.getText().toString().length() == 0) {
                        addressField.requestFocus();
                        addressField.setFocusableInTouchMode(true);
                        Constants.showToast(getActivity(), 1, getString(R.string.enter_address), Constants.ToastLength.SHORT);
                    } else if (countryId == null) {
                        Constants.showToast(getActivity(), 1, getString(R.string.select_country), Constants.ToastLength.SHORT);
                    } else if (countryId.equalsIgnoreCase("0")) {
                        Constants.showToast(getActivity(), 1, getString(R.string.select_country), Constants.ToastLength.SHORT);
                    } else if (stateId == null) {
                        if (countryId.equalsIgnoreCase("0")) {
                            Constants.showToast(getActivity(), 1, getString(R.string.select_country_first), Constants.ToastLength.SHORT);
                        } else {
                            Constants.showToast(getActivity(), 1, getString(R.string.select_state), Constants.ToastLength.SHORT);
                        }
                    } else if (cityField.getText().toString().length() == 0) {
                        cityField.requestFocus();
                        cityField.setFocusableInTouchMode(true);
                        Constants.showToast(getActivity(), 1, getString(R.string.enter_city), Constants.ToastLength.SHORT);
                    } else if (pinCodeField.getText().toString().length() == 0) {
                        pinCodeField.requestFocus();
                        pinCodeField.setFocusableInTouchMode(true);
                        Constants.showToast(getActivity(), 1, getString(R.string.enter_pincode), Constants.ToastLength.SHORT);
                    } else if (pinCodeField.getText().toString().length() > 0 && pinCodeField.getText().toString().length() < 6) {
                        pinCodeField.setFocusableInTouchMode(true);
                        Constants.showToast(getActivity(), 1, getString(R.string.pin_6_digits), Constants.ToastLength.SHORT);
                    } else {
                        Log.e("Comp", " id " + countryId);
                        try {
                            // Reached only when every check above has passed.
                            buildAndSaveProfile();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * The picker opens on today's date. A picked date is accepted only when computeAge gives 18 or
     * more; otherwise a toast is shown and the field keeps its previous text.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        currentYear = now.get(Calendar.YEAR);
        currentMonth = now.get(Calendar.MONTH);
        currentDay = now.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                int age = computeAge(year, month, day);
                if (age < 18) {
                    Constants.showToast(getActivity(), 1, getString(R.string.more_than_18_years), Constants.ToastLength.SHORT);
                } else {
                    setDobText(year, month, day);
                }
            }
        }, currentYear, currentMonth, currentDay);
        datePickerDialog.show();

    }

    /**
     * DatePickerDialog months are 0-based, hence the + 1 before building the M/d/yyyy string that
     * SimpleDateFormat parses back into a Date. For month index 0 and day 5 the string begins
     * 1/5/, which parses to January 5 and is shown as Jan 05 followed by a comma and the
     * four-digit year.
     */
    private void setDobText(int year, int month, int day) {
        int month1 = month + 1;
        String month2;
        if (month1 < 10) {
            month2 = "0" + month1;
        } else {
            month2 = "" + month1;
        }
        SimpleDateFormat input = new SimpleDateFormat("MM/dd/yyyy");
        Date d = null;
        try {
            String date = month1 + "/" + day + "/" + year;
            d = input.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String dayOfTheWeek = (String) DateFormat.format("EEEE", d);
        String day1 = (String) DateFormat.format("MMM", d);
        String day2 = (String) DateFormat.format("MM", d);
        String year2 = (String) DateFormat.format("yyyy", d);
        String dayNumber = (String) DateFormat.format("dd", d);
        String hour = (String) DateFormat.format("mm", d);


        Log.e("Reg", " selected date3 month " + day1 + " day " + dayNumber + " year " + year2);
        // The field text is what the update request later sends as DOB. The profile response
        // writes the server's DOB text into the same field as it arrives, so the two formats can
        // differ.
        dobField.setText(day1 + " " + dayNumber + ", " + year2);

    }

    /**
     * Counts whole years between the given date and today: the year difference, minus one if this
     * year's birthday has not yet come. For example, a birth date 18 years back whose day is one
     * day after today's day, in the same month, gives 18 - 1 = 17, and showDatePicker rejects it.
     */
    private int computeAge(int year, int month, int day) {
        GregorianCalendar nowCal = new GregorianCalendar();
        int currentYear = nowCal.get(Calendar.YEAR);
        int currentMonth = nowCal.get(Calendar.MONTH);
        int currentDay = nowCal.get(Calendar.DAY_OF_MONTH);

        GregorianCalendar dobCal = new GregorianCalendar();
        // Takes the same 0-based month the picker gives. The time of day stays that of now, which
        // the comparison below ignores.
        dobCal.set(year, month, day);
        int dobYear = dobCal.get(Calendar.YEAR);
        int dobMonth = dobCal.get(Calendar.MONTH);
        int dobDay = dobCal.get(Calendar.DAY_OF_MONTH);

        int userAge = currentYear - dobYear;

        // An earlier month, or the same month with an earlier day, means the birthday is still
        // ahead this year.
        if (currentMonth < dobMonth) {
            userAge--;
        } else if (currentMonth == dobMonth && currentDay < dobDay) {
            userAge--;
        }
        return userAge;
    }

    /**
     * Applies the font, warns when there is no user id, then fetches the profile in either case:
     * showing the sign-in dialog does not stop fetchUserProfile from running.
     */
    private void setFontsAndCheckLogin() throws IOException {
        nameField.setTypeface(typeface);
        emailField.setTypeface(typeface);
        mobileField.setTypeface(typeface);
        dobField.setTypeface(typeface);
        cityField.setTypeface(typeface);
        pinCodeField.setTypeface(typeface);
        addressField.setTypeface(typeface);
        // Check if user is registered or not
        if (mUser.getUserId() == null) {
            AppApplication.getInstance().playNegetive();
            Toast.makeText(FacebookSdk.getApplicationContext(), "You are not Registered", Toast.LENGTH_SHORT).show();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("You are not logged in with us. Please login using email/password or Google Account ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The new-task and clear-task flags drop the existing task so that the sign-in
                    // screen becomes the only activity; the extra from=forgot goes to
                    // AuthenticateActivity, and this activity is finished.
                    Intent homeActivity = new Intent(getActivity(), AuthenticateActivity.class);
                    homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    homeActivity.putExtra("from", "forgot");
                    startActivity(homeActivity);
                    getActivity().finish();
                }
            });
            builder.show();
        }

        fetchUserProfile();

    }

    /**
     * REGISTRATIONID is the only key sent to the profile endpoint; a JSONException while building
     * the request is printed and no request is sent.
     */
    private void fetchUserProfile() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("REGISTRATIONID", userId);
            Log.e("TAG", " Request " + jsonObject.toString());
            requestProfile(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler drives the rest of the screen. It closes the progress dialog opened in
     * fetchInterests, caches the profile, builds the interest tags, fills the form and then starts
     * the occupation, country and state chain.
     */
    private void requestProfile(JSONObject jsonObject) throws JSONException {

        ConnectNetwork.getInstance(getActivity()).doinBackgroundJsonObjectPost(ApiConst.USER_PROFILE_URL, jsonObject, "profile_requests", new NetworkResponceListener() {
            @SuppressLint("NewApi")
            @Override
            public void getVolleyResultObject(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        Constants.dismissDialog();
                        // Only the first element of UserProfileResult is read. An empty array
                        // throws JSONException, which the outer catch prints, leaving the form
                        // empty and nothing further fetched.
                        JSONArray jsonArray = jsonObject.getJSONArray("UserProfileResult");
                        final JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        // An Error key plays the server-error sound and shows a toast, but
                        // processing continues: the _MSG value read next decides what else
                        // happens.
                        if (jsonObject1.has("Error")) {
                            AppApplication.getInstance().serverErrorStart();
                            Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                        }

                        String msg = jsonObject1.getString("_MSG");
                        // getActivity() is checked because the response can arrive after the
                        // fragment has left its activity; in that case nothing is cached or
                        // filled. A _MSG other than SUCCESS or INVALID is ignored.
                        if (getActivity() != null && msg.equalsIgnoreCase(Constants.SUCCESS)) {
                            String interests = jsonObject1.getString("INTERESTS");
                            // The profile's interests arrive as one comma-separated string of
                            // names, not ids; they are matched against interestNames below.
                            String[] interestArray = interests.split(",");
                            String name = jsonObject1.getString("NAME");
                            String email = jsonObject1.getString("EMAIL");
                            occupationName = jsonObject1.getString("OCCUPATION");
                            String mobile = jsonObject1.getString("MOBILE");
                            String gender = jsonObject1.getString("GENDER");
                            String dob = jsonObject1.getString("DOB");
                            String address = jsonObject1.getString("ADDRESS");
                            String city = jsonObject1.getString("CITY");
                            String pin = jsonObject1.getString("PIN");
                            countryName = jsonObject1.getString("COUNTRYNAME");
                            stateName = jsonObject1.getString("STATENAME");

                            String level = jsonObject1.getString("USER_LEVEL");
                            jsonObject1.getString("PROFILE_IMAGE");

                            // The profile is cached in UserData before the form is filled, under
                            // the same keys that fetchProfileAfterUpdate writes.
                            SharedPreferences.Editor editor;
                            editor = getActivity().getSharedPreferences(
                                    "UserData", Context.MODE_PRIVATE).edit();
                            editor.putString("userCountry", countryName);
                            editor.putString("userState", stateName);
                            editor.putString("city", city);
                            editor.putString("pin", pin);
                            editor.putString("userName", name);
                            editor.putString("userMail", email);
                            editor.putString("Address", address);
                            editor.putString("mobileNumber", mobile);
                            // googleImageUri is overwritten only by a non-empty PROFILE_IMAGE, so
                            // an image already cached under that key survives an empty server
                            // value.
                            if (jsonObject1.getString("PROFILE_IMAGE") != null && !jsonObject1.getString("PROFILE_IMAGE").isEmpty()) {
                                editor.putString("googleImageUri", jsonObject1.getString("PROFILE_IMAGE"));
                            }
                            editor.putString("dob", dob);
                            editor.putString("user_level", level);
                            editor.putString("occupation", occupationName);
                            editor.apply();
                            // Interests
                            interestsLayout.setAdapter(interestsAdapter = new TagAdapter<String>(interestNames) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    return createTagView(parent, position, s);
                                }

                                public View createTagView(FlowLayout parent, int position, String s) {
                                    TextView tagView = (TextView) inflater.inflate(R.layout.intreststv,
                                            interestsLayout, false);
                                    tagView.setText(s);
                                    return tagView;
                                }
                            });


                            // Collects the index of every interest name that equals one of the
                            // profile entries, ignoring case. The entries are not trimmed, so
                            // "A,B" selects tags A and B, while "A, B" selects only A.
                            HashSet<Integer> preselect = new HashSet<Integer>();


                            for (int j = 0; j < interestArray.length; j++) {
                                for (int i = 0; i < interestNames.size(); i++) {

                                    if (interestArray[j].toString().equalsIgnoreCase(interestNames.get(i).toString())) {
                                        Log.e("Profile", " Match index " + i);
                                        preselect.add(i);
                                    }

                                }
                            }

                            // Preselection is applied before the select listener is attached.
                            interestsAdapter.setSelectedList(preselect);

                            // Each change in the tag selection is sent to the server at once,
                            // provided five or more tags are selected.
                            interestsLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                                @Override
                                public void onSelected(Set<Integer> selectPosSet) {
                                    // The selection set is turned into indexes by string parsing:
                                    // [0, 3, 7] becomes "0, 3, 7" and splits into 0, 3 and 7 after
                                    // trimming. An empty set becomes an empty string, which splits
                                    // into one element, so it counts as 1 and fails the check
                                    // below.
                                    String set = selectPosSet.toString().replace("[", "").replace("]", "");
                                    String[] arr = set.split(",");
                                    // Five or more tags post the whole selection; fewer only show
                                    // a toast, and no request is made.
                                    if (arr.length >= 5) {
                                        List<String> selectedIntereststs = new ArrayList<String>();
                                        // Ids are gathered in interestNames order, not click
                                        // order, so positions 7, 0 and 3 are posted as the ids at
                                        // 0, 3 and 7, joined by commas.
                                        for (int i = 0; i < interestNames.size(); i++) {
                                            for (int j = 0; j < arr.length; j++) {
                                                if (i == Integer.parseInt(arr[j].trim())) {
                                                    selectedIntereststs.add(interestIds.get(i));
                                                }
                                            }
                                        }

                                        try {
                                            String value = TextUtils.join(",", selectedIntereststs);

                                            JSONObject send = new JSONObject();
                                            send.put("REGISTRATIONID", userId);
                                            send.put("INTERESTS", value);
                                            Log.e("value>>>", " Sever send 1 " + value.toString());
                                            updateInterests(send);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        Constants.showToast(getActivity(), 1,
                                                "Select atleast 5 Interests", Constants.ToastLength.SHORT);
                                    }

                                }
                            });


                            // Fields are filled straight from the server strings; the birth date
                            // text is shown in whatever format the server sends.
                            if (name != null) {
                                nameField.setText(name);
                            }

                            if (email != null) {
                                emailField.setText(email);
                            }
                            if (mobile != null) {
                                mobileField.setText(mobile);
                            }
                            if (gender != null) {
                                genderField.setText(gender);
                            }
                            if (city != null) {
                                cityField.setText(city);
                            }
                            if (dob != null) {
                                dobField.setText(dob);
                            }
                            if (address != null) {
                                addressField.setText(address);
                            }
                            if (pin != null) {
                                pinCodeField.setText(pin);
                            }

                            // The birth date field opens the picker only after a profile has
                            // loaded, because this listener is attached only here.
                            dobField.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDatePicker();
                                }
                            });

                            // The occupation, country and state chain starts only now, once
                            // occupationName, countryName and stateName hold the profile values
                            // used to choose each spinner's starting row.
                            fetchOccupations();
                            try {
                                // A cached googleImageUri wins over the server image. Because any
                                // non-empty PROFILE_IMAGE was just stored under that key, the
                                // server image loads through the first branch whenever it is
                                // non-empty, and the dummy drawable appears only when neither
                                // exists. Memory and disk caching are both turned off, so a new
                                // image at the same URL is fetched again.
                                if (prefs.getString("googleImageUri", null) != null && !prefs.getString("googleImageUri", null).isEmpty()) {
                                    Log.e("TAG", " image url " + prefs.getString("googleImageUri", null));

                                    String imageUri = prefs.getString("googleImageUri", null);

                                    Glide.with(getActivity()).load(imageUri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profileImage);
                                } else {
                                    if (jsonObject1.getString("PROFILE_IMAGE") != null && !jsonObject1.getString("PROFILE_IMAGE").isEmpty()) {
                                        if (jsonObject1.getString("PROFILE_IMAGE") != null) {
                                            profileImageUrl = jsonObject1.getString("PROFILE_IMAGE");
                                            Glide.with(getActivity()).load(profileImageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profileImage);
                                        }
                                    } else {

                                        Glide.with(getActivity()).load(R.drawable.profile_dummy).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.profile_dummy).into(profileImage);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (msg.equalsIgnoreCase(Constants.INVALID)) {
                            Constants.showToast(getActivity(), 1, Constants.INVALID, Constants.ToastLength.SHORT);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Constants.dismissDialog();
                    Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray jsonArray) {

            }
        });

    }

    /**
     * Posts REGISTRATIONID and the comma-joined INTERESTS built in the tag listener, with a
     * blocking progress dialog that the response handler closes.
     */
    private void updateInterests(JSONObject send) throws JSONException {
        // The dialog is dismissed when the response arrives, whether or not it is null.
        Constants.showDialog(getActivity(), false);
        ConnectNetwork.getInstance(getActivity()).doinBackgroundJsonObjectPost(ApiConst.USER_PROFILE_UPDATE_INTRESTS_URL, send, "update_intrests_requests", new NetworkResponceListener() {
            @Override
            public void getVolleyResultObject(JSONObject jsonObject) {
                if (jsonObject != null) {
                    Constants.dismissDialog();
                    Log.e("Json interest update ", jsonObject.toString());
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("UserProfileUpdateInterestsResult");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        // Any _MSG other than SUCCESS reports that the interests were not saved.
                        if (jsonObject1.getString("_MSG").equalsIgnoreCase(Constants.SUCCESS)) {

                            // The server's own count is checked as well, so a stored total under 5
                            // shows the same warning as the local check.
                            if(Integer.parseInt(jsonObject1.getString("TOTAL_INTERESTS"))<5){

                                Constants.showToast(getActivity(), 1,
                                        "Select atleast 5 Interests", Constants.ToastLength.SHORT);
                            }
                        } else {
                            Constants.showToast(getActivity(), 1, "Interests is not updated", Constants.ToastLength.SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Constants.dismissDialog();
                    Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray jsonArray) {

            }
        });

    }

    /**
     * Collects every form value into the update request. Device token and UDID are sent with the
     * profile fields, and the spinner choices are sent by id: COUNTRYID, STATEID and OID.
     */
    private void buildAndSaveProfile() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("REGISTRATIONID", mUser.getUserId());
        jsonObject.put("NAME", nameField.getText().toString());
        jsonObject.put("EMAIL", emailField.getText().toString());
        jsonObject.put("GENDER", genderField.getText().toString());
        jsonObject.put("DOB", dobField.getText().toString());
        jsonObject.put("MOBILE", mobileField.getText().toString());
        jsonObject.put("ADDRESS", addressField.getText().toString());
        jsonObject.put("DEVICE_PLATFORM", "ANDROID");
        // The device token comes from Constants using the SDK's application context rather than
        // the activity.
        jsonObject.put("DEVICE_TOKEN", Constants.getFirebaseInstanceId(FacebookSdk.getApplicationContext()));
        if (countryId == null && countryId == "") {
            jsonObject.put("COUNTRYID", countryPosition);
        } else {
            jsonObject.put("COUNTRYID", countryId);
        }

        if (stateId == null && stateId == "") {
            jsonObject.put("STATEID", statePosition);
        } else {
            jsonObject.put("STATEID", stateId);
        }
        jsonObject.put("CITY", cityField.getText().toString());
        jsonObject.put("PIN", pinCodeField.getText().toString());
        jsonObject.put("OID", occupationId);
        jsonObject.put("UDID", Constants.getDeviceUdid(getActivity()));
        // The gender index and occupation position are written to preferences before the request
        // is sent, so they are stored even if the update then fails.
        prefsEditor.putInt("rbselect", genderIndex);
        prefsEditor.apply();
        if (occupationId != null) {
            prefsEditor.putInt("occupId", occupationPosition);
            prefsEditor.putString("occupationId", occupationId);
            prefsEditor.apply();
        }
        sendProfileUpdate(jsonObject);

    }

    /**
     * On SUCCESS the profile is fetched again rather than trusting the sent values. Already Exist
     * means the mobile number is registered to another account, and a null response only shows a
     * toast.
     */
    private void sendProfileUpdate(JSONObject object) throws JSONException {
        Log.e("TAG", " Update Request " + object.toString());
        ConnectNetwork.getInstance(getActivity()).doinBackgroundJsonObjectPost(ApiConst.USER_PROFILE_UPDATE_URL, object, "profile_update_requests", new NetworkResponceListener() {
            @Override
            public void getVolleyResultObject(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        Constants.dismissDialog();
                        JSONArray jsonArray = jsonObject.getJSONArray("UserProfileUpdateResult");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        // This endpoint is checked for _Error, while the profile responses are
                        // checked for Error. The toast shows, and _MSG is still read afterwards.
                        if (jsonObject1.has("_Error")) {
                            AppApplication.getInstance().serverErrorStart();
                            Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                        }
                        String msg = jsonObject1.getString("_MSG");
                        if (msg.equalsIgnoreCase(Constants.SUCCESS)) {


                            refreshProfile();
                        } else if (msg.equalsIgnoreCase("Already Exist")) {
                            AppApplication.getInstance().playNegetive();
                            Constants.showToast(getActivity(), 1, getString(R.string.this_mobile_number_is_already_registered_text), Constants.ToastLength.SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray jsonArray) {

            }
        });
    }

    /**
     * Sends the same REGISTRATIONID request as fetchUserProfile, but its response is handled by
     * fetchProfileAfterUpdate.
     */
    private void refreshProfile() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("REGISTRATIONID", userId);
            fetchProfileAfterUpdate(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same endpoint and request tag as requestProfile, but this handler only refreshes
     * the cached preferences, plays the update sound and leaves the screen; it does not touch the
     * form or the spinners.
     */
    private void fetchProfileAfterUpdate(JSONObject jsonObject) throws JSONException {
        ConnectNetwork.getInstance(getActivity()).doinBackgroundJsonObjectPost(ApiConst.USER_PROFILE_URL, jsonObject, "profile_requests", new NetworkResponceListener() {
            @Override
            public void getVolleyResultObject(JSONObject jsonObject) {

                // Responses that arrive while the fragment is not visible are dropped entirely.
                // This also means getActivity() and getFragmentManager() are only called while the
                // fragment is added.
                if (UpdateProfileFragment.this.isVisible()) {
                    if (jsonObject != null) {
                        try {
                            Constants.dismissDialog();
                            JSONArray jsonArray = jsonObject.getJSONArray("UserProfileResult");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            if (jsonObject1.has("Error")) {
                                AppApplication.getInstance().serverErrorStart();
                                Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                            }

                            String msg = jsonObject1.getString("_MSG");
                            if (msg.equalsIgnoreCase(Constants.SUCCESS)) {
                                String interests = jsonObject1.getString("INTERESTS");
                                String[] interestArray = interests.split(",");
                                String name = jsonObject1.getString("NAME");
                                String email = jsonObject1.getString("EMAIL");

                                occupationName = jsonObject1.getString("OCCUPATION");
                                String mobile = jsonObject1.getString("MOBILE");

                                String gender = jsonObject1.getString("GENDER");
                                String dob = jsonObject1.getString("DOB");
                                String address = jsonObject1.getString("ADDRESS");
                                String city = jsonObject1.getString("CITY");
                                String pin = jsonObject1.getString("PIN");

                                countryName = jsonObject1.getString("COUNTRYNAME");
                                stateName = jsonObject1.getString("STATENAME");

                                String level = jsonObject1.getString("USER_LEVEL");
                                jsonObject1.getString("PROFILE_IMAGE");

                                // This local editor shadows the prefs field for the rest of the
                                // block; it writes the same UserData keys that requestProfile
                                // writes.
                                SharedPreferences.Editor prefs;
                                prefs = getActivity().getSharedPreferences(
                                        "UserData", Context.MODE_PRIVATE).edit();
                                prefs.putString("userCountry", countryName);
                                prefs.putString("userState", stateName);
                                prefs.putString("city", city);
                                prefs.putString("pin", pin);
                                prefs.putString("userName", name);
                                prefs.putString("userMail", email);
                                prefs.putString("Address", address);
                                prefs.putString("mobileNumber", mobile);
                                if (jsonObject1.getString("PROFILE_IMAGE") != null && !jsonObject1.getString("PROFILE_IMAGE").isEmpty()) {
                                    prefs.putString("googleImageUri", jsonObject1.getString("PROFILE_IMAGE"));
                                }
                                prefs.putString("dob", dob);
                                prefs.putString("user_level", level);
                                prefs.putString("occupation", occupationName);
                                prefs.apply();
                                Constants.dismissDialog();
                                AppApplication.getInstance().playUpdate();
                                Constants.showToast(getActivity(), 1, "Profile Updated Successfully", Constants.ToastLength.SHORT);
                                // Leaves the screen only after the cache has been written and the
                                // success toast shown.
                                getFragmentManager().popBackStack();
                            } else if (msg.equalsIgnoreCase(Constants.INVALID)) {
                                Constants.showToast(getActivity(), 1, "Invalid responce", Constants.ToastLength.SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                    }
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray jsonArray) {

            }
        });
    }

    /**
     * Builds the occupation list with a placeholder row first, so row 0 has no OID and choosing it
     * makes occupationId null. fetchCountries is called at the end, even when the activity has
     * gone, so the chain always moves on to countries after a parsed response.
     */
    private void fetchOccupations() throws JSONException {
        ConnectNetwork.getInstance(getActivity()).doinBackgroundJsonObjectGet(ApiConst.USER_PROFILE_UPDATE_OCCUPATION_URL, null, "occupation_tag", new NetworkResponceListener() {
            @Override
            public void getVolleyResultObject(JSONObject jsonObject) {
                Log.e("Volley", "Responce OccupationResult " + jsonObject);
                if (jsonObject != null) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("OccupationResult");
                        occupationList = new ArrayList<>();
                        if (occupationList != null && occupationList.size() > 0) {
                            occupationList.clear();
                        }

                        HashMap<String, String> defaultOccupationMap = new HashMap<>();
                        defaultOccupationMap.put("OCCUPATION", "Select Occupation");
                        occupationList.add(defaultOccupationMap);

                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            // An _Error row triggers the error sound and toast but is still copied
                            // into the list like any other row.
                            if (jsonObject1.has("_Error")) {
                                AppApplication.getInstance().serverErrorStart();
                                Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                            }

                            HashMap<String, String> locationMap = new HashMap<>();
                            // Every key of each row is copied as a string, so the adapter and the
                            // listener can read OCCUPATION and OID without a fixed field list.
                            Iterator iterator = jsonObject1.keys();
                            String currentDynamicKey = null;
                            while (iterator.hasNext()) {
                                currentDynamicKey = (String) iterator.next();

                                locationMap.put(currentDynamicKey, jsonObject1.getString(currentDynamicKey));
                            }
                            occupationList.add(locationMap);
                        }
                        Log.e("Volley", "Responce OccupationResult1 " + occupationList.size());
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (occupationList != null && occupationList.size() > 0) {
                                OccupationsAdapter occupationAdapter = new OccupationsAdapter(getActivity(), R.layout.country_item, occupationList);

                                occupationAdapter.notifyDataSetChanged();
                                occupationSpinner.setAdapter(occupationAdapter);

                                // The row index is found by name. If no row matches,
                                // occupationIndex keeps its earlier value, which starts at 0, the
                                // placeholder.
                                if (occupationName != null) {
                                    for (int i = 0; i < occupationList.size(); i++) {
                                        if (occupationList.get(i).get("OCCUPATION").equalsIgnoreCase(occupationName)) {
                                            occupationIndex = i;
                                            System.out.println(i);
                                            break;
                                        }
                                    }
                                    occupationSpinner.setSelection(occupationIndex);
                                }
                            }
                            occupationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The OID of the chosen row; the placeholder row has none,
                                    // which gives null.
                                    occupationId = occupationList.get(position).get("OID");
                                    occupationPosition = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                        fetchCountries();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray jsonArray) {

            }
        });
    }

    /**
     * No placeholder row is added here; the list is exactly what CountryResult returns, and a row
     * named Select Country, if one is present, stands for no choice.
     */
    private void fetchCountries() throws JSONException {
        ConnectNetwork.getInstance(getActivity()).doinBackgroundJsonObjectGet(ApiConst.COUNTRY_URL, null, "coutry_request", new NetworkResponceListener() {
            @Override
            public void getVolleyResultObject(JSONObject jsonObject) {
                Log.e("Volley", "Responce CountryResult " + jsonObject);
                if (jsonObject != null) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("CountryResult");
                        countryList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            if (jsonObject1.has("Error")) {
                                AppApplication.getInstance().serverErrorStart();
                                Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                            }

                            HashMap<String, String> locationMap = new HashMap<>();
                            Iterator iterator = jsonObject1.keys();
                            String currentDynamicKey = null;
                            while (iterator.hasNext()) {
                                currentDynamicKey = (String) iterator.next();

                                locationMap.put(currentDynamicKey, jsonObject1.getString(currentDynamicKey));
                            }
                            countryList.add(locationMap);
                        }

                        if (countryList != null && countryList.size() > 0) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                CountresAdapter countriesAdapter = new CountresAdapter(getActivity(), R.layout.country_item, countryList);
                                countrySpinner.setAdapter(countriesAdapter);
                                // stateList is created here, before the listener that calls
                                // fetchStates is attached, because fetchStates clears and refills
                                // this same list instead of creating a new one.
                                stateList = new ArrayList<>();
                                Log.e("TAG", " country id " + countryName);

                                // The profile's country is matched by name, and its COUNTRYID is
                                // taken straight away, so submitting works even before the user
                                // touches the spinner.
                                if (countryName != null) {

                                    for (int i = 0; i < countryList.size(); i++) {
                                        if (countryList.get(i).get("COUNTRYNAME").equalsIgnoreCase(countryName)) {
                                            countryPosition = i;
                                            System.out.println(i);
                                            countryId = countryList.get(i).get("COUNTRYID");
                                            break;
                                        }
                                    }
                                    countrySpinner.setSelection(countryPosition);
                                }
                            }
                            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // countryId keeps its previous value when the chosen row has
                                    // no COUNTRYID.
                                    if (countryList.get(position).get("COUNTRYID") != null) {
                                        countryId = countryList.get(position).get("COUNTRYID");
                                    }

                                    // Picking the Select Country row forces countryId to "0",
                                    // makes the state spinner unclickable, resets the saved state
                                    // position and empties stateList.
                                    if (countryList.get(position).get("COUNTRYNAME").equalsIgnoreCase("Select Country")) {
                                        countryId = "0";
                                        stateSpinner.setClickable(false);
                                        prefsEditor.putInt("stateiId", 0);
                                        prefsEditor.apply();
                                        stateList.clear();
                                    }
                                    // Each real country selection stores its position and fetches
                                    // that country's states, so changing the country rebuilds the
                                    // state spinner.
                                    if (countryId != null && !countryId.equalsIgnoreCase("0")) {
                                        stateSpinner.setClickable(true);
                                        prefsEditor.putInt("countryiId", position);
                                        prefsEditor.apply();
                                        JSONObject jsonObject2 = new JSONObject();
                                        try {
                                            jsonObject2.put("COUNTRYID", countryId);
                                            fetchStates(jsonObject2);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        stateSpinner.setClickable(false);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray jsonArray) {

            }
        });
    }

    /**
     * Refills the shared stateList in place: a Select State placeholder at row 0, then the states
     * of the posted COUNTRYID. The profile's stateName is then selected if it matches.
     */
    private void fetchStates(JSONObject jsonObject2) throws JSONException {

        Log.e("Volley", "Request State " + jsonObject2.toString());
        ConnectNetwork.getInstance(getActivity()).doinBackgroundJsonObjectPost(ApiConst.STATE_URL, jsonObject2, "state_request", new NetworkResponceListener() {
            @Override
            public void getVolleyResultObject(JSONObject jsonObject) {
                Log.e("Volley", "Responce StateResult " + jsonObject);
                if (jsonObject != null) {
                    try {
                        // A missing States_CountrywiseResult key throws JSONException, which is
                        // printed, and the state spinner is left as it was.
                        JSONArray jsonArray = jsonObject.getJSONArray("States_CountrywiseResult");

                        if (stateList != null && stateList.size() > 0) {
                            stateList.clear();
                        }

                        HashMap<String, String> defaultStateMap = new HashMap<>();
                        defaultStateMap.put("STATENAME", "Select State");
                        stateList.add(defaultStateMap);


                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            if (jsonObject1.has("_Error")) {
                                AppApplication.getInstance().serverErrorStart();
                                Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                            }
                            HashMap<String, String> locationMap = new HashMap<>();
                            Iterator iterator = jsonObject1.keys();
                            String currentDynamicKey = null;
                            while (iterator.hasNext()) {
                                currentDynamicKey = (String) iterator.next();

                                locationMap.put(currentDynamicKey, jsonObject1.getString(currentDynamicKey));
                            }
                            stateList.add(locationMap);
                        }
                        if (stateList != null && stateList.size() > 0) {
                            StateAdapter stateAdapter = new StateAdapter(getActivity(), R.layout.country_item, stateList);

                            stateAdapter.notifyDataSetChanged();
                            stateSpinner.setAdapter(stateAdapter);
                            try {
                                // The profile's stateName is matched on every fetch, so after a
                                // country change the same state name is selected again if the new
                                // country has one. A row without STATENAME makes equalsIgnoreCase
                                // run on null; the NullPointerException is caught and the search
                                // stops there.
                                if (stateName != null && !stateName.isEmpty()) {
                                    Log.e("P", " state name " + stateName);
                                    for (int i = 0; i < stateList.size(); i++) {
                                        if (stateList.get(i).get("STATENAME").equalsIgnoreCase(stateName)) {
                                            statePosition = i;
                                            stateSpinner.setSelection(i);
                                            Log.e("P", " state pos " + i);

                                            break;
                                        }
                                    }
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            // statePosition 0 is the placeholder, so only a real match is applied
                            // again, and stateSelectionDone limits this to the first state load.
                            if (statePosition != 0 && stateList.size() > statePosition && !stateSelectionDone) {
                                stateSpinner.setSelection(statePosition);
                                stateSelectionDone = true;
                            }
                            stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // stateId comes from the chosen row; the placeholder gives
                                    // null, which blocks submitting. Only rows with an id store
                                    // their position as stateiId.
                                    if (stateList != null && stateList.size() > 0) {
                                        stateId = stateList.get(position).get("STATEID");
                                        if (stateId != null) {
                                            prefsEditor.putInt("stateiId", position);
                                            prefsEditor.apply();
                                        }

                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            stateSpinner.setSelection(0);
                            stateSpinner.setClickable(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray jsonArray) {

            }
        });


    }

    /**
     * Attaches a click handler that builds a new dialog on each tap. The button in the dialog
     * copies the checked radio button's text into the gender field and maps that text to
     * genderIndex.
     */
    private void setupGenderDialog() {
        genderField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.custom_gender_dialog);
                dialog.setTitle("Select Gender");
                dialog.setCancelable(true);
                final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGenderGroup);
                Button btnGender = (Button) dialog.findViewById(R.id.btnGender);
                RadioButton rbMale = (RadioButton) dialog.findViewById(R.id.radioButtonMale);
                RadioButton rbFemale = (RadioButton) dialog.findViewById(R.id.radioButtonFemale);
                RadioButton rbOthers = (RadioButton) dialog.findViewById(R.id.radioButtonOthers);
                // The dialog button's background must also be a GradientDrawable; it gets the
                // buttoncolor fill and a 1-pixel stroke of the same color.
                GradientDrawable drawable = (GradientDrawable) btnGender.getBackground();
                drawable.setColor(Constants.getColor(getActivity(), R.color.buttoncolor));
                drawable.setStroke(1, Constants.getColor(getActivity(), R.color.buttoncolor));
                rbMale.setTypeface(typeface);
                rbFemale.setTypeface(typeface);
                rbOthers.setTypeface(typeface);
                btnGender.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedGenderId = radioGroup.getCheckedRadioButtonId();
                        // With nothing checked the dialog stays open and a toast asks for a
                        // choice.
                        if (selectedGenderId == -1) {
                            AppApplication.getInstance().playNegetive();
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Please select the choice", Toast.LENGTH_SHORT).show();
                        } else {
                            RadioButton bGender = (RadioButton) dialog.findViewById(selectedGenderId);
                            genderField.setText(bGender.getText().toString());
                            selectedGenderId = radioGroup.getCheckedRadioButtonId();
                            // The mapping compares the radio button text, ignoring case: Male
                            // gives 0, Female gives 1 and other gives 2. Any other text leaves
                            // genderIndex unchanged.
                            if (genderField.getText().toString().equalsIgnoreCase("Male")) {
                                genderIndex = 0;
                            } else if (genderField.getText().toString().equalsIgnoreCase("Female")) {
                                genderIndex = 1;
                            }
                            if (genderField.getText().toString().equalsIgnoreCase("other")) {
                                genderIndex = 2;
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * An empty results array, which the platform delivers when a request is interrupted, is
     * treated the same as a denial in each branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SMS_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted
                }
                break;
            case PROFILE_IMAGE_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted
                }

                break;
            case PROFILE_IMAGE_CAMERA_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted
                }

                break;
        }
    }

    /**
     * Pending requests tagged state_request are cancelled through VolleySingleton when the view is
     * torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VolleySingleton.getInstance(getActivity()).cancelPendingRequests("state_request");
    }

    /**
     * Loads the interest names and ids that the profile handler turns into tags, and starts the
     * login check and profile fetch from inside its loop.
     */
    private void fetchInterests() throws JSONException {

        // This progress dialog is dismissed here when the response is null or has no interests.
        // Otherwise it is dismissed in the profile response handler.
        Constants.showDialog(getActivity(), false);

        ConnectNetwork.getInstance(getActivity()).doinBackgroundJsonObjectGet(ApiConst.INTERETS_URL, null, "interest_requests", new NetworkResponceListener() {
            @Override
            public void getVolleyResultObject(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        Log.e("Json interest", jsonObject.toString());
                        // New lists on each response, so a repeated call replaces the interests
                        // instead of appending to them.
                        interestNames = new ArrayList<>();
                        interestIds = new ArrayList<>();
                        JSONArray _in = jsonObject.getJSONArray("InterestsResult");
                        // With no interests the loop body never runs, so the dialog is closed
                        // here, and setFontsAndCheckLogin, and with it the profile fetch, never
                        // starts.
                        if (_in.length() == 0) {
                            Constants.dismissDialog();
                        }
                        for (int i = 0; i < _in.length(); i++) {
                            JSONObject obj = _in.getJSONObject(i);
                            interestNames.add(obj.getString("INTERESTNAME"));
                            interestIds.add(obj.getString("INTERESTID"));

                            try {
                                // Runs in the loop body after each interest is added, so it runs
                                // once for every returned interest, and each run requests the
                                // profile.
                                setFontsAndCheckLogin();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null response closes the dialog and shows the generic error; the profile
                    // is not fetched.
                    Constants.dismissDialog();
                    Constants.showToast(getActivity(), 1, Constants.SOMETHING_WENT, Constants.ToastLength.SHORT);
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray jsonArray) {

            }
        });

    }
}
