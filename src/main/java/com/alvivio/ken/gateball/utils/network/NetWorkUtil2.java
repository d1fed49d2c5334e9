/*
 * Checks connectivity, keeps one shared progress dialog, and runs form POST requests whose JSON
 * replies become Handler messages. Each request method first calls isNetworkConnected and turns
 * the map into name/value pairs. On a new thread it then calls FabuhttpClient.faburubbishifo and
 * parses the body with StringUtil.changeJSONObject. It sets message.what to 4096 on the success
 * branch and, in all but getSignupStatus, to 4097 on failure; message.obj holds the payload or an
 * error text. The request methods differ in which JSON field decides success and which field
 * becomes obj.
 */
package com.alvivio.ken.gateball.utils.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NetWorkUtil2 {

	/**
	 * This is static, so every caller shares it. showProgressDialog replaces it only when no
	 * dialog is showing, and dismissProgressDialog closes whichever dialog it holds.
	 */
	private static ProgressDialog mDialog;

	/**
	 * isNetworkConnected:网络是否可用. <br/>
	 * 
	 * @param context
	 * @return 当前是否有网络(wifi,mobile)
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context or no active network (getActiveNetworkInfo returns null) gives false;
		// otherwise the active network's isAvailable decides. Every request method calls this
		// before starting its thread.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * isWifiConnected:wifi是否可用. <br/>
	 * 
	 * @param context
	 * @return 当前是否有wifi连接
	 */
	public static boolean isWifiConnected(Context context) {
		// This asks for the TYPE_WIFI entry rather than the active network. A null context or a
		// null entry gives false.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * isMobileConnected:mobile是否可用. <br/>
	 * 
	 * @param context
	 * @return 当前是否有mobile
	 */
	public static boolean isMobileConnected(Context context) {
		// Same lookup as isWifiConnected but for the TYPE_MOBILE entry.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				return mMobileNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * getConnectedType:获取当前网络类型. <br/>
	 * 
	 * @param context
	 * @return TYPE_MOBILE:mobile类型/TYPE_WIFI:wifi类型/-1:无可用网络
	 */
	public static int getConnectedType(Context context) {
		// Returns the active network's type constant, such as ConnectivityManager.TYPE_WIFI or
		// TYPE_MOBILE, only when that network is available. A null context, no active network or
		// an unavailable one all give -1.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				return mNetworkInfo.getType();
			}
		}
		return -1;
	}

	/**
	 * showProgressDialog:展示对话框  <br/>
	 * 
	 * @param context
	 * @param strTitle 对话框标题
	 * @param strMsg 对话框内容
	 */
	public static void showProgressDialog(Context context, String strTitle, String strMsg) {
		// A dialog is created only when none is held or the held one is hidden, so a second call
		// while one shows keeps the first title and message. The dialog is indeterminate and
		// cancelable; once the user closes it, the next call creates a new one. Like any dialog,
		// this must be called on the UI thread.
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = ProgressDialog.show(context, strTitle, strMsg, true, true);
		}
	}

	/**
	 * dismissProgressDialog:取消展示对话框  <br/>
	 * 
	 */
	public static void dismissProgressDialog() {
		// Does nothing if no dialog was ever shown or it is already closed. The reference stays in
		// mDialog until showProgressDialog replaces it.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	public static void signUp(final String Tag, final Context context, final  String NetUrl, final HashMap<String, String> map,
			final Handler handler) {
		// The Message is created here and filled in later by the worker thread. It is final so the
		// Runnable can capture it, and it is sent either in the offline branch or in the worker's
		// finally block, not both.
		final Message message = new Message();
		if (!isNetworkConnected(context)) {
			// Offline: the error is sent at once from the calling thread and no request is made.
			message.what = 4097;
			message.obj = "没有网络" + "0003";
			handler.sendMessage(message);
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Each map entry becomes one form field, so {phone=123} is sent as phone=123. HashMap
			// order is unspecified, so the field order in the body may vary.
			if (map != null) {
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					params.add(new BasicNameValuePair(key, val));
				}
			} else {
				// A null map sends a single field named "null" with an empty value, which encodes
				// as null=, so the body is never empty.
				params.add(new BasicNameValuePair("null", ""));
			}
			// The request runs off the calling thread and this method returns at once. The result
			// only reaches the caller through the handler's message queue, so it must be read in
			// the handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					try {
						String str = zhuce.faburubbishifo(params, NetUrl);
						L.e(Tag+"数据返回:", ":" + str);
						// A null from changeJSONObject counts as an unreadable reply and is
						// reported with the 0x1001 suffix.
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							// optBoolean gives false when "success" is missing or not true, so
							// such replies take the failure branch. There obj is errorDescription,
							// or "" if that field is missing too.
							boolean result = jsonObject.optBoolean("success");
							if (result) {
								message.what = 4096;
								message.obj = jsonObject.optString("result");
							} else {
								message.what = 4097;
								message.obj = jsonObject.optString("errorDescription");
							}
						} else {
							message.what = 4097;
							message.obj = "数据出错，请稍后再试" + "0x1001";
						}

					} catch (ClientProtocolException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "0001";
						e.printStackTrace();
					} catch (IOException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "00011";
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	public static void getSignupStatus(final String Tag, final Context context, final  String NetUrl, final HashMap<String, String> map,
			final Handler handler) {
		// Same flow as signUp, but on success obj is the "obj" field as a string, and on failure
		// the server decides message.what.
		final Message message = new Message();
		if (!isNetworkConnected(context)) {
			message.what = 4097;
			message.obj = "没有网络" + "0003";
			handler.sendMessage(message);
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (map != null) {
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					params.add(new BasicNameValuePair(key, val));
				}
			} else {
				params.add(new BasicNameValuePair("null", ""));
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					try {
						String str = zhuce.faburubbishifo(params, NetUrl);
						L.e(Tag+"数据返回:", ":" + str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.optBoolean("success");
							if (success) {
								message.what = 4096;
								message.obj = jsonObject.optString("obj");
							} else {
								// Here message.what is the server's "code", not 4097, so code 2
								// arrives as what == 2. optInt gives 0 when code is missing or not
								// numeric.
								message.what = jsonObject.optInt("code");
								message.obj = jsonObject.optString("message");
							}
						} else {
							message.what = 4097;
							message.obj = "数据出错，请稍后再试" + "0x1001";
						}

					} catch (ClientProtocolException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "0001";
						e.printStackTrace();
					} catch (IOException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "00011";
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}

	public static void getData(final String Tag, final Context context, final String NetUrl, final HashMap<String, String> map,
			final Handler handler) {
		L.e("----我分享--", Tag);
		// Success is decided by errorCode instead of a success flag, and the payload is a
		// JSONObject.
		final Message message = new Message();
		if (!isNetworkConnected(context)) {
			message.what = 4097;
			message.obj = "没有网络" + "0003";
			handler.sendMessage(message);
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (map != null) {
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					params.add(new BasicNameValuePair(key, val));
				}
			} else {
				params.add(new BasicNameValuePair("null", ""));
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					try {
						String str = zhuce.faburubbishifo(params, NetUrl);
						L.e(Tag+"数据返回:", ":" + str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							String code = jsonObject.optString("errorCode");
							// optString gives "" for a missing errorCode, so a reply without one
							// takes the failure branch.
							if (code.equals("1")) {
								message.what = 4096;
								// optJSONObject gives null when result is missing or not an
								// object, so the handler can receive 4096 with a null obj.
								message.obj = jsonObject.optJSONObject("result");
							} else {
								message.what = 4097;
								// The code is appended to the text, so description "expired" with
								// errorCode "2" becomes "expired2".
								message.obj = jsonObject.optString("errorDescription") + code;
							}
						} else {
							message.what = 4097;
							message.obj = "数据出错，请稍后再试" + "0x1001";
						}

					} catch (ClientProtocolException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "0001";
						e.printStackTrace();
					} catch (IOException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "00011";
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	public static void getDataObjString(final String Tag, final Context context, final String NetUrl,
			final HashMap<String, String> map, final Handler handler) {
		// Success is keyed on the success flag, with errors taken from "message" rather than
		// errorDescription.
		final Message message = new Message();
		if (!isNetworkConnected(context)) {
			message.what = 4097;
			message.obj = "没有网络" + "0003";
			handler.sendMessage(message);
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (map != null) {
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					params.add(new BasicNameValuePair(key, val));
				}
			} else {
				params.add(new BasicNameValuePair("null", ""));
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					try {
						String str = zhuce.faburubbishifo(params, NetUrl);
						L.e(Tag+"数据返回:", ":" + str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.optBoolean("success");
							if (success) {
								message.what = 4096;
								// optString turns a nested object or array under obj into its JSON
								// text, so the handler always gets a String here.
								message.obj = jsonObject.optString("obj");
							} else {
								message.what = 4097;
								message.obj = jsonObject.optString("message");
							}
						} else {
							message.what = 4097;
							message.obj = "数据出错，请稍后再试" + "0x1001";
						}

					} catch (ClientProtocolException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "0001";
						e.printStackTrace();
					} catch (IOException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "00011";
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}

	public static void getDataObjArray(final String Tag, final Context context, final String NetUrl,
			final HashMap<String, String> map, final Handler handler) {
		// Same as getDataObjString except that the payload is read as an array.
		final Message message = new Message();
		if (!isNetworkConnected(context)) {
			message.what = 4097;
			message.obj = "没有网络" + "0003";
			handler.sendMessage(message);
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (map != null) {
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					params.add(new BasicNameValuePair(key, val));
				}
			} else {
				params.add(new BasicNameValuePair("null", ""));
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					try {
						String str = zhuce.faburubbishifo(params, NetUrl);
						L.e(Tag+"数据返回:", ":" + str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.optBoolean("success");
							if (success) {
								message.what = 4096;
								// optJSONArray gives null when obj is missing or not an array, and
								// that null still arrives with what 4096.
								message.obj = jsonObject.optJSONArray("obj");
							} else {
								message.what = 4097;
								message.obj = jsonObject.optString("message");
							}
						} else {
							message.what = 4097;
							message.obj = "数据出错，请稍后再试" + "0x1001";
						}

					} catch (ClientProtocolException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "0001";
						e.printStackTrace();
					} catch (IOException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "00011";
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	public static void getDataObjBB(final String Tag, final Context context, final String NetUrl,
			final HashMap<String, String> map, final Handler handler) {
		// Same as getDataObjString except that the payload is read as an object.
		final Message message = new Message();
		if (!isNetworkConnected(context)) {
			message.what = 4097;
			message.obj = "没有网络" + "0003";
			handler.sendMessage(message);
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (map != null) {
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					params.add(new BasicNameValuePair(key, val));
				}
			} else {
				params.add(new BasicNameValuePair("null", ""));
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					try {
						String str = zhuce.faburubbishifo(params, NetUrl);
						L.e(Tag+"数据返回:", ":" + str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean success = jsonObject.optBoolean("success");
							if (success) {
								message.what = 4096;
								// A missing or non-object obj arrives as null under 4096.
								message.obj = jsonObject.optJSONObject("obj");
							} else {
								message.what = 4097;
								message.obj = jsonObject.optString("message");
							}
						} else {
							message.what = 4097;
							message.obj = "数据出错，请稍后再试" + "0x1001";
						}

					} catch (ClientProtocolException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "0001";
						e.printStackTrace();
					} catch (IOException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "00011";
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	public static void getDataObj(final String Tag, final Context context, final String NetUrl, final HashMap<String, String> map,
			final Handler handler) {
		// Success is decided by the "code" field instead of a success flag.
		final Message message = new Message();
		if (!isNetworkConnected(context)) {
			message.what = 4097;
			message.obj = "没有网络" + "0003";
			handler.sendMessage(message);
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (map != null) {
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					params.add(new BasicNameValuePair(key, val));
				}
			} else {
				params.add(new BasicNameValuePair("null", ""));
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					try {
						String str = zhuce.faburubbishifo(params, NetUrl);
						L.e(Tag+"数据返回:", ":" + str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							String code =jsonObject.optString("code");
							// optString converts a numeric 0 to "0", so both 0 and "0" succeed. A
							// missing code gives "" and fails.
							if (code.equals("0")) {
								message.what = 4096;
								message.obj = jsonObject.optJSONObject("obj");
							} else {
								message.what = 4097;
								message.obj = jsonObject.optString("message");
							}
						} else {
							message.what = 4097;
							message.obj = "数据出错，请稍后再试" + "0x1001";
						}

					} catch (ClientProtocolException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "0001";
						e.printStackTrace();
					} catch (IOException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "00011";
						e.printStackTrace();
					} finally {
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
	public static void getDataStringResult(final String Tag, final Context context, final String NetUrl,
			final HashMap<String, String> map, final Handler handler) {
		// Same request flow as signUp, and the payload is the "result" string.
		final Message message = new Message();
		if (!isNetworkConnected(context)) {
			message.what = 4097;
			message.obj = "没有网络" + "0003";
			handler.sendMessage(message);
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (map != null) {
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					params.add(new BasicNameValuePair(key, val));
				}
			} else {
				params.add(new BasicNameValuePair("null", ""));
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					FabuhttpClient zhuce = new FabuhttpClient();
					try {
						String str = zhuce.faburubbishifo(params, NetUrl);
						L.e(Tag+"数据返回:", ":" + str);
						JSONObject jsonObject = StringUtil.changeJSONObject(str);
						if (jsonObject != null) {
							boolean result = jsonObject.optBoolean("success");
							if (result) {
								message.what = 4096;
								message.obj = jsonObject.optString("result");
							} else {
								message.what = 4097;
								// The server's own error text is not read. A false success flag
								// sends the same 0x1001 text as an unparseable reply, so both
								// cases reach the handler with identical obj.
								message.obj = "数据出错，请稍后再试" + "0x1001";
							}
						} else {
							message.what = 4097;
							message.obj = "数据出错，请稍后再试" + "0x1001";
						}

					} catch (ClientProtocolException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "0001";
						e.printStackTrace();
					} catch (IOException e) {
						message.what = 4097;
						message.obj = "异常错误，请稍后再试" + "00011";
						e.printStackTrace();
					} finally {
						// The message is sent after whichever branch set it, including both catch
						// blocks.
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}

}
