/*
 * Turns a list of PointRank items into the rows of a points table. Each row is inflated once, and
 * its views are cached in a ViewHolder stored as the row's tag. Every call then rebinds that
 * holder to the item at the given position. The rank shown is the row position plus one, so the
 * order of items in the adapter is the ranking, and the adapter does not sort. The first three
 * positions get a medal image and their own text color, while every later position hides the image
 * and uses the normal text color.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.PointRank;

public class PointRankAdapter extends BaseMyAdapter1<PointRank> {


    public PointRankAdapter(Context context) {
        super(context);
    }


    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means the list has no row to recycle, so one is inflated and its
        // child views are looked up once; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_point_rank, null);
            holder = new ViewHolder();

            holder.tvt_ranking = MyViewHolder.get(convertView, R.id.tvt_ranking);
            holder.tvt_team_name = MyViewHolder.get(convertView, R.id.tvt_team_name);
            holder.tvt_times = MyViewHolder.get(convertView, R.id.tvt_times);
            holder.tvt_vin_nums = MyViewHolder.get(convertView, R.id.tvt_vin_nums);
            holder.tvt_fail_nums = MyViewHolder.get(convertView, R.id.tvt_fail_nums);
            holder.tvt_points = MyViewHolder.get(convertView, R.id.tvt_points);
            holder.img_ranking = MyViewHolder.get(convertView, R.id.img_ranking);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PointRank bean = getItem(position);

        // Numbers are joined with an empty string so setText receives text; passing a bare int
        // would make TextView treat it as a string resource id. Position 0 shows "1".
        holder.tvt_ranking.setText((position + 1) + "");
        holder.tvt_team_name.setText(bean.getName());
        // Games played are the sum of getWin, getFlat and getLoss, e.g. 5 + 2 + 3 shows 10.
        holder.tvt_times.setText((bean.getWin() + bean.getFlat() + bean.getLoss()) + "");
        holder.tvt_vin_nums.setText(bean.getWin() + "");
        holder.tvt_fail_nums.setText(bean.getLoss() + "");
        holder.tvt_points.setText(bean.getIntegral() + "");

        // Every branch sets the image visibility and all five colors, because a recycled row may
        // still carry the medal or color of an earlier position. Position 3 and beyond falls to
        // default and hides the image. The rank text itself is never recolored here.
        switch (position) {
            case 0:
                holder.img_ranking.setVisibility(View.VISIBLE);
                holder.img_ranking.setImageResource(R.drawable.point_one);

                holder.tvt_team_name.setTextColor(context.getResources().getColor(R.color.point_rank_1));
                holder.tvt_times.setTextColor(context.getResources().getColor(R.color.point_rank_1));
                holder.tvt_vin_nums.setTextColor(context.getResources().getColor(R.color.point_rank_1));
                holder.tvt_fail_nums.setTextColor(context.getResources().getColor(R.color.point_rank_1));
                holder.tvt_points.setTextColor(context.getResources().getColor(R.color.point_rank_1));

                break;
            case 1:
                holder.img_ranking.setVisibility(View.VISIBLE);
                holder.img_ranking.setImageResource(R.drawable.point_two);

                holder.tvt_team_name.setTextColor(context.getResources().getColor(R.color.point_rank_2));
                holder.tvt_times.setTextColor(context.getResources().getColor(R.color.point_rank_2));
                holder.tvt_vin_nums.setTextColor(context.getResources().getColor(R.color.point_rank_2));
                holder.tvt_fail_nums.setTextColor(context.getResources().getColor(R.color.point_rank_2));
                holder.tvt_points.setTextColor(context.getResources().getColor(R.color.point_rank_2));
                break;
            case 2:
                holder.img_ranking.setVisibility(View.VISIBLE);
                holder.img_ranking.setImageResource(R.drawable.point_three);

                holder.tvt_team_name.setTextColor(context.getResources().getColor(R.color.point_rank_3));
                holder.tvt_times.setTextColor(context.getResources().getColor(R.color.point_rank_3));
                holder.tvt_vin_nums.setTextColor(context.getResources().getColor(R.color.point_rank_3));
                holder.tvt_fail_nums.setTextColor(context.getResources().getColor(R.color.point_rank_3));
                holder.tvt_points.setTextColor(context.getResources().getColor(R.color.point_rank_3));
                break;
            default:
                holder.img_ranking.setVisibility(View.GONE);

                holder.tvt_team_name.setTextColor(context.getResources().getColor(R.color.normal_text_color));
                holder.tvt_times.setTextColor(context.getResources().getColor(R.color.normal_text_color));
                holder.tvt_vin_nums.setTextColor(context.getResources().getColor(R.color.normal_text_color));
                holder.tvt_fail_nums.setTextColor(context.getResources().getColor(R.color.normal_text_color));
                holder.tvt_points.setTextColor(context.getResources().getColor(R.color.normal_text_color));
                break;
        }


        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    /**
     * Caches the row's child views so the MyViewHolder.get lookups run only when a row is first
     * inflated.
     */
    static class ViewHolder {
        TextView tvt_ranking;
        TextView tvt_team_name;
        TextView tvt_times;
        TextView tvt_vin_nums;
        TextView tvt_fail_nums;
        TextView tvt_points;
        ImageView img_ranking;
    }

}
