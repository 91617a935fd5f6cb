/*
 * Takes a DTH recharge for the provider code chosen on the previous screen and shows the result.
 * onCreate reads the position and operatorCode extras, binds the views and picks the provider logo
 * from the numeric code. The payment button checks the amount and customer id, then calls
 * ApiCaller.CallMobileTransApi with RechargeType.Dth. onDTHResponseReceived handles the reply and
 * updates AppGlobal.WalletBalance on success before an alert opens TabsActivity.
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

public class DthPayment extends NavigationBaseActivity implements View.OnClickListener{
    EditText et_customer_id,et_amt;
    Button btn_go,btn_payment;
    ImageView img_logo;
    /**
     * amount and cust_id are filled from the form on each payment press; operator is set once from
     * the intent.
     */
    String amount,operator,cust_id;
    Integer position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this, "activity_dth_payment" ));
        Intent i = getIntent();
        // position defaults to 0 when the extra is missing and does not affect the logo.
        position = i.getIntExtra("position",0);
        operator = i.getStringExtra("operatorCode");
        Log.d("AppGlobal.position>>",""+position);
        Log.d("AppGlobal.operator>>",""+operator);
        // Must come before setImage, which draws into img_logo.
        initialviews();
        setImage(position,operator);
    }
    private void initialviews() {
        setTitle("DTH PAYMENT");
        et_customer_id=(EditText)findViewById(AppGlobal.getControlIdByName(mContext, "et_customer_id" ));
        et_amt=(EditText)findViewById(AppGlobal.getControlIdByName(mContext,"et_amt"));
        btn_payment=(Button)findViewById(AppGlobal.getControlIdByName(mContext,"btn_payment"));
        btn_payment.setOnClickListener(this);
        img_logo=(ImageView)findViewById(AppGlobal.getControlIdByName(mContext,"img_logo"));
    }
    /**
     * Here operator is a numeric string compared as text, so "28" matches but "028" does not. An
     * unknown code leaves the logo unset, and a null code makes the switch throw
     * NullPointerException.
     */
    private void setImage(int position,String operator) {
        switch (operator) {
            case "28":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "dth_big_tv"));
                break;
            case "29":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "dth_dish_tv"));
                break;
            case "31":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "dth_videocon_d2h"));
                break;
            case "32":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "dth_tata_sky"));
                break;
            case "33":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "dth_airtel_dth"));
                break;
            case "84":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "dth_sun_direct"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The minimum amount is checked before the empty-field check. An amount that is not a
        // whole number in int range, e.g. "2147483648", fails the minimum check.
        if(v.getId() ==AppGlobal.getControlIdByName(mContext, "btn_payment" )){
            cust_id=et_customer_id.getText().toString();
            // an empty amount falls through to the "fill all entries" check below
            if(et_amt.getText().toString().equals("")
                    || UtilityMethod.parseAmount(et_amt.getText().toString(), true)>=AppGlobal.MinPayAmount) {
                // amount keeps the typed text; only the minimum check uses the parsed value.
                amount = et_amt.getText().toString();
                Log.d("operator>>", operator);
                Log.d("cust_id>>", cust_id);
                Log.d("amount>>", amount);

                // The customer id is checked only for being empty; its length and format are not
                // checked here.
                if (!et_customer_id.getText().toString().equals("") && !amount.equals("")) {
                    Log.d("apicall>>", "apicall");
                    // Only the operator, customer id and amount are sent, and RechargeType.Dth
                    // marks the request as a DTH recharge.
                    ApiCaller.CallMobileTransApi(this,operator,cust_id,amount, ApiCaller.RechargeType.Dth);
                }else{
                    UtilityMethod.showAlertBox(this,"Please Fill All Entries");
                }
            }
            else {
                UtilityMethod.showAlertBox(this, AppGlobal.ApiLowAmountMsg);
            }
        }
    }
    /**
     * A missing "Status" shows the retry alert. On "Success", Data.CurrentBalance is stored as a
     * string. A missing "Data" throws JSONException, which shows the error alert.
     */
    public void onDTHResponseReceived(String jsonResponse) {
        Log.d("Response>>","" + jsonResponse);
        // A null reply is only logged, with no alert shown.
        if (jsonResponse != null) {
            String successStr = "";
            try {
                JSONObject mainjsonObj = new JSONObject(jsonResponse);
                if (!mainjsonObj.isNull("Status")) {
                    successStr = mainjsonObj.getString("Status");
                }
                if (successStr.equals("Success")) {
                    AppGlobal.WalletBalance=mainjsonObj.getJSONObject("Data").getString("CurrentBalance");
                    UtilityMethod.showAlertBoxwithIntent(this,"Successfully Submitted",TabsActivity.class);
                }else {
                    // Reached for any Status other than exactly "Success", which is compared
                    // case-sensitively.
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
