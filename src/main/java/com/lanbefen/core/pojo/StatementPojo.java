/*
 * Fetches the account statement for AppGlobal.Date and shows it in a ViewStatement screen.
 * getStatementTransaction sends the login and the TRANSACTIONSTATEMENT API type to webapi.php.
 * handleResponse turns each Data entry into a StatementPojo holding the transaction ID, account or
 * mobile number, date, opening balance, amount, closing balance and remarks. The rows are
 * collected in the static statementPojos list, then passed to the activity's adapter and to
 * AppGlobal.statementArrayList.
 */
package com.lanbefen.core.pojo;

import android.content.Context;
import android.util.Log;

import com.lanbefen.core.ViewStatement;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatementPojo {

	/**
	 * Balances and amounts are kept as the server's strings, so no arithmetic or formatting
	 * happens here.
	 */
	public String TransId = "", AcMobileNo = "", TransDate = "", OpeningBal = "",
            TransAmount = "", ClosingBal = "", Remarks = "";
    /**
     * Static list rebuilt by each reply and then published to the screen and AppGlobal.
     */
    static ArrayList<StatementPojo> statementPojos;


	public StatementPojo(String transId, String mobile,String transDate,String openingBal, String transamt,
                        String closingBal,String remark) {
		this.TransId = transId;
		this.AcMobileNo = mobile;
        this.TransDate = transDate;
        this.OpeningBal = openingBal;
        this.TransAmount = transamt;
        this.ClosingBal = closingBal;
        this.Remarks = remark;
	}

	/**
	 * ctx must be a ViewStatement, since the rows are handed back through a cast to that class.
	 */
	public static void getStatementTransaction(final Context ctx) {
		WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, ctx, AppGlobal.ApiCallWaitMsg,true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				try {
					JSONObject mainObject = new JSONObject(response);

					// Reading Status happens before the list is recreated, so a reply without
					// Status throws before the reset.
					String st = mainObject.getString("Status");
                    // The list is created for every reply, so any other status shows no rows.
                    statementPojos = new ArrayList<StatementPojo>();
					if (st.equals("Success")) {

						JSONArray mainArray = mainObject.getJSONArray("Data");
						// Every row must carry all seven keys, or the whole reply ends in the
						// catch.
						for (int i=0; i < mainArray.length(); i++) {
                            JSONObject mainObj = mainArray.getJSONObject(i);
                            StatementPojo statementPojo = new StatementPojo(
                                    mainObj.getString("TransId"), mainObj.getString("AcMobileNo"),
                                    mainObj.getString("TransDate"), mainObj.getString("OpeningBal"),
                                    mainObj.getString("TransAmount"), mainObj.getString("ClosingBal"),
                                    mainObj.getString("Remarks"));
                            statementPojos.add(statementPojo);
                        }
                    }
                    ((ViewStatement) ctx).setDataAdapter(statementPojos);
                    AppGlobal.statementArrayList = statementPojos;

				} catch (JSONException e) {
					((ViewStatement) ctx).setDataAdapter(new ArrayList<StatementPojo>());
                    // statementPojos here holds whatever was left in it: rows parsed before the
                    // error, or the previous reply's list if the failure came before the reset.
                    AppGlobal.statementArrayList = statementPojos;
					e.printStackTrace();
				}
			}
		};
		webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
		webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
		// The API type is upper case here, unlike the lower-case types used by the other
		// transaction fetches.
		webServiceCallerPost.addNameValuePair("apitype","TRANSACTIONSTATEMENT");
		webServiceCallerPost.addNameValuePair("date", AppGlobal.Date);
		String url = AppGlobal.ApiUrl + "webapi.php";
		Log.d("url>>", url);
		// The request goes out only after all pairs are set, and results come back through
		// handleResponse.
		webServiceCallerPost.execute(url);
	}

}
