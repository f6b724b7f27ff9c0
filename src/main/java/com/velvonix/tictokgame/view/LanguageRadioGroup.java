/*
 * A MultiLineRadioGroup whose overridden factory methods build the table, its rows and its radio
 * buttons from the app's own layouts.
 */
package com.velvonix.tictokgame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velvonix.tictokgame.R;
import com.ralrotro.multilineradiogroup.MultiLineRadioGroup;

public class LanguageRadioGroup extends MultiLineRadioGroup {
    public LanguageRadioGroup(Context context) {
        super(context);
    }

    public LanguageRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TableRow getTableRow() {
        // getTableLayout() inflates a fresh table here that serves only as the parent for
        // resolving the row's layout params; the row is not attached to it.
        return (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.langauage_table_row, getTableLayout(), false);
    }

    @Override
    protected RadioButton getRadioButton() {
        @SuppressLint("InflateParams")
        View radioButton = LayoutInflater.from(getContext()).inflate(R.layout.langauage_radio_button, null);
        return (RadioButton) radioButton;
    }

    @Override
    protected TableLayout getTableLayout() {
        // this is given only for layout params; attachToRoot false leaves the table unattached.
        return (TableLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_language_table_layout, this, false);
    }
}
