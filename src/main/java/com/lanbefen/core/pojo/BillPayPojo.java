/*
 * Fetches the bill-payment transactions for AppGlobal.Date and shows them in a
 * BillpayTransactionActivity. getBillPayTransaction loads a WebServiceCaller with the login and
 * the bill-transaction API type and sends it to webapi.php under AppGlobal.ApiUrl. Its
 * handleResponse callback parses the JSON reply into BillPayPojo rows. The static billPojos list
 * carries the rows both to the activity's setDataAdapter and to AppGlobal.billPayArrayList.
 */
package com.lanbefen.core.pojo;

import android.content.Context;
import android.util.Log;

import com.lanbefen.core.BillpayTransactionActivity;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPayPojo {

	public String TransId = "", AcNo = "", Operator = "", Amount = "", TransTime = "",status = "";
    /**
     * Static list that handleResponse fills and then hands to the activity and to AppGlobal.
     */
    static ArrayList<BillPayPojo> billPojos;

	public BillPayPojo(String transId, String acNo,String operator,String amount, String transTime, String Status) {
		this.TransId = transId;
		this.AcNo = acNo;
        this.Operator = operator;
        this.Amount = amount;
        this.TransTime = transTime;
        this.status = Status;
	}

	/**
	 * ctx must be a BillpayTransactionActivity, because the parsed rows are handed back through a
	 * cast to that class; any other Context throws ClassCastException.
	 */
	public static void getBillPayTransaction(final Context ctx) {
		WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, ctx, AppGlobal.ApiCallWaitMsg,true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				// Each reply fills its own list, so replies to overlapping calls never mix.
				billPojos = new ArrayList<BillPayPojo>();
				try {
					// Any JSON fault, whether unparsable text or a missing Status, Data or row
					// key, throws JSONException and falls to the catch below.
					JSONObject mainObject = new JSONObject(response);
					String st = mainObject.getString("Status");
					// The match is exact and case-sensitive, so a Status of "success" yields no
					// rows.
					if (st.equals("Success")) {
						JSONArray mainArray = mainObject.getJSONArray("Data");
                        for (int i=0; i < mainArray.length(); i++) {
                            JSONObject mainObj = mainArray.getJSONObject(i);
                            // Every row must carry all six keys, or the whole reply falls to the
                            // catch; the row key is lowercase "status", unlike the top-level
                            // "Status".
                            BillPayPojo billPayPojo = new BillPayPojo(
                                    mainObj.getString("TransId"), mainObj.getString("AcNo"),
                                    mainObj.getString("Operator"), mainObj.getString("Amount"),
                                    mainObj.getString("TransTime"), mainObj.getString("status"));
                            billPojos.add(billPayPojo);
                        }
                    }
					// A non-Success status or empty Data shows an empty list.
					((BillpayTransactionActivity) ctx).setDataAdapter(BillPayPojo.billPojos);
					AppGlobal.billPayArrayList = billPojos;
				} catch (JSONException e) {
                    ((BillpayTransactionActivity) ctx).setDataAdapter(new ArrayList<BillPayPojo>());
                    AppGlobal.billPayArrayList = billPojos;
					e.printStackTrace();
				}
			}
		};
		// The login, API type and date are read from AppGlobal at this moment, so those globals
		// must hold the wanted values before this method is called.
		webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
		webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
		webServiceCallerPost.addNameValuePair("apitype","billtransaction");
		webServiceCallerPost.addNameValuePair("date", AppGlobal.Date);
		String url = AppGlobal.ApiUrl + "webapi.php";
		Log.d("url>>", url);
		// execute comes after all pairs are added, and the reply is delivered through
		// handleResponse above.
		webServiceCallerPost.execute(url);
	}
}
