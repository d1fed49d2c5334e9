/*
 * Backs an expandable list of video comments, where each group is a PostComment and its children
 * are the CommentBean replies from getComment. The adapter keeps the list it is given and changes
 * it in place, so updateData and appendToList also change the caller's list. Group rows show a
 * floor label, author, content, time, an optional quoted reply and a reply panel whose visibility
 * follows the comment's showTag. The reply button starts AddVedioReply for a result, and tapping a
 * group row sets showTag to 0 on every comment. Child rows show the replier's nickname in blue
 * before the text, and the fourth child becomes a more button.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.signup.AddVedioReply;
import com.alvivio.ken.gateball.UI.activity.signup.VideoPlayDetailActivity;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.bean.PostComment;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SetImage;

import java.util.List;

public class VedioComAdapter extends BaseExpandableListAdapter {

    /**
     * Typed as VideoPlayDetailActivity so startActivityForResult can be called on it and the reply
     * screen's result returns to that activity.
     */
    private VideoPlayDetailActivity context;
    private List<PostComment> dataset;
    private String postId = "";


    public VedioComAdapter(VideoPlayDetailActivity context, List<PostComment> dataset, String postId) {
        this.dataset = dataset;
        this.context = context;
        this.postId = postId;
    }

    /**
     * Clears then refills the shared list and redraws; a null newData throws in addAll after the
     * list has already been cleared.
     */
    public void updateData(List<PostComment> newData) {
        dataset.clear();
        dataset.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Null is ignored; otherwise the items are added after the existing ones and the count is
     * logged.
     */
    public void appendToList(List<PostComment> list) {
        if (list != null) {
            dataset.addAll(list);
            notifyDataSetChanged();
            Log.e("appendToList", list.size() + "");
        }
    }

    @Override
    public PostComment.CommentBean getChild(int parentPos, int childPos) {
        // Does no null check; the list only asks for child positions below getChildrenCount, which
        // is zero when the comment list is null.
        return dataset.get(parentPos).getComment().get(childPos);
    }

    @Override
    public int getGroupCount() {
        return dataset.size();
    }

    @Override
    public int getChildrenCount(int parentPos) {
        // A null group or a null reply list counts as zero children, so such a group has nothing
        // to expand.
        return dataset.get(parentPos) == null || dataset.get(parentPos).getComment() == null ? 0 : dataset.get(parentPos).getComment().size();
    }

    @Override
    public PostComment getGroup(int parentPos) {
        return dataset.get(parentPos);
    }

    /**
     * Ids are just positions, which change when items are added or removed; hasStableIds returns
     * false to match.
     */
    @Override
    public long getGroupId(int parentPos) {
        return parentPos;
    }

    @Override
    public long getChildId(int parentPos, int childPos) {
        return childPos;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int parentPos, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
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
            holder.tvt_lz = MyViewHolder.get(convertView, R.id.tvt_lz);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PostComment comment = getGroup(parentPos);

        // The floor label is the group position plus two, so the first comment shows "2楼".
        holder.tvt_lou.setText((parentPos + 2) + "楼");
        holder.tvt_user_name.setText(comment.getNickName());
        holder.tvt_comment_content.setText(comment.getContent());
        holder.tvt_comment_time.setText(comment.getTime());

        // tvt_lz is hidden on every bind; nothing in this adapter shows it.
        holder.tvt_lz.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(comment.getUserImg())) {
            L.e("图片：", comment.getUserImg());
            SetImage.setimage(context, comment.getUserImg(), holder.img_user_pic);
        } else {
            // Clears a picture left in a reused row by an earlier comment.
            SetImage.setimage(context, null, holder.img_user_pic);
        }
        // The quote block is hidden when getType is 0 or there is no reply content; otherwise it
        // shows the replied-to nickname and content.
        if (comment.getType() == 0 || TextUtils.isEmpty(comment.getReplyContent())) {
            holder.tvt_ori_com.setVisibility(View.GONE);
        } else {
            holder.tvt_ori_com.setVisibility(View.VISIBLE);
            // The text is the nickname, a space, then the content. For nickname "Ann" and content
            // "ok" the text is "Ann ok": blue covers the first 3 characters, and the clickable
            // span covers the first 4, taking in the space.
            SpannableString string = new SpannableString(comment.getReplyUserNickName() + " " + comment.getReplyContent());
            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, comment.getReplyUserNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //点击事件处理方法
                    L.e("SpannableString--Click", "点人家干嘛？");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);  //去除超链接的下划线
                }
            }, 0, comment.getReplyUserNickName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvt_ori_com.setText(string);
            holder.tvt_ori_com.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
            /**开始响应点击事件*/
            holder.tvt_ori_com.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // A showTag of 0 hides the reply panel, and any other value shows it.
        if (comment.showTag == 0) {
            holder.lin_say.setVisibility(View.GONE);
        } else {
            holder.lin_say.setVisibility(View.VISIBLE);
        }

        // Sends the post id, this comment's id, nickname, user id and content as strings in a
        // Bundle stored under the "bundle" extra, with request code 0.
        holder.btn_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddVedioReply.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", postId);
                bundle.putString("replyId", comment.getId() + "");
                bundle.putString("NickName", comment.getNickName());
                bundle.putString("replyUserId", comment.getUserId() + "");
                bundle.putString("replyContent", comment.getContent());
                intent.putExtra("bundle", bundle);
                context.startActivityForResult(intent, 0);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets showTag on every comment, not only this one, so one tap hides all open
                // reply panels before the redraw.
                for (PostComment postComment : dataset) {
                    postComment.showTag = 0;
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int parentPos, int childPos, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        CViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reply_com, null);
            holder = new CViewHolder();

            // Logs only when a child row is inflated, not on reuse.
            L.e("ChildView:", "" + childPos);

            holder.tvt_content = MyViewHolder.get(convertView, R.id.tvt_content);
            holder.btn_more_com = MyViewHolder.get(convertView, R.id.btn_more_com);
            convertView.setTag(holder);
        } else {
            holder = (CViewHolder) convertView.getTag();
        }
        // Only child position 3 turns into the more button; for five replies, rows 0 to 2 and row
        // 4 show text and row 3 shows the button. Both views are set in each branch so recycled
        // rows switch back correctly.
        if (childPos == 3) {
            holder.tvt_content.setVisibility(View.GONE);
            holder.btn_more_com.setVisibility(View.VISIBLE);
        } else {
            holder.tvt_content.setVisibility(View.VISIBLE);
            holder.btn_more_com.setVisibility(View.GONE);
        }
        PostComment.CommentBean commentBean = getChild(parentPos, childPos);
        // Same layout as the quote: nickname, a space, content, with only the nickname colored
        // blue; the text is built even on the more row, where it is hidden.
        SpannableString string = new SpannableString(commentBean.getNickName() + " " + commentBean.getContent());
        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, commentBean.getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvt_content.setText(string);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int parentPos, int childPos) {
        // Returning true lets the list report taps on child rows.
        return true;
    }

    /**
     * Holder for reply rows; btn_more_com and tvt_content share one row, and only one of them is
     * visible.
     */
    static class CViewHolder {
        TextView btn_more_com;
        TextView tvt_content;
    }

    static class ViewHolder {
        ImageView img_user_pic;
        TextView tvt_user_name;
        TextView tvt_comment_content;
        TextView tvt_comment_time;
        TextView tvt_ori_com;
        ImageView btn_say;

        TextView btn_comment;
        TextView btn_reply;
        TextView tvt_lou;
        TextView tvt_lz;
        LinearLayout lin_say;
    }
}
