/*
 * Fetches the mobile-recharge transactions for AppGlobal.Date and lists them in a
 * MobileTransactionActivity. getMobilePayTransaction sends the login and the mobile-transaction
 * API type to webapi.php. The handleResponse callback turns each Data entry into a MobilePayPojo
 * and collects them in the static mobilePojos list. That list then goes to the activity's adapter
 * and to AppGlobal.mobilePayArrayList.
 */
package com.lanbefen.core.pojo;

import android.content.Context;
import android.util.Log;

import com.lanbefen.core.MobileTransactionActivity;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobilePayPojo {

	public String TransId = "", Mobile = "", Operator = "", Amount = "", TransTime = "",status = "";
    /**
     * Static list built by handleResponse and then shared with the activity and AppGlobal.
     */
    static ArrayList<MobilePayPojo> mobilePojos;

	/**
	 * Takes the mobile number before the operator, and Operator receives whatever the caller
	 * passes third.
	 */
	public MobilePayPojo(String transId, String mobile,String operator,String amount, String transTime, String Status) {
		this.TransId = transId;
		this.Operator = operator;
		this.Mobile = mobile;
        this.Amount = amount;
        this.TransTime = transTime;
        this.status = Status;
	}

	/**
	 * ctx must be a MobileTransactionActivity, since the reply is delivered through a cast to that
	 * class.
	 */
	public static void getMobilePayTransaction(final Context ctx) {
		WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, ctx, AppGlobal.ApiCallWaitMsg,true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				// Each reply fills its own list, so replies to overlapping calls never mix.
				mobilePojos = new ArrayList<MobilePayPojo>();
				try {
					// A malformed reply, or a missing Status, Data or row key, raises
					// JSONException and ends in the catch.
					JSONObject mainObject = new JSONObject(response);
					String st = mainObject.getString("Status");
					// Only the exact string "Success" loads rows; any other status leaves the new
					// list empty.
					if (st.equals("Success")) {
						JSONArray mainArray = mainObject.getJSONArray("Data");
                        for (int i=0; i < mainArray.length(); i++) {
                            JSONObject mainObj = mainArray.getJSONObject(i);
                            // The Operator field is filled from the row key "operator_id", not
                            // "Operator", and the row status key is lowercase "status".
                            MobilePayPojo mobilePayPojo = new MobilePayPojo(
                                    mainObj.getString("TransId"), mainObj.getString("Mobile"),
									mainObj.getString("operator_id"), mainObj.getString("Amount"),
                                    mainObj.getString("TransTime"), mainObj.getString("status"));
                            mobilePojos.add(mobilePayPojo);
                        }
                    }
					// A non-Success status or empty Data shows an empty list.
					((MobileTransactionActivity) ctx).setDataAdapter(MobilePayPojo.mobilePojos);
					AppGlobal.mobilePayArrayList = mobilePojos;
				} catch (JSONException e) {
                    ((MobileTransactionActivity) ctx).setDataAdapter(new ArrayList<MobilePayPojo>());
                    AppGlobal.mobilePayArrayList = mobilePojos;
					e.printStackTrace();
				}
			}
		};
		// These values come from AppGlobal when the call is set up, so the date must already be
		// chosen.
		webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
		webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
		webServiceCallerPost.addNameValuePair("apitype","mobiletransaction");
		webServiceCallerPost.addNameValuePair("date", AppGlobal.Date);
		String url = AppGlobal.ApiUrl + "webapi.php";
		Log.d("url>>", url);
		// Sends the request last; the parsed result reaches the screen only through
		// handleResponse.
		webServiceCallerPost.execute(url);
	}
}
