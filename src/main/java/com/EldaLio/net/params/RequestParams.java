/*
 * Builds the JSON body for each endpoint. Every body starts from a common map of appId, the
 * Android ID and the okAgent meta-data value, then adds endpoint-specific pairs and, for report
 * and pay, every ExtraDataInfo field.
 */
package com.EldaLio.net.params;

import android.content.Context;
import android.provider.Settings;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.SdkConfig;
import com.EldaLio.util.MetaDataReader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
	/**
	 * The pairs alternate key and value; an odd count would throw ArrayIndexOutOfBoundsException
	 * when reading the missing last value.
	 */
	private static String json(Context context, ExtraDataInfo info, String... pairs) {
		Map<String, String> map = new HashMap<>();
		map.put("appId", SdkConfig.appId);
		map.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		map.put("agent", MetaDataReader.getValue(context, "okAgent"));
		// Later puts overwrite earlier ones, so a pair named appId would replace the SdkConfig
		// value.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		// Role fields are added after the pairs, so an ExtraDataInfo key wins over a pair of the
		// same name; for example, userCode from info would beat a userCode pair.
		if (info != null) {
			String[] role = {"scene_Id", info.getScene_Id(), "userCode", info.getUserCode(), "roleId", info.getRoleId(),
					"roleName", info.getRoleName(), "serverId", info.getServerId(), "serverName", info.getServerName(),
					"level", info.getLevel(), "vip", info.getVip(), "currency", info.getCurrency(), "balance", info.getBalance(), "power", info.getPower()};
			for (int i = 0; i < role.length; i += 2) {
				map.put(role[i], role[i + 1]);
			}
		}
		// Because the map is a HashMap, the keys appear in no fixed order in the JSON text.
		return new JSONObject(map).toString();
	}

	public static String init(Context context) {
		return json(context, null);
	}

	/**
	 * This builds the same body as init; only the endpoint path tells the two apart.
	 */
	public static String fastLogin(Context context) {
		return json(context, null);
	}

	public static String accountLogin(Context context, String userName, String psw) {
		return json(context, null, "userName", userName, "psw", psw);
	}

	public static String phoneLogin(Context context, String mobile, String code, String type) {
		return json(context, null, "mobile", mobile, "code", code, "type", type);
	}

	public static String report(Context context, ExtraDataInfo info) {
		return json(context, info, "uid", SdkConfig.uid);
	}

	public static String pay(Context context, PaymentInfo info) {
		// info must be non-null here, since its amount is read before json runs.
		return json(context, info, "uid", SdkConfig.uid, "amount", info.getAmount(), "productName", info.getProductName(), "billNo", info.getBillNo());
	}

	public static String query(Context context) {
		return json(context, null, "uid", SdkConfig.uid);
	}
}
