package com.alvivio.ken.gateball.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reply (楼层) under a post or a video, with the first comments made on it. type is not 0 when
 * it quotes another reply: replyContent and replyUserNickName then describe the quoted one.
 */
public class PostComment implements Serializable {
    private int id;
    private int userId;
    private String nickName;
    private String content;
    private String time;
    private String userImg;
    private int type;
    private String replyContent;
    private String replyUserNickName;
    private List<CommentBean> comment;

    /** 1 when the author is the author of the post (楼主), set by the adapters */
    public int isLZ;
    /** not 0 while the reply panel of this row is open */
    public int showTag;

    /**
     * Builds a reply from one object of the reply list. Missing keys give 0 or "".
     */
    public static PostComment setData(JSONObject object) {
        PostComment bean = new PostComment();
        bean.id = object.optInt("id");
        bean.userId = object.optInt("userId");
        bean.nickName = object.optString("nickName");
        bean.content = object.optString("content");
        bean.time = object.optString("time");
        bean.userImg = object.optString("userImg");
        bean.type = object.optInt("type");
        bean.replyContent = object.optString("replyContent");
        bean.replyUserNickName = object.optString("replyUserNickName");
        bean.comment = new ArrayList<>();
        JSONArray array = object.optJSONArray("comment");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                CommentBean commentBean = new CommentBean();
                commentBean.nickName = item.optString("nickName");
                commentBean.content = item.optString("content");
                commentBean.time = item.optString("time");
                commentBean.userImg = item.optString("userImg");
                bean.comment.add(commentBean);
            }
        }
        return bean;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getType() {
        return type;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyUserNickName() {
        return replyUserNickName;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    /**
     * A comment made on a reply.
     */
    public static class CommentBean implements Serializable {
        private String nickName;
        private String content;
        private String time;
        private String userImg;

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getUserImg() {
            return userImg;
        }
    }
}
