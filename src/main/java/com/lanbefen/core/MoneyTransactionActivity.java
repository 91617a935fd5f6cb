/*
 * Lists one day's money transfers of a single type, NEFT or IMPS, and lets the user pick another
 * day. The type comes from the launching intent's Moneytype extra and is kept in
 * AppGlobal.Moneytype. onCreate then shows today's date in yyyy-MM-dd form, copies it into
 * AppGlobal.Date and calls MoneyPayPojo.getMoneyPayTransaction. A date picked in
 * SelectDateFragment goes through the static populateSetDate, which rewrites the field and fetches
 * again. setDataAdapter shows results through MoneyPayAdapter, backed by the shared
 * AppGlobal.moneyPayArrayList.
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

import com.lanbefen.core.pojo.MoneyPayPojo;
import com.lanbefen.core.webservice.AppGlobal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MoneyTransactionActivity extends NavigationBaseActivity {

    /**
     * Static, like et_date, so populateSetDate can use them from the dialog callback; each
     * onCreate replaces them, so they belong to the latest instance.
     */
    static Context mContext;
    ListView list_MoneyPay;
    ImageView img_calender;
    static TextView et_date;
    MoneyPayAdapter moneyPayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this,"activity_money_transaction"));
        mContext = this;

        //Money transfer type passed in the launching intent
        AppGlobal.Moneytype= getIntent().getStringExtra("Moneytype");
        Log.d(" AppGlobal.Moneytype>>", AppGlobal.Moneytype);

        initializeValue();

        //currentDate
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // The same yyyy-MM-dd form with ASCII digits that populateSetDate produces for picked
        // dates.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(c.getTime());
        Log.d("formattedDate", formattedDate);

        et_date.setText(formattedDate);
        if(!formattedDate.equals("")){
            // AppGlobal.Date is set before the fetch call, the same order populateSetDate follows.
            AppGlobal.Date = et_date.getText().toString();
            if(!AppGlobal.Date.equals("")){
                MoneyPayPojo.getMoneyPayTransaction(mContext);
                Log.d("Date>>", AppGlobal.Date);
            }
        }
    }

    private void initializeValue() {

        // Any value other than NEFT or IMPS leaves the title unchanged.
        if(AppGlobal.Moneytype.equals("NEFT")){
            setTitle("NEFT TRANSACTIONS");
        }else if(AppGlobal.Moneytype.equals("IMPS")){
            setTitle("IMPS TRANSACTIONS");
        }

        et_date =(TextView) findViewById(AppGlobal.getControlIdByName(mContext, "et_date"));
        img_calender=(ImageView)findViewById(AppGlobal.getControlIdByName(mContext, "img_calender"));
        list_MoneyPay=(ListView)findViewById(AppGlobal.getControlIdByName(mContext, "list_MoneyPay"));

        // Only the calendar icon opens the picker; the date field itself gets no listener here.
        img_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

    }

    // populate Adapter
    public void setDataAdapter(ArrayList<MoneyPayPojo> pojoList){
        // Each call builds a fresh adapter, so the shown rows are those of the list most recently
        // passed in.
        moneyPayAdapter = new MoneyPayAdapter(mContext, pojoList);
        list_MoneyPay.setAdapter(moneyPayAdapter);
        moneyPayAdapter.notifyDataSetChanged();
    }


    //Get data from selected date
    public static void populateSetDate(int year, int month, int day) {

        // month arrives already 1-based from onDateSet; for example, a picked month index 11
        // becomes 12 and day 5 is padded to 05, so the text ends in -12-05.
        et_date.setText(year+"-"+String.format(Locale.US, "%02d", month)+"-"+String.format(Locale.US, "%02d", day));

        AppGlobal.Date = et_date.getText().toString();
        if(!AppGlobal.Date.equals("")){
            MoneyPayPojo.getMoneyPayTransaction(mContext);
            Log.d("Date>>", AppGlobal.Date);
        }
    }

    //select date
    public void selectDate(){
        DialogFragment newFragment = new SelectDateFragment();
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int yyyy = c.get(Calendar.YEAR);
            // Calendar gives a zero-based month; the dialog starts on today and onDateSet adds
            // one.
            int mm = c.get(Calendar.MONTH);
            int dd = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, yyyy, mm, dd);
        }

        @Override
        public void onDateSet(DatePicker view, int yyyy, int mm, int dd) {
            populateSetDate(yyyy, mm+1, dd);
        }
    }

    // Adapter for the money transactions list
    class MoneyPayAdapter extends BaseAdapter {
        Context mContext;

        LayoutInflater inflater;

        public MoneyPayAdapter(Context context, ArrayList<MoneyPayPojo> payPojos) {
            this.mContext = context;
            // Stores the list in the static AppGlobal.moneyPayArrayList; count, items and rows are
            // all read back from there, not from a field of this adapter.
            AppGlobal.moneyPayArrayList = payPojos;
        }

        @Override
        public int getCount() {
            return AppGlobal.moneyPayArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return AppGlobal.moneyPayArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater=LayoutInflater.from(mContext);
            // Inflates a fresh money_row for every position without reusing convertView, then
            // fills eight labelled fields from the entry at that position.
            View view = inflater.inflate(AppGlobal.getLayoutByName(mContext,"money_row"), parent, false);
            TextView tv_TransTime=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_TransTime"));
            TextView tv_Amount=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_Amount"));
            TextView tv_Bank=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_Bank"));
            TextView tv_Charge=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_Charge"));
            TextView tv_Bene=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_Bene"));
            TextView tv_Depositer=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_Depositer"));
            TextView tv_Account=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_Account"));
            TextView tv_Status=(TextView)view.findViewById(AppGlobal.getControlIdByName(mContext, "tv_Status"));

            tv_TransTime.setText("TransTime: "+AppGlobal.moneyPayArrayList.get(position).TransTime);
            tv_Amount.setText("Amount: "+AppGlobal.moneyPayArrayList.get(position).Amount);
            tv_Bank.setText("Bank: "+AppGlobal.moneyPayArrayList.get(position).Bank);
            tv_Charge.setText("Charges: "+AppGlobal.moneyPayArrayList.get(position).Charges);
            tv_Bene.setText("Bene: "+AppGlobal.moneyPayArrayList.get(position).Bene);
            tv_Depositer.setText("Depositor: "+AppGlobal.moneyPayArrayList.get(position).Depositor);
            tv_Account.setText("A/c No: "+AppGlobal.moneyPayArrayList.get(position).AcNo);
            tv_Status.setText("Status: "+AppGlobal.moneyPayArrayList.get(position).Status);
            return view;
        }
    }

}
