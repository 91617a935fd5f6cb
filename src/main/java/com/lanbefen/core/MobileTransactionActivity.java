/*
 * Lists one day's mobile transactions and lets the user pick another day. onCreate writes today's
 * date into the date field as yyyy-MM-dd, copies it into AppGlobal.Date and calls
 * MobilePayPojo.getMobilePayTransaction. The calendar icon opens SelectDateFragment, whose
 * onDateSet passes the picked date to the static populateSetDate, which rewrites the field and
 * fetches again. setDataAdapter binds a list to the ListView through MobilePayAdapter, which keeps
 * its rows in the shared AppGlobal.mobilePayArrayList.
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

import com.lanbefen.core.pojo.MobilePayPojo;
import com.lanbefen.core.webservice.AppGlobal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MobileTransactionActivity extends NavigationBaseActivity{


    /**
     * Static so the static populateSetDate can reach it, as with et_date; each onCreate overwrites
     * both, so they point at the most recently created instance.
     */
    static Context mContext;
    ListView list_MobilePay;
    ImageView img_calender;
    static TextView et_date;
    MobilePayAdapter mobilePayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this,"activity_mobile_transaction"));
        // Set before initializeValue, whose view lookups resolve ids through this context.
        mContext = this;
        initializeValue();

        //current date
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Locale.US keeps the digits ASCII whatever the device language, and the pattern matches
        // the text populateSetDate builds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(c.getTime());
        Log.d("formattedDate", formattedDate);

        et_date.setText(formattedDate);

        //Get data of mobile while launch this activity
        if(!formattedDate.equals("")){
            // The date is copied into AppGlobal.Date before the fetch is called, the same order
            // populateSetDate uses.
            AppGlobal.Date = et_date.getText().toString();
            if(!AppGlobal.Date.equals("")){
                MobilePayPojo.getMobilePayTransaction(mContext);
                Log.d("Date>>", AppGlobal.Date);
            }
        }
    }

    private void initializeValue() {
        setTitle("MOBILE TRANSACTIONS");

        et_date =(TextView) findViewById(AppGlobal.getControlIdByName(mContext, "et_date"));
        img_calender=(ImageView)findViewById(AppGlobal.getControlIdByName(mContext, "img_calender"));
        list_MobilePay = (ListView)findViewById(AppGlobal.getControlIdByName(mContext, "list_MobilePay"));


        img_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

    }

    // to set data to adapter
    public void setDataAdapter(ArrayList<MobilePayPojo> pojoList){
        // A new adapter is built on every call, so each result list replaces the previous one
        // instead of being added to it.
        mobilePayAdapter = new MobilePayAdapter(mContext,pojoList);
        list_MobilePay.setAdapter(mobilePayAdapter);
        mobilePayAdapter.notifyDataSetChanged();
    }


    //to populate date and get Data of mobile
    public static void populateSetDate(int year, int month, int day) {

        // Expects a 1-based month; %02d pads month and day to two digits, so month 3 and day 7
        // give the suffix -03-07.
        et_date.setText(year+"-"+String.format(Locale.US, "%02d", month)+"-"+String.format(Locale.US, "%02d", day));

        AppGlobal.Date = et_date.getText().toString();
        if(!AppGlobal.Date.equals("")){
            MobilePayPojo.getMobilePayTransaction(mContext);
            Log.d("Date>>", AppGlobal.Date);
        }
    }

    //to select date
    public void selectDate(){
        DialogFragment newFragment = new SelectDateFragment();
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    //Date selection
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int yyyy = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is why onDateSet adds one before passing it on;
            // the dialog opens on today's date.
            int mm = c.get(Calendar.MONTH);
            int dd = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, yyyy, mm, dd);
        }

        @Override
        public void onDateSet(DatePicker view, int yyyy, int mm, int dd) {
            populateSetDate(yyyy, mm+1, dd);
        }
    }

    //Adapter class
    class MobilePayAdapter extends BaseAdapter {

        Context mContext;

        LayoutInflater inflater;

        public MobilePayAdapter(Context context, ArrayList<MobilePayPojo> payPojos) {
            this.mContext = context;
            // The list goes into the shared static AppGlobal.mobilePayArrayList and every adapter
            // method reads from there, so a later adapter replaces the rows this one shows.
            AppGlobal.mobilePayArrayList = payPojos;
        }

        @Override
        public int getCount() {
            return AppGlobal.mobilePayArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return AppGlobal.mobilePayArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            inflater=LayoutInflater.from(mContext);
            View view = inflater.inflate(AppGlobal.getLayoutByName(mContext,"mobile_row"), parent, false);
            TextView tv_operator=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_operator"));
            TextView tv_TransTime=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_TransTime"));
            TextView tv_mobile=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_mobile"));
            TextView tv_amount=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_amount"));
            TextView tv_status=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_status"));
            TextView tv_transId=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_transId"));

            // Each field is shown with a fixed label prefix, read from the list entry at this
            // position.
            tv_operator.setText("Operator: "+AppGlobal.mobilePayArrayList.get(position).Operator);
            tv_TransTime.setText("TransTime: "+AppGlobal.mobilePayArrayList.get(position).TransTime);
            tv_mobile.setText("Mobile: "+AppGlobal.mobilePayArrayList.get(position).Mobile);
            tv_amount.setText("Amount: "+AppGlobal.mobilePayArrayList.get(position).Amount);
            tv_status.setText("Status: "+AppGlobal.mobilePayArrayList.get(position).status);
            tv_transId.setText("Trans Id: "+AppGlobal.mobilePayArrayList.get(position).TransId);

            return view;
        }
    }
}
