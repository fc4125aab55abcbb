/*
 * Parses the game's extra-data JSON into static fields shared by every instance and read through
 * the static getters. Keys are read in order, so if one is missing, getString throws and the
 * exception is printed. Fields set before the missing key keep their new values, while later ones
 * keep their old values. zoneId is not read from the JSON: it is set to 1, but only when every
 * earlier key was found.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class XMExtDataListenerImpl implements XMExtDataListener {

	private static String balance;
	private static String vip;
	private static String roleLevel;
	private static String partyName;
	private static String roleName;
	private static String roleId;
	private static String zoneName;
	private static String id;
	private static String zoneId;

	@Override
	public void setExtData(Activity activity, String extData) {
		try {
			// A non-JSON extData throws here, so no field changes.
			JSONObject extDataObj = new JSONObject(extData);
			// Every value is read with getString, so numeric JSON values arrive in string form;
			// for example, a balance of 100 becomes "100".
			setBalance(extDataObj.getString("balance"));
			setVip(extDataObj.getString("vip"));
			setRoleLevel(extDataObj.getString("roleLevel"));
			setPartyName(extDataObj.getString("partyName"));
			setRoleName(extDataObj.getString("roleName"));
			setRoleId(extDataObj.getString("roleId"));
			setZoneName(extDataObj.getString("zoneName"));
			setId(extDataObj.getString("_id"));
			setZoneId("1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** ******************** Getter & Setter ******************** */
	public static String getBalance() {
		return balance;
	}

	public static void setBalance(String balance) {
		XMExtDataListenerImpl.balance = balance;
	}

	public static String getVip() {
		return vip;
	}

	public static void setVip(String vip) {
		XMExtDataListenerImpl.vip = vip;
	}

	public static String getRoleLevel() {
		return roleLevel;
	}

	public static void setRoleLevel(String roleLevel) {
		XMExtDataListenerImpl.roleLevel = roleLevel;
	}

	public static String getPartyName() {
		return partyName;
	}

	public static void setPartyName(String partyName) {
		XMExtDataListenerImpl.partyName = partyName;
	}

	public static String getRoleName() {
		return roleName;
	}

	public static void setRoleName(String roleName) {
		XMExtDataListenerImpl.roleName = roleName;
	}

	public static String getRoleId() {
		return roleId;
	}

	public static void setRoleId(String roleId) {
		XMExtDataListenerImpl.roleId = roleId;
	}

	public static String getZoneName() {
		return zoneName;
	}

	public static void setZoneName(String zoneName) {
		XMExtDataListenerImpl.zoneName = zoneName;
	}

	public static String getId() {
		return id;
	}

	public static void setId(String id) {
		XMExtDataListenerImpl.id = id;
	}

    public static String getZoneId() {
        return zoneId;
    }

    public static void setZoneId(String zoneId) {
        XMExtDataListenerImpl.zoneId = zoneId;
    }
}
