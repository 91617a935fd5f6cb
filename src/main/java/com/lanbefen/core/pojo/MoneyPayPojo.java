/*
 * Fetches money-transfer transactions for AppGlobal.Date and AppGlobal.Moneytype and shows them in
 * a MoneyTransactionActivity. getMoneyPayTransaction sends the login, the money-transaction API
 * type, the money type and the date to webapi.php. handleResponse parses each Data entry into a
 * MoneyPayPojo of eight strings and collects them in the static moneyPojos list. That list then
 * goes to the activity's adapter and to AppGlobal.moneyPayArrayList.
 */
package com.lanbefen.core.pojo;

import android.content.Context;
import android.util.Log;

import com.lanbefen.core.MoneyTransactionActivity;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyPayPojo {

	/**
	 * Amounts and charges stay strings exactly as the server sent them, with no numeric parsing.
	 */
	public String TransTime = "", Amount = "", Charges = "", Bank = "", Bene = "", AcNo = "",
            Depositor = "", Status = "";

	/**
	 * Static list filled by handleResponse before it is published to the screen and AppGlobal.
	 */
	static ArrayList<MoneyPayPojo> moneyPojos;


	/**
	 * Unlike the other transaction holders, the time comes first, followed by amount, charge,
	 * bank, beneficiary, account, depositor and status.
	 */
	public MoneyPayPojo(String transTime, String amount,String Charge,String bank, String bene,
                        String acNo,String depositor, String status) {
		this.TransTime = transTime;
		this.Amount = amount;
        this.Charges = Charge;
        this.Bank = bank;
        this.Bene = bene;
        this.AcNo = acNo;
        this.Depositor = depositor;
        this.Status = status;
	}

	/**
	 * ctx must be a MoneyTransactionActivity, because the rows are handed back through a cast to
	 * that class.
	 */
	public static void  getMoneyPayTransaction(final Context ctx) {
		WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, ctx, AppGlobal.ApiCallWaitMsg,true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response1", response);
				// Each reply fills its own list, so replies to overlapping calls never mix.
				moneyPojos = new ArrayList<MoneyPayPojo>();
				try {
					// Bad JSON, or a missing Status, Data or row field, throws JSONException and
					// skips straight to the catch.
					JSONObject mainObject = new JSONObject(response);
					String st = mainObject.getString("Status");
					// The comparison is case-sensitive; any status other than "Success" gives an
					// empty list.
					if (st.equals("Success")) {
						JSONArray mainArray = mainObject.getJSONArray("Data");
                        for (int i=0; i < mainArray.length(); i++) {
                            JSONObject mainObj = mainArray.getJSONObject(i);
                            // All eight keys must be present in each row, and here the row status
                            // key is capitalised "Status".
                            MoneyPayPojo moneyPayPojo = new MoneyPayPojo(
                                    mainObj.getString("TransTime"), mainObj.getString("Amount"),
                                    mainObj.getString("Charges"), mainObj.getString("Bank"),
                                    mainObj.getString("Bene"), mainObj.getString("AcNo"),
                                    mainObj.getString("Depositor"), mainObj.getString("Status"));
                            moneyPojos.add(moneyPayPojo);
                        }
                    }
					// A non-Success status or empty Data shows an empty list.
					((MoneyTransactionActivity) ctx).setDataAdapter(moneyPojos);
					AppGlobal.moneyPayArrayList = moneyPojos;
				} catch (JSONException e) {
					((MoneyTransactionActivity) ctx).setDataAdapter(new ArrayList<MoneyPayPojo>());
					AppGlobal.moneyPayArrayList = moneyPojos;
					e.printStackTrace();
				}
			}
		};
		webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
		webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
		webServiceCallerPost.addNameValuePair("apitype","moneytransaction");
		// Moneytype selects which kind of transfer the server returns, alongside the date.
		webServiceCallerPost.addNameValuePair("moneytype",AppGlobal.Moneytype);
		webServiceCallerPost.addNameValuePair("date", AppGlobal.Date);
		// These log calls assume Moneytype and Date are non-null, because Log.d rejects a null
		// message.
		Log.d("AppGlobal.Moneytype>>",AppGlobal.Moneytype);
		Log.d("AppGlobal.Date>>",AppGlobal.Date);
		String url = AppGlobal.ApiUrl + "webapi.php";
		Log.d("url>>", url);
		webServiceCallerPost.execute(url);
	}
}
