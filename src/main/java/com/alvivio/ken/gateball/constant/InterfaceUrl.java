/*
 * Holds the server endpoint addresses used by the app as static strings. The base ip is read from
 * the system property gateball.ip, with a built-in default as fallback. Every other field is built
 * by joining ip with a path once, while the class initializes, so the property must be set before
 * the class is first used. Reassigning ip later changes none of the other fields. No field here is
 * final, so any of them can be overwritten at runtime.
 */
package com.alvivio.ken.gateball.constant;

public class InterfaceUrl {

    //网站空间地址

    public static String ip=System.getProperty("gateball.ip", "https://api.example/gateball/");

    /**
     * Like most entries, this path ends with '?', so callers append query pairs directly:
     * appending "a=1&b=2" gives ip + "match/addcompany.do?a=1&b=2".
     */
    public static String putSignupCompany=ip+"match/addcompany.do?";

    public static String edtSignupCompany=ip+"match/editcompany.do?";

    public static String putSignupTeam=ip+"match/addranks.do?";

    public static String edtSignupTeam=ip+"match/editranks.do?";

    public static String putSignupTeamer=ip+"match/addmember.do?";

    public static String putSignupAll=ip+"match/editregister.do?";

    public static String putEdtTeamer=ip+"match/editmember.do?";

    /**
     * Ends in "uid=" rather than '?', so the caller appends only the id value: getSignStatus + 5
     * gives ip + "match/getstatusbyid.do?uid=5".
     */
    public static String getSignStatus=ip+"match/getstatusbyid.do?uid=";

    public static String getCompany=ip+"match/getcompany.do?";

    public static String getTeamInfo=ip+"match/getranks.do?";

    public static String getTeamerInfo=ip+"match/getmember.do?";

    public static String getNewsType=ip+"information/getNewsTypelist.do?";

    public static String getNewsList=ip+"information/getguidelist.do?";

    public static String getNewsComList=ip+"information/getCommentlist.do?";

    public static String addNewsCom=ip+"information/addComment.do?";

    public static String getForumType=ip+"forum/getforum.do?";

    /**
     * This entry and getForumTypeZ below both end with a parameter name and '=', so the user id or
     * forum id is appended as the bare value.
     */
    public static String getForumTypeS=ip+"forum/getuserforum.do?userId=";

    public static String getForumTypeZ=ip+"forum/getforumbyid.do?id=";

    public static String saveImage=ip+"forum/saveimg.do?";

    public static String sendForumContent=ip+"forum/addpost.do?";

    public static String getCreamPost=ip+"forum/getcreampost.do?";

    public static String getNewPost=ip+"forum/getnewpost.do?";

    public static String getForumInfo=ip+"forum/getforuminfo.do?";

    public static String deleteUserForum=ip+"forum/deleteuserforum.do?";

    public static String addUserForum=ip+"forum/adduserforum.do?";

    public static String getPostDetail=ip+"forum/getpost.do?";

    public static String addPostReply=ip+"forum/addReply20170522.do?";

    public static String getPostReply=ip+"forum/getreplybyPostid20170522.do?";

    public static String getPostcom=ip+"forum/addcomment.do?";



    public static String getPostReplyComs=ip+"forum/getcomment.do?";




    public static String postLogin=ip+"userController/login.do?";

    public static String getRegistCode=ip+"userController/getCode.do?";

    public static String getRegist=ip+"userController/register20170626.do?";

    public static String getBackPwdCode=ip+"userController/getPwdCode.do?";

    public static String setNewPwd=ip+"userController/changepwd.do?";

    /**
     * Two different paths share the getUserById prefix; getUserInfo1 points at a separately named
     * endpoint, so the two fields cannot be swapped for each other.
     */
    public static String getUserInfo=ip+"userController/getUserById.do?";
    public static String getUserInfo1=ip+"userController/getUserById20170713.do?";


    public static String changeUserImg=ip+"userController/changeUserImg.do?";

    public static String getNewsBySearch=ip+"information/getnewsbysearch.do?";

    public static String getPostBySearch=ip+"forum/getpostbysearch.do?";

    public static String getMessageNums=ip+"forum/getmessagenum.do?";

    public static String seeAllMessage=ip+"forum/editusersee.do?";

    public static String getPostMessage=ip+"forum/getmessage20170607.do?";

    public static String getMyPostList=ip+"forum/getpostbyuser.do?";

    public static String getNewsDetail=ip+"information/getComment20170628.do?";

    public static String getFieldList=ip+"field/getfieldlist.do?";

    public static String getFieldDetail=ip+"field/getfield.do?";

    public static String getLongPointRanking=ip+"match/getintegral.do?";

    public static String getTodayPointRanking=ip+"match/getintegraltoday.do?";

