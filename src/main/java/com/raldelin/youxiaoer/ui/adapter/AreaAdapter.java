/*
 * Lists Area names with the platform simple_list_item_1 row. getView inflates a row only when none
 * is recycled, keeps the row's text view in a TextViewHolder stored as the tag, and sets it to the
 * area's name.
 */
package com.raldelin.youxiaoer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldelin.youxiaoer.bean.Area;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    Context context;
    List<Area> areas;

    public AreaAdapter(Context context, List<Area> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids don't tell areas apart; use the position or getItem
        // instead.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        // A recycled row already carries its holder, so findViewById runs only once per row view.
        TextViewHolder holder = (TextViewHolder) convertView.getTag();

        if(holder == null){

            holder = new TextViewHolder();
            holder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        }

        Area area = areas.get(i);
        holder.label.setText(area.getName());

        return convertView;
    }
}
