/*
 * Shows the statement for one day, which defaults to today and can be changed with a date picker.
 * Both onCreate and the picker write the date into et_date and the shared AppGlobal.Date, then
 * call StatementPojo.getStatementTransaction to load it. setDataAdapter binds a list of
 * StatementPojo to the ListView through ViewStatementAdapter, which reads rows from
 * AppGlobal.statementArrayList. The static et_date and mContext fields let the static
 * populateSetDate reach the activity from the picker fragment.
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

import com.lanbefen.core.pojo.StatementPojo;
import com.lanbefen.core.webservice.AppGlobal;
import com.truemoney.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ViewStatement extends NavigationBaseActivity{
    //Screen Layout
    ListView list_Statement;
    /**
     * Static so that populateSetDate, which has no instance, can write to it. Each onCreate
     * overwrites both statics, so the picker updates the most recently created activity.
     */
    static TextView et_date;
    ImageView img_calender;
    static Context mContext;

    //Objects
    ViewStatementAdapter viewStatementAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_statement);

        // Assigned before initializeValue, because its view lookups resolve ids through mContext.
        mContext=this;
        initializeValue();

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // The format matches the one populateSetDate builds, so AppGlobal.Date has the same shape
        // whether it comes from today or from the picker. Its digits are Latin in every locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(c.getTime());
        // formattedDate have current date/time
        Log.d("formattedDate", formattedDate);
        et_date.setText(formattedDate);

        // A yyyy-MM-dd string is never empty, so today's statement is always requested here.
        if(!formattedDate.equals("")){
            AppGlobal.Date = et_date.getText().toString();
            if(!AppGlobal.Date.equals("")){
                StatementPojo.getStatementTransaction(mContext);
                Log.d("Date>>",AppGlobal.Date);
            }
        }
    }



    private void initializeValue(){
        setTitle("VIEW STATEMEMT");



        //Text View
        et_date = (TextView)findViewById(AppGlobal.getControlIdByName(mContext,"et_date"));

        //ImageView
        img_calender = (ImageView)findViewById(AppGlobal.getControlIdByName(mContext,"img_calender"));

        //LISTVIEW
        list_Statement = (ListView) findViewById(AppGlobal.getControlIdByName(mContext,"list_Statement"));

        // The calendar icon is the only way to change the date after the initial load.
        img_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selectDate();
            }
        });
    }

    //For List Adapter
    class ViewStatementAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;
        /**
         * The list goes into the shared AppGlobal.statementArrayList rather than a field. Every
         * method here reads that global, so whichever list it holds is what the adapter shows.
         */
        public ViewStatementAdapter(Context context, ArrayList<StatementPojo> payPojos) {
            mContext = context;

            AppGlobal.statementArrayList        = payPojos;
        }


        /**
         * Count and items both come from the global list, so it must be non-null whenever the
         * ListView queries the adapter.
         */
        public int getCount() {
            return AppGlobal.statementArrayList.size();
        }

        public Object getItem(int position) {

            return AppGlobal.statementArrayList.get(position);
        }

        public long getItemId(int position) {
            return position;

        }



        /**
         * Inflates a new statement_row on every call rather than reusing convertView. It then
         * fills seven labels from the item at position, each with a caption, such as "Amount: "
         * followed by TransAmount.
         */
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            inflater    = LayoutInflater.from(mContext);
            convertView = inflater.inflate(AppGlobal.getLayoutByName(mContext,"statement_row"), parent, false);

            TextView tv_TransId        = (TextView)convertView.findViewById(AppGlobal.getControlIdByName(mContext,"tv_TransId"));
            TextView tv_AcMobileNo        = (TextView)convertView.findViewById(AppGlobal.getControlIdByName(mContext,"tv_AcMobileNo"));
            TextView tv_TransDate        = (TextView)convertView.findViewById(AppGlobal.getControlIdByName(mContext,"tv_TransDate"));
            TextView tv_OpeningBal        = (TextView)convertView.findViewById(AppGlobal.getControlIdByName(mContext,"tv_OpeningBal"));
            TextView tv_TransAmount        = (TextView)convertView.findViewById(AppGlobal.getControlIdByName(mContext,"tv_TransAmount"));
            TextView tv_ClosingBal        = (TextView)convertView.findViewById(AppGlobal.getControlIdByName(mContext,"tv_ClosingBal"));
            TextView tv_Remarks        = (TextView)convertView.findViewById(AppGlobal.getControlIdByName(mContext,"tv_Remarks"));

            tv_TransId.setText("TransId: " + AppGlobal.statementArrayList.get(position).TransId);
            tv_AcMobileNo.setText("Mobile : " + AppGlobal.statementArrayList.get(position).AcMobileNo);
            tv_TransDate.setText("Time: " + AppGlobal.statementArrayList.get(position).TransDate);
            tv_OpeningBal.setText("OpeningBal: " + AppGlobal.statementArrayList.get(position).OpeningBal);
            tv_TransAmount.setText("Amount: " + AppGlobal.statementArrayList.get(position).TransAmount);
            tv_ClosingBal.setText("ClosingBal: " + AppGlobal.statementArrayList.get(position).ClosingBal);
            tv_Remarks.setText("Remarks: " + AppGlobal.statementArrayList.get(position).Remarks);


            return convertView;}

    }

    /**
     * Builds a new adapter for each loaded list, which also replaces AppGlobal.statementArrayList
     * with pojos.
     */
    public void setDataAdapter(ArrayList<StatementPojo> pojos){
        viewStatementAdapter   = new ViewStatementAdapter(mContext, pojos);
        list_Statement.setAdapter(viewStatementAdapter);
        viewStatementAdapter.notifyDataSetChanged();
    }


    /**
     * Month arrives 1-based, and both month and day are zero-padded: month 3 and day 7 become "03"
     * and "07". The result has the same shape onCreate produces.
     */
    public static  void populateSetDate(int year, int month, int day) {
        et_date.setText(String.valueOf(year)+"-"+String.format(Locale.US, "%02d", month)+"-"+String.format(Locale.US, "%02d", day));
        AppGlobal.Date = et_date.getText().toString();
        // The string always contains its dashes, so this check always passes and every picked date
        // triggers a load.
        if(!AppGlobal.Date.equals("")){
            StatementPojo.getStatementTransaction(mContext);
            Log.d("Date>>",AppGlobal.Date);
        }
    }

    /**
     * Static nested, so the fragment manager can recreate it without an outer activity instance;
     * it reports back through the static populateSetDate.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is also what DatePickerDialog takes, so it needs
            // no adjustment here.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog mDatePickerDialog =  new DatePickerDialog(getActivity(), this, year, month, day);
            return mDatePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker reports zero-based months, so 1 is added here; without it, January would
            // be written as 00.
            populateSetDate(year, month+1, day);
        }
    }

    public void selectDate() {
        DialogFragment newFragment = new SelectDateFragment();
        // Uses the support fragment manager, because SelectDateFragment extends the support
        // DialogFragment.
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

}
