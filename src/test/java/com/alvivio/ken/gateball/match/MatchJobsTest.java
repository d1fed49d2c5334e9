/*
 * Runs the match features under Robolectric: the rules page and its agreement, the six-step team
 * sign-up (projects, organisation, team, members, meal counts, invoice), the registration sheet
 * and match info, the rankings, the match videos with their comments and shares, and the schedule
 * page. Tests start from MainActivity's tab bar and follow each screen the app starts through
 * nextIntent. After each step they check the server's saved records with direct HTTP calls.
 * signUpOnServer seeds a sign-up through the same server calls the screens make, so a test can
 * begin from a half-finished or complete registration. Controllers are kept for screens the user
 * returns to, and their lifecycle is driven by hand to model coming back.
 */
package com.alvivio.ken.gateball.match;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivio.ken.gateball.Harness;
import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.person.MyMatchInfo;
import com.alvivio.ken.gateball.UI.activity.signup.AddVedioReply;
import com.alvivio.ken.gateball.UI.activity.signup.MatchDetail;
import com.alvivio.ken.gateball.UI.activity.signup.PointRankBang;
import com.alvivio.ken.gateball.UI.activity.signup.VedioPlayListActivity;
import com.alvivio.ken.gateball.UI.activity.signup.VideoPlayDetailActivity;
import com.alvivio.ken.gateball.UI.activity.signup2.AddFaPiao;
import com.alvivio.ken.gateball.UI.activity.signup2.AddMember;
import com.alvivio.ken.gateball.UI.activity.signup2.CompanyInfo;
import com.alvivio.ken.gateball.UI.activity.signup2.ManagerMember;
import com.alvivio.ken.gateball.UI.activity.signup2.SelectPrice;
import com.alvivio.ken.gateball.UI.activity.signup2.SelectProjects;
import com.alvivio.ken.gateball.UI.activity.signup2.SignUpExcellActivity;
import com.alvivio.ken.gateball.UI.activity.signup2.TeamInfo;
import com.alvivio.ken.gateball.UI.base.FragmentAdapter;
import com.alvivio.ken.gateball.UI.widget.video.CustomView.MyJCVideoPlayerStandard;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.icontab.IconTabPageIndicator;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.alvivio.ken.gateball.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The match jobs (tab 2 and "my match info" in tab 4), from the start, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    @Test
    public void rulesAgreementAndTheWayIntoSignUp() throws Exception {
        User user = loggedInUser();
        // Tab 2 of the bar is the match tab, whose buttons the tests below use.
        View match = tab(startMain().get(), 2);
        MatchDetail detail = openRules(match);
        // a WebView loads nothing here: the page it is given comes from the backend replacement and holds the rules
        assertTrue(page(shadowOf((WebView) view(detail, R.id.webview)).getLastLoadedUrl()).contains("每队报名队员不超过八人"));
        assertEquals("我要报名", Harness.<TextView>view(detail, R.id.btn_signup).getText().toString());
        // The first tap only shows the agreement tip; nothing starts until the box is checked.
        click(detail, R.id.btn_signup);
        assertEquals(View.VISIBLE, view(detail, R.id.rel_tip).getVisibility());
        click(detail, R.id.btn_continue);
        assertEquals("请先同意签署", ShadowToast.getTextOfLatestToast());
        // The unchecked box must block the next screen from starting, not just show a toast.
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(detail, R.id.cn_checkbox);
        click(detail, R.id.btn_continue);
        assertEquals(View.GONE, view(detail, R.id.rel_tip).getVisibility());
        // the rules' fading title bar leaves the next screen's title bar opaque
        View header = (View) view(next(SelectProjects.class), R.id.tvt_title).getParent().getParent();
        assertEquals(255, header.getBackground().getAlpha());

        // once the sign-up is complete, the same button opens the registration sheet
        int ranksId = signUpOnServer(user, true);
        detail = openRules(match);
        waitForText(detail, "查看报名信息");
        click(detail, R.id.btn_signup);
        SignUpExcellActivity sheet = next(SignUpExcellActivity.class);
        assertTrue(text(sheet).contains("我的参赛信息"));
        // The sheet is a WebView on the server's registration page for this ranks id.
        assertEquals(sheetUrl(ranksId), loaded(sheet));
    }

    @Test
    public void signUpANewTeamWithAnInvoice() throws Exception {
        User user = loggedInUser();
        String uid = user.getId() + "";
        ActivityController<MainActivity> main = startMain();
        agreeAndContinue(openRules(tab(main.get(), 2)));

        SelectProjects projects = next(SelectProjects.class);
        waitForText(projects, "女子组");
        click(projects, R.id.btn_next);
        assertEquals("请选择参赛项目", ShadowToast.getTextOfLatestToast());
        // Row 1 is checked, and the server stores it as items "2"; the re-entry test likewise gets
        // "3" for row 2.
        row(projects, R.id.list_projects, 1).findViewById(R.id.checkbox).performClick();
        click(projects, R.id.btn_next);
        CompanyInfo company = next(CompanyInfo.class);
        // Going on from the projects has created the ranks record on the server, and its id keys
        // every later step.
        JSONObject ranks = call("match_zjs/getMatchRanksByUserId", "userId", uid).getJSONObject("obj");
        assertEquals("2", ranks.getString("items"));
        int ranksId = ranks.getInt("id");

        type(company, R.id.edt_company_name, "朝阳区门球协会");
        type(company, R.id.edt_company_leader, "王强");
        // With seven digits the phone check fails before the qualification fields are looked at.
        type(company, R.id.edt_company_phone, "1371111");
        click(company, R.id.btn_next);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(company, R.id.edt_company_phone, "13711112222");
        click(company, R.id.btn_next);
        assertEquals("请完善资质信息", ShadowToast.getTextOfLatestToast());
        int[] qualified = {R.id.edt_company_match2017, R.id.edt_company_match2017_num, R.id.edt_company_match2017_num_com,
                R.id.edt_company_match2016, R.id.edt_company_match2016_num, R.id.edt_company_jixun_num};
        for (int i = 0; i < qualified.length; i++) {
            // Fields 0 and 3 (i % 3 == 0) get the text 甲级 and the others their index, which the
            // server stores joined by commas, with one after the last.
            type(company, qualified[i], i % 3 == 0 ? "甲级" : "" + i);
        }
        click(company, R.id.btn_next);
        TeamInfo team = next(TeamInfo.class);
        // The organisation record is saved under its own cid, which is read back from the ranks
        // record.
        int cid = call("match_zjs/getMatchRanksByUserId", "userId", uid).getJSONObject("obj").getInt("cid");
        JSONObject saved = call("match_zjs/getMatchCompany", "cid", "" + cid).getJSONObject("obj");
        assertEquals("王强", saved.getString("contacts"));
        assertEquals("甲级,1,2,甲级,4,5,", saved.getString("qualified"));

        type(team, R.id.edt_team_name, "朝阳一队");
        type(team, R.id.edt_team_leader, "李明");
        type(team, R.id.edt_team_phone, "13722223333");
        click(team, R.id.btn_next);
        assertEquals("请输入队伍简介", ShadowToast.getTextOfLatestToast());
        type(team, R.id.edt_team_info, "社区老队员");
        click(team, R.id.btn_next);
        // The member list is kept as a controller because AddMember returns to it several times.
        ActivityController<ManagerMember> members = open(ManagerMember.class);
        assertEquals("朝阳一队", call("match_zjs/getMatchRanksByUserId", "userId", uid).getJSONObject("obj").getString("name"));

        click(members.get(), R.id.btn_next);
        assertEquals("请先添加队员", ShadowToast.getTextOfLatestToast());
        click(members.get(), R.id.tvt_right);
        AddMember add = next(AddMember.class);
        type(add, R.id.edt_name, "张伟");
        type(add, R.id.edt_phone, "1373333");
        // A valid id number with a short phone: the phone is checked first.
        type(add, R.id.edt_sfz, "110101195001011234");
        click(add, R.id.btn_commit);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_phone, "13733334444");
        // Fourteen digits fail the id check.
        type(add, R.id.edt_sfz, "11010119500101");
        click(add, R.id.btn_commit);
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_sfz, "110101195001011234");
        // radio_lingdui makes this member the leader; the second member gets the female radio
        // instead.
        click(add, R.id.radio_lingdui);
        saveMember(add, members);
        click(members.get(), R.id.tvt_right);
        add = next(AddMember.class);
        type(add, R.id.edt_name, "刘芳");
        type(add, R.id.edt_phone, "13744445555");
        type(add, R.id.edt_sfz, "11010119550202234X");
        click(add, R.id.radio_women);
        saveMember(add, members);
        waitForText(members.get(), "刘芳");
        // editing a member changes it on the server
        row(members.get(), R.id.list_members, 0).performClick();
        add = next(AddMember.class);
        assertEquals("张伟", Harness.<TextView>view(add, R.id.edt_name).getText().toString());
        type(add, R.id.edt_name, "张伟强");
        saveMember(add, members);
        waitForText(members.get(), "张伟强");
        JSONArray savedMembers = call("match_zjs/getMatchMemberByRanksId", "ranksId", "" + ranksId).getJSONArray("obj");
        assertEquals(2, savedMembers.length());
        assertEquals("张伟强 领队 男", member(savedMembers.getJSONObject(0)));
        assertEquals("刘芳 运动员 女", member(savedMembers.getJSONObject(1)));

        click(members.get(), R.id.btn_next);
        SelectPrice price = next(SelectPrice.class);
        // With two members the counts must add up to two: 1 alone is too few, 1 + 2 is too many,
        // and 1 + 1 passes.
        type(price, R.id.edt_price1_num, "1");
        click(price, R.id.btn_next);
        assertEquals("食宿人数不能小与实际报名人数", ShadowToast.getTextOfLatestToast());
        type(price, R.id.edt_price2_num, "2");
        click(price, R.id.btn_next);
        assertEquals("食宿人数不能大与实际报名人数", ShadowToast.getTextOfLatestToast());
        type(price, R.id.edt_price2_num, "1");
        click(price, R.id.btn_next);
        AddFaPiao invoice = next(AddFaPiao.class);
        // The server keeps one count per price: 1, 1 and 0.
        assertEquals("[\"1\",\"1\",\"0\"]", call("match_zjs/getMatchCostType", "ranksId", "" + ranksId).getJSONArray("obj").toString());

        // Turning the invoice on reveals its fields, and the title is checked first.
        click(invoice, R.id.switch_piao);
        assertEquals(View.VISIBLE, view(invoice, R.id.lin_pian_info).getVisibility());
        click(invoice, R.id.btn_next);
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        type(invoice, R.id.edt_fee_tai, "朝阳区门球协会");
        type(invoice, R.id.edt_address, "北京市朝阳区体育路1号");
        type(invoice, R.id.edt_contactor, "王强");
        type(invoice, R.id.edt_phone, "13711112222");
        click(invoice, R.id.btn_next);
        waitFor(() -> invoice.findViewById(R.id.lin_success).getVisibility() == View.VISIBLE);
        click(invoice, R.id.btn_go_look);
        // MainActivity is singleTask: the running one gets the intent and opens the sheet
        Intent look = nextIntent();
        assertEquals(MainActivity.class.getName(), look.getComponent().getClassName());
        // newIntent delivers the intent to the running main screen, which then starts the sheet.
        main.newIntent(look);
        SignUpExcellActivity sheet = next(SignUpExcellActivity.class);
        assertTrue(text(sheet).contains("报名信息"));
        assertEquals(sheetUrl(ranksId), loaded(sheet));
        String html = page(loaded(sheet));
        // The served sheet shows each step's data, including the invoice title.
        for (String s : new String[]{"女子组", "朝阳区门球协会", "朝阳一队", "张伟强", "刘芳", "抬头：朝阳区门球协会"}) {
            assertTrue(s, html.contains(s));
        }
    }

    @Test
    public void reEnteringSignUpLoadsWhatWasSavedAndEditsIt() throws Exception {
        User user = loggedInUser();
        String uid = user.getId() + "";
        // Seeds an incomplete sign-up: project row 0, organisation, team, two members and counts
        // 2,0,0, with no invoice.
        int ranksId = signUpOnServer(user, false);
        agreeAndContinue(openRules(tab(startMain().get(), 2)));

        SelectProjects projects = next(SelectProjects.class);
        // The saved project comes back checked; unchecking row 0 and checking row 2 changes items
        // to "3".
        waitFor(() -> ((CheckBox) row(projects, R.id.list_projects, 0).findViewById(R.id.checkbox)).isChecked());
        row(projects, R.id.list_projects, 0).findViewById(R.id.checkbox).performClick();
        row(projects, R.id.list_projects, 2).findViewById(R.id.checkbox).performClick();
        click(projects, R.id.btn_next);
        CompanyInfo company = next(CompanyInfo.class);
        JSONObject ranks = call("match_zjs/getMatchRanksByUserId", "userId", uid).getJSONObject("obj");
        assertEquals("3", ranks.getString("items"));

        // The saved organisation fields are filled in once loaded, and only the contact is
        // changed.
        waitFor(() -> "朝阳区门球协会".equals(((TextView) company.findViewById(R.id.edt_company_name)).getText().toString()));
        assertEquals("乙级", ((TextView) company.findViewById(R.id.edt_company_match2016)).getText().toString());
        type(company, R.id.edt_company_leader, "赵磊");
        click(company, R.id.btn_next);
        TeamInfo team = next(TeamInfo.class);
        assertEquals("赵磊", call("match_zjs/getMatchCompany", "cid", ranks.getString("cid")).getJSONObject("obj").getString("contacts"));

        assertEquals("朝阳一队", ((TextView) team.findViewById(R.id.edt_team_name)).getText().toString());
        type(team, R.id.edt_team_info, "新的简介");
        click(team, R.id.btn_next);
        ActivityController<ManagerMember> members = open(ManagerMember.class);
        assertEquals("新的简介", call("match_zjs/getMatchRanksByUserId", "userId", uid).getJSONObject("obj").getString("synopsis"));

        waitForText(members.get(), "刘芳");
        // Row 1 is the second member; deleting it removes it on the server, leaving one.
        row(members.get(), R.id.list_members, 1).findViewById(R.id.btn_delete).performClick();
        waitForToast("删除成功");
        waitFor(() -> !text(members.get()).contains("刘芳"));
        assertEquals(1, call("match_zjs/getMatchMemberByRanksId", "ranksId", "" + ranksId).getJSONArray("obj").length());

        click(members.get(), R.id.btn_next);
        SelectPrice price = next(SelectPrice.class);
        // The saved counts come back, with 2 in the first price, which is more than the one member
        // left.
        waitFor(() -> "2".equals(((TextView) price.findViewById(R.id.edt_price1_num)).getText().toString()));
        click(price, R.id.btn_next);
        assertEquals("食宿人数不能大与实际报名人数", ShadowToast.getTextOfLatestToast());
        // An eleven-digit count, past the int range, is refused with the same too-many toast.
        type(price, R.id.edt_price2_num, "12345678901");
        click(price, R.id.btn_next);
        assertEquals("食宿人数不能大与实际报名人数", ShadowToast.getTextOfLatestToast());
        // An empty field is stored as 0, so 0 + 0 + 1 = 1 passes and is saved as 0,0,1.
        type(price, R.id.edt_price2_num, "");
        type(price, R.id.edt_price1_num, "0");
        type(price, R.id.edt_price3_num, "1");
        click(price, R.id.btn_next);
        AddFaPiao invoice = next(AddFaPiao.class);
        assertEquals("[\"0\",\"0\",\"1\"]", call("match_zjs/getMatchCostType", "ranksId", "" + ranksId).getJSONArray("obj").toString());

        // no invoice
        click(invoice, R.id.btn_next);
        waitFor(() -> invoice.findViewById(R.id.lin_success).getVisibility() == View.VISIBLE);
        // Without an invoice, the sheet says none is needed.
        assertTrue(page(sheetUrl(ranksId)).contains("不需要发票"));
        // Back from the success view starts the main screen and finishes the invoice screen.
        click(invoice, R.id.btn_back);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(invoice.isFinishing());
    }

    @Test
    public void myRegistrationIsTheSheetAndMyMatchInfo() throws Exception {
        User user = loggedInUser();
        MainActivity main = startMain().get();
        View mine = tab(main, 4);
        mine.findViewById(R.id.btn_my_match_info).performClick();
        // Without a sign-up, tab 4's button shows a notice inside the main screen instead of
        // starting a screen.
        waitFor(() -> main.findViewById(R.id.rel_match_signup).getVisibility() == View.VISIBLE);
        assertEquals("您还没有完成比赛报名，请先报名", Harness.<TextView>view(main, R.id.tvt_no_signup).getText().toString());

        int ranksId = signUpOnServer(user, true);
        // Tab 4 is selected again after seeding, so the second tap opens the sheet for the new
        // registration.
        tab(main, 4);
        mine.findViewById(R.id.btn_my_match_info).performClick();
        SignUpExcellActivity sheet = next(SignUpExcellActivity.class);
        assertTrue(text(sheet).contains("报名信息"));
        assertEquals(sheetUrl(ranksId), loaded(sheet));

        // The same button id on tab 2 opens the match info screen instead of the sheet.
        tab(main, 2).findViewById(R.id.btn_my_match_info).performClick();
        MyMatchInfo info = next(MyMatchInfo.class);
        waitForText(info, "朝阳一队");
        String seen = text(info);
        for (String s : new String[]{"我的参赛信息", "朝阳区门球协会", "王强", "13711112222", "李明", "13722223333",
                "领队", "张伟", "13733334444", "运动员", "刘芳", "13744445555"}) {
            assertTrue(s, seen.contains(s));
        }
        // the user denied the call once: a tap on a number asks again
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        click(info, R.id.tvt_danwei_leader_phone);
        // The tap asks for CALL_PHONE again rather than dialling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void rankingsOverallAndToday() throws Exception {
        loggedInUser();
        tab(startMain().get(), 2).findViewById(R.id.btn_point_rank).performClick();
        PointRankBang rank = next(PointRankBang.class);
        // Both ranking lists are fetched from the server to compare with what the rows show.
        JSONArray overall = call("match/getintegral.do", "page", "").getJSONArray("result");
        JSONArray today = call("match/getintegraltoday.do", "page", "").getJSONArray("result");
        // The two lists must differ at the top, or a switch between them could not be seen.
        assertNotEquals(overall.getJSONObject(0).getString("name"), today.getJSONObject(0).getString("name"));
        waitFor(() -> shows(rank, overall));
        assertEquals("1", rankCell(rank, 0, R.id.tvt_ranking));
        assertEquals("3", rankCell(rank, 2, R.id.tvt_ranking));
        JSONObject first = overall.getJSONObject(0);
        // The times column is win + flat + loss for that team.
        assertEquals("" + (first.getInt("win") + first.getInt("flat") + first.getInt("loss")), rankCell(rank, 0, R.id.tvt_times));

        click(rank, R.id.btn_today);
        waitFor(() -> shows(rank, today));
        assertEquals("1", rankCell(rank, 0, R.id.tvt_ranking));
        // btn_shishi switches back to the overall list.
        click(rank, R.id.btn_shishi);
        waitFor(() -> shows(rank, overall));
    }

    @Test
    public void matchVideosPlayCommentAndShare() throws Exception {
        loggedInUser();
        tab(startMain().get(), 2).findViewById(R.id.btn_match_video).performClick();
        ActivityController<VedioPlayListActivity> listC = open(VedioPlayListActivity.class);
        VedioPlayListActivity list = listC.get();
        ListView videos = view(list, R.id.data_list);
        JSONObject first = call("video/getvideo20170901.do", "page", "1").getJSONArray("result").getJSONObject(0);
        int id = first.getInt("id"), seen = first.getInt("seeNum");
        waitForText(list, first.getString("title"));
        assertTrue(text(list).contains(seen + "播放      0评论"));
        // Page 1 holds 10 videos, and the pull-up adds one more.
        assertEquals(10, videos.getAdapter().getCount());
        // pulling up at the bottom loads the next page
        videos.setSelection(9);
        waitFor(() -> videos.getLastVisiblePosition() == 9);
        pullUp(view(list, R.id.refreshLayout));
        waitFor(() -> videos.getAdapter().getCount() == 11);

        // starting a video counts a view on the server
        videos.setSelection(0);
        waitFor(() -> videos.getFirstVisiblePosition() == 0 && videos.getChildCount() > 0);
        // Set before the start click so the player library treats its tip dialog as already shown.
        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        MyJCVideoPlayerStandard player = videos.getChildAt(0).findViewById(R.id.video_player);
        player.startButton.performClick();
        // Starting playback adds one view on the server, and opening the detail adds a second.
        waitFor(() -> seeNum(id) == seen + 1);
        waitForText(list, (seen + 1) + "播放");

        videos.getChildAt(0).findViewById(R.id.btn_content).performClick();
        Intent detailIntent = nextIntent();
        // The detail is built from its intent so that its result can be passed back to the list
        // later.
        VideoPlayDetailActivity detail = Robolectric.buildActivity(VideoPlayDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> seeNum(id) == seen + 2);
        // tvt_no_data shows while the video has no comments.
        waitFor(() -> detail.findViewById(R.id.tvt_no_data).getVisibility() == View.VISIBLE);
        assertTrue(text(detail).contains((seen + 2) + "播放"));

        click(detail, R.id.edt_comment);
        Intent replyIntent = nextIntent();
        // The reply screen is built from its intent, and its result is handed to the detail by
        // hand.
        AddVedioReply reply = (AddVedioReply) start(replyIntent);
        click(reply, R.id.btn_commit);
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        type(reply, R.id.edt_comment, "这一杆漂亮");
        click(reply, R.id.btn_commit);
        waitForToast("回复成功！");
        assertTrue(reply.isFinishing());
        shadowOf(detail).receiveResult(replyIntent, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        waitForText(detail, "这一杆漂亮");
        assertEquals("1", Harness.<TextView>view(detail, R.id.tvt_com_nums).getText().toString());
        // The replies come back as a JSON string inside result, so they are parsed a second time.
        JSONObject comments = new JSONObject(call("video/getVideoReply.do", "videoId", "" + id, "page", "1").getString("result"));
        assertEquals(1, comments.getInt("allNum"));

        click(detail, R.id.img_share);
        // Item 0 of the share dialog starts a chooser; the shared text sits in the wrapped
        // intent's EXTRA_TEXT and must end with the share URL for this id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = nextIntent();
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith(InterfaceUrl.shareVedio + id));
        assertTrue(page(InterfaceUrl.shareVedio + id).contains(first.getString("title")));

        // back in the list the row counts the new comment
        click(detail, R.id.img_left);
        // Handing the detail's result to the list updates the row to one comment.
        shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitForText(list, "1评论");
    }

    @Test
    public void scheduleOpensTheArrangePage() throws Exception {
        loggedInUser();
        tab(startMain().get(), 2).findViewById(R.id.btn_match_arrange).performClick();
        SignUpExcellActivity arrange = next(SignUpExcellActivity.class);
        assertTrue(text(arrange).contains("赛程安排"));
        assertEquals(InterfaceUrl.getMatchArrange, loaded(arrange));
        assertTrue(page(InterfaceUrl.getMatchArrange).contains("赛程安排"));
    }

    @Test
    public void aVideoLeftAndReturnedToStillTakesItsButtons() throws Exception {
        JSONObject video = call("video/getvideo20170901.do", "page", "1").getJSONArray("result").getJSONObject(0);
        // no screen opens this player today: it is started as its manifest entry allows, with the extras it reads
        Intent intent = new Intent(app(), com.alvivio.ken.gateball.UI.activity.signup.VideoPlay.class)
                .putExtra(com.alvivio.ken.gateball.UI.activity.signup.VideoPlay.KeyUrl, video.getString("url"))
                .putExtra(com.alvivio.ken.gateball.UI.activity.signup.VideoPlay.KeyVideoId, video.getString("id"));
        // After setup comes a full leave-and-return cycle, and each button must then be handled
        // without the screen finishing.
        ActivityController<com.alvivio.ken.gateball.UI.activity.signup.VideoPlay> c =
                Robolectric.buildActivity(com.alvivio.ken.gateball.UI.activity.signup.VideoPlay.class, intent).setup();
        // the user leaves for another app and comes back
        c.pause().stop().restart().start().resume();
        click(c.get(), R.id.btnPlayUrl);
        click(c.get(), R.id.btnPause);
        click(c.get(), R.id.btnStop);
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void aCommentWithoutAvatarShowsNoOtherAvatar() throws Exception {
        JSONObject video = call("video/getvideo20170901.do", "page", "1").getJSONArray("result").getJSONObject(1);
        String vid = video.getString("id");
        User withPic = loggedInUser();
        // Picture bytes are fetched from the server and set as the first user's image,
        // Base64-encoded.
        try (InputStream in = new URL(InterfaceUrl.ip + "img/336699.png").openStream()) {
            call("userController/changeUserImg.do", "id", "" + withPic.getId(), "image",
                    java.util.Base64.getEncoder().encodeToString(in.readAllBytes()));
        }
        call("video/addVideoReply.do", "videoId", vid, "userId", "" + withPic.getId(), "content", "有头像的评论",
                "type", "0", "replyContent", "", "replyId", "-1", "replyUserId", "0");
        // A second user without a picture writes nine comments, enough that rows leave the screen
        // as the list scrolls.
        User me = loggedInUser();
        for (int i = 1; i <= 9; i++) {
            call("video/addVideoReply.do", "videoId", vid, "userId", "" + me.getId(), "content", "无头像" + i,
                    "type", "0", "replyContent", "", "replyId", "-1", "replyUserId", "0");
        }
        tab(startMain().get(), 2).findViewById(R.id.btn_match_video).performClick();
        VedioPlayListActivity list = open(VedioPlayListActivity.class).get();
        waitForText(list, video.getString("title"));
        ((ListView) view(list, R.id.data_list)).getChildAt(1).findViewById(R.id.btn_content).performClick();
        VideoPlayDetailActivity detail = Robolectric.buildActivity(VideoPlayDetailActivity.class, nextIntent()).setup().get();
        android.widget.ExpandableListView comments = view(detail, R.id.data_list);
        waitForText(detail, "有头像的评论");
        // The picture loads after the text, so the test waits for it.
        waitFor(() -> avatar(detail, "有头像的评论") != null);
        // scrolled down a row at a time: a row that goes off the top is used again for a comment below
        for (int i = 1; i < comments.getCount(); i++) {
            comments.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitForText(detail, "无头像9");
        // Each laid-out row of a comment without a picture must have no drawable, including rows
        // reused from the one that had a picture.
        for (int i = 0; i < comments.getChildCount(); i++) {
            TextView content = comments.getChildAt(i).findViewById(R.id.tvt_comment_content);
            if (content != null && content.getText().toString().startsWith("无头像")) {
                assertNull(content.getText().toString(), ((android.widget.ImageView) comments.getChildAt(i).findViewById(R.id.img_user_pic)).getDrawable());
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The picture in the comment row that shows the text. */
    private static android.graphics.drawable.Drawable avatar(Activity a, String content) {
        // Searches only laid-out rows, and fails the test when none of them shows the text.
        android.widget.ExpandableListView list = view(a, R.id.data_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.tvt_comment_content);
            if (t != null && content.equals(t.getText().toString())) {
                return ((android.widget.ImageView) row.findViewById(R.id.img_user_pic)).getDrawable();
            }
        }
        fail("no row shows " + content);
        return null;
    }

    /**
     * Launches the app and builds MainActivity from its intent.
     */
    private static ActivityController<MainActivity> startMain() {
        launch();
        ActivityController<MainActivity> main = open(MainActivity.class);
        // its storage permission request is not a screen of the app
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** The next screen the app started, kept with its controller for the screens the user comes back to. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // Takes the next started intent, checks that it targets cls, and runs the screen to
        // resumed and visible.
        Intent intent = nextIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Switches MainActivity to a tab with its bar and returns the tab's view. */
    private static View tab(MainActivity main, int index) {
        IconTabPageIndicator bar = (IconTabPageIndicator) main.findViewById(R.id.toolBar);
        // The tab click is followed by an idle so the pager has moved before its current item is
        // checked.
        bar.getToolBar().get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager_home);
        assertEquals(index, pager.getCurrentItem());
        // The view comes from the fragment that FragmentAdapter.getItem returns for the index.
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static MatchDetail openRules(View match) {
        match.findViewById(R.id.btn_match_detail).performClick();
        MatchDetail detail = next(MatchDetail.class);
        // the button answers once the sign-up status is known
        waitFor(() -> detail.findViewById(R.id.btn_signup).isClickable());
        return detail;
    }

    /**
     * Opens the agreement, checks it and continues, which is the path to SelectProjects.
     */
    private static void agreeAndContinue(MatchDetail detail) {
        click(detail, R.id.btn_signup);
        click(detail, R.id.cn_checkbox);
        click(detail, R.id.btn_continue);
    }

    /** AddMember saves, closes, and the member list comes back to the front. */
    private static void saveMember(AddMember add, ActivityController<ManagerMember> members) {
        click(add, R.id.btn_commit);
        waitFor(add::isFinishing);
        // The full restart cycle gives the list the same callbacks as coming back to it.
        members.pause().stop().restart().start().resume();
    }

    private static View row(Activity activity, int listId, int index) {
        ListView list = (ListView) activity.findViewById(listId);
        // index counts laid-out children, not adapter positions; the wait lets the list fill
        // before the row is taken.
        waitFor(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    private static String rankCell(Activity rank, int row, int id) {
        return ((TextView) row(rank, R.id.list_rank, row).findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity rank, JSONArray teams) {
        ListView list = (ListView) rank.findViewById(R.id.list_rank);
        // Stays false until the list has exactly one row per team and each row's name and points
        // match, so waitFor polls until a switch has finished.
        if (list.getChildCount() != teams.length()) {
            return false;
        }
        for (int i = 0; i < teams.length(); i++) {
            JSONObject t = teams.optJSONObject(i);
            View row = list.getChildAt(i);
            if (!t.optString("name").equals(((TextView) row.findViewById(R.id.tvt_team_name)).getText().toString())
                    || !t.optString("integral").equals(((TextView) row.findViewById(R.id.tvt_points)).getText().toString())) {
                return false;
            }
        }
        return true;
    }

    private static String member(JSONObject m) {
        // Formats a saved member as name, post and sex, separated by spaces.
        return m.optString("name") + " " + m.optString("post") + " " + m.optString("sex");
    }

    private static int seeNum(int id) {
        // Checked exceptions are wrapped so this can be called inside waitFor's lambda; the result
        // is -1 when the video is not on page 1.
        try {
            JSONArray all = call("video/getvideo20170901.do", "page", "1").getJSONArray("result");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("id") == id) {
                    return all.getJSONObject(i).getInt("seeNum");
                }
            }
            return -1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's finger pulls the list up. */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 400 to 100 on the refresh layout, an upward drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String sheetUrl(int ranksId) {
        // The server's registration sheet for a ranks id, the URL the sheet screen must load.
        return InterfaceUrl.ip + "match_zjs/registration?ranksId=" + ranksId;
    }

    /** A page of the backend replacement, as a WebView would get it. */
    private static String page(String url) throws Exception {
        // Asserts that the URL belongs to the test server before reading the page as UTF-8.
        assertTrue(url, url.startsWith(SERVER.url()));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A team signed up on the server as the sign-up screens do it (the invoice step last). */
    private static int signUpOnServer(User user, boolean complete) throws Exception {
        // saveItem creates the ranks record with project "1" and returns its id, which keys every
        // following call.
        int id = call("match_zjs/saveItem", "userId", "" + user.getId(), "items", "1").getJSONObject("obj").getInt("id");
        String r = "" + id;
        call("match_zjs/saveMatchCompany", "ranksId", r, "name", "朝阳区门球协会", "contacts", "王强",
                "phone", "13711112222", "qualified", "甲级,3,2,乙级,2,1,");
        call("match_zjs/saveMatchRanks20170927", "id", r, "name", "朝阳一队", "contacts", "李明",
                "phone", "13722223333", "synopsis", "社区老队员");
        // remarks carries each member's phone number.
        call("match_zjs/saveMatchMember", "ranksId", r, "post", "领队", "sex", "男", "name", "张伟",
                "remarks", "13733334444", "card", "110101195001011234");
        call("match_zjs/saveMatchMember", "ranksId", r, "post", "运动员", "sex", "女", "name", "刘芳",
                "remarks", "13744445555", "card", "11010119550202234X");
        // Counts 2,0,0 place both members in the first price.
        call("match_zjs/saveMatchCostType", "ranksId", r, "id", r, "number", "2,0,0");
        // The invoice call, with falg set to NO, is made only for a complete sign-up.
        if (complete) {
            assertTrue(call("match_zjs/saveMatchInvoice", "ranksId", r, "falg", "NO").getBoolean("success"));
        }
        return id;
    }
}
