/*
 * Shows one payment form whose visible rows depend on an integer "flag" passed in the launching
 * Intent, then sends a request to the web API when the payment button is tapped. onCreate reads
 * the flag and position extras, binds the views in initialviews, and setflag reveals the rows for
 * that flag. The same flag, parsed again in onClick, picks one of eight request builders in
 * callwebservices. Each builder posts name/value pairs to webapi.php under AppGlobal.ApiUrl
 * through an anonymous WebServiceCaller, whose handleResponse reads the "Status" field of the JSON
 * reply and shows an alert. The flag string is the state that links the form shown to the request
 * sent.
 */
package com.lanbefen.core;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so initialviews can register this for both buttons and
 * onClick tells them apart by resource id.
 */
public class PaymentActvity extends NavigationBaseActivity implements
		View.OnClickListener {

	Button btn_go, btn_payment;

	LinearLayout ll_CA, ll_policy, ll_std, ll_landline, ll_accountno, ll_dob,
			ll_cardno, ll_cardholdername, ll_customerno, ll_customer_id,
			ll_amt;
	ImageView img_logo;
	/**
	 * Kept as the raw string from the Intent and parsed with Integer.parseInt in both onCreate and
	 * onClick. It must hold a decimal integer: a missing extra gives null, and parseInt throws
	 * NumberFormatException on null or non-numeric text.
	 */
	String flag;
	/**
	 * Defaults to 0 when the extra is absent; setflag consults it only for flag 6.
	 */
	Integer position;
	EditText et_CA, et_policy, et_std, et_landline, et_accountno, et_dob,
			et_cardno, et_cardholdername, et_customer_id, et_cmob, et_amt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by its resource name at run time, and every view id below is
		// resolved the same way rather than through generated constants.
		setContentView(AppGlobal.getLayoutByName(this, "activity_payment_actvity"));
		
		Intent i = getIntent();
		flag = i.getStringExtra("flag");
		position = i.getIntExtra("position", 0);
		Log.d("AppGlobal.flag>>", "" + flag);
		Log.d("AppGlobal.position>>", "" + position);
		// Parsing here fails fast: a bad or missing flag throws before any view is bound or any
		// row is shown.
		int flag1 = Integer.parseInt(flag);

		// initialviews must run before setflag, because setflag calls setVisibility on fields that
		// stay null until findViewById fills them.
		initialviews();
		setflag(flag1, position);

	}

	/**
	 * Only switches rows and buttons to VISIBLE, except that flag 1 also hides btn_go, so each
	 * row's starting visibility comes from the inflated layout. A flag outside 1 to 8 matches no
	 * case and leaves the layout unchanged. The parameters shadow the fields of the same names.
	 */
	private void setflag(int flag, int position) {
		switch (flag) {
		case 1:

			ll_customerno.setVisibility(View.VISIBLE);
			ll_amt.setVisibility(View.VISIBLE);
			btn_payment.setVisibility(View.VISIBLE);
			// Flag 1 is the only case that explicitly hides btn_go.
			btn_go.setVisibility(View.GONE);

			break;
		case 2:

			ll_customerno.setVisibility(View.VISIBLE);
			ll_amt.setVisibility(View.VISIBLE);
			btn_payment.setVisibility(View.VISIBLE);

			break;
		case 3:

			ll_customer_id.setVisibility(View.VISIBLE);
			ll_amt.setVisibility(View.VISIBLE);
			btn_payment.setVisibility(View.VISIBLE);
			break;

		// Flags 4 and 6 reveal btn_go instead of btn_payment, so taps on their forms reach onClick
		// through the btn_go3 branch.
		case 4:
			ll_CA.setVisibility(View.VISIBLE);
			btn_go.setVisibility(View.VISIBLE);

			break;
		case 5:
			ll_std.setVisibility(View.VISIBLE);
			ll_landline.setVisibility(View.VISIBLE);
			ll_accountno.setVisibility(View.VISIBLE);
			ll_amt.setVisibility(View.VISIBLE);
			ll_customerno.setVisibility(View.VISIBLE);
			btn_payment.setVisibility(View.VISIBLE);

			break;
		case 6:
			// Position 2 shows the policy row without the date-of-birth row. Every other position,
			// including the default 0, shows both, e.g. position 1 gives ll_policy, ll_dob and
			// btn_go.
			if (position == 2) {
				ll_policy.setVisibility(View.VISIBLE);
				btn_go.setVisibility(View.VISIBLE);
			} else {
				ll_policy.setVisibility(View.VISIBLE);

				ll_dob.setVisibility(View.VISIBLE);
				btn_go.setVisibility(View.VISIBLE);
			}

			break;
		case 7:

			ll_cardno.setVisibility(View.VISIBLE);
			ll_cardholdername.setVisibility(View.VISIBLE);
			ll_customerno.setVisibility(View.VISIBLE);
			ll_amt.setVisibility(View.VISIBLE);
			btn_payment.setVisibility(View.VISIBLE);

			break;
		// Flag 8 reveals exactly the same rows and button as flag 7.
		case 8:
			ll_cardno.setVisibility(View.VISIBLE);
			ll_cardholdername.setVisibility(View.VISIBLE);
			ll_customerno.setVisibility(View.VISIBLE);
			ll_amt.setVisibility(View.VISIBLE);
			btn_payment.setVisibility(View.VISIBLE);

			break;

		}

	}

	/**
	 * Resolves each id from its name and casts the found view. If findViewById finds nothing for a
	 * name, the field is null and the first call on it, such as setOnClickListener below, throws
	 * NullPointerException.
	 */
	private void initialviews() {

		et_policy = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_policy"));
		et_std = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_std"));
		et_landline = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_landline"));
		et_accountno = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_accountno"));
		et_dob = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_dob"));
		et_cardno = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_cardno"));
		et_cardholdername = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_cardholdername"));
		et_cmob = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_cmob"));
		et_customer_id = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_customer_id"));
		et_amt = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_amt"));
		et_CA = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_CA"));

		ll_policy = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_policy"));
		ll_std = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_std"));
		ll_landline = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_landline"));
		ll_accountno = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_accountno"));
		ll_dob = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_dob"));
		ll_cardno = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_cardno"));
		ll_cardholdername = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_cardholdername"));
		ll_customerno = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_customerno"));
		ll_customer_id = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_customer_id"));
		ll_amt = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_amt"));
		ll_CA = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_CA"));

		// The go button's resource name is "btn_go3", and onClick matches against the same string,
		// so the two must stay equal.
		btn_go = (Button) findViewById(AppGlobal.getControlIdByName(mContext, "btn_go3"));
		btn_payment = (Button) findViewById(AppGlobal.getControlIdByName(mContext, "btn_payment"));

		btn_go.setOnClickListener(this);
		btn_payment.setOnClickListener(this);

		img_logo = (ImageView) findViewById(AppGlobal.getControlIdByName(mContext, "img_logo"));

	}

	@Override
	public void onClick(View v) {

		// Ids are resolved by name on each click and compared with the clicked view's id.
		if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_go3")) {

		} else if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_payment")) {
			// Re-parses the same flag that chose the visible rows, so the request sent matches the
			// form on screen.
			int layouttype = Integer.parseInt(flag);
			callwebservices(layouttype);

		}
	}

	/**
	 * Uses the same numbering as setflag; any value outside 1 to 8 sends no request.
	 */
	private void callwebservices(int layouttype) {
		switch (layouttype) {
		case 1:

			prepaid();
			break;
		case 2:
			postpaid();
			break;
		case 3:
			dth();
			break;
		case 4:
			utility();
			break;
		case 5:
			landline();
			break;
		case 6:
			insurance();
			break;
		case 7:
			creditcard();
			break;
		case 8:
			moneytransfer();
			break;

		}

	}

	/**
	 * Shows a short toast, then builds the request. The amount field's text is read when this
	 * method runs, not when the reply arrives.
	 */
	private void prepaid() {

		Toast.makeText(getApplicationContext(), "prepaid", Toast.LENGTH_SHORT)
				.show();
		WebServiceCaller signCaller = new WebServiceCaller(1, this,
				"Submitting request, please wait..", true) {

			@Override
			public void handleResponse(String response) {
				// Starts empty, so a reply with no "Status" key, or a JSON null there, falls to
				// the retry alert instead of throwing.
				String successStr = "";
				Log.d("response>>>>>", response);
				try {
					// A reply that is not a JSON object, or any other error in this block, is
					// caught below and shown as AppGlobal.ApiErrorMsg after the stack trace is
					// printed.
					JSONObject mainObj = new JSONObject(response);
					if (!mainObj.isNull("Status")) {
						successStr = mainObj.getString("Status");
					}
					// Exact, case-sensitive match: {"Status":"Success"} shows the success alert,
					// while {"Status":"success"} or {} shows the retry message.
					if (successStr.equals("Success")) {

						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Recharge Successfully!");
					} else {
						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Something goes wrong,please submit again");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					UtilityMethod.showAlertBox(PaymentActvity.this, AppGlobal.ApiErrorMsg);
				}
			}
		};
		// Add all params you want to send to your web service
		signCaller.addNameValuePair("FirstName", "alex");
		signCaller.addNameValuePair("Email", et_amt.getText().toString());
		signCaller.addNameValuePair("Password", "123");
		// Every pair is added before execute, which starts the request to webapi.php under
		// AppGlobal.ApiUrl.
		signCaller.execute(AppGlobal.ApiUrl + "webapi.php");

	}

	/**
	 * Same reply handling as prepaid. The request body is a fixed list of eight keys and reads no
	 * field of the form.
	 */
	private void postpaid() {

		Toast.makeText(getApplicationContext(), "postpaid", Toast.LENGTH_SHORT)
				.show();
		WebServiceCaller signCaller = new WebServiceCaller(1, this,
				"Submitting request, please wait..", true) {

			@Override
			public void handleResponse(String response) {
				String successStr = "";
				try {
					JSONObject mainObj = new JSONObject(response);
					if (!mainObj.isNull("Status")) {
						successStr = mainObj.getString("Status");
					}
					if (successStr.equals("Success")) {

						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Recharge Successfully!");
					} else {
						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Something goes wrong,please submit again");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					UtilityMethod.showAlertBox(PaymentActvity.this, AppGlobal.ApiErrorMsg);
				}
			}
		};
		// Add all params you want to send to your web service
		signCaller.addNameValuePair("Photo", "");
		signCaller.addNameValuePair("FullName", "");
		signCaller.addNameValuePair("IsFirstValue", "");
		signCaller.addNameValuePair("IsSecondValue", "");
		signCaller.addNameValuePair("IsThirdValue", "");
		signCaller.addNameValuePair("IsForthValue", "");
		signCaller.addNameValuePair("Latitude", "");
		signCaller.addNameValuePair("Longitude", "");
		signCaller.execute(AppGlobal.ApiUrl + "webapi.php");

	}

	/**
	 * Same as postpaid apart from the toast: identical reply handling and the same eight fixed
	 * pairs.
	 */
	private void dth() {

		WebServiceCaller signCaller = new WebServiceCaller(1, this,
				"Submitting request, please wait..", true) {

			@Override
			public void handleResponse(String response) {
				String successStr = "";
				try {
					JSONObject mainObj = new JSONObject(response);
					if (!mainObj.isNull("Status")) {
						successStr = mainObj.getString("Status");
					}
					if (successStr.equals("Success")) {

						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Recharge Successfully!");
					} else {
						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Something goes wrong,please submit again");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					UtilityMethod.showAlertBox(PaymentActvity.this, AppGlobal.ApiErrorMsg);
				}
			}
		};
		// Add all params you want to send to your web service
		signCaller.addNameValuePair("Photo", "");
		signCaller.addNameValuePair("FullName", "");
		signCaller.addNameValuePair("IsFirstValue", "");
		signCaller.addNameValuePair("IsSecondValue", "");
		signCaller.addNameValuePair("IsThirdValue", "");
		signCaller.addNameValuePair("IsForthValue", "");
		signCaller.addNameValuePair("Latitude", "");
		signCaller.addNameValuePair("Longitude", "");
		signCaller.execute(AppGlobal.ApiUrl + "webapi.php");

	}

	/**
	 * Chosen for flag 4; same request and reply handling as dth.
	 */
	private void utility() {

		WebServiceCaller signCaller = new WebServiceCaller(1, this,
				"Submitting request, please wait..", true) {

			@Override
			public void handleResponse(String response) {
				String successStr = "";
				try {
					JSONObject mainObj = new JSONObject(response);
					if (!mainObj.isNull("Status")) {
						successStr = mainObj.getString("Status");
					}
					if (successStr.equals("Success")) {

						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Recharge Successfully!");
					} else {
						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Something goes wrong,please submit again");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					UtilityMethod.showAlertBox(PaymentActvity.this, AppGlobal.ApiErrorMsg);
				}
			}
		};
		// Add all params you want to send to your web service
		signCaller.addNameValuePair("Photo", "");
		signCaller.addNameValuePair("FullName", "");
		signCaller.addNameValuePair("IsFirstValue", "");
		signCaller.addNameValuePair("IsSecondValue", "");
		signCaller.addNameValuePair("IsThirdValue", "");
		signCaller.addNameValuePair("IsForthValue", "");
		signCaller.addNameValuePair("Latitude", "");
		signCaller.addNameValuePair("Longitude", "");
		signCaller.execute(AppGlobal.ApiUrl + "webapi.php");

	}

	/**
	 * Chosen for flag 5; same request and reply handling as dth.
	 */
	private void landline() {

		WebServiceCaller signCaller = new WebServiceCaller(1, this,
				"Submitting request, please wait..", true) {

			@Override
			public void handleResponse(String response) {
				String successStr = "";
				try {
					JSONObject mainObj = new JSONObject(response);
					if (!mainObj.isNull("Status")) {
						successStr = mainObj.getString("Status");
					}
					if (successStr.equals("Success")) {

						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Recharge Successfully!");
					} else {
						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Something goes wrong,please submit again");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					UtilityMethod.showAlertBox(PaymentActvity.this, AppGlobal.ApiErrorMsg);
				}
			}
		};
		// Add all params you want to send to your web service
		signCaller.addNameValuePair("Photo", "");
		signCaller.addNameValuePair("FullName", "");
		signCaller.addNameValuePair("IsFirstValue", "");
		signCaller.addNameValuePair("IsSecondValue", "");
		signCaller.addNameValuePair("IsThirdValue", "");
		signCaller.addNameValuePair("IsForthValue", "");
		signCaller.addNameValuePair("Latitude", "");
		signCaller.addNameValuePair("Longitude", "");
		signCaller.execute(AppGlobal.ApiUrl + "webapi.php");

	}

	/**
	 * Chosen for flag 6; same request and reply handling as dth.
	 */
	private void insurance() {

		WebServiceCaller signCaller = new WebServiceCaller(1, this,
				"Submitting request, please wait..", true) {

			@Override
			public void handleResponse(String response) {
				String successStr = "";
				try {
					JSONObject mainObj = new JSONObject(response);
					if (!mainObj.isNull("Status")) {
						successStr = mainObj.getString("Status");
					}
					if (successStr.equals("Success")) {

						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Recharge Successfully!");
					} else {
						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Something goes wrong,please submit again");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					UtilityMethod.showAlertBox(PaymentActvity.this, AppGlobal.ApiErrorMsg);
				}
			}
		};
		// Add all params you want to send to your web service
		signCaller.addNameValuePair("Photo", "");
		signCaller.addNameValuePair("FullName", "");
		signCaller.addNameValuePair("IsFirstValue", "");
		signCaller.addNameValuePair("IsSecondValue", "");
		signCaller.addNameValuePair("IsThirdValue", "");
		signCaller.addNameValuePair("IsForthValue", "");
		signCaller.addNameValuePair("Latitude", "");
		signCaller.addNameValuePair("Longitude", "");
		signCaller.execute(AppGlobal.ApiUrl + "webapi.php");

	}

	/**
	 * Chosen for flag 7; same request and reply handling as dth.
	 */
	private void creditcard() {

		WebServiceCaller signCaller = new WebServiceCaller(1, this,
				"Submitting request, please wait..", true) {

			@Override
			public void handleResponse(String response) {
				String successStr = "";
				try {
					JSONObject mainObj = new JSONObject(response);
					if (!mainObj.isNull("Status")) {
						successStr = mainObj.getString("Status");
					}
					if (successStr.equals("Success")) {

						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Recharge Successfully!");
					} else {
						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Something goes wrong,please submit again");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					UtilityMethod.showAlertBox(PaymentActvity.this, AppGlobal.ApiErrorMsg);
				}
			}
		};
		// Add all params you want to send to your web service
		signCaller.addNameValuePair("Photo", "");
		signCaller.addNameValuePair("FullName", "");
		signCaller.addNameValuePair("IsFirstValue", "");
		signCaller.addNameValuePair("IsSecondValue", "");
		signCaller.addNameValuePair("IsThirdValue", "");
		signCaller.addNameValuePair("IsForthValue", "");
		signCaller.addNameValuePair("Latitude", "");
		signCaller.addNameValuePair("Longitude", "");
		signCaller.execute(AppGlobal.ApiUrl + "webapi.php");

	}

	/**
	 * Chosen for flag 8; same request and reply handling as dth.
	 */
	private void moneytransfer() {

		WebServiceCaller signCaller = new WebServiceCaller(1, this,
				"Submitting request, please wait..", true) {

			@Override
			public void handleResponse(String response) {
				String successStr = "";
				try {
					JSONObject mainObj = new JSONObject(response);
					if (!mainObj.isNull("Status")) {
						successStr = mainObj.getString("Status");
					}
					if (successStr.equals("Success")) {

						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Recharge Successfully!");
					} else {
						UtilityMethod.showAlertBox(
								PaymentActvity.this,
								"Something goes wrong,please submit again");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					UtilityMethod.showAlertBox(PaymentActvity.this, AppGlobal.ApiErrorMsg);
				}
			}
		};
		// Add all params you want to send to your web service
		signCaller.addNameValuePair("Photo", "");
		signCaller.addNameValuePair("FullName", "");
		signCaller.addNameValuePair("IsFirstValue", "");
		signCaller.addNameValuePair("IsSecondValue", "");
		signCaller.addNameValuePair("IsThirdValue", "");
		signCaller.addNameValuePair("IsForthValue", "");
		signCaller.addNameValuePair("Latitude", "");
		signCaller.addNameValuePair("Longitude", "");
		signCaller.execute(AppGlobal.ApiUrl + "webapi.php");

	}

}
