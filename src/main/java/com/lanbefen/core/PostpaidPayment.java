/*
 * Collects a customer mobile number and an amount for a postpaid payment, shows a logo chosen from
 * the "operatorCode" extra, and passes valid input to ApiCaller.CallMobileTransApi with the
 * Postpaid recharge type. onClick checks the amount against AppGlobal.MinPayAmount and then that
 * both fields are filled. onPostpaidResponseReceived parses a JSON reply; on success it updates
 * AppGlobal.WalletBalance before showing an alert that leads to TabsActivity.
 */
package com.lanbefen.core;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanbefen.core.useful.ApiCaller;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

public class PostpaidPayment extends NavigationBaseActivity implements
		View.OnClickListener {

	Button btn_go, btn_payment;

	ImageView img_logo;
	/**
	 * operator comes from the Intent; cust_mob and amount are set only in onClick.
	 */
	String operator, cust_mob, amount;
	Integer position;
	EditText et_cmob, et_amt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppGlobal.getLayoutByName(this,
				"activity_postpaid_payment"));

		Intent i = getIntent();

		position = i.getIntExtra("position", 0);
		operator = i.getStringExtra("operatorCode");
		Log.d("AppGlobal.position>>", "" + position);
		Log.d("AppGlobal.operator>>", "" + operator);

		// initialviews must come before setImage, which uses img_logo.
		initialviews();

		setImage(position, operator);

	}

	private void initialviews() {
		setTitle("POSTPAID PAYMENT");
		et_cmob = (EditText) findViewById(AppGlobal.getControlIdByName(mContext,
				"et_cmob"));
		et_amt = (EditText) findViewById(AppGlobal.getControlIdByName(mContext,
				"et_amt"));

		btn_payment = (Button) findViewById(AppGlobal.getControlIdByName(
				mContext, "btn_payment"));

		btn_payment.setOnClickListener(this);

		img_logo = (ImageView) findViewById(AppGlobal.getControlIdByName(
				mContext, "img_logo"));

	}

	/**
	 * Switches on the operator code as a string. An unlisted code leaves the logo as the layout
	 * sets it, and a null operator makes the string switch throw NullPointerException.
	 */
	private void setImage(int position, String operator) {
		switch (operator) {
		case "19":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,
					"postpaid_vodafone_postpaid"));

			break;
		case "61":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,
					"post2_aircel"));

			break;
		case "66":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,
					"postpaid_mts_postpaid"));

			break;
		case "76":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,
					"postpaid_tata_docomo_postpaid"));

			break;
		case "77":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,
					"postpaid_airtel_postpaid"));

			break;
		case "78":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,
					"postpaid_reliance_postpaid"));

			break;
		case "79":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,
					"postpaid_idea_postpaid"));

			break;
		case "81":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,
					"postpaid_videocon_postpaid"));

			break;
		case "87":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,
					"postpaid_bsnlpost"));

			break;

		}

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_payment")) {
			cust_mob = et_cmob.getText().toString();

			// an empty amount is let through so that the entries check below reports it
			if (et_amt.getText().toString().equals("")
					|| UtilityMethod.parseAmount(et_amt.getText().toString(), true) >= AppGlobal.MinPayAmount) {
				// An amount below AppGlobal.MinPayAmount skips to the else branch and shows
				// ApiLowAmountMsg instead.
				amount = et_amt.getText().toString();

				Log.d("operator>>", operator);
				Log.d("cust_mob>>", cust_mob);
				Log.d("amount>>", amount);
				// Both fields must be non-empty. Nothing is trimmed, so whitespace-only text
				// counts as filled.
				if (!(et_cmob.getText().toString().equals(""))
						&& !amount.equals("")) {
					Log.d("apicall>>", "apicall");
					// Passes the operator code, number and amount as strings, together with the
					// Postpaid type.
					ApiCaller.CallMobileTransApi(this, operator, cust_mob,
							amount, ApiCaller.RechargeType.Postpaid);

				} else {
					UtilityMethod.showAlertBox(this, "Please Fill All Entries");
				}
			} else {
				UtilityMethod.showAlertBox(this, AppGlobal.ApiLowAmountMsg);
			}

		}

	}

	/**
	 * A null reply is only logged, so the user sees no alert. A missing, null or non-"Success"
	 * Status shows the retry message. Malformed JSON is caught and shows AppGlobal.ApiErrorMsg.
	 */
	public void onPostpaidResponseReceived(String jsonResponse) {
		Log.d("Response>>", "" + jsonResponse);
		if (jsonResponse != null) {
			String successStr = "";
			try {
				JSONObject mainjsonObj = new JSONObject(jsonResponse);
				if (!mainjsonObj.isNull("Status")) {
					successStr = mainjsonObj.getString("Status");
				}
				if (successStr.equals("Success")) {
					// The balance is updated before the alert. If "Data" or "CurrentBalance" is
					// missing, the JSONException is caught below, so the error alert appears and
					// WalletBalance keeps its old value.
					AppGlobal.WalletBalance = mainjsonObj.getJSONObject("Data")
							.getString("CurrentBalance");
					// TabsActivity.class is passed to showAlertBoxwithIntent as the screen tied to
					// this alert.
					UtilityMethod.showAlertBoxwithIntent(
							PostpaidPayment.this,
							" Recharge Successfully",
							TabsActivity.class);

				} else {

					UtilityMethod.showAlertBox(PostpaidPayment.this,
							"Something goes wrong,please submit again");

				}
			} catch (JSONException e) {
				e.printStackTrace();
				UtilityMethod.showAlertBox(PostpaidPayment.this, AppGlobal.ApiErrorMsg);
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
	}
}
