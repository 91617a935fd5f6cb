/*
 * Shows the money-transfer screen: two header panels, beneficiary on the left and submit payment
 * on the right, above a frame that holds a fragment. Because flag starts at 1, onCreate places a
 * BeneficiaryList fragment in the frame and highlights the left header. Through FragmentInterface,
 * getFlagValue lets other code switch the highlight between the two headers; it only restyles them
 * and does not change the fragment.
 */
package com.lanbefen.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbefen.core.fragments.BeneficiaryList;
import com.lanbefen.core.interfaces.FragmentInterface;
import com.lanbefen.core.webservice.AppGlobal;

public class MoneyTransferTabActivity extends NavigationBaseActivity implements FragmentInterface
{

    LinearLayout ll_left,ll_right;
    Context mContext;
    TextView tvBeneficiary,tvSubmitPayment;
    FrameLayout frameLayout;
    BeneficiaryList frag_beniList;
    /**
     * 1 highlights the left header and 2 the right; other values leave the styling untouched in
     * getFlagValue.
     */
    int flag = 1;

    /**
     * View.setBackground, used when clearing a panel's background, needs API level 16.
     */
    @TargetApi(16)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this,"layout_money_transfer_sam"));
        mContext = this;
        initalizeValue();
        if(flag == 1){
         BenficiryList();
        }
    }



    private void initalizeValue()
    {
        setTitle("MONEY TRANSFER");
        tvBeneficiary = (TextView)findViewById(AppGlobal.getControlIdByName(mContext, "beneficiary"));
        tvSubmitPayment= (TextView)findViewById(AppGlobal.getControlIdByName(mContext, "submitPayment"));
        ll_left=(LinearLayout)findViewById(AppGlobal.getControlIdByName(mContext, "ll_left"));
        ll_right=(LinearLayout)findViewById(AppGlobal.getControlIdByName(mContext, "ll_right"));
        frameLayout = (FrameLayout)findViewById(AppGlobal.getControlIdByName(mContext, "frameLayout"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    private void BenficiryList(){
        // The selected panel gets weight 1 and the other 1.2; getFlagValue swaps these for flag 2.
        ll_left.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        ll_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.2f));
        ll_left.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "left_btn"));
        // The selected header's text is this blue and the other's is white; only the selected
        // panel keeps a drawable background.
        tvBeneficiary.setTextColor(Color.rgb(18, 86, 136));
        ll_right.setBackground(null);
        tvSubmitPayment.setTextColor(Color.WHITE);

        frag_beniList = new BeneficiaryList();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the frame held before adding the list.
        ft.replace(AppGlobal.getControlIdByName(mContext, "frameLayout"), frag_beniList);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }



    @TargetApi(16)
    @Override
    public void getFlagValue(int flagValue)
    {
        // The value is stored even when it is neither 1 nor 2.
        flag = flagValue;
        if(flag == 1){
            ll_left.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            ll_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.2f));
            ll_left.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "left_btn"));
            tvBeneficiary.setTextColor(Color.rgb(18, 86, 136));
            ll_right.setBackground(null);
            tvSubmitPayment.setTextColor(Color.WHITE);
        }

        // Mirror of the flag 1 branch: the right panel takes weight 1, the right_btn drawable and
        // the blue text.
        if(flag == 2  ){
            ll_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            ll_left.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.2f));
            ll_right.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "right_btn"));

            tvSubmitPayment.setTextColor(Color.rgb(18, 86, 136));
            ll_left.setBackground(null);
            tvBeneficiary.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void BeneficiaryData(String BeneficiaryID, String DepositorID, String BeneName, String AccNo, String IfscCode, String BankName, String BeneMobile, String EntryByUserID, String EntryDateTime, String Amount) {

    }
}
