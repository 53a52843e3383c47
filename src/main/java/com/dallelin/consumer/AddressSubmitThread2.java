package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import stub.server.Routes;

/**
 * Saves an edited delivery address off the main thread. saveHandler gets what 1 when the server
 * took it, 0 otherwise.
 */
final class AddressSubmitThread2 extends Thread {

	final AddressSubmitListener2 parent;
	private final String[] fields;

	AddressSubmitThread2(AddressSubmitListener2 parent, String id, String prov, String city, String district,
			String linkman, String mobile, String address, String zipcode) {
		this.parent = parent;
		this.fields = new String[] { "id", id, "prov", prov, "city", city, "dist", district, "linkman", linkman,
				"mobile", mobile, "address", address, "zipcode", zipcode };
	}

	@Override
	public final void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < fields.length; i += 2) {
			params.add(new BasicNameValuePair(fields[i], fields[i + 1] == null ? "" : fields[i + 1]));
		}
		params.add(new BasicNameValuePair("isdefault", parent.address.isDefaultValue));
		JSONObject response = JsonUtils.getJSONObject(
				JsonUtils.parseJsonObject(ApiClient.postForm(Routes.ADDR_EDIT, params)), "response");
		parent.address.saveHandler.sendEmptyMessage(
				"100".equals(JsonUtils.getString(response, "code")) ? 1 : 0);
	}
}
