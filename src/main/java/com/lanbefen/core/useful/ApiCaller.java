package com.lanbefen.core.useful;

import android.app.Activity;
import android.util.Log;

import com.lanbefen.core.CreditCardPayment;
import com.lanbefen.core.DthPayment;
import com.lanbefen.core.InsurancePayment;
import com.lanbefen.core.LandlinePayment;
import com.lanbefen.core.PostpaidPayment;
import com.lanbefen.core.PrepaidPayment;
import com.lanbefen.core.TabsActivity;
import com.lanbefen.core.UtilityPayment;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCaller {

	// Prepaid or DTH or Postpaid enum
	public enum RechargeType {
		Prepaid, Postpaid, Dth
	}

	// Bill pay types
	public enum BillPayType {
		Landline, Insurance, Utility, CreditCard
	}

	// Method to hit mobile recharge API
	public static void CallMobileTransApi(final Activity activity,
			String operatorID, String customerMobile, String amount,
			final RechargeType rechargeType) {

		// Calling mobile recharge API (request method 1 = POST)
		WebServiceCaller webServiceCallerPost = new WebServiceCaller(
				1, activity, AppGlobal.ApiCallWaitMsg, true) {

			@Override
			public void handleResponse(String response) {
				Log.d("mobile", response);
				// Getting response from recharge API and redirecting to the
				// respective source class on the basis of recharge types
				try {
					JSONObject mainObject = new JSONObject(response);
					// Getting status of the recharge call
					if (mainObject.has("Status")
							&& mainObject.getString("Status")
									.equals("Success")) {
						// API call for recharge successfully
						switch (rechargeType) {
						// Source activity for prepaid recharge will be prepaid
						// recpayments
						case Prepaid:
							// Call to source page
							((PrepaidPayment) activity)
									.onPrepaidResponseReceived(response);
							break;

						// Source activity for postpaid recharge will be
						// postpaid recpayments
						case Postpaid:
							// Call to source page
							((PostpaidPayment) activity)
									.onPostpaidResponseReceived(response);
							break;

						// Source activity for DTH recharge will be DTH
						// recpayments
						case Dth:
							// Call to source page
							((DthPayment) activity)
									.onDTHResponseReceived(response);
							break;
						}
					} else {
						// API call not successful or invalid request
						if (mainObject.has("Message")) {
							// If response contains any error message
							UtilityMethod.showAlertBox(
									activity, mainObject.getString("Message"));
						} else {
							// API call not successful or invalid request with
							// no message
							UtilityMethod.showAlertBox(
									activity,  AppGlobal.ApiErrorMsg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(activity, AppGlobal.ApiErrorMsg);
				}

			}
		};

		// Adding required nameValuePairs with the base API call of mobile
		// recharge
		webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
		webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);

		webServiceCallerPost.addNameValuePair("apitype", "mobile");
		webServiceCallerPost.addNameValuePair("mobile", customerMobile);
		webServiceCallerPost.addNameValuePair("amount", amount);
		webServiceCallerPost.addNameValuePair("operator", operatorID);

		// If wallet balance is enough for the recharge then only will call the
		// API
		if (Float.parseFloat(AppGlobal.WalletBalance) >= Float
				.parseFloat(amount)) {
			// Getting mobile recharge API url and hitting the API
			String url = (AppGlobal.ApiUrl + "webapi.php");
			Log.d("url>>", url);

			// Executing API
			webServiceCallerPost.execute(url);
		} else {
			UtilityMethod
					.showAlertBox(activity, "Insufficient Balance!!");
		}
	}

	// Method to call billpay API
	public static void CallBillTransApi(final Activity activity,
			String operatorID, String accountNumber, String customerMobile,
			String stdcode, String landlineNumber, String amount,
			String birthDate, String name, final BillPayType billPayType) {

		// Calling creditcard/insurance/landline/utility API
		WebServiceCaller webServiceCallerPost = new WebServiceCaller(
				1, activity, AppGlobal.ApiCallWaitMsg, true) {

			@Override
			public void handleResponse(String response) {
				Log.d("don>>", response);
				// Getting response from recharge API and redirecting to the
				// respective source class on the basis of type of payment
				// now(creditcard/insurance/landline/utility)
				try {
					JSONObject mainObject = new JSONObject(response);

					if (mainObject.has("Status")
							&& mainObject.getString("Status").equals("Success")) {
						// API call for payment successfully
						switch (billPayType) {
						// Source activity for landline recharge will be
						// landlinepayment page
						case Landline:
							// Call to source page
							((LandlinePayment) activity)
									.onLandLineCofirmResponseReceived(response);
							break;

						// Source activity for insurance recharge will be
						// insurancepayment page
						case Insurance:
							// Call to source page
							((InsurancePayment) activity)
									.onInsuranceConfirmResponseReceived(response);
							break;

						// Source activity for utility payment will be
						// utilitypayment page
						case Utility:
							// Call to source page
							((UtilityPayment) activity)
									.onUtiltyConfirmResponseReceived(response);
							break;

						// Source activity for creditcard payment will be
						// creditcardpayment page
						case CreditCard:
							// Call to source page
							((CreditCardPayment) activity)
									.onCreditCardConfirmResponseReceived(response);
							break;
						}
					} else {
						// API call not successful or invalid request
						if (mainObject.has("Message")) {
							// If response contains any error message
							UtilityMethod.showAlertBox(
									activity, mainObject.getString("Message"));
						} else {
							// API call not successful or invalid request with
							// no message
							UtilityMethod.showAlertBox(
									activity,  AppGlobal.ApiErrorMsg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(activity, AppGlobal.ApiErrorMsg);
				}
			}
		};

		// Adding required nameValuePairs with the base API call of billpayment
		webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
		webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);

		// Selection type of payment. Major change on the basis of different
		// payment types. Just need to add different parameter keys as per need
		switch (billPayType) {
		case Landline:
			webServiceCallerPost.addNameValuePair("apitype", "LANDLINE");
			break;

		case Insurance:
			webServiceCallerPost.addNameValuePair("apitype", "insurance");
			break;

		case Utility:
			webServiceCallerPost.addNameValuePair("apitype", "utilitybill");
			break;

		case CreditCard:
			webServiceCallerPost.addNameValuePair("apitype", "creditcard");
			break;
		}

		// Adding all the parameters required in the billpay API call.
		webServiceCallerPost.addNameValuePair("canumber", accountNumber);
		webServiceCallerPost.addNameValuePair("cmobile", customerMobile);
		webServiceCallerPost.addNameValuePair("stdcode", stdcode);
		webServiceCallerPost.addNameValuePair("landlineno", landlineNumber);
		webServiceCallerPost.addNameValuePair("amount", amount);
		webServiceCallerPost.addNameValuePair("operator", operatorID);
		webServiceCallerPost.addNameValuePair("cardholdername", name);
		webServiceCallerPost.addNameValuePair("dob", birthDate);

		// If wallet balance is enough for the payment then only will call the
		// API
		if (Float.parseFloat(AppGlobal.WalletBalance) >= Float
				.parseFloat(amount)) {
			// Getting billpay api url and hitting the API
			String url = (AppGlobal.ApiUrl + "webapi.php");
			Log.d("url>>", url);

			// Executing API
			webServiceCallerPost.execute(url);
		} else {
			UtilityMethod
					.showAlertBox(activity, "Insufficient Balance!!");
		}
	}

	// Method to call money transfer api
	public static void CallMoneyTransApi(final Activity activity,
			String beneficiaryID, String amount) {

		// Calling money transfer API
		WebServiceCaller webServiceCallerPost = new WebServiceCaller(
				1, activity, AppGlobal.ApiCallWaitMsg, true) {

			@Override
			public void handleResponse(String response) {
				Log.d("Response", response);
				// Getting response from transfer API and displaying a
				// message to the user in case of successful transfer
				try {
					JSONObject mainObject = new JSONObject(response);
					// Getting status of the transfer API
					if (mainObject.has("Status")
							&& mainObject.getString("Status")
									.equals("Success")) {
						// API call successfully
						UtilityMethod
								.showAlertBoxwithIntentClearHistory(activity,
										"Money Transferred Successfully",
										TabsActivity.class);

					} else {
						// API call not successful or invalid request
						if (mainObject.has("Message")) {
							// If response contains any error message
							UtilityMethod
							.showAlertBox(
									activity,
									mainObject
											.getString("Message"));
						} else {
							// API call not successful or invalid request with
							// no message
							UtilityMethod
							.showAlertBox(
									activity, AppGlobal.ApiErrorMsg);

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(activity, AppGlobal.ApiErrorMsg);
				}

			}
		};

		// Adding required nameValuePairs with BASE API
		webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
		webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);

		webServiceCallerPost.addNameValuePair("apitype", "confirmtrans");
		webServiceCallerPost.addNameValuePair("depositor",
				AppGlobal.DepositorId);
		webServiceCallerPost.addNameValuePair("beneid", beneficiaryID);
		webServiceCallerPost.addNameValuePair("amount", amount);
		webServiceCallerPost.addNameValuePair("moneytype", AppGlobal.Operator);

		// If wallet balance is enough for the transfer then only will call the
		// API
		if (Float.parseFloat(AppGlobal.WalletBalance) >= Float
				.parseFloat(amount)) {
			// Getting transfer API url and hitting the API
			String url = (AppGlobal.ApiUrl + "webapi.php");
			Log.d("url>>", url);

			// Executing API
			webServiceCallerPost.execute(url);
		} else {
			UtilityMethod
					.showAlertBox(activity, "Insufficient Balance!!");
		}
	}

	private static void redirectBack(Activity activity, String PaymentType,
			String message) {
		if (PaymentType.equals("1") || PaymentType.equals("2")) {

		} else if (PaymentType.equals("3")) {

		}
	}
}
