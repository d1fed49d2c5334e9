/*
 * Shows a post's comments as an expandable list: each group is a top-level PostComment with floor
 * number, author, time and an optional quoted reply, and its children are up to four nested
 * replies. The dataset list is shared with the caller and changed in place by updateData and
 * appendToList, each of which refreshes the view. Group rows launch AddPostReply for result
 * through the hosting PostDetailActivity, and the fourth child row links to ReplyComListActvity.
 * Tapping a group row resets every comment's showTag, which hides each row's lin_say section.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.alvivio.ken.gateball.UI.activity.forum.AddPostReply;
import com.alvivio.ken.gateball.UI.activity.forum.PostDetailActivity;
import com.alvivio.ken.gateball.UI.activity.forum.ReplyComListActvity;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.bean.PostComment;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SetImage;

import java.util.List;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Same list object the caller passed in, not a copy; the update methods modify it directly.
     */
    private List<PostComment> dataset;
    /**
     * Typed as PostDetailActivity rather than Context because getGroupView reads its LZID and the
     * AddPostReply results must return to it.
     */
    private PostDetailActivity context;
    /**
     * Post id forwarded to every screen launched from these rows.
     */
    private String postId = "";

    public MyExpandableListViewAdapter(PostDetailActivity context, List<PostComment> dataset, String postId) {
        super();
        this.dataset = dataset;
        this.context = context;
        this.postId = postId;

    }


    /**
     * 更新数据
     *
     * @param list
     */
    public void updateData(List<PostComment> list) {
        // Replaces the contents in place, so the caller holding this list also sees the new items.
        dataset.clear();
        dataset.addAll(list);
        notifyDataSetChanged();
    }

    public void appendToList(List<PostComment> list) {
        // A null list is ignored; an empty list still triggers a refresh.
        if (list == null) {
            return;
        }
        dataset.addAll(list);
        notifyDataSetChanged();
        Log.e("appendToList", list.size() + "");
    }

    @Override
    public int getGroupCount() {
        return dataset.size();
    }

    @Override
    public int getChildrenCount(int groupPos) {

        // A null group or a null reply list counts as zero children; at most four rows show, the
        // fourth being the "more" link.
        return (dataset.get(groupPos) == null || dataset.get(groupPos).getComment() == null) ? 0 : Math.min(4, dataset.get(groupPos).getComment().size());
    }

    @Override
    public PostComment getGroup(int groupPos) {
        return dataset.get(groupPos);
    }

    @Override
    public PostComment.CommentBean getChild(int groupPos, int childPos) {
        // childPos indexes the raw reply list; because getChildrenCount caps the count at four,
        // only indices 0 to 3 are requested.
        return dataset.get(groupPos).getComment().get(childPos);
    }

    @Override
    public long getGroupId(int groupPos) {
        // Ids are just positions, so they shift when items are added or removed, which is why
        // hasStableIds reports false.
        return groupPos;
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        return childPos;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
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
        final PostComment bean = getGroup(groupPos);
        // Marks the comment as the original poster's when its author matches the activity's LZID;
        // the flag is written back into the bean each time the row binds.
        if (context.LZID == bean.getUserId()) {
            bean.isLZ = 1;
            holder.tvt_lz.setVisibility(View.VISIBLE);
        } else {
            bean.isLZ = 0;
            holder.tvt_lz.setVisibility(View.GONE);
        }
        // Floor label starts at 2: group 0 shows "2楼" and group 5 shows "7楼".
        holder.tvt_lou.setText((groupPos + 2) + "楼");

        holder.tvt_user_name.setText(bean.getNickName());
        holder.tvt_comment_content.setText(bean.getContent());
        holder.tvt_comment_time.setText(bean.getTime());
        if (!TextUtils.isEmpty(bean.getUserImg())) {
            L.e("图片：", bean.getUserImg());
            SetImage.setimage(context, bean.getUserImg(), holder.img_user_pic);
        } else {
            // Clears a picture left in a reused row by an earlier comment.
            SetImage.setimage(context, null, holder.img_user_pic);
        }


        // The quoted block appears only for a nonzero type with non-empty reply text; otherwise it
        // is hidden so a reused row does not show an old quote.
        if (bean.getType() != 0 && !TextUtils.isEmpty(bean.getReplyContent())) {
            holder.tvt_ori_com.setVisibility(View.VISIBLE);
            SpannableString spStr = new SpannableString(bean.getReplyUserNickName() + " " + bean.getReplyContent());

            // Colour covers the nickname alone, while the clickable span below also covers the
            // following space: for nickname "Ann" and reply "hi" the text is "Ann hi", blue spans
            // 0 to 3 and the click spans 0 to 4.
            spStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, bean.getReplyUserNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clicka = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    L.e("SpannableString--Click", "点人家干嘛？");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // 设置下划线文字
                    ds.setUnderlineText(false);
                }
            };
            spStr.setSpan(clicka, 0, bean.getReplyUserNickName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvt_ori_com.setText(spStr);
            // A transparent highlight keeps a tap on the name from painting a selection
            // background, and LinkMovementMethod is needed for the ClickableSpan to receive
            // touches at all.
            holder.tvt_ori_com.setHighlightColor(Color.TRANSPARENT);
            holder.tvt_ori_com.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.tvt_ori_com.setVisibility(View.GONE);
        }
        // showTag 0 hides the lin_say section; any other value shows it.
        if (bean.showTag == 0) {
            holder.lin_say.setVisibility(View.GONE);
        } else {
            holder.lin_say.setVisibility(View.VISIBLE);
        }


        // btn_say and btn_reply launch the same screen with the same data: the comment's id,
        // author nickname, author id and text, packed in a Bundle nested under the "bundle" extra.
        // Request code 0 routes the result to the hosting activity's onActivityResult.
        holder.btn_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddPostReply.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", postId);
                bundle.putString("replyId", bean.getId() + "");
                bundle.putString("NickName", bean.getNickName());
                bundle.putString("replyUserId", bean.getUserId() + "");
                bundle.putString("replyContent", bean.getContent());
                intent.putExtra("bundle", bundle);
                context.startActivityForResult(intent, 0);

            }
        });
        holder.btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddPostReply.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", postId);
                bundle.putString("replyId", bean.getId() + "");
                bundle.putString("NickName", bean.getNickName());
                bundle.putString("replyUserId", bean.getUserId() + "");
                bundle.putString("replyContent", bean.getContent());
                intent.putExtra("bundle", bundle);
                context.startActivityForResult(intent, 0);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears showTag on every comment, not just the tapped one, then refreshes so all
                // lin_say sections collapse together.
                for (PostComment comment : dataset) {
                    comment.showTag = 0;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPos, final int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
        CViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reply_com, null);
            holder = new CViewHolder();
            L.e("ChildView:", childPos + "");
            holder.tvt_content = MyViewHolder.get(convertView, R.id.tvt_content);
            holder.btn_more_com = MyViewHolder.get(convertView, R.id.btn_more_com);
            convertView.setTag(holder);
        } else {
            holder = (CViewHolder) convertView.getTag();
        }
        // the fourth reply row is shown as a "more replies" link instead of its text
        if (childPos == 3) {
            holder.tvt_content.setVisibility(View.GONE);
            holder.btn_more_com.setVisibility(View.VISIBLE);
        } else {
            // Both views are reset on every bind because a recycled row may previously have been
            // the fourth child.
            holder.tvt_content.setVisibility(View.VISIBLE);
            holder.btn_more_com.setVisibility(View.GONE);
        }

        // The text is built even for the fourth row, where it stays hidden behind the link; the
        // nickname is coloured blue as in the group's quote.
        final PostComment.CommentBean bean = getChild(groupPos, childPos);
        SpannableString spStr = new SpannableString(bean.getNickName() + " " + bean.getContent());
        spStr.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.blue)), 0, bean.getNickName().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvt_content.setText(spStr);

        // The listener is set on every child but the button is visible only on the fourth row. It
        // passes the whole group comment, serialized under key_com_bean, as flat extras rather
        // than the nested "bundle" used for AddPostReply.
        holder.btn_more_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReplyComListActvity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", postId);
                bundle.putSerializable("key_com_bean", dataset.get(groupPos));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's views; created once per inflated row and kept in its tag.
     */
    static class ViewHolder {
        LinearLayout lin_say;
        TextView tvt_lou;
        TextView tvt_lz;
        ImageView img_user_pic;
        TextView tvt_user_name;
        TextView tvt_comment_content;
        TextView tvt_comment_time;
        TextView tvt_ori_com;
        ImageView btn_say;
        TextView btn_comment;
        TextView btn_reply;
    }

    /**
     * Holds a reply row's text and its "more" link.
     */
    static class CViewHolder {
        TextView tvt_content;
        TextView btn_more_com;
    }
}
