/*
 * Takes a credit-card bill payment for the issuer chosen on the previous screen and reports the
 * outcome. onCreate reads the position and operatorCode extras, binds the views and shows the
 * issuer logo for that code. The payment button checks the amount and the fields, then passes the
 * operator, card number, mobile number, amount and holder name to ApiCaller.CallBillTransApi as a
 * CreditCard payment. onCreditCardConfirmResponseReceived parses the reply, updates
 * AppGlobal.WalletBalance on success and shows an alert either way.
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

public class CreditCardPayment extends NavigationBaseActivity implements View.OnClickListener{
    EditText et_cardno,et_cardholdername,et_amt,et_cmob;
    Button btn_payment;
    ImageView img_logo;
    /**
     * Card number, name, amount and mobile number are read from the form on each payment press;
     * operator is set once from the intent.
     */
    String operator,card_no,name,amt,cmob;
    Integer position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this,"activity_credit_card_payment" ));
        Intent i = getIntent();
        // A missing position extra gives 0. position is logged and handed to setImage, but the
        // logo choice depends only on operator.
        position = i.getIntExtra("position",0);
        operator = i.getStringExtra("operatorCode");
        Log.d("AppGlobal.position>>",""+position);
        Log.d("AppGlobal.operator>>",""+operator);
        initialviews();
        // initialviews must run first so that img_logo is bound before setImage draws into it.
        setImage(position, operator);
    }

    /**
     * Codes are matched exactly and case-sensitively, so "citi" and "tatacard" must arrive in
     * lower case. A code with no case leaves the logo unset, and a null code makes the String
     * switch throw NullPointerException.
     */
    private void setImage(int position,String operator) {
        switch (operator) {
            case "AXIS":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_axis"));
                break;
            case "HDFCCARD":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_hdfccard"));
                break;
            case "HSBC":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_hsbc"));
                break;
            case "PUNB":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_punb"));
                break;
            case "SBIC":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_sbic"));
                break;
            case "INDUS":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_indus"));
                break;
            case "citi":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_citi"));
                break;
            case "BKID":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_bkid"));
                break;
            case "KOTAK":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_kotak"));
                break;
            case "RBLC":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_rblc"));
                break;
            case "tatacard":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "creditcard_tatacard"));
                break;
        }
    }

    private void initialviews() {
        setTitle("CREDIT-CARD PAYMENT");
        et_cardno=(EditText)findViewById(AppGlobal.getControlIdByName(mContext, "et_cardno" ));
        et_cardholdername=(EditText)findViewById(AppGlobal.getControlIdByName(mContext,"et_cardholdername"));
        et_amt=(EditText)findViewById(AppGlobal.getControlIdByName(mContext,"et_amt"));
        et_cmob=(EditText)findViewById(AppGlobal.getControlIdByName(mContext,"et_cmob"));
        btn_payment=(Button)findViewById(AppGlobal.getControlIdByName(mContext,"btn_payment"));
        // This activity handles the click itself, and onClick checks the view id against
        // btn_payment again.
        btn_payment.setOnClickListener(this);
        img_logo=(ImageView)findViewById(AppGlobal.getControlIdByName(mContext,"img_logo"));
    }

    @Override
    public void onClick(View v) {
        // Order of checks: the amount is compared with AppGlobal.MinPayAmount first, then all four
        // fields must be non-empty. An amount that is not a whole number in int range, e.g. "10.5"
        // or "2147483648", fails the minimum check.
        if(v.getId() ==AppGlobal.getControlIdByName(mContext, "btn_payment" )){
            card_no=et_cardno.getText().toString();
            name=et_cardholdername.getText().toString();
            cmob=et_cmob.getText().toString();
            // an empty amount falls through to the "fill all entries" check below
            if(et_amt.getText().toString().equals("")
                    || UtilityMethod.parseAmount(et_amt.getText().toString(), true)>=AppGlobal.MinPayAmount) {
                // amt keeps the typed text, not the parsed number, so the request sends exactly
                // what the user entered.
                amt = et_amt.getText().toString();
                Log.d("operator>>>", ""+operator);
                Log.d("name>>>", ""+name);
                Log.d("cust_mob>>>", ""+cmob);
                Log.d("amount>>>", ""+amt);

                if (!et_cardno.getText().toString().equals("")
                        &&!et_cardholdername.getText().toString().equals("")
                        &&!et_cmob.getText().toString().equals("")
                        && !amt.equals("")) {
                    // Empty strings fill the parameter slots this payment does not use, and
                    // BillPayType.CreditCard marks it as a credit-card payment.
                    ApiCaller.CallBillTransApi(this,operator,card_no,cmob,"","",amt,"",name, ApiCaller.BillPayType.CreditCard);
                }else{
                    UtilityMethod.showAlertBox(this,"Please fill all entries");
                }
            }
            else {
                UtilityMethod.showAlertBox(this, AppGlobal.ApiLowAmountMsg);
            }
        }
    }
    /**
     * A missing or null "Status" leaves successStr empty, which shows the retry alert. On
     * "Success", Data.CurrentBalance is stored as a string before the alert opens TabsActivity. A
     * missing "Data" throws JSONException, which shows the error alert.
     */
    public void onCreditCardConfirmResponseReceived(String jsonResponse) {
        Log.d("Response>>","" + jsonResponse);
        // A null reply is only logged: no alert is shown and the user stays on the form.
        if (jsonResponse != null) {
            String successStr = "";
            try {
                JSONObject mainjsonObj = new JSONObject(jsonResponse);
                if (!mainjsonObj.isNull("Status")) {

                    successStr = mainjsonObj.getString("Status");
                }
                if (successStr.equals("Success")) {
                    // The new balance is stored in AppGlobal before the alert that opens
                    // TabsActivity is shown.
                    AppGlobal.WalletBalance=mainjsonObj.getJSONObject("Data").getString("CurrentBalance");
                    UtilityMethod.showAlertBoxwithIntent(this," Payment Successfully ",TabsActivity.class);
                }else {
                    // Reached for any Status other than exactly "Success", so "success" or
                    // "Failed" end up here as well.
                    UtilityMethod.showAlertBox(this,"Something goes wrong,please submit again");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UtilityMethod.showAlertBox(this, AppGlobal.ApiErrorMsg);
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
    }
}
