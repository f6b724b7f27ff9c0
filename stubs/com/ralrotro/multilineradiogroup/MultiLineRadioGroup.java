// Stand-in for the MultiLineRadioGroup widget library, which is not served here: a radio group whose
// buttons (texts from the radio_buttons string array) are laid out in table rows of at most
// max_in_row buttons; one button is checked at a time and the listener hears each new check.
// Uses the checked-in com.ralrotro.multilineradiogroup.R (layouts table_layout, table_row,
// radio_button; styleable multi_line_radio_group).
package com.ralrotro.multilineradiogroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.List;

public class MultiLineRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ViewGroup group, RadioButton button);
    }

    private final List<RadioButton> buttons = new ArrayList<>();
    private final TableLayout table;
    /** Buttons per row; 0 or less puts them all in one row. */
    private final int maxInRow;
    private TableRow lastRow;
    private RadioButton checkedButton;
    private OnCheckedChangeListener listener;

    private final CompoundButton.OnCheckedChangeListener checkWatcher = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!isChecked || button == checkedButton) {
                return;
            }
            RadioButton previous = checkedButton;
            checkedButton = (RadioButton) button;
            if (previous != null) {
                previous.setChecked(false);
            }
            if (listener != null) {
                listener.onCheckedChanged(MultiLineRadioGroup.this, checkedButton);
            }
        }
    };

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        table = getTableLayout();
        addView(table);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.multi_line_radio_group);
        maxInRow = a.getInt(R.styleable.multi_line_radio_group_max_in_row, 0);
        CharSequence[] texts = a.getTextArray(R.styleable.multi_line_radio_group_radio_buttons);
        String defaultButton = a.getString(R.styleable.multi_line_radio_group_default_button);
        a.recycle();
        if (texts != null) {
            for (CharSequence text : texts) {
                addButton(text);
            }
        }
        if (defaultButton != null) {
            check(defaultButton);
        }
    }

    private void addButton(CharSequence text) {
        RadioButton button = getRadioButton();
        button.setText(text);
        // Own ids, so that saved view state does not check every button alike.
        button.setId(View.generateViewId());
        button.setOnCheckedChangeListener(checkWatcher);
        if (lastRow == null || (maxInRow > 0 && lastRow.getChildCount() >= maxInRow)) {
            lastRow = getTableRow();
            table.addView(lastRow);
        }
        lastRow.addView(button);
        buttons.add(button);
    }

    /** Checks the button showing this text (the listener hears it); unknown text changes nothing. */
    public void check(String text) {
        for (RadioButton button : buttons) {
            if (button.getText().toString().equals(text)) {
                button.setChecked(true);
                return;
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    protected TableLayout getTableLayout() {
        return (TableLayout) LayoutInflater.from(getContext()).inflate(R.layout.table_layout, this, false);
    }

    protected TableRow getTableRow() {
        return (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.table_row, table, false);
    }

    protected RadioButton getRadioButton() {
        return (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radio_button, null);
    }
}
