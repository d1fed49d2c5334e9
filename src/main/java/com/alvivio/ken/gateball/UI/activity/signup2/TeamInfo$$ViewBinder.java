/*
 * Connects the TeamInfo screen's views to its fields. bind looks up the four text inputs by
 * resource ID, casts them into the target's fields and routes clicks on the next button to
 * onViewClicked; unbind drops the field references again.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class TeamInfo$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.signup2.TeamInfo>

implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the ID is absent from the inflated
        // layout, so a renamed view surfaces at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.edt_team_name, "field 'edtTeamName'");
        target.edtTeamName = finder.castView(view, R.id.edt_team_name, "field 'edtTeamName'");
        view = finder.findRequiredView(source, R.id.edt_team_leader, "field 'edtTeamLeader'");
        target.edtTeamLeader = finder.castView(view, R.id.edt_team_leader, "field 'edtTeamLeader'");
        view = finder.findRequiredView(source, R.id.edt_team_phone, "field 'edtTeamPhone'");
        target.edtTeamPhone = finder.castView(view, R.id.edt_team_phone, "field 'edtTeamPhone'");
        view = finder.findRequiredView(source, R.id.edt_team_info, "field 'edtTeamInfo'");
        target.edtTeamInfo = finder.castView(view, R.id.edt_team_info, "field 'edtTeamInfo'");
        view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap on next does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
        target.onViewClicked();
        }
        });
        }

    @Override
public void unbind(T target) {
        target.edtTeamName = null;
        target.edtTeamLeader = null;
        target.edtTeamPhone = null;
        target.edtTeamInfo = null;
        }
        }
