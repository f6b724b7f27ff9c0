/*
 * Shows a numbered list of question results, one row per HashMap, with the question type name, its
 * serial number and a right or wrong icon. Rows are bound directly from the string values keyed
 * QUESTION_TYPENAME, SRNO and CORRECT_ANSWER. getItemId simply returns the position.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.utls.Constants;

import java.util.HashMap;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyHolder> {
    private List<HashMap<String, String>> resultList;
    Context context;


    public ResultAdapter(Context context, List<HashMap<String, String>> resultList) {
        this.context = context;
        this.resultList = resultList;

    }

    @Override
    public ResultAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.result_item, null);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultAdapter.MyHolder myHolder, int position) {
        myHolder.resultText.setText(resultList.get(position).get("QUESTION_TYPENAME"));
        // Concatenating with an empty string turns the value into text, so a missing SRNO shows as
        // "null".
        myHolder.numberText.setText("" + resultList.get(position).get("SRNO"));
        // Only a CORRECT_ANSWER of "true", in any letter case, gives the right icon. A missing
        // value, "false" or anything else gives the wrong icon.
        if (resultList.get(position).get("CORRECT_ANSWER") != null && resultList.get(position).get("CORRECT_ANSWER").equalsIgnoreCase("true")) {
            myHolder.statusImage.setImageResource(R.drawable.ic_right);
        } else {
            myHolder.statusImage.setImageResource(R.drawable.ic_wrong);
        }
    }

    @Override
    public long getItemId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView resultText, numberText;
        ImageView statusImage;

        public MyHolder(View convertView) {
            super(convertView);
            statusImage = (ImageView) convertView.findViewById(R.id.iv_status);
            resultText = (TextView) convertView.findViewById(R.id.tv_result_item);
            numberText = (TextView) convertView.findViewById(R.id.tv_no);
            ((GradientDrawable) numberText.getBackground()).setColor(Constants.getColor(context, R.color.graysemi_dark));
        }

    }
}
