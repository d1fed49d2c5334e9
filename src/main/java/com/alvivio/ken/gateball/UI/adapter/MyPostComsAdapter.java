/*
 * Drives a two-level list of a post's comments. Each PostComment is a group row with author,
 * avatar, floor number, quoted text and action buttons, and its nested CommentBean replies are
 * child rows capped at four, where the fourth becomes a link to the full reply list. The adapter
 * edits the list given to its constructor in place and refreshes with notifyDataSetChanged. Each
 * comment's showTag field decides whether its action panel is open, and the btn_say handler closes
 * every other panel before it opens one.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.forum.AddPostComment;
import com.alvivio.ken.gateball.UI.activity.forum.AddPostReply;
import com.alvivio.ken.gateball.UI.activity.forum.MyPostDetailActivity;
import com.alvivio.ken.gateball.UI.activity.forum.ReplyComListActvity;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.bean.PostComment;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SetImage;

import java.util.List;

public class MyPostComsAdapter extends BaseExpandableListAdapter {

    /**
     * This is the same list object the caller passed in, so changes made by updateData and
     * appendToList are visible to the caller as well.
     */
    private List<PostComment> dataset;
    private Context context;
    private String postId = "";

    public MyPostComsAdapter(Context context, List<PostComment> dataset, String postId) {
        this.dataset = dataset;
        this.context = context;
        this.postId = postId;
    }

    /**
     * Replaces the contents by clearing and then refilling the shared list. If newData were this
     * same list, the clear would empty it before addAll ran, and no comments would be left.
     */
    public void updateData(List<PostComment> newData) {
        this.dataset.clear();
        this.dataset.addAll(newData);
        this.notifyDataSetChanged();
    }

    /**
     * A null page is ignored. Otherwise the comments are added after the existing groups, so their
     * floor numbers carry on from the current count.
     */
    public void appendToList(List<PostComment> list) {
        if (list == null) {
            return;
        }
        this.dataset.addAll(list);
        this.notifyDataSetChanged();
        Log.e("appendToList","" + list.size());
    }

    @Override
    public PostComment.CommentBean getChild(int parentPos, int childPos) {
        return dataset.get(parentPos).getComment().get(childPos);
    }

    @Override
    public int getGroupCount() {
        return dataset.size();
    }

    /**
     * With 7 replies this returns 4, rows 0 to 3; with 2 replies it returns 2, and no "more" row
     * appears.
     */
    @Override
    public int getChildrenCount(int parentPos) {
        // At most four rows: the fourth is the "more" button.
        return Math.min(4, dataset.get(parentPos).getComment().size());
    }

    @Override
    public PostComment getGroup(int parentPos) {
        return dataset.get(parentPos);
    }

    @Override
    public long getGroupId(int parentPos) {
        return parentPos;
    }

    @Override
    public long getChildId(int parentPos, int childPos) {
        return childPos;
    }

    /**
     * Ids are just positions and are declared unstable, so the list does not rely on an id
     * surviving a data change such as appendToList.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int parentPos, boolean b, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_post_com, null);
            holder = new ViewHolder();
            holder.img_user_pic = MyViewHolder.get(convertView, R.id.img_user_pic);
            holder.tvt_user_name = MyViewHolder.get(convertView, R.id.tvt_user_name);
            holder.tvt_comment_content = MyViewHolder.get(convertView, R.id.tvt_comment_content);
            holder.tvt_comment_time = MyViewHolder.get(convertView, R.id.tvt_comment_time);
            holder.tvt_ori_com = MyViewHolder.get(convertView, R.id.tvt_ori_com);
            holder.tvt_lou = MyViewHolder.get(convertView, R.id.tvt_lou);
            holder.btn_say = MyViewHolder.get(convertView, R.id.btn_say);
            holder.lin_say = MyViewHolder.get(convertView, R.id.lin_say);
            holder.btn_comment = MyViewHolder.get(convertView, R.id.btn_comment);
            holder.btn_reply = MyViewHolder.get(convertView, R.id.btn_reply);
            holder.btn_more_com = MyViewHolder.get(convertView, R.id.btn_more_com);
            holder.tvt_lz = MyViewHolder.get(convertView, R.id.tvt_lz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PostComment comment = getGroup(parentPos);

        // The context must be a MyPostDetailActivity, because the cast reads its LZID to decide
        // whether this commenter is the post's author; any other context throws ClassCastException
        // here.
        MyPostDetailActivity myPostDetailActivity = (MyPostDetailActivity) context;
        // isLZ is written back onto the data object while binding, so it reflects the author check
        // only for groups that have been displayed.
        if (myPostDetailActivity.LZID == comment.getUserId()) {
            comment.isLZ = 1;
            holder.tvt_lz.setVisibility(View.VISIBLE);
        } else {
            comment.isLZ = 0;
            holder.tvt_lz.setVisibility(View.GONE);
        }
        // Floors start at 2 for the first comment: parentPos 0 shows 2, and parentPos 5 shows 7.
        holder.tvt_lou.setText((parentPos + 2) + "楼");
        holder.tvt_user_name.setText(comment.getNickName());
        holder.tvt_comment_content.setText(comment.getContent());
        holder.tvt_comment_time.setText(comment.getTime());
        if (!TextUtils.isEmpty(comment.getUserImg())) {
            L.e("图片：", comment.getUserImg());
            SetImage.setimage(context, comment.getUserImg(), holder.img_user_pic);
        } else {
            // Clears a picture left in a reused row by an earlier comment.
            SetImage.setimage(context, null, holder.img_user_pic);
        }

        // The quoted original shows only for a non-zero type that also has reply text; both
        // branches set visibility, so a recycled row does not keep the other state.
        if (comment.getType() == 0 || TextUtils.isEmpty(comment.getReplyContent())) {
            holder.tvt_ori_com.setVisibility(View.GONE);
        } else {
            holder.tvt_ori_com.setVisibility(View.VISIBLE);
            holder.tvt_ori_com.setText(comment.getReplyContent());
        }

        // showTag 0 hides the action panel, and any other value shows it.
        if (comment.showTag == 0) {
            holder.lin_say.setVisibility(View.GONE);
        } else {
            holder.lin_say.setVisibility(View.VISIBLE);
        }

        holder.btn_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping an open panel closes just that one. Opening a panel first resets showTag
                // on every group, so with A open and B tapped, A closes and B opens after the
                // refresh.
                if (comment.showTag == 1) {
                    comment.showTag = 0;
                } else {
                    for (PostComment other : dataset) {
                        other.showTag = 0;
                    }
                    comment.showTag = 1;
                }
                notifyDataSetChanged();
            }
        });

        // Starts AddPostReply with the post id, the comment id, its author and a quote made of
        // "@name time", a newline and the comment text. The extras sit in one Bundle under the key
        // "bundle", so the receiver reads them with getBundleExtra rather than from the top-level
        // extras.
        holder.btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPostReply.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", postId);
                bundle.putString("replyId", comment.getId() + "");
                bundle.putString("NickName", comment.getNickName());
                bundle.putString("replyContent", "@" + comment.getNickName() + " " + comment.getTime() + "\n" + comment.getContent());
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });

        // Unlike the reply button, this sends no post id: AddPostComment gets only the comment id
        // and the author name, again nested under "bundle".
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPostComment.class);
                Bundle bundle = new Bundle();
                bundle.putString("replyId", comment.getId() + "");
                bundle.putString("NickName", comment.getNickName());
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });

        // Tapping anywhere else on the group row closes every open panel.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PostComment comment : dataset) {
                    comment.showTag = 0;
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int parentPos, int childPos, boolean b, View convertView, ViewGroup viewGroup) {

        CViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reply_com, null);
            holder = new CViewHolder();
            L.e("ChildView:",childPos+"");
            holder.tvt_content = MyViewHolder.get(convertView, R.id.tvt_content);
            holder.btn_more_com = MyViewHolder.get(convertView, R.id.btn_more_com);
            convertView.setTag(holder);
        } else {
            holder = (CViewHolder) convertView.getTag();
        }
        // Row 3 swaps its text for the "more" button; the reply text is still bound below but
        // stays hidden.
        if (childPos == 3) {
            holder.tvt_content.setVisibility(View.GONE);
            holder.btn_more_com.setVisibility(View.VISIBLE);
        } else {
            holder.tvt_content.setVisibility(View.VISIBLE);
            holder.btn_more_com.setVisibility(View.GONE);
        }

        PostComment.CommentBean comment_in = getChild(parentPos, childPos);
        // Builds "name:content" and colours the first nickname-length + 1 characters. For "Ann:hi"
        // the span covers 0 to 4, which is "Ann:" without the reply.
        SpannableString ss = new SpannableString(comment_in.getNickName() + ":" + comment_in.getContent());
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, comment_in.getNickName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvt_content.setText(ss);

        // Opens ReplyComListActvity with the post id; parentPos is final, so the listener uses the
        // group from this bind.
        holder.btn_more_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReplyComListActvity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",postId);
                // The whole group comment is passed along.
                bundle.putSerializable("key_com_bean",dataset.get(parentPos));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class ViewHolder {
        ImageView img_user_pic;
        TextView tvt_user_name;
        TextView btn_comment;
        TextView btn_reply;
        TextView btn_more_com;
        TextView tvt_comment_content;
        TextView tvt_comment_time;
        TextView tvt_ori_com;
        TextView tvt_lou;
        TextView tvt_lz;
        ImageView btn_say;
        LinearLayout lin_say;
        ListView list_coms;
    }

    /**
     * Child-row holder; the two views are toggled so that each row shows either the reply text or
     * the "more" button.
     */
    static class CViewHolder {
        TextView tvt_content;
        TextView btn_more_com;
    }
}
