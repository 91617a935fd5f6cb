/*
 * Runs a two-step insurance premium payment screen for one of three operator codes passed in the
 * launching intent. onCreate binds the views, picks a logo and reveals the policy and date inputs
 * that operator needs. btn_go then sends a details lookup, and onInsuranceResponseReceived handles
 * the reply under the same action name: it fills and locks the name and due amount and swaps
 * btn_go for btn_payment. btn_payment sends the bill transaction, and
 * onInsuranceConfirmResponseReceived stores the new wallet balance in AppGlobal on success. The
 * date field is static so the static date-picker fragment can write into it through
 * populateSetDate.
 */
package com.lanbefen.core;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbefen.core.useful.ApiCaller;
import com.lanbefen.core.useful.ApiCallerFiti;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InsurancePayment extends NavigationBaseActivity implements
		View.OnClickListener {
	Button btn_go, btn_payment;
	/**
	 * Static so populateSetDate, called from the static SelectDateFragment with no activity
	 * reference, can reach it; it holds the field of whichever InsurancePayment last ran
	 * initialviews.
	 */
	static EditText et_dob;

	EditText et_name, et_cmob, et_amt, et_CA;
	LinearLayout ll_name, ll_dob, ll_customerno, ll_amt, ll_CA;
	/**
	 * Copied from the inputs at click time; amt_insurance and cust_Name are also overwritten by
	 * the lookup reply.
	 */
	String operator, cmob, amt_insurance, cust_Name, dob, policy;
	Integer position;
	ImageView img_logo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppGlobal.getLayoutByName(InsurancePayment.this, "activity_insurance_payment"));
		Intent i = getIntent();
		position = i.getIntExtra("position", 0);
		operator = i.getStringExtra("operatorCode");
		Log.d("AppGlobal.position>>", "" + position);
		Log.d("AppGlobal.operator>>", "" + operator);
		// initialviews must run first because setImage and visibility use the views it binds.
		// visibility runs after it, so its operator-specific title replaces the generic "Insurance
		// Payment" title set there.
		initialviews();
		setImage(position, operator);
		visibility(operator);
	}
	/**
	 * MAXLYF and ICICIPRU get the policy and date-of-birth rows. LICCC gets only the policy row,
	 * so its date row stays as the layout defines it. Any other code shows nothing extra.
	 */
	private void visibility(String opcode) {
		Log.d("vvcode>>>", opcode);
		   setTitle(opcode +" BILL PAYMENT");
		if (operator.equals("MAXLYF")) {
			Log.d("vvcode1>>>", operator);
			btn_go.setVisibility(View.VISIBLE);
			ll_CA.setVisibility(View.VISIBLE);
			ll_dob.setVisibility(View.VISIBLE);
		} else if (operator.equals("ICICIPRU")) {
			Log.d("vvcode2>>>", operator);
			btn_go.setVisibility(View.VISIBLE);
			ll_CA.setVisibility(View.VISIBLE);
			ll_dob.setVisibility(View.VISIBLE);
		} else if (operator.equals("LICCC")) {
			Log.d("vvcode3>>>", operator);
			btn_go.setVisibility(View.VISIBLE);
			ll_CA.setVisibility(View.VISIBLE);
			
		}

	}

	/**
	 * Any code other than the three listed leaves the logo as the layout sets it.
	 */
	private void setImage(Integer position, String operator) {

		switch (operator) {
		case "MAXLYF":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "insurance_maxlyf"));
			break;
		case "LICCC":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "insurance_liccc"));
			break;
		case "ICICIPRU":
			img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "insurance_icicipru"));
			break;

		}
	}

	private void initialviews() {
		   setTitle("Insurance Payment");
		et_name = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_name"));
		et_dob = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_dob"));
		et_cmob = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_cmob"));
		et_amt = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_amt"));
		et_CA = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_CA"));

		ll_name = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_name"));
		ll_dob = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_dob"));
		ll_customerno = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_customerno"));
		ll_amt = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_amt"));
		ll_CA = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_CA"));
		btn_go = (Button) findViewById(AppGlobal.getControlIdByName(mContext, "btn_go"));
		btn_payment = (Button) findViewById(AppGlobal.getControlIdByName(mContext, "btn_payment"));

		btn_go.setOnClickListener(this);
		btn_payment.setOnClickListener(this);
		img_logo = (ImageView) findViewById(AppGlobal.getControlIdByName(mContext, "img_logo"));
		
		// The picker opens when the field gains focus, and does not reopen while the field keeps
		// focus.
		et_dob.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					selectDate();
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_go")) {
			policy = et_CA.getText().toString();
			dob = et_dob.getText().toString();
			
			Log.d("operator>>>", "" + operator);
			Log.d("policy>>>", "" + policy);
			Log.d("dob>>>", "" + dob);

			 // ICICIPRU and MAXLYF need both policy and date. LICCC is sent from the else-if with
			 // the policy alone and a single space in place of the date. Each action name used
			 // here is one that onInsuranceResponseReceived accepts.
			 if(!et_CA.getText().toString().equals("")&&!et_dob.getText().toString().equals(""))
			 {
			if (operator.equals("ICICIPRU")) {
			

				ApiCallerFiti.CallInsuranceApi(InsurancePayment.this, policy,
						dob, " ", "", "", "getIciciPruDetails", operator);
			

			} else if (operator.equals("MAXLYF")) {

				ApiCallerFiti.CallInsuranceApi(InsurancePayment.this, policy,
						dob, " ", "", "", "getMaxLifeDetails", operator);
			
			}
			 }else if (!et_CA.getText().toString().equals("") && operator.equals("LICCC")) {
				 ApiCallerFiti.CallInsuranceApi(InsurancePayment.this, policy,
							" ", " ", "", "", "getLICDetails", operator);
			 }
			 	    
			     else {
				UtilityMethod.showAlertBox(InsurancePayment.this,
						"Please Fill All Entries");
			}
		} else if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_payment")) {
			policy = et_CA.getText().toString();
			cust_Name = et_name.getText().toString();
			dob = et_dob.getText().toString();
			cmob = et_cmob.getText().toString();
			// The amount is checked against AppGlobal.MinPayAmount before any empty-field check.
			// Below the minimum the user sees ApiLowAmountMsg and nothing is sent.
			if (UtilityMethod.parseAmount(et_amt.getText().toString(), false) >= AppGlobal.MinPayAmount) {
				amt_insurance = et_amt.getText().toString();
				

				Log.d("operator>>>", "" + operator);
				Log.d("policy>>>", "" + policy);
				Log.d("cust_Name>>>", "" + cust_Name);
				Log.d("dob>>>", "" + dob);
				Log.d("cmob>>>", "" + cmob);
				Log.d("amount>>>", "" + amt_insurance);

				// ICICIPRU and MAXLYF need all five fields. The fallback branch below, used for
				// LICCC, skips the date and sends an empty date of birth.
				if (!et_CA.getText().toString().equals("") && !et_dob.getText().toString().equals("") && !et_name.getText().toString().equals("") && !et_cmob.getText().toString().equals("")&& !et_amt.getText().toString().equals(""))
				 {
				  if(operator.equals("ICICIPRU")|| operator.equals("MAXLYF")) 
				{
					Log.d("tag1>>>>>>", operator);
					ApiCaller.CallBillTransApi(InsurancePayment.this, operator,
							policy, cmob, "", "", amt_insurance, dob,
							cust_Name, ApiCaller.BillPayType.Insurance);
				}
				
				} else if (!et_CA.getText().toString().equals("")
						&& !et_name.getText().toString().equals("")
						&& !et_cmob.getText().toString().equals("")
						&&!amt_insurance.equals("")) {
				if(operator.equals("LICCC")) 
				{
					Log.d("tag3>>>>>>", operator);
					ApiCaller.CallBillTransApi(InsurancePayment.this, operator, policy, cmob,
							"", "", amt_insurance,"", cust_Name,ApiCaller.BillPayType.Insurance);
					

				} } else {
				
					UtilityMethod.showAlertBox(InsurancePayment.this,
							"Please Fill All Entries");

				}
			} else {
				UtilityMethod.showAlertBox(InsurancePayment.this,AppGlobal.ApiLowAmountMsg );

			}
		}

	}

	/**
	 * The row reveal, the button swap and the locking of policy and date run before the null
	 * check. They therefore happen even when the reply is null or unparseable; only filling the
	 * name and amount depends on a readable "Response" object.
	 */
	public void onInsuranceResponseReceived(String actionName,
			String jsonResponse) {
		Log.d("jdoe", "" + jsonResponse);
		Log.d("actionName", actionName);
		if (actionName.equals("getLICDetails")
				|| actionName.equals("getMaxLifeDetails")
				|| actionName.equals("getIciciPruDetails")) {
			Log.d("jdoe1",actionName);
			ll_name.setVisibility(View.VISIBLE);
			ll_amt.setVisibility(View.VISIBLE);
			ll_customerno.setVisibility(View.VISIBLE);
			btn_go.setVisibility(View.GONE);
			btn_payment.setVisibility(View.VISIBLE);
			// Policy and date inputs are locked and greyed once the lookup has answered, so the
			// entries stay editable after the fill-all-entries alert. Nothing in this class enables
			// them again.
			et_dob.setEnabled(false);
			et_dob.setTextColor(Color.rgb(192, 192, 192));
			et_CA.setEnabled(false);
			et_CA.setTextColor(Color.rgb(192, 192, 192));

			if (jsonResponse != null) {

				try {
					// Due amount and name are pulled from the nested "Response" object. A missing
					// key throws JSONException, which is only printed, so the name and amount
					// fields stay unchanged and editable.
					JSONObject jsonObj = new JSONObject(jsonResponse);
					JSONObject arrJson= jsonObj.getJSONObject("Response");
					amt_insurance = ApiCallerFiti.getDueAmount(arrJson);
					cust_Name = ApiCallerFiti.getCustOrPolicyName(arrJson);
					Log.d("DueAmount", amt_insurance);
					Log.d("name1....", cust_Name);
					et_amt.setText(amt_insurance);
					et_amt.setTextColor(Color.rgb(192, 192, 192));
					et_amt.setEnabled(false);
					et_name.setText(cust_Name);
					et_name.setTextColor(Color.rgb(192, 192, 192));
					et_name.setEnabled(false);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
		} 

	}

	/**
	 * Success requires Status to be exactly "Success"; a missing or null Status leaves successStr
	 * empty and shows the retry alert. The wallet balance is read from Data.CurrentBalance before
	 * the alert leading to TabsActivity, so a missing Data object throws, is printed, and no alert
	 * appears.
	 */
	public void onInsuranceConfirmResponseReceived(String jsonResponse) {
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
		              UtilityMethod.showAlertBoxwithIntent(InsurancePayment.this, " Payment Successfully",TabsActivity.class);
		            
			 }else{
				 UtilityMethod.showAlertBox(InsurancePayment.this, "Something goes wrong,please submit again");
			 }
			}catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
	}

	/**
	 * Produces year-MM-dd with zero-padded month and day; Locale.US keeps the digits ASCII
	 * whatever the device locale. The month must already be one-based.
	 */
	public static void populateSetDate(int year, int month, int day) {
		et_dob.setText(year + "-" + String.format(Locale.US, "%02d", month) + "-"
				+ String.format(Locale.US, "%02d", day));

	}

	// date selector
	public void selectDate() {
		DialogFragment newFragment = new SelectDateFragment();
		newFragment.show(InsurancePayment.this.getSupportFragmentManager(),
				"DatePicker");

	}

	/**
	 * Static nested so the system can recreate the fragment without an outer instance. For that
	 * reason it reports the date through the static populateSetDate.
	 */
	public static class SelectDateFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Opens on today's date each time, not on the value already in the field.
			final Calendar calendar = Calendar.getInstance();
			int yyyy = calendar.get(Calendar.YEAR);

			int mm = calendar.get(Calendar.MONTH);
			int dd = calendar.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(getActivity(), this, yyyy, mm, dd);
		}

		@Override
		public void onDateSet(DatePicker view, int yyyy, int mm, int dd) {
			// DatePicker months are zero-based, so month index 2 with day 5 becomes "-03-05" in
			// the field.
			populateSetDate(yyyy, mm + 1, dd);
		}
	}
}
