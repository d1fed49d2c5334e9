/*
 * Connects MyMatchInfo's seven views through ButterKnife. bind finds each id in the source and
 * stores the cast view in the matching field of the activity. No listeners are attached here; the
 * activity sets its own click handling once data arrives. unbind sets the same seven fields back
 * to null. The fields must stay non-private, because this class assigns them from the same
 * package.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;

public class MyMatchInfo$$ViewBinder<T extends MyMatchInfo> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvt_danwei_name, "field 'tvtDanweiName'");
    target.tvtDanweiName = finder.castView(view, R.id.tvt_danwei_name, "field 'tvtDanweiName'");
    view = finder.findRequiredView(source, R.id.tvt_danwei_leader, "field 'tvtDanweiLeader'");
    target.tvtDanweiLeader = finder.castView(view, R.id.tvt_danwei_leader, "field 'tvtDanweiLeader'");
    view = finder.findRequiredView(source, R.id.tvt_danwei_leader_phone, "field 'tvtDanweiLeaderPhone'");
    target.tvtDanweiLeaderPhone = finder.castView(view, R.id.tvt_danwei_leader_phone, "field 'tvtDanweiLeaderPhone'");
    view = finder.findRequiredView(source, R.id.tvt_team_name, "field 'tvtTeamName'");
    target.tvtTeamName = finder.castView(view, R.id.tvt_team_name, "field 'tvtTeamName'");
    view = finder.findRequiredView(source, R.id.tvt_team_leader, "field 'tvtTeamLeader'");
    target.tvtTeamLeader = finder.castView(view, R.id.tvt_team_leader, "field 'tvtTeamLeader'");
    view = finder.findRequiredView(source, R.id.tvt_team_leader_phone, "field 'tvtTeamLeaderPhone'");
    target.tvtTeamLeaderPhone = finder.castView(view, R.id.tvt_team_leader_phone, "field 'tvtTeamLeaderPhone'");
    view = finder.findRequiredView(source, R.id.list_members, "field 'listMembers'");
    target.listMembers = finder.castView(view, R.id.list_members, "field 'listMembers'");
  }

  /**
   * Clears exactly the fields that bind assigned, leaving the activity without references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.tvtDanweiName = null;
    target.tvtDanweiLeader = null;
    target.tvtDanweiLeaderPhone = null;
    target.tvtTeamName = null;
    target.tvtTeamLeader = null;
    target.tvtTeamLeaderPhone = null;
    target.listMembers = null;
  }
}
