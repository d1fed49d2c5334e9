/*
 * Sends a form-encoded POST request and returns the response body as one string. faburubbishifo
 * passes each name/value pair to L.e, encodes the list as UTF-8 form data and executes it on the
 * client from HttpUtils.getCustomClient. It then hands the response to showResponseResult, which
 * reads the body line by line.
 */
package com.alvivio.ken.gateball.utils.network;

import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SSL.HttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

public class FabuhttpClient {
	/**
	 * POST方式请求数据
	 */
	public String faburubbishifo(List<NameValuePair> rubbishifo,
			String path) throws ClientProtocolException, IOException {
		// Each pair gets its own try, so a pair whose name or value can't be read does not stop
		// the others or the request.
		for (int i = 0; i < rubbishifo.size(); i++) {
			try {
				L.e("POST参数：" + rubbishifo.get(i).getName(),
						rubbishifo.get(i).getValue());
			} catch (Exception e) {
				L.e("参数出错", "null?");
				e.printStackTrace();
			}
		}
		String result = "";
		HttpClient httpclient = HttpUtils.getCustomClient();
		HttpPost httppost = new HttpPost(path);
		try {
			// An UnsupportedEncodingException is caught below and leaves result empty. An
			// IOException from execute or from reading the body goes to the caller.
			httppost.setEntity(new UrlEncodedFormEntity(rubbishifo, "UTF-8"));
			HttpResponse httpResponse = httpclient.execute(httppost);
			result = showResponseResult(httpResponse);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		    L.e("POST返回：", result);
		}
		return result;
	}

	/**
	 * 返回结果
	 * 
	 * @param httpResponse
	 */
	private static String showResponseResult(HttpResponse httpResponse) throws IOException {
		String result = "";
		if (null == httpResponse) {
			return result;
		}
		HttpEntity httpEntity = httpResponse.getEntity();
		// A null entity fails at getContent inside this try, so it also reaches the caller as an
		// IOException.
		try {
			InputStream inputStream = httpEntity.getContent();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String str = "";
			// readLine drops line breaks, so a body with lines "ab" and "cd" comes back as "abcd".
			// The reader uses the platform default charset.
			while ((str = bufferedReader.readLine()) != null) {
				result += str;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A body cut short is a failed request, not a shorter reply.
			throw new IOException(e);
		}
		return result;
	}

}
