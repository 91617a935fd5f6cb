/*
 * Shows the bill-payment transactions for one day in a list and lets the user pick another day.
 * onCreate puts today's date in the date field as yyyy-MM-dd, copies it into AppGlobal.Date and
 * calls BillPayPojo.getBillPayTransaction. A date chosen in SelectDateFragment goes through the
 * static populateSetDate, which does the same with the picked date. setDataAdapter installs a
 * BillPayAdapter, which stores the given list in AppGlobal.billPayArrayList and reads every row
 * from there. The static et_date and mContext are shared by the activity and the static picker
 * code, so they refer to the most recently created instance.
 */
package com.lanbefen.core;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbefen.core.pojo.BillPayPojo;
import com.lanbefen.core.webservice.AppGlobal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class BillpayTransactionActivity extends NavigationBaseActivity {
    /**
     * Static so that populateSetDate, which has no instance, can write the chosen date; it is
     * bound in initializeValue.
     */
    static TextView et_date;
    ImageView img_calender;
    ListView list_BillPay;

    /**
     * Assigned in onCreate before initializeValue, which needs it for every view id lookup; it is
     * also passed to the data request and the adapter.
     */
    static Context mContext;
    BillPayAdapter billAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this, "activity_billpay_transaction"));
        // Must run before initializeValue, because each findViewById there resolves its id through
        // mContext.
        mContext = this;
        initializeValue();
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // Locale.US keeps the digits ASCII whatever the device locale, so this text has the same
        // shape as the one populateSetDate builds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(c.getTime());
        Log.d("formattedDate", formattedDate);
        et_date.setText(formattedDate);
        if (!formattedDate.equals("")) {
            AppGlobal.Date = et_date.getText().toString();
            if (!AppGlobal.Date.equals("")) {
                BillPayPojo.getBillPayTransaction(mContext);
                Log.d("Date>>", AppGlobal.Date);
            }
        }
    }

    private void initializeValue() {
        setTitle("UTILITY TRANSACTIONS");
        et_date = (TextView) findViewById(AppGlobal.getControlIdByName(mContext, "et_date"));
        img_calender = (ImageView) findViewById(AppGlobal.getControlIdByName(mContext, "img_calender"));
        list_BillPay = (ListView) findViewById(AppGlobal.getControlIdByName(mContext, "list_BillPay"));
        img_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
    }

    /**
     * Each call builds a new adapter over pojoList and replaces the previous one on the list view.
     */
    public void setDataAdapter(ArrayList<BillPayPojo> pojoList) {
        billAdapter = new BillPayAdapter(mContext,pojoList);
        list_BillPay.setAdapter(billAdapter);
        billAdapter.notifyDataSetChanged();
    }
    /**
     * Month must already be 1-based, and %02d pads month and day, so month 3 and day 7 give
     * "-03-07". The static field and context make this act on the last activity that ran onCreate.
     */
    public static void populateSetDate(int year, int month, int day) {
        et_date.setText(String.valueOf(year) + "-"
                + String.format(Locale.US, "%02d", month) + "-"
                + String.format(Locale.US, "%02d", day));
        AppGlobal.Date = et_date.getText().toString();
        if (!AppGlobal.Date.equals("")) {
            BillPayPojo.getBillPayTransaction(mContext);
            Log.d("Date>>", AppGlobal.Date);
        }
    }

    public void selectDate() {
        DialogFragment newFragment = new SelectDateFragment();
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int yyyy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // The dialog opens on today's date, and this fragment is passed as the listener so the
            // picked date comes back to onDateSet.
            return new DatePickerDialog(getActivity(), this, yyyy, mm, dd);
        }

        @Override
        public void onDateSet(DatePicker view, int yyyy, int mm, int dd) {
            // DatePicker months run from 0 to 11, so one is added: index 0 becomes month 1 and is
            // written as "01".
            populateSetDate(yyyy, mm + 1, dd);
        }
    }
    /**
     * Rows come from AppGlobal.billPayArrayList rather than from a field of the adapter, so the
     * count and items follow whatever list is stored there.
     */
    class BillPayAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context mContext;

        public BillPayAdapter(Context context,ArrayList<BillPayPojo> payPojos) {
            this.mContext=context;
            // Replaces the shared list. The context is kept for the layout and id lookups in
            // getView.
            AppGlobal.billPayArrayList=payPojos;
        }


        @Override
        public int getCount() {
            return AppGlobal.billPayArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return AppGlobal.billPayArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh bill_row view is inflated on every call. Its six text fields are filled from
            // the list entry at position, each with a fixed label in front.
            inflater = LayoutInflater.from(mContext);

            View view = inflater.inflate(AppGlobal.getLayoutByName(mContext,"bill_row" ), parent, false);
            TextView tv_operator=(TextView) view.findViewById(AppGlobal.getControlIdByName(mContext,"tv_operator"));
            TextView tv_TransTime=(TextView) view.findViewById(AppGlobal.getControlIdByName(mContext,"tv_TransTime"));
            TextView tv_accountno=(TextView) view.findViewById(AppGlobal.getControlIdByName(mContext,"tv_accountno"));
            TextView tv_amount=(TextView) view.findViewById(AppGlobal.getControlIdByName(mContext,"tv_amount"));
            TextView tv_status=(TextView) view.findViewById(AppGlobal.getControlIdByName(mContext,"tv_status"));
            TextView tv_transId=(TextView) view.findViewById(AppGlobal.getControlIdByName(mContext,"tv_transId"));
            tv_operator.setText("Operator: "+AppGlobal.billPayArrayList.get(position).Operator);
            tv_TransTime.setText("TransTime: "+AppGlobal.billPayArrayList.get(position).TransTime);
            tv_accountno.setText("A/C No: "+AppGlobal.billPayArrayList.get(position).AcNo);
            tv_amount.setText("Amount: "+AppGlobal.billPayArrayList.get(position).Amount);
            tv_status.setText("Status: "+ AppGlobal.billPayArrayList.get(position).status);
            tv_transId.setText("Trans Id: "+ AppGlobal.billPayArrayList.get(position).TransId);
            return view;

        }
    }
}
