/*
 * Feeds a spinner from a string-to-string table. Its rows are the table's values, in the order the
 * keys were enumerated at construction, and a value can also be looked up by its key.
 */
package com.melronex.baseball.resources;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Enumeration;
import java.util.Hashtable;

public class KeyValueAdapter extends ArrayAdapter<String> {
    private final Hashtable<String, String> _data;
    private final String[] _keys;
 
    public KeyValueAdapter(final Context context, final Hashtable<String, String> objects) {
        super(context, android.R.layout.simple_spinner_item);
 
        _data = objects;
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
        // Store all objects's keys in a string array to answer to getItem(int) method
        _keys = new String[_data.size()];
        int i = 0;
        final Enumeration<String> e = _data.keys();
        // Hashtable enumeration order is unspecified, so row order need not match insertion order.
        // getItem(int) reads this fixed array while getCount reads the live table, so the two
        // agree only while the table is left unchanged.
        while (e.hasMoreElements()) {
            _keys[i++] = e.nextElement().toString();
        }
    }
 
    @Override
    public int getCount() {
        return _data.size();
    }
 
    @Override
    public String getItem(final int position) {
        return _data.get(_keys[position]);
    }
 
    public String getItem(final String key) {
        return _data.get(key);
    }
 
    @Override
    public long getItemId(final int position) {
        return position;
    }
}
