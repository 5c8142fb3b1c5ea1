/*
 * Supplies spinner rows from a list of strings by inflating the given layout and writing the
 * string at each position into its tvCategory text view. The closed spinner view and the drop-down
 * rows use the same layout. The closed view removes the text's padding, while drop-down rows
 * center the text instead.
 */
package com.dradetro.monkeyjobs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradetro.monkeyjobs.R;

import java.util.List;

public class AdapterSpinner extends ArrayAdapter {

    /**
     * Layout inflated for both the closed view and every drop-down row; it must contain a TextView
     * with id tvCategory or the lookups below return null.
     */
    private int mResource;
    private List<String> itemList;

    public AdapterSpinner(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.mResource = resource;
        this.itemList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on each call and convertView is not used, so no row view is
        // recycled between positions.
        @SuppressLint("ViewHolder") View view = inflater.inflate(mResource, parent, false);
        TextView tvCategory = view.findViewById(R.id.tvCategory);
        tvCategory.setPadding(0, 0, 0, 0);
        tvCategory.setText(itemList.get(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("ViewHolder") View view = inflater.inflate(mResource, parent, false);
        TextView tvCategory = view.findViewById(R.id.tvCategory);
        tvCategory.setText(itemList.get(position));
        tvCategory.setGravity(Gravity.CENTER);
        return view;
    }
}
