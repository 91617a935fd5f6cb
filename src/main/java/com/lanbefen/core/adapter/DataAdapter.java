/*
 * Backs a RecyclerView of operators, with one row per OperatorPojo showing its name and image, and
 * turns a tap on a row's image into the launch of a payment screen. The adapter holds the list, a
 * Context and a tab type given at construction, and each ViewHolder reads them when it binds or is
 * clicked. Layout and widget ids are looked up by name through AppGlobal instead of through
 * generated resource constants. The tab type decides which activity opens, and the tapped row's
 * position and operator code travel to it as intent extras.
 */
package com.lanbefen.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbefen.core.CreditCardPayment;
import com.lanbefen.core.DepositerAddActivity;
import com.lanbefen.core.DthPayment;
import com.lanbefen.core.InsurancePayment;
import com.lanbefen.core.LandlinePayment;
import com.lanbefen.core.PostpaidPayment;
import com.lanbefen.core.PrepaidPayment;
import com.lanbefen.core.UtilityPayment;
import com.lanbefen.core.pojo.OperatorPojo;
import com.lanbefen.core.webservice.AppGlobal;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    /**
     * Kept as the caller's own list, with no copy; getItemCount, every bind and every click read
     * it live, so changes made to it reach the screen only after a notify call.
     */
    private ArrayList<OperatorPojo> operatorList;
    /**
     * Used both to resolve layout and widget ids by name and as the starting context for the
     * payment intents.
     */
    private Context mContext;
    /**
     * Fixed for the life of the adapter and read in onClick to pick the target activity.
     */
    private AppGlobal.TabType tabType;

    public DataAdapter(Context ctx, ArrayList<OperatorPojo> arrayList, AppGlobal.TabType tabType) {

        operatorList = arrayList;
        mContext = ctx;
        this.tabType = tabType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, initialize the View Holder

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(AppGlobal.getLayoutByName(mContext, "row_layout"), viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

//Setting text and image of the row
        viewHolder.tv_android.setText(operatorList.get(i).OperatorName);
        // OperatorImage is passed as a drawable resource id, so it must hold a valid id.
        viewHolder.img_android.setImageResource(operatorList.get(i).OperatorImage);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return operatorList.size();

    }

    /**
     * Kept as an inner, non-static class so it can read the adapter's mContext, tabType and
     * operatorList directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_android;
        private ImageView img_android;

        public ViewHolder(View view) {

            super(view);

//Get reference of widgets from row_layout
            tv_android = (TextView) view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_android"));
            img_android = (ImageView) view.findViewById(AppGlobal.getControlIdByName(mContext, "img_android"));
            // Only the image gets the listener, so a tap on the name text does nothing.
            img_android.setOnClickListener(ViewHolder.this);

        }

        @Override
        public void onClick(View v) {

            // The row's place in the current layout serves both as the position extra and as the
            // index into operatorList.
            int position = getLayoutPosition();
            Log.d("position>>>>>", "" + getLayoutPosition());

            // Maps each tab type to its payment activity; for example a Dth tab opens DthPayment
            // and MoneyTransfer opens DepositerAddActivity. A tab type that matches none of the
            // branches starts nothing.
            if (tabType == AppGlobal.TabType.Prepaid) {
                paymentintent(PrepaidPayment.class, position, operatorList.get(position).OperatorCode);
            } else if (tabType == AppGlobal.TabType.Postpaid) {
                paymentintent(PostpaidPayment.class, position, operatorList.get(position).OperatorCode);
            } else if (tabType == AppGlobal.TabType.Dth) {
                paymentintent(DthPayment.class, position, operatorList.get(position).OperatorCode);
            } else if (tabType == AppGlobal.TabType.Utility) {
                paymentintent(UtilityPayment.class, position, operatorList.get(position).OperatorCode);
            } else if (tabType == AppGlobal.TabType.Landline) {
                paymentintent(LandlinePayment.class, position, operatorList.get(position).OperatorCode);
            } else if (tabType == AppGlobal.TabType.Insurance) {
                paymentintent(InsurancePayment.class, position, operatorList.get(position).OperatorCode);
            } else if (tabType == AppGlobal.TabType.CreditCard) {
                paymentintent(CreditCardPayment.class, position, operatorList.get(position).OperatorCode);
            } else if (tabType == AppGlobal.TabType.MoneyTransfer) {
                paymentintent(DepositerAddActivity.class, position, operatorList.get(position).OperatorCode);
            }
        }

        public void paymentintent(Class className, int position, String operatorCode) {

            // Extras go under the keys position and operatorCode, and the receiving activity must
            // use the same keys to read them.
            Intent n = new Intent(mContext, className);
            n.putExtra("position", position);
            n.putExtra("operatorCode", operatorCode);
            mContext.startActivity(n);

        }
    }
}
