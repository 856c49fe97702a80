/*
 * Binds a list of MiniState entries to rows of the layout given at construction, reusing any
 * recycled row the list passes in.
 */
package com.raldanix.mcashcustomer.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.model.MiniState;

import java.util.ArrayList;

/**
 * Fills one mini statement row (ms_date, ms_type, ms_amount, ms_balance) per MiniState. A row
 * without an amount shows an empty amount cell.
 */
public class MiniStateAdapter extends ArrayAdapter<MiniState> {

    private final int resource;

    public MiniStateAdapter(Context context, int resource, ArrayList<MiniState> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes from this adapter's own layout, so only a null one needs inflating.
        // Passing parent with false gives the row the list's layout params without attaching it
        // twice.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        MiniState item = getItem(position);

        TextView date = row.findViewById(R.id.ms_date);
        TextView type = row.findViewById(R.id.ms_type);
        TextView amount = row.findViewById(R.id.ms_amount);
        TextView balance = row.findViewById(R.id.ms_balance);

        date.setText(item.getDate());
        type.setText(item.getType());
        // String.valueOf prints Double's own form, so 1500.0 shows as 1500.0 and ten million as
        // 1.0E7. The balance cell below follows the same rule.
        amount.setText(item.getAmount() == null ? "" : String.valueOf(item.getAmount()));
        balance.setText(item.getBalance() == null ? "" : String.valueOf(item.getBalance()));
        return row;
    }
}
