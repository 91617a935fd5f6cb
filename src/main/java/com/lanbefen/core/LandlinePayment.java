/*
 * Runs a landline bill payment screen for the operator code passed in the launching intent. For
 * BLA the payment button is shown at once. For BSNLLD and MTNLLL, btn_go first sends a
 * getLandlineBill lookup; onLandLineResponseReceived checks the due date, fills and locks the bill
 * amount, and reveals the amount, mobile and payment controls. btn_payment checks inputs and the
 * minimum amount before sending the bill transaction, and onLandLineCofirmResponseReceived records
 * the new wallet balance in AppGlobal on success.
 */
package com.lanbefen.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanbefen.core.useful.ApiCaller;
import com.lanbefen.core.useful.ApiCallerFiti;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LandlinePayment extends NavigationBaseActivity implements
		View.OnClickListener {
	/**
	 * Every id and drawable lookup in this class goes through this field, so it must be set before
	 * initialviews runs.
	 */
	Context mContext = null;
	Button btn_go, btn_payment;
	EditText et_std, et_landline, et_accountno, et_amt, et_cmob;
	String std, landline, account, operator, amt, cmob;
	Integer position;
	ImageView img_logo;
	LinearLayout ll_std, ll_landline, ll_accountno, ll_amt, ll_customerno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppGlobal.getLayoutByName(LandlinePayment.this, "activity_landline_payment"));
		// Assigned here, ahead of initialviews, because that method resolves every view id through
		// mContext.
		mContext = this;
		Intent i = getIntent();
		position = i.getIntExtra("position", 0);
		operator = i.getStringExtra("operatorCode");
		Log.d("AppGlobal.position>>", "" + position);
		Log.d("AppGlobal.operator>>", "" + operator);
		initialviews();
		setImage(position, operator);
		// Runs after initialviews so its operator title replaces "LANDLINE PAYMENT" and so it can
		// hide rows bound there.
		visibility(operator);

	}

	/**
	 * Codes other than the three listed leave the logo as the layout sets it.
	 */
	private void setImage(Integer position, String operator) {

		switch (operator) {
		case "BLA":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "landline_bla"));
			break;
		case "BSNLLD":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "landline_bsnlld"));
			break;
		case "MTNLLL":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "landline_mtnlll"));
			break;

		}
	}

	/**
	 * BLA goes straight to payment with the rows the layout shows. BSNLLD and MTNLLL hide the
	 * amount and mobile rows until a lookup reply brings them back.
	 */
	private void visibility(String opcode) {
		Log.d("vvcode>>>", opcode);
		setTitle(opcode +" BILL PAYMENT");
		if (operator.equals("BLA")) {
			Log.d("vvcode1>>>", operator);
			btn_payment.setVisibility(View.VISIBLE);
		} else if (operator.equals("BSNLLD")) {
			Log.d("vvcode2>>>", operator);
			btn_go.setVisibility(View.VISIBLE);
			ll_amt.setVisibility(View.GONE);
			ll_customerno.setVisibility(View.GONE);
		} else if (operator.equals("MTNLLL")) {
			Log.d("vvcode3>>>", operator);
			btn_go.setVisibility(View.VISIBLE);
			ll_amt.setVisibility(View.GONE);
			ll_customerno.setVisibility(View.GONE);
		}

	}

	private void initialviews() {
		setTitle("LANDLINE PAYMENT");
		et_std = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_std"));
		et_landline = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_landline"));
		et_accountno = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_accountno"));
		et_cmob = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_cmob"));
		et_amt = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_amt"));
		ll_std = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_std"));
		ll_landline = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_landline"));
		ll_accountno = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_accountno"));
		ll_customerno = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_customerno"));
		ll_amt = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_amt"));
		btn_go = (Button) findViewById(AppGlobal.getControlIdByName(mContext, "btn_go"));
		btn_payment = (Button) findViewById(AppGlobal.getControlIdByName(mContext, "btn_payment"));

		btn_go.setOnClickListener(this);
		btn_payment.setOnClickListener(this);
		img_logo = (ImageView) findViewById(AppGlobal.getControlIdByName(mContext, "img_logo"));

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_go")) {
			std = et_std.getText().toString();
			account = et_accountno.getText().toString();
			landline = et_landline.getText().toString();
			Log.d("operator>>>", "" + operator);
			Log.d("account>>>", "" + account);
			Log.d("std>>>", "" + std);
			Log.d("landline>>>", "" + landline);
			// The lookup needs STD code, number and account. The action name is passed twice and
			// must match the one onLandLineResponseReceived checks.
			if (!et_std.getText().toString().equals("")
					&& !et_landline.getText().toString().equals("")&& !et_accountno.getText().toString().equals("")) {

				ApiCallerFiti.CallLandLineApi(LandlinePayment.this, operator,
						account, std, landline, "getLandlineBill", "", "", "",
						"getLandlineBill");
			} else {
				UtilityMethod.showAlertBox(LandlinePayment.this,
						"Please Fill All Entries");

			}

		} else if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_payment")) {
			std = et_std.getText().toString();
			account = et_accountno.getText().toString();
			landline = et_landline.getText().toString();
			cmob = et_cmob.getText().toString();
			// an empty amount cannot be parsed
			if (et_amt.getText().toString().equals("")) {
				UtilityMethod.showAlertBox(LandlinePayment.this,
						"Please Fill All Entries");
			} else if (UtilityMethod.parseAmount(et_amt.getText().toString(), false) >= AppGlobal.MinPayAmount) {
				amt = et_amt.getText().toString();
				
				Log.d("cust_mob>>>", "" + cmob);
				Log.d("operator>>>", "" + operator);
				Log.d("account>>>", "" + account);
				Log.d("landline>>>", "" + landline);
				Log.d("amount>>>", "" + amt);
				if (!et_std.getText().toString().equals("")
						&& !et_landline.getText().toString().equals("")&& !et_accountno.getText().toString().equals("")&& !et_cmob.getText().toString().equals("")&& !amt.equals("")) {
				// Account, mobile, STD code and number are sent in that order; date of birth and
				// customer name go empty for landlines.
				ApiCaller.CallBillTransApi(LandlinePayment.this, operator, account, cmob,
						std, landline, amt, "", "",ApiCaller.BillPayType.Landline);
			} else {
				UtilityMethod.showAlertBox(LandlinePayment.this,
						"Please Fill All Entries");
			}
			} else {
				UtilityMethod.showAlertBox(LandlinePayment.this,AppGlobal.ApiLowAmountMsg );

			}
		}

	}

	/**
	 * Only getLandlineBill replies are handled; any other action name is ignored.
	 */
	public void onLandLineResponseReceived(String actionName,
			String jsonResponse) {
		Log.d("response>>>>....", "" + jsonResponse);
		Log.d("actionName>>>>....", actionName);
		if (actionName.equals("getLandlineBill")) {
			Log.d("response1>>>>....", "" + jsonResponse);
			if (jsonResponse != null) {
				try {
					JSONObject mainjsonObj = new JSONObject(jsonResponse);
					JSONObject jsonObj = mainjsonObj.getJSONObject("Response");
					String duedate_bsnl = jsonObj.getString("DueDate");
					amt = jsonObj.getString("BillAmount");
					Log.d("duedate....", duedate_bsnl);
					Log.d("amount....", amt);
					// DueDate is read as dd/MM/yy, so "05/04/24" becomes 5 April 2024 at midnight
					// local time. It is compared with today's date read the same way, so a bill due
					// today can still be paid and one due yesterday shows "outdated".
					SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yy");
					// A DueDate not in dd/MM/yy form throws ParseException, and a missing
					// BillAmount or DueDate throws JSONException. Both are only printed, so the
					// screen keeps btn_go and shows no amount.
					Date strDate = sdf1.parse(duedate_bsnl);
					Date today = sdf1.parse(sdf1.format(new Date()));
					Log.d("strDate....", strDate + "");
					// An outdated bill only shows a toast; btn_go stays visible so the lookup can
					// be repeated.
					if (today.after(strDate)) {
						Toast.makeText(getApplicationContext(), "outdated", Toast.LENGTH_SHORT).show();
					} else {
						ll_amt.setVisibility(View.VISIBLE);
						ll_customerno.setVisibility(View.VISIBLE);
						et_amt.setText(amt);
						et_amt.setEnabled(false);
						et_amt.setTextColor(Color.rgb(192, 192, 192));
						btn_go.setVisibility(View.GONE);
						btn_payment.setVisibility(View.VISIBLE);
						Toast.makeText(getApplicationContext(), "please submit", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
		}

	}
	/**
	 * Only a Status of exactly "Success" updates AppGlobal.WalletBalance from Data.CurrentBalance
	 * and opens the alert leading to TabsActivity. A missing Status gives the retry alert, and a
	 * missing Data object throws, is printed, and shows nothing.
	 */
	public void onLandLineCofirmResponseReceived(String jsonResponse) {
		Log.d("Response>>", "" + jsonResponse);
		String successStr="";
		 if (jsonResponse != null) {
			 try {
				JSONObject mainjsonObj = new JSONObject(jsonResponse);

				 if (!mainjsonObj.isNull("Status")) {
					 successStr = mainjsonObj.getString("Status");
		            	}
		            if (successStr.equals("Success")) {
		              AppGlobal.WalletBalance=mainjsonObj.getJSONObject("Data").getString("CurrentBalance");
		              UtilityMethod.showAlertBoxwithIntent(LandlinePayment.this, " Payment Successfully",TabsActivity.class);
		            
			 }else{
				 UtilityMethod.showAlertBox(LandlinePayment.this, "Something goes wrong,please submit again");
			 }
			}catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
	}
}
