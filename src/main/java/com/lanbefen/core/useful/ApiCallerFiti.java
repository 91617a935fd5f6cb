/*
 * Builds POST requests for landline, insurance and utility bill calls against AppGlobal.FitiApiUrl
 * and hands each raw response back to the calling activity. Each sender fills in the API username,
 * password and key, read by name from the app's string resources, plus AppGlobal.LoginUserPin,
 * then adds its own fields before calling execute. The callbacks cast the activity to a fixed
 * payment screen type and pass along the actionName given at send time. Two static helpers read a
 * customer or policy name and a due amount from a response object by checking several possible
 * keys in a fixed order.
 */
package com.lanbefen.core.useful;

import android.app.Activity;
import android.util.Log;

import com.lanbefen.core.InsurancePayment;
import com.lanbefen.core.LandlinePayment;
import com.lanbefen.core.UtilityPayment;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCallerFiti {

	public static void CallOperatorApi(final Activity activity, String type,
			String tableName) {

		// Request method 1 = POST
		WebServiceCaller webServiceCallerPost = new WebServiceCaller(
				1, activity, AppGlobal.ApiCallWaitMsg, true) {

			@Override
			public void handleResponse(String response) {

			}
		};
		webServiceCallerPost.addNameValuePair("type", type);
		webServiceCallerPost.addNameValuePair("tblname", tableName);

	}

	/**
	 * The activity passed in must be a LandlinePayment. The cast happens inside the callback's try
	 * block, so any other activity type only prints a stack trace and the response is dropped.
	 * Unlike the insurance and utility senders, this one always sends to landlinebill.php and
	 * needs no flag.
	 */
	public static void CallLandLineApi(final Activity activity,
			String operator, String accountno, String std, String landlineNo,
			String type, String cmobile, String amount, String referenceid,
			final String actionName) {

		WebServiceCaller webServiceCallerPost = new WebServiceCaller(
				1, activity, AppGlobal.ApiCallWaitMsg, true) {

			@Override
			public void handleResponse(String response) {
				Log.d("landline>>", response);

				// actionName is captured as final when the request is built and handed back
				// unchanged with the response. The screen therefore receives the same action value
				// it passed in.
				try {
					((LandlinePayment) activity).onLandLineResponseReceived(actionName, response);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// All three credentials are looked up by string resource name on each call, so they are
		// read fresh every time rather than cached in this class.
		webServiceCallerPost.addNameValuePair("username",
				AppGlobal.getStringResourceValueByName(activity, "apiUserName"));
		webServiceCallerPost.addNameValuePair("password",
				AppGlobal.getStringResourceValueByName(activity, "apiPassword"));
		webServiceCallerPost.addNameValuePair("apikey",
				AppGlobal.getStringResourceValueByName(activity, "apiKey"));
		webServiceCallerPost.addNameValuePair("userpin",
				AppGlobal.LoginUserPin);
		webServiceCallerPost.addNameValuePair("operator", operator);
		webServiceCallerPost.addNameValuePair("accountno", accountno);
		webServiceCallerPost.addNameValuePair("std", std);
		webServiceCallerPost.addNameValuePair("landlineNo", landlineNo);
		webServiceCallerPost.addNameValuePair("type", type);
		webServiceCallerPost.addNameValuePair("cmobile", cmobile);
		webServiceCallerPost.addNameValuePair("amount", amount);
		webServiceCallerPost.addNameValuePair("referenceid", referenceid);
		// All name/value pairs must be added before execute, because the request is sent with the
		// pairs present at that moment.
		String url = AppGlobal.FitiApiUrl + "landlinebill.php";
		Log.d("url>>>>", url);
		webServiceCallerPost.execute(url);
	}

	/**
	 * The activity must be an InsurancePayment, and flag must not be null, since flag.equals is
	 * called on it directly.
	 */
	public static void CallInsuranceApi(final Activity activity,
			String policyNo, String dob, String referenceId, String cMobile,
			String amount, final String actionName, String flag) {
		Log.d(policyNo,policyNo);
		Log.d(actionName, actionName);
		Log.d(flag, flag);
	
		WebServiceCaller webServiceCallerPost = new WebServiceCaller(
				1, activity, AppGlobal.ApiCallWaitMsg, true) {

			@Override
			public void handleResponse(String response) {

				try {
					Log.d("alex", response);
					((InsurancePayment) activity)
							.onInsuranceResponseReceived(actionName,response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		webServiceCallerPost.addNameValuePair("username",
				AppGlobal.getStringResourceValueByName(activity, "apiUserName"));
		webServiceCallerPost.addNameValuePair("password",
				AppGlobal.getStringResourceValueByName(activity, "apiPassword"));
		webServiceCallerPost.addNameValuePair("apikey",
				AppGlobal.getStringResourceValueByName(activity, "apiKey"));
		webServiceCallerPost.addNameValuePair("userpin",
				AppGlobal.LoginUserPin);
		webServiceCallerPost.addNameValuePair("policyno", policyNo);
		webServiceCallerPost.addNameValuePair("dob", dob);
		webServiceCallerPost.addNameValuePair("referenceid", referenceId);
		webServiceCallerPost.addNameValuePair("mobile", cMobile);
		webServiceCallerPost.addNameValuePair("amount", amount);
		// The server's type field carries actionName, the same value the callback passes back to
		// the screen.
		webServiceCallerPost.addNameValuePair("type", actionName);
   
		// The flag picks the endpoint script. For example, "LICCC" posts to licExpressPay.php. A
		// flag that matches none of the three branches builds the request but never executes it,
		// so no call is made and no callback fires.
		if (flag.equals("MAXLYF")) {
		
			Log.d("flag1>>",flag);
			String url = AppGlobal.FitiApiUrl + "maxLifeExpressPay.php";
			webServiceCallerPost.execute(url);
		} else if (flag.equals("ICICIPRU")) {
			Log.d("flag2>>",flag);
			String url = AppGlobal.FitiApiUrl + "icicipruExpressPay.php";
			webServiceCallerPost.execute(url);
		} else if (flag.equals("LICCC")) {
			Log.d("flag3>>",flag);
			String url = AppGlobal.FitiApiUrl + "licExpressPay.php";
			webServiceCallerPost.execute(url);
		}
	}

	/**
	 * The activity must be a UtilityPayment, and flag must not be null. The request fields match
	 * the insurance sender except that canumber replaces policyno and dob.
	 */
	public static void CallUtilityApi(final Activity activity, String ca_no,
			String referenceId, String cMobile, String amount,
			final String actionName, String flag) {
		Log.d(ca_no,ca_no);
		Log.d(actionName, actionName);
		Log.d(flag, flag);

		WebServiceCaller webServiceCallerPost = new WebServiceCaller(
				1, activity, AppGlobal.ApiCallWaitMsg, true) {

			@Override
			public void handleResponse(String response) {

				try {
					Log.d("alex", response);

					((UtilityPayment) activity).onUtilityResponseReceived(
							actionName, response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		webServiceCallerPost.addNameValuePair("username",
				AppGlobal.getStringResourceValueByName(activity, "apiUserName"));
		webServiceCallerPost.addNameValuePair("password",
				AppGlobal.getStringResourceValueByName(activity, "apiPassword"));
		webServiceCallerPost.addNameValuePair("apikey",
				AppGlobal.getStringResourceValueByName(activity, "apiKey"));
		webServiceCallerPost.addNameValuePair("userpin",
				AppGlobal.LoginUserPin);
		webServiceCallerPost.addNameValuePair("canumber", ca_no);
		webServiceCallerPost.addNameValuePair("referenceid", referenceId);
		webServiceCallerPost.addNameValuePair("mobile", cMobile);
		webServiceCallerPost.addNameValuePair("amount", amount);
		webServiceCallerPost.addNameValuePair("type", actionName);

		// Each biller code maps to exactly one endpoint script. For example, "DJBL" posts to
		// djbExpressPay.php. An unlisted code sends nothing, so a new biller needs its own branch
		// here.
		if (flag.equals("NDLB")) {
			String url = AppGlobal.FitiApiUrl + "ndplExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode1>>>",flag);
		} else if (flag.equals("DJBL")) {
			String url = AppGlobal.FitiApiUrl + "djbExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode2>>>",flag);
		} else if (flag.equals("ELEC")) {
			String url = AppGlobal.FitiApiUrl + "elecExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode3>>>",flag);
		} else if (flag.equals("IGGG")) {
			String url = AppGlobal.FitiApiUrl + "iglExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode4>>>",flag);
		} else if (flag.equals("BSRR")) {
			String url = AppGlobal.FitiApiUrl + "bsesrExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode5>>>",flag);
		} else if (flag.equals("BSYY")) {
			String url = AppGlobal.FitiApiUrl + "bsesyExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode6>>>",flag);
		} else if (flag.equals("PGVCL")) {
			String url = AppGlobal.FitiApiUrl + "pgvclExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode7>>>",flag);
		} else if (flag.equals("MGVCL")) {
			String url = AppGlobal.FitiApiUrl + "mgvclExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode8>>>",flag);
		} else if (flag.equals("DGVCL")) {
			String url = AppGlobal.FitiApiUrl + "dgvclExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode9>>>",flag);
		} else if (flag.equals("UGVCL")) {
			String url = AppGlobal.FitiApiUrl + "ugvclExpressPay.php";
			webServiceCallerPost.execute(url);
			Log.d("vvcode10>>>",flag);
		}
	}

	public static void CallGetBalanceApi(final Activity activity) {

		WebServiceCaller webServiceCallerPost = new WebServiceCaller(
				1, activity, AppGlobal.ApiCallWaitMsg, true) {

			@Override
			public void handleResponse(String response) {

			}
		};
		webServiceCallerPost.addNameValuePair("userpin",
				AppGlobal.LoginUserPin);
	}

	/**
	 * The first key found wins, in the order Name, PolicyName, ShortName, ConsumerName. An object
	 * holding both Name and ConsumerName yields the Name value. If none are present, or reading
	 * one fails, the result is an empty string, never null.
	 */
	public static String getCustOrPolicyName(JSONObject arrJson) {

		String custName = "";

		try {
			if (arrJson.has("Name")) {
				custName = arrJson.getString("Name");
			} else if (arrJson.has("PolicyName")) {
				custName = arrJson.getString("PolicyName");
			} else if (arrJson.has("ShortName")) {
				custName = arrJson.getString("ShortName");
			} else if (arrJson.has("ConsumerName")) {
				custName = arrJson.getString("ConsumerName");
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return custName;
	}

	/**
	 * Keys are tried in a fixed priority order, and only the first one present is read. For
	 * example, given BillAmount "250" and TotalPremium "300", the result is "250" because
	 * BillAmount is checked first. The value is returned as the raw string, not parsed.
	 */
	public static String getDueAmount(JSONObject arrJson) {

		// "000" is the fallback when no listed key exists or a read throws a JSONException.
		// Callers therefore always get a non-null string.
		String amt = "000";

		try {
			if (arrJson.has("OutstnandingAmount")) {
				amt = arrJson.getString("OutstnandingAmount");
			} else if (arrJson.has("RoundSumPayable")) {
				amt = arrJson.getString("RoundSumPayable");
			} else if (arrJson.has("Amount")) {
				amt = arrJson.getString("Amount");
			} else if (arrJson.has("DueAmount")) {
				amt = arrJson.getString("DueAmount");
			} else if (arrJson.has("PayableAmount")) {
				amt = arrJson.getString("PayableAmount");
			} else if (arrJson.has("TotalAmount")) {
				amt = arrJson.getString("TotalAmount");
			} else if (arrJson.has("BillAmount")) {
				amt = arrJson.getString("BillAmount");
			} else if (arrJson.has("TotalPremium")) {
				amt = arrJson.getString("TotalPremium");
			} else if (arrJson.has("BillAmt")) {
				amt = arrJson.getString("BillAmt");
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return amt;
	}

}
