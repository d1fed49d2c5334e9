/*
 * Wraps connectivity checks, one shared progress dialog and a set of static server requests. Most
 * request methods first check the active network. They may then show the shared dialog and start a
 * new thread, which builds name/value parameters and hands them with an endpoint URL to
 * FabuhttpClient.faburubbishifo. The worker turns the reply text into JSON through
 * StringUtil.changeJSONObject and reads its success flag. Results return through an SCallBack,
 * whose methods run on that worker thread, or through a Handler message whose what field holds a
 * status: mostly 4096 for success, 4097 for failure and -4097 for a transport or JSON error. Apart
 * from values read from App.instance, the static dialog field is the only state shared between
 * calls.
 */
package com.alvivio.ken.gateball.utils.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.bean.CompanyInfo;
import com.alvivio.ken.gateball.bean.ReplyForum;
import com.alvivio.ken.gateball.bean.TeamInfo;
import com.alvivio.ken.gateball.bean.Teamer;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟网络有关的方法封装
 * 
 * The Class NetWorkUtil.
 */
public class NetWorkUtil {

	/** The m dialog. */
	private static ProgressDialog mDialog;

	/**
	 * 检查网络是否可准备好.
	 * 
	 * @param context
	 *            The context.
	 * @return boolean 网络是否准备好
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context counts as no network instead of throwing. The answer is the availability
		// of whichever network the system reports as active. Every request method below calls this
		// first and treats false as an immediate failure, without starting a thread.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo gives null when no network is active, which falls through to
			// the final false.
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 检查Wifi连接状态.
	 * 
	 * @param context
	 *            The context.
	 * @return boolean Wifi连接状态
	 */
	public static boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Looks the Wi-Fi network up by type rather than taking the active one, so the answer
			// concerns Wi-Fi alone, whatever network is currently active.
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 检查移动网络连接状态.
	 * 
	 * @param context
	 *            The context.
	 * @return boolean 移动网络连接状态
	 */
	public static boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Same lookup as the Wi-Fi check but for the mobile type; a null result, as for a
			// device without that network type, yields false.
			NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				return mMobileNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 获取当前连接的网络类型.
	 * 
	 * @param context
	 *            The context.
	 * @return 返回当前连接的网络类型
	 */
	public static int getConnectedType(Context context) {
		// Returns a ConnectivityManager type constant such as TYPE_WIFI or TYPE_MOBILE only when
		// the active network is also available. The same -1 stands for a null context, no active
		// network and an unavailable one alike, so callers cannot tell those apart.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				return mNetworkInfo.getType();
			}
		}
		return -1;
	}

	/**
	 * Show progress dialog.
	 * 
	 * @param context
	 *            The context.
	 */
	public static void showProgressDialog(Context context, String title, String msg) {
		// mDialog is one static dialog shared by every request. A new one is shown only when none
		// is showing, so two overlapping requests share a single dialog, and whichever finishes
		// first dismisses it for both. The last two arguments make it indeterminate and
		// cancelable: the user can close it while the worker thread keeps running.
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = ProgressDialog.show(context, title, msg, true, true);
		}
	}

	/**
	 * Dismiss progress dialog.
	 */
	public static void dismissProgressDialog() {
		// Does nothing when no dialog was ever shown or it is already closed. This lets workers
		// call it from a finally block even when their own method never showed one, as shoucForum
		// and getVersionCode do.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/********************************************************************* 以下为获取品牌列表 ***************************************************************/
	
	/**
	 * 获取品牌列表.
	 *
	 */
	public static void getBrandList(final SCallBack callBack) {
		// Unlike the other requests, this one goes through AsyncHttpUtil with a response handler.
		// It does no connectivity check and shows no dialog. The URL is taken from
		// InterfaceUrl.putSignupCompany.
		String url = InterfaceUrl.putSignupCompany;
		AsyncHttpUtil.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Logs the raw body, or an empty string when the body is null, before any parsing
				// takes place.
				L.e("获取品牌列表->", responseBody != null ? new String(responseBody) : "");
				try {
					// A null or zero-length body goes straight to the failure branch without any
					// parse attempt.
					if (responseBody != null && responseBody.length > 0) {
						JSONObject obj = new JSONObject(new String(responseBody));
						if (obj == null) {
							callBack.onFailure("品牌列表获取失败");
						} else {
							// This endpoint signals success through errorCode equal to "1" rather
							// than through the success flag the other requests read. On success
							// the callback gets the result field as text. Any other code,
							// including a missing one, which optString turns into "", is a
							// failure.
							String errorCode = obj.optString("errorCode");
							if (!TextUtils.isEmpty(errorCode) && errorCode.equals("1")) {
								callBack.onSuccess(obj.optString("result"));
							} else {
								callBack.onFailure("品牌列表获取失败");
							}
						}
					} else {
						callBack.onFailure("品牌列表获取失败");
					}
				} catch (Exception e) {
					// A malformed body makes the JSONObject constructor throw and lands here with
					// the parse-error message. Because the callbacks are invoked inside the try,
					// an exception thrown by a callback also ends up here.
					e.printStackTrace();
					callBack.onFailure("品牌列表获取异常");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Every unsuccessful HTTP outcome maps to one fixed access-restricted message;
				// neither the status code nor the error is passed on to the caller.
				callBack.onFailure("访问受限");
			}
		});
	}
	
	/********************************************************************* 以下为跟比赛详情有关 ***************************************************************/

	/**
	 * 注册单位信息.
	 *
	 * @param context the context
	 * @param companyInfo the company info
	 * @param url the url
	 * @param callBack the call back
	 */
	public static void signupCompany(final Context context, final CompanyInfo companyInfo, final String url, final SCallBack callBack) {
		// With no network the callback fires at once on the caller's own thread. Otherwise every
		// callback below fires on the worker thread, so callers that touch views must switch
		// threads themselves.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			callBack.onFailure("请先连接网络！");
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The request runs on a new thread, and companyInfo's fields and the match id
					// from App.instance are read there, at send time, not when this method was
					// called.
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// Each value becomes text by appending an empty string, so an id of 12 is sent
					// as "12".
					params.add(new BasicNameValuePair("id", companyInfo.getId() + ""));// 动态ID号
					params.add(new BasicNameValuePair("mid", App.instance.getMid() + ""));// 比赛ID
					params.add(new BasicNameValuePair("name", companyInfo.getName()));// 单位名称
					params.add(new BasicNameValuePair("uid", companyInfo.getUid() + ""));// 用户ID号
					params.add(new BasicNameValuePair("contacts", companyInfo.getContacts()));// 联系人
					params.add(new BasicNameValuePair("phone", companyInfo.getPhone()));// 联系电话

					try {
						// faburubbishifo sends the parameter list to the given URL and returns the
						// reply as text; the same url argument decides further down whether a
						// numeric result is expected.
						String str = zhuce.faburubbishifo(params, url);
						L.e("注册单位的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							// getBoolean throws JSONException when success is missing or not a
							// boolean, so that case goes to onException rather than onFailure.
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								// When url is the edit endpoint the callback gets an empty string.
								// For any other URL the integer result is passed as text, so a
								// result of 57 becomes "57". A missing or non-numeric result
								// throws JSONException and ends in onException.
								if(url.equals(InterfaceUrl.edtSignupCompany)){
									callBack.onSuccess("");
								}else{
									callBack.onSuccess("" + jsonObject.getInt("result"));
								}
							} else {
								// A refusal from the server passes the server's own
								// errorDescription text to the caller; if that field is missing,
								// getString throws and onException runs instead.
								callBack.onFailure(jsonObject.getString("errorDescription"));
							}
						} else {
							// Reached when StringUtil.changeJSONObject gives null for the reply
							// text; the caller then sees a fixed server-error message.
							callBack.onFailure("服务器出错，请稍后再试！");
						}
					} catch (ClientProtocolException e) {
						// Protocol, I/O and JSON errors all end in the same argument-less
						// onException, so callers cannot tell them apart; the stack trace is
						// printed after the callback.
						callBack.onException();
						e.printStackTrace();
					} catch (IOException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (JSONException e) {
						callBack.onException();
						e.printStackTrace();
					} finally {
						// Runs after every branch, including a callback that throws, so the shared
						// dialog is closed however the worker ends.
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}

	/**
	 * 注册团队信息.
	 *
	 * @param context the context
	 * @param teamInfo the team info
	 * @param cid the cid
	 * @param url the url
	 * @param callBack the call back
	 */
	public static void signupTeam(final Context context, final TeamInfo teamInfo,final String cid, final String url, final SCallBack callBack) {
		// Same flow as signupCompany, except that the company id arrives separately as cid and the
		// caller supplies the endpoint URL.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			callBack.onFailure("请先连接网络！");
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// cid is already text and is sent as given; teamInfo's fields are read on the
					// worker thread when the list is built.
					params.add(new BasicNameValuePair("cid", cid));// 单位ID
					params.add(new BasicNameValuePair("id", teamInfo.getId() + ""));// 团队ID
					params.add(new BasicNameValuePair("name",teamInfo.getName()));// 团队名称
					params.add(new BasicNameValuePair("qualified", teamInfo.getQualified()));// 资质等级：C级，B级，A级
					params.add(new BasicNameValuePair("contacts", teamInfo.getContacts()));// 联系人
					params.add(new BasicNameValuePair("phone", teamInfo.getPhone()));// 联系电话

					try {
						String str = zhuce.faburubbishifo(params, url);
						L.e("注册团队的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							// Unlike the company call, success here always yields an empty string,
							// whatever url was used; the result field is never read.
							if (success) {
								callBack.onSuccess("");
							} else {
								callBack.onFailure(jsonObject.getString("errorDescription"));
							}
						} else {
							callBack.onFailure("服务器出错，请稍后再试！");
						}
					} catch (ClientProtocolException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (IOException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (JSONException e) {
						callBack.onException();
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}

	/**
	 * 注册团队成员信息.
	 *
	 * @param context the context
	 * @param teamer the teamer
	 * @param callBack the call back
	 */
	public static void signupTeamer(final Context context, final Teamer teamer, final SCallBack callBack) {
		// Adds one member under the company id carried on the Teamer itself. The endpoint is fixed
		// to putSignupTeamer instead of being passed in.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			callBack.onFailure("请先连接网络！");
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The company id comes from the Teamer and is made text by appending an empty
					// string.
					params.add(new BasicNameValuePair("cid", teamer.getCid() + ""));
					params.add(new BasicNameValuePair("name", teamer.getName()));// 团队成员姓名
					params.add(new BasicNameValuePair("card", teamer.getCard()));// 身份证号
					params.add(new BasicNameValuePair("post", teamer.getPost()));// 在团队中的职务
					params.add(new BasicNameValuePair("remarks", teamer.getRemarks()));// 备注信息

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.putSignupTeamer);
						L.e("注册团队成员的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								// Success hands back the integer result as text, so 103 becomes
								// "103". A missing or non-numeric result throws and goes to
								// onException even though success was true.
								callBack.onSuccess(""+jsonObject.getInt("result"));
							} else {
								callBack.onFailure(jsonObject.getString("errorDescription"));
							}
						} else {
							callBack.onFailure("服务器出错，请稍后再试！");
						}
					} catch (ClientProtocolException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (IOException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (JSONException e) {
						callBack.onException();
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 编辑团队成员信息.
	 *
	 * @param context the context
	 * @param teamer the teamer
	 * @param callBack the call back
	 */
	public static void edtSignupTeamer(final Context context, final Teamer teamer, final SCallBack callBack) {
		// Mirrors signupTeamer, but identifies the member by its own id instead of the company id
		// and posts to putEdtTeamer.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			callBack.onFailure("请先连接网络！");
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The member id takes the place of cid; name, card, post and remarks are sent
					// exactly as on creation.
					params.add(new BasicNameValuePair("id", teamer.getId() + ""));
					params.add(new BasicNameValuePair("name", teamer.getName()));// 团队成员姓名
					params.add(new BasicNameValuePair("card", teamer.getCard()));// 身份证号
					params.add(new BasicNameValuePair("post", teamer.getPost()));// 在团队中的职务
					params.add(new BasicNameValuePair("remarks", teamer.getRemarks()));// 备注信息

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.putEdtTeamer);
						L.e("注册团队成员的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								// An edit reports success with an empty string; no id is read from
								// the reply.
								callBack.onSuccess("");
							} else {
								callBack.onFailure(jsonObject.getString("errorDescription"));
							}
						} else {
							callBack.onFailure("服务器出错，请稍后再试！");
						}
					} catch (ClientProtocolException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (IOException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (JSONException e) {
						callBack.onException();
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}

	/**
	 * 最终报名.
	 *
	 * @param context the context
	 * @param cid the cid
	 * @param callBack the call back
	 */
	public static void signupAll(final Context context, final String cid ,final SCallBack callBack) {
		// Sends only the company id and the match id read from App.instance; no other company,
		// team or member data travels with this call.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			callBack.onFailure("请先连接网络！");
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("cid", cid));// 正式单位ID
					// mid is read from the application object at send time and turned into text.
					params.add(new BasicNameValuePair("mid", App.instance.getMid()+""));// 比赛id
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.putSignupAll);
						L.e("最终报名的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								// Success carries no payload; the caller gets an empty string.
								callBack.onSuccess("");
							} else {
								callBack.onFailure(jsonObject.getString("errorDescription"));
							}
						} else {
							callBack.onFailure("服务器出错，请稍后再试！");
						}
					} catch (ClientProtocolException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (IOException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (JSONException e) {
						callBack.onException();
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 获取已报名单位信息.
	 *
	 * @param context the context
	 * @param uid 用户ID
	 * @param mid the mid 比赛id
	 * @param callBack the call back
	 */
	public static void getCompany(final Context context, final int uid, final int mid ,final SCallBack callBack) {
		// uid and mid arrive as ints, unlike the string ids in the neighbouring calls, and are
		// converted to text when the parameters are built.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			callBack.onFailure("请先连接网络！");
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// An int becomes its decimal text here, so uid 8 is sent as "8".
					params.add(new BasicNameValuePair("uid", uid+""));// 用户ID
					params.add(new BasicNameValuePair("mid", mid+""));// 比赛id
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getCompany);
						L.e("报名团队信息的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								// A missing or non-object result still counts as success and is
								// passed on as an empty string. Callers therefore get either JSON
								// object text or "" from onSuccess and must handle both.
								if(jsonObject.optJSONObject("result") != null){
									callBack.onSuccess(jsonObject.optJSONObject("result").toString());
								}else{
									callBack.onSuccess("");
								}
							} else {
								callBack.onFailure(jsonObject.getString("errorDescription"));
							}
						} else {
							callBack.onFailure("服务器出错，请稍后再试！");
						}
					} catch (ClientProtocolException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (IOException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (JSONException e) {
						callBack.onException();
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 获取已报名的团队信息.
	 *
	 * @param context the context
	 * @param cid the cid 单位ID
	 * @param callBack the call back
	 */
	public static void getTeamInfo(final Context context, final String cid ,final SCallBack callBack) {
		// Fetches the teams of one company id. The dialog, thread, callback thread and error
		// mapping are the same as in the other SCallBack requests.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			callBack.onFailure("请先连接网络！");
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// cid is already a String, so appending "" changes nothing for real values and
					// turns a null reference into the text null.
					params.add(new BasicNameValuePair("cid", cid+""));// 单位ID
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getTeamInfo);
						L.e("报名队伍信息的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								// The result object is passed on as JSON text, or as an empty
								// string when result is absent or not an object; callers parse
								// that text again.
								callBack.onSuccess(jsonObject.optJSONObject("result") != null ? jsonObject.optJSONObject("result").toString() : "");
							} else {
								callBack.onFailure(jsonObject.getString("errorDescription"));
							}
						} else {
							callBack.onFailure("服务器出错，请稍后再试！");
						}
					} catch (ClientProtocolException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (IOException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (JSONException e) {
						callBack.onException();
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 获取已报名的团队成员信息.
	 *
	 * @param context the context
	 * @param cid the cid 单位ID，报名第二步时生成的ID，最初始为临时单位ID
	 * @param callBack the call back
	 */
	public static void getTeamerInfo(final Context context, final String cid ,final SCallBack callBack) {
		// Fetches the member list of a company id. Unlike the two calls above, the result is read
		// as a JSON array.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			callBack.onFailure("请先连接网络！");
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("cid", cid+""));// 单位ID
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getTeamerInfo);
						L.e("报名队伍成员列表信息的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							// A missing success field throws here and ends in onException, before
							// the result is looked at.
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								// No members yet may come as no result at all: an empty list.
								callBack.onSuccess(jsonObject.optJSONArray("result") == null ? "[]" : jsonObject.optJSONArray("result").toString());
							} else {
								callBack.onFailure(jsonObject.getString("errorDescription"));
							}
						} else {
							callBack.onFailure("服务器出错，请稍后再试！");
						}
					} catch (ClientProtocolException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (IOException e) {
						callBack.onException();
						e.printStackTrace();
					} catch (JSONException e) {
						callBack.onException();
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/**************************************************************************** 以上为跟比赛详情有关 ****************************************************/
	
	
	/**************************************************************************** 以下为跟新闻Fragment有关 ****************************************************/
	
	/**
	 * 获取新闻类型列表.
	 *
	 * @param context the context
	 * @param handler the handler
	 */
	public static void getNewsType(final Context context ,final Handler handler) {
		// The Message is created before the network check and reused on both paths, so one message
		// reaches the handler per call. This method uses what 0 for success, 1 for failure and -1
		// for errors, unlike the 4096-based codes elsewhere.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1;
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("cid", ""));// 暂定为空
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getNewsType);
						L.e("获取新闻类型列表的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 0;
								// obj is the result array itself, or null when result is missing
								// or not an array, so what 0 alone does not guarantee a non-null
								// obj.
								message.obj = jsonObject.optJSONArray("result");
							} else {
								message.what = 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						// On an exception obj stays null; only what tells the handler what
						// happened.
						message.what = -1;
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1;
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1;
						e.printStackTrace();
					} finally {
						// The finally block posts the message first and closes the dialog after,
						// so the handler may start while the dialog is still showing.
						handler.sendMessage(message);
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}

	/**
	 * 获取新闻列表.
	 *
	 * @param context the context
	 * @param pageNo the page no
	 * @param typeId the type id
	 * @param handler the handler
	 */
	public static void getNewsList(final Context context, final String pageNo, final String typeId, final Handler handler) {
		// Shows no dialog, unlike getNewsType. The offline case still uses what 1, while the
		// worker uses 4096, 4097 and -4097, so a handler must accept both 1 and 4097 as failure.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// pageNo and typeId are already strings and are sent unchanged.
					params.add(new BasicNameValuePair("pageNo", pageNo));
					params.add(new BasicNameValuePair("typeId", typeId));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getNewsList);
						L.e("获取新闻列表的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								// Success reads result.data, so obj is the list array nested one
								// level inside the result object. If result itself is not an
								// object, optJSONObject gives null and the chained call throws a
								// runtime exception that the catch blocks do not name; the finally
								// block still sends the message.
								message.obj = jsonObject.optJSONObject("result").optJSONArray("data");
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						// -1 + (-4096) evaluates to -4097, the negative mirror of the 4097 failure
						// code.
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	/**
	 * 获取帖子的回复的评论.
	 *
	 * @param context the context
	 * @param page the page
	 * @param replyId the reply id
	 * @param handler the handler
	 */
	public static void getPostReplyComList(final Context context, final String page, final String replyId, final Handler handler) {
		// Pages the comments under one reply. page and replyId are sent as given, and no dialog is
		// shown.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("page", page));
					params.add(new BasicNameValuePair("replyId", replyId));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getPostReplyComs);
						L.e("获取帖子的回复的评论的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								// The handler gets the result array directly, not a nested data
								// field as in getNewsList.
								message.obj = jsonObject.optJSONArray("result");
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 获取精华列表.
	 *
	 * @param context the context
	 * @param handler the handler
	 * @param forumId the forum id
	 */
	public static void getCreamPost(final Context context,final String url, final String page, final String forumId,final Handler handler) {
		// The caller chooses the endpoint; page and forumId are the only parameters, and no dialog
		// is shown.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1;
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("page", page));
					params.add(new BasicNameValuePair("forumId", forumId));
					try {
						String str = zhuce.faburubbishifo(params, url);
						L.e("获取精华列表的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								message.obj = jsonObject.optJSONArray("result");
							} else {
								// 4097 is written literally here; it is the same failure code the
								// sibling methods write as 4096 + 1.
								message.what = 4097;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4097;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 获取门球视频.
	 *
	 * @param context the context
	 * @param handler the handler
	 */
	public static void getMatchVedio(final Context context, final String page, final Handler handler) {
		// Sends only the page number; on success the handler gets the result array with what 4096,
		// and no dialog is shown.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("page", page));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getMatchVideo);
						L.e("获取门球视频的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								message.obj = jsonObject.optJSONArray("result");
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	/**
	 * 视频观看数+1.
	 *
	 * @param id the id
	 */
	public static void seeMatchVedio(final String id) {
		// Fire-and-forget: no connectivity check, no dialog and no handler. The reply is neither
		// logged nor parsed, and the log line is written before the thread even starts.
		L.e("视频观看数+1","+1");
		new Thread(new Runnable() {

			@Override
			public void run() {
				FabuhttpClient zhuce = new FabuhttpClient();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", id));
				try {
					// The return value is dropped; only the request's side effect on the server
					// matters to this method.
					zhuce.faburubbishifo(params, InterfaceUrl.seeMatchVideo);
				} catch (ClientProtocolException e) {
					// 计数失败时忽略
				} catch (IOException e) {
					// 计数失败时忽略
				} 
			}
		}).start();
	}
	
	
	/**
	 * 获取新闻评论列表.
	 *
	 * @param context the context
	 * @param handler the handler
	 */
	public static void getNewsComments(final Context context, final String pageNo, final String typeId, final Handler handler) {
		// Prebuilt-message pattern: what 1 when offline, then 4096, 4097 or -4097 from the worker.
		// On success obj is the whole result object rather than an array.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("pageNo", pageNo));
					// The value received as typeId travels under the parameter name id.
					params.add(new BasicNameValuePair("id", typeId));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getNewsComList);
						L.e("获取新闻评论列表的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								message.obj = jsonObject.optJSONObject("result");
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	/**
	 * 获取帖子评论列表.
	 *
	 * @param context the context
	 * @param handler the handler
	 */
	public static void getPostComments(final Context context,final int isLZ, final String pageNo, final String typeId, final Handler handler) {
		// Sends page, post id and the isLZ flag. On success the handler receives the raw reply
		// string, not a parsed object, and has to parse it again.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("page", pageNo));
					params.add(new BasicNameValuePair("postId", typeId));
					// isLZ is an int turned into text, so 1 is sent as "1".
					params.add(new BasicNameValuePair("isLZ", isLZ+""));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getPostReply);
						L.e("获取帖子评论列表的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								// str is passed unparsed, so the handler sees every top-level
								// field of the reply, not only result.
								message.obj = str;
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 添加评论.
	 *
	 * @param context the context
	 * @param userId the user id
	 * @param id the id
	 * @param content the content
	 * @param handler the handler
	 */
	public static void addComment(final Context context, final String userId, final String id, final String content,final  Handler handler) {
		// Write-style calls report status only, through sendEmptyMessage, so obj is always null:
		// 4096 on success, 4097 for offline, a server refusal or an unreadable reply, and -4097
		// for exceptions. The handler cannot tell offline from refusal.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// id, userId and comment are the strings passed in; the text is sent without
					// trimming or checks.
					params.add(new BasicNameValuePair("id", id));
					params.add(new BasicNameValuePair("userId", userId));
					params.add(new BasicNameValuePair("comment", content));
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.addNewsCom);
						L.e("添加评论的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								handler.sendEmptyMessage(4096);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 添加帖子的回复.
	 *
	 * @param context the context
	 * @param bean the bean
	 * @param handler the handler
	 */
	public static void addPostReply(final Context context, final ReplyForum bean,final  Handler handler) {
		// Posts a reply built from a ReplyForum bean. The replying user is not taken from the bean
		// but read from App.instance with the given context.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("postId", bean.getPostId()+""));//主贴id
					// getUid needs the context, which is captured from the method argument and
					// used on the worker thread.
					params.add(new BasicNameValuePair("userId", App.instance.getUid(context)+""));//回复 人ID
					params.add(new BasicNameValuePair("content", bean.getContent()));//回复文字内容
					params.add(new BasicNameValuePair("type", bean.getType()+""));//1文字，2图片，3视频
					params.add(new BasicNameValuePair("replyContent", bean.getReplyContent()));//引用回复内容
					params.add(new BasicNameValuePair("imgUrl", bean.getImgUrl()));//图片（类型为2）
					params.add(new BasicNameValuePair("replyId", bean.getReplyId()));//引用回复的id
					params.add(new BasicNameValuePair("replyUserId", bean.getReplyUserId()));//原回复人id
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.addPostReply);
						L.e("添加评论的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								handler.sendEmptyMessage(4096);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 添加视频评论.
	 *
	 * @param context the context
	 * @param bean the bean
	 * @param handler the handler
	 */
	public static void addVedioReply(final Context context, final ReplyForum bean,final  Handler handler) {
		// Same bean and flow as addPostReply, with three differences: the bean's post id is sent
		// as videoId, no imgUrl is sent, and the endpoint is addVedioCom.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The bean's post id field is reused to carry the video id, so callers fill it
					// with the video's id.
					params.add(new BasicNameValuePair("videoId", bean.getPostId()+""));//主贴id
					params.add(new BasicNameValuePair("userId", App.instance.getUid(context)+""));//回复 人ID
					params.add(new BasicNameValuePair("content", bean.getContent()));//回复文字内容
					params.add(new BasicNameValuePair("type", bean.getType()+""));//1文字，2图片，3视频
					params.add(new BasicNameValuePair("replyContent", bean.getReplyContent()));//引用回复内容
					params.add(new BasicNameValuePair("replyId", bean.getReplyId()));//引用回复的id
					params.add(new BasicNameValuePair("replyUserId", bean.getReplyUserId()));//原回复人id
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.addVedioCom);
						L.e("添加评论的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								handler.sendEmptyMessage(4096);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 添加回复的评论.
	 *
	 * @param context the context
	 * @param bean the bean
	 * @param handler the handler
	 */
	public static void addReplyComment(final Context context, final ReplyForum bean,final  Handler handler) {
		// Comments on a reply. Only the reply id, the current user and the content are sent, and
		// the endpoint is getPostcom.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// getPostId is reused as the reply id, so the caller must put the reply id
					// into the bean's post id slot.
					params.add(new BasicNameValuePair("replyId", bean.getPostId()+""));// 回复id
					params.add(new BasicNameValuePair("userId", App.instance.getUid(context)+""));//回复 人ID
					params.add(new BasicNameValuePair("content", bean.getContent()));//回复文字内容
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getPostcom);
						L.e("添加回复的评论的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								handler.sendEmptyMessage(4096);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}

	
	/*********************************************************************************** 以上为跟新闻Fragment有关 *****************************************/
	
	/***************************************************************************** 以下为跟讨论Fragment有关 **********************************************/
	/**
	 * 获取论坛的父亲类型.
	 *
	 * @param context the context
	 * @param userId the user id
	 * @param handler the handler
	 */
	public static void getForumFatherType(final Context context, final String userId, final Handler handler) {
		// A Message with data is built only on success; every other outcome is an empty message,
		// so obj is set only when what is 4096.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", userId));//用户ID
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getForumType);
						L.e("获取帖子父亲类型返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								message.what = 4096;
								// obj can still be null when result is missing or not an array.
								message.obj = jsonObject.optJSONArray("result");
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 获取帖子孩子类型.
	 *
	 * @param context the context
	 * @param url the url
	 * @param userId the user id
	 * @param handler the handler
	 */
	public static void getForumZType(final Context context,final String url, final String userId, final Handler handler) {
		// No dialog is shown or dismissed. The user id becomes part of the URL and the parameter
		// list stays empty.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					try {
						// Plain string concatenation, so url must already end with whatever
						// separator the user id needs.
						String str = zhuce.faburubbishifo(params, url+userId);
						L.e("获取帖子儿子类型返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								message.what = 4096;
								message.obj = jsonObject.optJSONArray("result");
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 获取帖子阅读等信息.
	 *
	 * @param context the context
	 * @param id the id
	 * @param userId the user id
	 * @param handler the handler
	 */
	public static void getForumInfo(final Context context,final String id, final String userId, final Handler handler) {
		// Sends the user id and module id and passes the result object to the handler. It shows no
		// dialog and dismisses none, so it never touches a dialog owned by another request.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", userId));//用户ID
					params.add(new BasicNameValuePair("id", id));//论坛模块id
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getForumInfo);
						L.e("获取帖子的阅读等信息返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								message.what = 4096;
								// obj is null when result is missing or not an object, even though
								// what is 4096.
								message.obj = jsonObject.optJSONObject("result");
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 保存图片.
	 *
	 * @param tag the tag
	 * @param context the context
	 * @param imgString the img string
	 * @param handler the handler
	 */
	public static void saveImage(final int tag, final Context context, final String imgString, final  Handler handler) {
		// imgString is sent as the image parameter exactly as received; this method does not
		// transform it, and no dialog is shown.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("image", imgString));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.saveImage);
						L.e("上传单张图片的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								message.what = 4096;
								message.obj = jsonObject.optString("result");
								// arg1 echoes the caller's tag, so a handler waiting on several
								// uploads can tell which one succeeded. obj is the result as text,
								// or "" when result is missing, since optString defaults to an
								// empty string. Failure and error messages are empty and carry no
								// tag.
								message.arg1 = tag;
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 上传全部内容.
	 *
	 * @param context the context
	 * @param title the title
	 * @param content the content
	 * @param netImgUrl the net img url
	 * @param furomId the furom id
	 * @param handler the handler
	 */
	public static void sendForum(final Context context,final String title, final String content, final String netImgUrl, final String furomId,  final Handler handler) {
		// Publishes a post with title, content, an image URL string and the sub-forum id. The
		// dialog shows a publishing message instead of the usual wait text.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "内容发布中...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("title", title));
					params.add(new BasicNameValuePair("content", content));
					params.add(new BasicNameValuePair("imgUrl", netImgUrl));
					params.add(new BasicNameValuePair("subForumId", furomId));//模块分类id
					L.e("论坛模块id",furomId);
					// The author id comes from App.instance at send time, not from an argument.
					params.add(new BasicNameValuePair("userId", App.instance.getUid(context) + ""));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.sendForumContent);
						L.e("上传全部内容的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								handler.sendEmptyMessage(4096);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 帖子的收藏与取消.
	 *
	 * @param context the context
	 * @param url the url
	 * @param id the id
	 * @param userId the user id
	 * @param handler the handler
	 */
	public static void shoucForum(final Context context,final  String url, final String id, final String userId, final  Handler handler) {
		// The caller picks the endpoint, which by the method's doc serves both saving and removing
		// a favourite. No dialog is shown here, yet the finally block still calls
		// dismissProgressDialog, which closes the shared dialog if another request is showing it.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("id", id));
					params.add(new BasicNameValuePair("userId", userId));
					
					try {
						String str = zhuce.faburubbishifo(params, url);
						L.e("收藏的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								handler.sendEmptyMessage(4096);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 获取帖子的详情.
	 *
	 * @param context the context
	 * @param postId the post id
	 * @param handler the handler
	 */
	public static void getPostDetail(final Context context,final  String postId, final  Handler handler) {
		// Loads one post by id with the dialog showing. On success obj is the result object, or
		// null when result is not an object.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("postId", postId));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getPostDetail);
						L.e("获取帖子详情返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								message.what = 4096;
								message.obj = jsonObject.optJSONObject("result");
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}

	/***************************************************************************** 以上为跟讨论Fragment有关 **********************************************/
	
	/***************************************************************************** 以下为跟注册登陆有关 **************************************************/
	/** 用户登陆. */
	public static void postLogin(final Context context, final String name, final String pwd,  final Handler handler) {
		// Reports through the handler with login-specific what values as well as the usual 4097
		// and -4097.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("name", name));
					// The password is hashed with StringUtil.md5 before being added, so the plain
					// text never enters the parameter list.
					params.add(new BasicNameValuePair("pwd", StringUtil.md5(pwd)));

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.postLogin);
						L.e("登录返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								// optString returns "" for a missing errorCode, and that value
								// matches none of the cases below.
								String code = jsonObject.optString("errorCode");
								Message message = new Message();
								// With success true, errorCode decides the outcome. Code 1 gives
								// what 4096 with the result object; 40001, 40004 and 40005 give a
								// what equal to the code plus a fixed text. Any other code falls
								// through and sends a message with what 0 and obj null.
								switch (code) {
								/*
								 *登录成功 
								 */
								case "1":
									message.what = 4096;
									message.obj = jsonObject.optJSONObject("result");
									break;
								/*
								 *参数错误 
								 */
								case "40001":
									message.what = 40001;
									message.obj = "参数错误";
									break;
								/*
								 *密码错误 
								 */
								case "40004":
									message.what = 40004;
									message.obj = "密码错误";
									break;
								/*
								 *用户不存在 
								 */
								case "40005":
									message.what = 40005;
									message.obj = "用户不存在";
									break;
								}
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/** 获取用户信息. */
	public static void getUserInfo(final Context context, final int id, final Handler handler) {
		// Fetches a user by int id without a dialog. Only errorCode 1 fills the message, so with
		// success true and any other code the handler receives what 0 and no obj.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("id", id + ""));

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getUserInfo1);
						L.e("登录返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								String code = jsonObject.optString("errorCode");
								Message message = new Message();
								switch (code) {
								/*
								 *成功 
								 */
								case "1":
									message.what = 4096;
									message.obj = jsonObject.optJSONObject("result");
									break;
								}
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/** 获取验证码. */
	public static void getRegistCode(final Context context, final String url, final String phone, final Handler handler) {
		// The caller supplies the endpoint and only the phone number is sent; the dialog shows
		// while the worker runs.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("phone", phone));

					try {
						String str = zhuce.faburubbishifo(params, url);
						L.e("获取验证码的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								String code = jsonObject.optString("errorCode");
								Message message = new Message();
								// Code 1 gives what 4096 with result as text ("" when missing).
								// 40002 and 40005 pass through as what with a fixed text. Any
								// other code leaves what at 0 and obj null.
								if (code.equals("1")) {
									message.what = 4096;
									message.obj = jsonObject.optString("result");
								} else if (code.equals("40002")) {
									message.what = 40002;
									message.obj = "手机号已注册";
								}else if (code.equals("40005")) {
									message.what = 40005;
									message.obj = "手机号未注册";
								}
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/** 注册. */
	public static void getRegist(final Context context, final String phonenumber, final String nickName, final String pwd, final String image, final String inviteCode, final String code, final Handler handler) {
		// Sends the phone number, nickname, hashed password, image, invite code and verification
		// code, with the dialog showing.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("phonenumber", phonenumber));//手机号码
					params.add(new BasicNameValuePair("nickName", nickName));//昵称
					// The password is hashed with StringUtil.md5 here, as in login, so both calls
					// send the same form for the same input.
					params.add(new BasicNameValuePair("pwd", StringUtil.md5(pwd)));//密码
					params.add(new BasicNameValuePair("image", image));//头像
					params.add(new BasicNameValuePair("inviteCode", inviteCode));//邀请码
					params.add(new BasicNameValuePair("code", code));//验证码

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getRegist);
						L.e("注册的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								// This local code shadows the verification-code parameter inside
								// run; from here on, code means the server's errorCode.
								String code = jsonObject.optString("errorCode");
								Message message = new Message();
								// what is 4096 whenever success is true, and the outcome lives
								// only in obj: a success text for 1, a name-exists text for 40003,
								// a generic failure text otherwise. Handlers must read obj, not
								// what.
								message.what = 4096;
								if (code.equals("1")) {
									message.obj = "注册成功";
								} else if (code.equals("40003")) {
									message.obj = "用户名已存在";
								} else {
									message.obj = "注册失败";
								}
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	
	/** 找回密码. */
	public static void findbackPwd(final Context context, final String uname, final String upwd, final String code, final String opwd, final  Handler handler) {
		// One endpoint serves both the reset with a verification code and the change with the old
		// password; the new password is always hashed.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("uname", uname));//手机号码
					params.add(new BasicNameValuePair("upwd", StringUtil.md5(upwd)));//新密码
					params.add(new BasicNameValuePair("code", code));//验证码（找回密码）
					// TextUtils.isEmpty treats null and "" alike, so either one sends an empty
					// opwd instead of a hash of nothing.
					params.add(new BasicNameValuePair("opwd", TextUtils.isEmpty(opwd) ? "" : StringUtil.md5(opwd)));//原密码（修改密码）

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.setNewPwd);
						L.e("修改密码的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								// As in getRegist, this local code shadows the verification-code
								// parameter.
								String code = jsonObject.optString("errorCode");
								switch (code) {
								// errorCode 0 is reported as what 0 with a failure text. An
								// unlisted code also sends what 0, but with obj null, so the
								// handler must check obj to tell the two apart.
								case "0":
									message.what = 0;
									message.obj = "修改失败";
									break;
								case "1":
									message.what = 4096;
									message.obj = "修改成功";
									break;
								case "40005":
									message.what = 40005;
									message.obj = "帐号不存在";
									break;
								}


								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/** 修改用户头像. */
	public static void changeUserImg(final Context context, final int id, final String image, final  Handler handler) {
		// Same response mapping as findbackPwd: 0, 1 and 40005 are translated, and anything else
		// sends what 0 with no obj. The int user id is sent as text.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("id", id+""));//用户ID
					params.add(new BasicNameValuePair("image", image));//头像图片

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.changeUserImg);
						L.e("修改用户头像的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								String code = jsonObject.optString("errorCode");
								switch (code) {
								case "0":
									message.what = 0;
									message.obj = "修改失败";
									break;
								case "1":
									message.what = 4096;
									message.obj = "修改成功";
									break;
								case "40005":
									message.what = 40005;
									message.obj = "帐号不存在";
									break;
								}


								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/***************************************************************************** 以上为跟注册登陆有关 **************************************************/
	
	/***************************************************************************** 以下为跟搜索Activity有关 **********************************************/
	
	/** 搜索. */
	public static void searchResult(final Context context,final  String url, final String title, final int page, final  Handler handler) {
		// The caller picks the endpoint. page is an int converted to text, title is the search
		// text, and the handler gets the result array with no dialog shown.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("page", page+""));//页数
					params.add(new BasicNameValuePair("title", title));//搜索的标题

					try {
						String str = zhuce.faburubbishifo(params, url);
						L.e("新闻搜索返回post", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								message.what = 4096;
								message.obj = jsonObject.optJSONArray("result");
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/***************************************************************************** 以上为跟搜索Activity有关 **********************************************/
	
	/***************************************************************************** 以下为跟消息有关 ******************************************************/
	
	/**
	 * Method get message nums.
	 *
	 * @param context the context
	 * @param userId the user id
	 * @param handler the handler
	 */
	public static void getMessageNums(final Context context,final  String userId, final  Handler handler) {
		// Offline sends 4097, but after that only a successful reply reaches the handler. A false
		// success flag, an unreadable reply or any exception sends nothing, so the handler must
		// not wait for an answer.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", userId));

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getMessageNums);
						L.e("户未读消息数目返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								String code = jsonObject.optString("errorCode");
								Message message = new Message();
								// Any errorCode other than 1 still sends a message, with what 0
								// and obj null.
								switch (code) {
								/*
								 *成功 
								 */
								case "1":
									message.what = 4096;
									// optInt gives 0 when result is missing or cannot be read as a
									// number, and the int is boxed into an Integer for obj.
									message.obj = jsonObject.optInt("result");
									break;
								}
								handler.sendMessage(message);
							}
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/** 将个人消息设置为已读. */
	public static void readMessageS(final Context context, final String userId, final  Handler handler) {
		// Offline sends 4097. Once online, only 4096 can follow, and an unreadable reply or an
		// exception sends nothing at all.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", userId));

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.seeAllMessage);
						L.e("将个人消息设置为已读", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						// A null parse result skips the notification entirely, unlike the other
						// methods, which report 4097 in that case.
						if (jsonObject != null) {
							// 结果不影响通知，只要返回里有 success 字段即通知
							jsonObject.getBoolean("success");
							Message message = new Message();
							message.what = 4096;
							handler.sendMessage(message);
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/***************************************************************************** 以上为跟消息有关 ******************************************************/
	
	/***************************************************************************** 以下为跟ForumFragment有关 **************************************************/
	
	/** 获取论坛新闻详情. */
	public static void getNewsDetail(final Context context, final String id, final int userId, final Handler handler) {
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			// A userId of 0 or below is sent as an empty string, so 0 or -1 become "" while 15
			// becomes "15".
			final String userIdString = userId > 0 ? userId + "" : "";
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("id", id));
					params.add(new BasicNameValuePair("userId", userIdString));

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getNewsDetail);
						L.e("新闻详情的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								String code = jsonObject.optString("errorCode");
								Message message = new Message();
								switch (code) {
								/*
								 *成功
								 */
								case "1":
									message.what = 4096;
									message.obj = jsonObject.optJSONObject("result");
									break;
								}
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/** 获取场地预订资料. */
	public static void getFieldList(final Context context, final Handler handler) {
		// Prebuilt-message pattern: offline gives what 1 with text, and the worker gives 4096 with
		// the result array, 4097 with the server's text, or -4097 with obj null.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// page is sent empty, so this code asks for a single reply with no page
					// number.
					params.add(new BasicNameValuePair("page", ""));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getFieldList);
						L.e("获取场地列表的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								message.obj = jsonObject.optJSONArray("result");
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	/**
	 * 获取帖子消息列表.
	 *
	 * @param context the context
	 * @param userId the user id
	 * @param page the page
	 * @param handler the handler
	 */
	public static void getMyPostMessage(final Context context, final int userId, final int page,  final Handler handler) {
		// userId and page are ints turned into text; the reply handling matches getFieldList, with
		// no dialog.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", userId+""));
					params.add(new BasicNameValuePair("page", page+""));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getPostMessage);
						L.e("获取场地列表的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								message.obj = jsonObject.optJSONArray("result");
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	/**
	 * 获取场地列表的详情.
	 *
	 * @param context the context
	 * @param id the id
	 * @param handler the handler
	 */
	public static void getCDDetail(final Context context, final String id,  final Handler handler) {
		// Loads one field's detail by id with the dialog showing. On success obj is the result
		// object, or null when result is not an object.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("id", id));

					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getFieldDetail);
						L.e("获取场地详情返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								message.what = 4096;
								message.obj = jsonObject.optJSONObject("result");
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 获取我的帖子列表.
	 *
	 * @param context the context
	 * @param page the page
	 * @param userId the user id
	 * @param handler the handler
	 */
	public static void getMyPostList(final Context context,final String page, final String userId,  final Handler handler) {
		// page and userId arrive as strings and are sent unchanged; on success the handler
		// receives the result array.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("page", page));
					params.add(new BasicNameValuePair("userId", userId));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getMyPostList);
						L.e("获取我的帖子列表的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								message.obj = jsonObject.optJSONArray("result");
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	/**
	 * 获取排行榜列的排行榜.
	 *
	 * @param context the context
	 * @param url the url
	 * @param handler the handler
	 */
	public static void getPointRankingList(final Context context, final String url,  final Handler handler) {
		// The caller supplies the ranking endpoint; page is sent empty, and on success the handler
		// gets the result array.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("page", ""));
					
					try {
						String str = zhuce.faburubbishifo(params, url);
						L.e("获取积分排名列的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								message.obj = jsonObject.optJSONArray("result");
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}

	
	
	
	
	/***************************************************************************** 以上为跟ForumFragment有关 **************************************************/

	/***************************************************************************** 以下为跟HeadLayout有关 *****************************************************/
	
	/**
	 * 获取首页的Banner.
	 *
	 * @param context the context
	 * @param handler the handler
	 */
	public static void getFirstBanner(final Context context, final  Handler handler) {
		// Same empty-page request as the ranking list but fixed to the banner endpoint; obj is the
		// result array when what is 4096.
		final Message message = new Message();
		if (!NetWorkUtil.isNetworkConnected(context)) {
			message.what = 1; 
			message.obj = "请先连接网络！";
			handler.sendMessage(message);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("page", ""));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getFirstBanner);
						L.e("获取首页的Banner的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								message.what = 4096;
								message.obj = jsonObject.optJSONArray("result");
							} else {
								message.what = 4096 + 1;
								message.obj = jsonObject.getString("errorDescription");
							}
						} else {
							message.what = 4096 + 1;
							message.obj = "服务器出错，请稍后再试！";
						}
					} catch (ClientProtocolException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (IOException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} catch (JSONException e) {
						message.what = -1 + (-4096);
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	/***************************************************************************** 以上为跟HeadLayout有关 *****************************************************/
	
	
	/***************************************************************************** 以下为跟我的参赛信息有关 **************************************************/
	/**
	 * 获取我的参赛信息.
	 *
	 * @param context the context
	 * @param userId the user id
	 * @param handler the handler
	 */
	public static void getMyMatchInfo(final Context context, final String userId, final Handler handler) {
		// Passes the result object for the given user id with the dialog showing; failures arrive
		// as empty messages.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", userId));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getMatchInfo);
						L.e("获取我的参赛信息返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								message.what = 4096;
								message.obj = jsonObject.optJSONObject("result");
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	
	/***************************************************************************** 以上为跟我的参赛信息有关 **************************************************/
	
	/***************************************************************************** 以下为发帖功能 ************************************************************/
	
	/**
	 * 删除自己帖子的内容.
	 *
	 * @param context the context
	 * @param id the id
	 * @param handler the handler
	 */
	public static void deleteMyPost(final Context context, final String id, final Handler handler) {
		// Deletes one post by id with the dialog showing; a successful reply is then checked again
		// by errorCode.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			NetWorkUtil.showProgressDialog(context, "", "请等待...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("id", id));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.deleteMyPost);
						L.e("删除自己帖子的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								String code = jsonObject.optString("errorCode");
								switch (code) {
								case "1":
									message.what = 4096;
									// The deleted id is echoed back in obj so the handler can tell
									// which post the reply concerns.
									message.obj = id;
									break;
								// Any errorCode other than 1 is reported as 4097, unlike the
								// login-style switches, which fall through with what 0.
								default:
									message.what = 4096 + 1;
									break;
								}
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}
	/***************************************************************************** 以上为发帖功能 ************************************************************/

	/***************************************************************************** 以下为协议类与公司接口 **********************************************************/
	/**
	 * 获取版本号码.
	 *
	 * @param context the context
	 * @param handler the handler
	 */
	public static void getVersionCode(final Context context, final  Handler handler) {
		// Asks for version data and passes the result object on success. No dialog is shown, but
		// the finally block still dismisses the shared one.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4096 + 1);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// id is sent as an empty string, so the request carries one named parameter
					// with no value.
					params.add(new BasicNameValuePair("id", ""));
					
					try {
						String str = zhuce.faburubbishifo(params, InterfaceUrl.getNewVersion);
						L.e("校验版本的返回", str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								Message message = new Message();
								message.what = 4096;
								message.obj = jsonObject.optJSONObject("result");
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(4096 + 1);
							}
						} else {
							handler.sendEmptyMessage(4096 + 1);
						}
					} catch (ClientProtocolException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (IOException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(-1 + (-4096));
						e.printStackTrace();
					} finally {
						NetWorkUtil.dismissProgressDialog();
					}
				}
			}).start();
		}
	}

	/***************************************************************************** 以上为协议类与公司接口 **********************************************************/
	
	/**
	 * 请求结果回调.
	 */
	public interface SCallBack {

		/**
		 * Success.
		 *
		 * @param msg the msg
		 */
		public void onSuccess(String msg);

		/**
		 * Failure.
		 *
		 * @param msg the msg
		 */
		public void onFailure(String msg);

		/**
		 * On exception.
		 */
		public void onException();
	}

}
