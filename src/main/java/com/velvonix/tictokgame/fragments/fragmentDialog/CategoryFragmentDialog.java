/*
 * Shows a full-screen dialog where the user ticks categories and saves the chosen ids to the
 * "UserData" preferences under "catSorting". The category list arrives serialized in the
 * arguments. onViewCreated marks the categories whose ids were saved before, puts them in
 * selectedCategories and hands the list to the inner adapter. Row taps toggle each item's selected
 * flag and keep selectedCategories in step. The done button writes their trimmed ids as a string
 * set. The dialog kept by onCreateDialog is what the cancel and done handlers dismiss.
 */
package com.velvonix.tictokgame.fragments.fragmentDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.customfonttextview.RegularUbantu;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CategoryFragmentDialog extends DialogFragment {
    private RegularUbantu cancelButton;

    private RadioGroup categoryRadioGroup;

    private RadioButton deselectAllRadio;
    private RadioButton doneRadio;

    private List<CategoryItem> categories;

    private Typeface fontLight;

    private List<CategoryItem> allItems;

    /**
     * Categories currently ticked: filled from the saved set, grown or shrunk by row taps, and
     * read by the done button.
     */
    private List<CategoryItem> selectedCategories;

    private View rootView;



    /**
     * Both point at the same "UserData" file; userPrefs is the one read for the saved set.
     */
    private SharedPreferences userPrefs,userDataPrefs;
    /**
     * Editor used by the done button; commit() writes synchronously before the dialog is
     * dismissed.
     */
    private SharedPreferences.Editor prefsEditor;

    private RecyclerView categoryRecycler;

    private CategoryAdapter categoryAdapter;

    /**
     * Set in onCreateDialog; each button handler dismisses it only when it is non-null.
     */
    private Dialog dialog;

    private User user;
    private  String userId;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.category_fragmentdialog, container, false);
        userPrefs = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        prefsEditor = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        fontLight = Typeface.createFromAsset(getContext().getAssets(), "font/montserrat_light.ttf");
        bindViews();
        return rootView;
    }

    private void bindViews() {
        categoryRadioGroup = (RadioGroup)rootView.findViewById(R.id.rgcat);
        deselectAllRadio = (RadioButton) rootView.findViewById(R.id.radiodeselectall);
        doneRadio = (RadioButton) rootView.findViewById(R.id.radiodone);
        cancelButton = (RegularUbantu) rootView.findViewById(R.id.tvcancel);
        categoryRecycler = (RecyclerView)rootView.findViewById(R.id.cat_recycler);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });



        doneRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are trimmed and collected in a set, so entries that match after trimming
                // collapse; e.g. selections with ids " 4" and "4" store a single "4". The new set
                // replaces any set saved earlier.
                Log.e("TAG"," precelcted size "+selectedCategories.size());

                Set<String> catMapping = new ArraySet<>();

                for (CategoryItem item : selectedCategories){
                    catMapping.add(item.getCatId().trim());
                }

                prefsEditor.putStringSet("catSorting",catMapping);
                prefsEditor.commit();

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Sets the animation style on the dialog's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        super.onViewCreated(view, savedInstanceState);
        userDataPrefs = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        user = AppApplication.getInstance().getUser_2();
        userId = user.getUserId();
        allItems = new ArrayList<>();
        selectedCategories = new ArrayList<>();
        Bundle bundle  = getArguments();
        // Without arguments no adapter is attached and the list stays empty.
        if(bundle != null){
           categories = (List<CategoryItem>) bundle.getSerializable("category");
            android.util.Log.e("TAG"," Category list "+categories.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            categoryRecycler.setLayoutManager(linearLayoutManager);

            // Each saved id selects at most the first category whose id matches ignoring case,
            // because of the break. Example: a saved set {"3","7"} against categories with ids 1
            // to 10 marks items 3 and 7 and adds them to selectedCategories. Saved ids with no
            // matching category are ignored.
            Set<String> catSet = userPrefs.getStringSet("catSorting",null);
            if (catSet!=null && catSet.size()>=0){
                Log.e("TAG"," Category set "+catSet.toString().replace("]", "").toString().replace("[", "").trim());
                for (String cid: catSet){
                    for (int i=0; i<categories.size();i++){
                        if(cid.equalsIgnoreCase(categories.get(i).getCatId())) {
                            categories.get(i).setSelected(true);
                            selectedCategories.add(categories.get(i));
                            break;
                        }
                    }
                }
            }

            // The adapter shares these same item objects, so the flags set above show as checked
            // rows.
            categoryAdapter = new CategoryAdapter(categories);
            categoryRecycler.setAdapter(categoryAdapter);

        }


        categoryRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Dispatch uses the checked button's label, not its id; a label other than "Done"
                // or "Deselect All" is only logged.
                RadioButton radioButton = (RadioButton) rootView.findViewById(categoryRadioGroup.getCheckedRadioButtonId());
                switch (radioButton.getText().toString()) {
                    case "Done":
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case "Deselect All":
                        deselectAll();
                        break;
                }
                Log.e("TAG"," You Check "+radioButton.getText().toString());
            }
        });
    }

    private void deselectAll() {
        SharedPreferences.Editor prefsEditor = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        // Writing null through putString removes the "catSorting" key, so the next open of the
        // dialog finds no saved set.
        prefsEditor.putString("catSorting",null);
        prefsEditor.commit();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place when the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.full_screen_dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Keeps the dialog for the button handlers. The transparent background lets the layout's
        // own shape show in place of the default dialog frame.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        window.getAttributes();
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        return dialog;
    }


    /**
     * Adapter over the shared category list. Each row is a CheckedTextView whose check mark
     * mirrors the item's selected flag.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolders>{


        private List<CategoryItem> items;

        public CategoryAdapter(List<CategoryItem> items) {
            this.items = items;
        }

        @Override
        public CategoryHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
            return new CategoryHolders(view);
        }


        @Override
        public void onBindViewHolder(final CategoryHolders viewHolder, final int position) {

            // Rows are filled only when the list is non-empty. getItemCount dereferences items, so
            // the list must not be null.
            if (items!=null && items.size()>0){
                viewHolder.textView.setText(items.get(position).getCatName());

                // Both branches are needed because a recycled row keeps the check state of the row
                // it showed before.
                if (items.get(position).isSelected()){
                    viewHolder.textView.setChecked(true);
                }else {
                    viewHolder.textView.setChecked(false);
                }

                // A tap flips the flag of the item at the holder's current adapter position, then
                // syncs selectedCategories for the bound position. Unticking removes the first
                // entry whose id matches ignoring case, and ticking appends the item. Example:
                // ticking rows A then B gives [A, B], and unticking A then leaves [B].
                viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (items.get(viewHolder.getAdapterPosition()).isSelected()){
                            items.get(viewHolder.getAdapterPosition()).setSelected(false);
                        }else {
                            items.get(viewHolder.getAdapterPosition()).setSelected(true);
                        }

                        if (!items.get(position).isSelected()){
                            viewHolder.textView.setChecked(false);

                            for (int i=0;i<selectedCategories.size();i++){
                                if (selectedCategories.get(i).getCatId().equalsIgnoreCase(items.get(position).getCatId())){
                                    selectedCategories.remove(i);
                                    break;
                                }
                            }

                        }else {
                            selectedCategories.add(items.get(position));
                            viewHolder.textView.setChecked(true);
                        }
                    }
                });
            }


        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        public class CategoryHolders extends RecyclerView.ViewHolder {
            public CheckedTextView textView;


            public CategoryHolders(final View itemView) {
                super(itemView);
                textView = (CheckedTextView) itemView.findViewById(R.id.checked_text_item);
            }
        }


    }

}
