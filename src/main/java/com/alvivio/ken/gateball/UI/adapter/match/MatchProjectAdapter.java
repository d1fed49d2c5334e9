/*
 * Shows each Project as a checkbox labelled with its name. The checked state is kept in the
 * project's tag field, 1 for checked and 0 for unchecked. Because the selection lives in the data
 * items rather than in the views, it survives row recycling and can be read back from the items.
 */
package com.alvivio.ken.gateball.UI.adapter.match;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.match.Project;

public class MatchProjectAdapter extends BaseMyAdapter1<Project> {

    public MatchProjectAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onReachBottom() {

    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_match_project, null);
            viewHolder = new ViewHolder();
            // The field named projectName holds the CheckBox itself, and its text is set to the
            // project's name.
            viewHolder.projectName = MyViewHolder.get(convertView, R.id.checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.projectName.setText(getItem(position).getName());
        // detach the recycled view's listener so it does not write to the previous item
        viewHolder.projectName.setOnCheckedChangeListener(null);
        // Only tag 1 shows as checked. A value of 0, or any other value, shows unchecked, and it
        // is rewritten to 0 or 1 only when the user toggles the box.
        if (getItem(position).tag == 1) {
            viewHolder.projectName.setChecked(true);
        } else {
            viewHolder.projectName.setChecked(false);
        }
        // The listener captures this bind's final position. For example, checking the box while
        // row 2 is bound sets item 2's tag to 1, and unchecking it sets that tag to 0.
        viewHolder.projectName.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getItem(position).tag = 1;
                } else {
                    getItem(position).tag = 0;
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        CheckBox projectName;
    }

}