    public static String getMatchInfo=ip+"match/getteaminfo.do?";

    public static String getMatchVideo=ip+"video/getvideo20170901.do?";

    public static String seeMatchVideo=ip+"video/addseenum.do?";

    public static String deleteMyPost=ip+"forum/delpost.do?";

    public static String getFirstBanner=ip+"information/getBanner20170919.do?";

    public static String getNewVersion=ip+"sys/getversion.do?";

    /**
     * Unlike the ".do?" entries, this one and creditRule, htmlPeisongshuoming and htmlMatchSignin
     * point at .html pages and have no trailing '?'.
     */
    public static String getMatchArrange=ip+"activityController/activityExcel.html";

    /**
     * The share URLs end with their parameter name and '=', so the id is appended as is: shareNews
     * + 42 gives ip + "share/information?id=42".
     */
    public static String shareNews=ip+"share/information?id=";

    public static String shareField=ip+"share/field?id=";

    public static String sharePost=ip+"share/post?id=";

    public static String shareVedio=ip+"share/video?videoId=";

    public static String gainIntegral=ip+"userController/checkCreditType.do?";

    public static String creditRule=ip+"userController/creditRule.html";

    public static String getInvitationCode=ip+"userController/getInviteCode.do?";

    public static String daySignIn=ip+"userController/sign.do?";

    /**
     * Follows the same pattern as the share URLs above, but the value appended is an invite code
     * rather than an id.
     */
    public static String shareInvatation=ip+"share/register?inviteCode=";



    /**
     * All the delivery address endpoints below sit under userController and take their parameters
     * after the trailing '?'.
     */
    public static String addNewAddress=ip+"userController/addDeliveryAddress.do?";

    public static String getAddresses=ip+"userController/getDeliveryAddress.do?";

    public static String changeMRAddresses=ip+"userController/editDeliveryAddressType.do?";

    public static String deleteAddresses=ip+"userController/delDeliveryAddress.do?";

    public static String edtAddresses=ip+"userController/editDeliveryAddress.do?";

    public static String getShopins=ip+"commodityController/findCommodity.do?";

    public static String getMyMRAddress=ip+"userController/getDefaultDeliveryAddress.do?";

    public static String addBuyOrder=ip+"OrderController/addOrder.do?";

    public static String getInterationDetail=ip+"commodityController/findCredit.do?";

    public static String getOrderList=ip+"OrderController/findOrder.do?";

    public static String getMyInteration=ip+"userController/getNowCredit.do?";

    public static String htmlPeisongshuoming=ip+"OrderController/peisong.html";

    /**
     * Has neither ".do" nor '?', so a caller that adds query parameters must supply the '?'
     * itself.
     */
    public static String postSharedMsg=ip+"share/share20170825";

    public static String getVedioComs=ip+"video/getVideoReply.do?";

    public static String addVedioCom=ip+"video/addVideoReply.do?";


    public static String htmlMatchSignin=ip+"activityController/match.html";



    /**
     * The match_zjs paths from here down have no trailing '?', so any query string needs its own
     * '?'.
     */
    public static String getMatchProjects=ip+"match_zjs/getItem";

    public static String saveMatchProjects=ip+"match_zjs/saveItem";

    public static String getMyMatchProjects=ip+"match_zjs/getMatchRanksByUserId";

    public static String edtMyMatchProjects=ip+"match_zjs/modifyItem";

    public static String saveMyTeamInfo=ip+"match_zjs/saveMatchRanks20170927";

    /**
     * From this entry down, each path starts with '/'. With the default ip, which already ends in
     * '/', the result has "//" before match_zjs.
     */
    public static String saveMyTeamMember=ip+"/match_zjs/saveMatchMember";

    public static String edtMyTeamMember=ip+"/match_zjs/modifyMatchMember";

    public static String getMyTeamMember=ip+"/match_zjs/getMatchMemberByRanksId";

    public static String deleteMyTeamMember=ip+"/match_zjs/delMatchMember";

    public static String addFaPiao=ip+"/match_zjs/saveMatchInvoice";

    public static String getFaPiao=ip+"/match_zjs/getMatchByUser";

    public static String saveCompanyInfo=ip+"/match_zjs/saveMatchCompany";

    public static String edtCompanyInfo=ip+"/match_zjs/modifyMatchCompany";

    public static String getCompanyInfo=ip+"/match_zjs/getMatchCompany";



    /**
     * These three cost-type entries follow the same save, modify and get naming as the company
     * entries above.
     */
    public static String saveShisuInfo=ip+"/match_zjs/saveMatchCostType";

    public static String edtShisuInfo=ip+"/match_zjs/modifyMatchCostType";

    public static String getShisuInfo=ip+"/match_zjs/getMatchCostType";






}
