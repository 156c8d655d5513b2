/*
 * Adapts a list of File objects into single-line list rows that show each file's name.
 */
package com.dralemex.currencyandotherconverters.malzama;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * List adapter of the storage screens: one row per file, showing its name.
 */
public class PDFAdapter extends ArrayAdapter<File> {

    public PDFAdapter(Context context, ArrayList<File> fileList) {
        super(context, android.R.layout.simple_list_item_1, fileList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the simple_list_item_1 row, whose root is a TextView,
        // so the cast holds; left alone, its text would be the File's toString, the full path.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
