/*
 * Main tabbed screen that shows one page per service listed in AppGlobal.AvailableServices.
 * onCreate builds the pager's fragments first, links the TabLayout to the pager, then gives each
 * tab a custom label and icon, and finally jumps to the page named by an optional TabIndex extra.
 * setupViewPager and setupTabIcons test the same eight service names in the same order, each
 * keeping its own running position, so tab n and page n describe the same service.
 * ViewPagerAdapter keeps fragments and titles in two parallel lists, all filled before the adapter
 * is attached.
 */
package com.lanbefen.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanbefen.core.fragments.CreditCardFragment;
import com.lanbefen.core.fragments.DthFragment;
import com.lanbefen.core.fragments.InsuranceFragment;
import com.lanbefen.core.fragments.LandlineFragment;
import com.lanbefen.core.fragments.MoneyTransfer;
import com.lanbefen.core.fragments.PostpaidFragment;
import com.lanbefen.core.fragments.PrepaidFragment;
import com.lanbefen.core.fragments.UtilityFragment;
import com.lanbefen.core.webservice.AppGlobal;

import java.util.ArrayList;
import java.util.List;

public class TabsActivity extends NavigationBaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FrameLayout containeer;
    String ServiceStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (AppGlobal.getLayoutByName (this,"activity_tab"));
        containeer = (FrameLayout) findViewById (AppGlobal.getControlIdByName (mContext,"containeer"));

        toolbar = (Toolbar) findViewById(AppGlobal.getControlIdByName (mContext,"toolbar"));

        // getSupportActionBar returns the action bar set on this line, so this call must come
        // first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById (AppGlobal.getControlIdByName (mContext,"viewpager"));
        // The adapter must be attached before setupWithViewPager, which builds one tab per adapter
        // page and takes its text from getPageTitle; setupTabIcons then needs those tabs to exist.
        setupViewPager(viewPager);

        tabLayout = (TabLayout)findViewById (AppGlobal.getControlIdByName (mContext,"tabs"));
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons ();
        Intent i = getIntent();
        // TabIndex is read as a String and parsed, so a non-numeric value throws
        // NumberFormatException, and an int extra is not found by getStringExtra, leaving the
        // pager on page 0. The index counts only pages actually shown: with PREPAID missing from
        // AvailableServices, "0" opens POSTPAID.
        if (i.getStringExtra("TabIndex") != null){
            int index = Integer.parseInt(i.getStringExtra("TabIndex"));
            viewPager.setCurrentItem(index);
        }

    }

    // Tabs are added in the same order as the pages in setupViewPager
    public  void  setupTabIcons(){
        // tabNo moves on only when a service is present, so it is the next tab position. With only
        // POSTPAID and DTH available, POSTPAID goes to tab 0 and DTH to tab 1. Testing a service
        // here that setupViewPager did not add would make getTabAt return null and throw.
        int tabNo = 0;
        if (AppGlobal.AvailableServices.contains ("PREPAID")){
            // The custom_tab layout is inflated with no parent, and its root must be a TextView
            // for this cast to hold.
            TextView tabOne = (TextView)LayoutInflater.from(this).inflate(AppGlobal.getLayoutByName (this,"custom_tab"), null);
            tabOne.setText("PREPAID");
            // Arguments are left, top, right, bottom: only top is given, so the icon sits above
            // the text, and 0 leaves a side without a drawable.
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0,AppGlobal.getDrawableByName (mContext,"prepaid_tab"), 0, 0);

            tabLayout.getTabAt(tabNo++).setCustomView(tabOne);
        }
        if (AppGlobal.AvailableServices.contains ("POSTPAID")){
            TextView tabTwo = (TextView)LayoutInflater.from(this).inflate(AppGlobal.getLayoutByName (this,"custom_tab"), null);
            tabTwo.setText("POSTPAID");
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0,AppGlobal.getDrawableByName (mContext,"postpaid_tab"), 0, 0);
            tabLayout.getTabAt(tabNo++).setCustomView(tabTwo);
        }

        if (AppGlobal.AvailableServices.contains ("DTH")){
            TextView tabThree = (TextView)LayoutInflater.from(this).inflate(AppGlobal.getLayoutByName (this,"custom_tab"), null);
            // The two leading spaces belong to the shown DTH label; the pager title added in
            // setupViewPager is plain "DTH".
            tabThree.setText("  DTH");
            tabThree.setCompoundDrawablesWithIntrinsicBounds(0,AppGlobal.getDrawableByName (mContext,"dthtab"), 0, 0);

            tabLayout.getTabAt(tabNo++).setCustomView(tabThree);
        }

        if (AppGlobal.AvailableServices.contains ("UTILITY")){
            TextView tabFour = (TextView)LayoutInflater.from(this).inflate(AppGlobal.getLayoutByName (this,"custom_tab"), null);
            tabFour.setText("UTILITY");
            tabFour.setCompoundDrawablesWithIntrinsicBounds(0,AppGlobal.getDrawableByName (mContext,"utilitytab"), 0, 0);

            tabLayout.getTabAt(tabNo++).setCustomView(tabFour);
        }

        if (AppGlobal.AvailableServices.contains ("LANDLINE")){
            TextView tabFive = (TextView)LayoutInflater.from(this).inflate(AppGlobal.getLayoutByName (this,"custom_tab"), null);
            tabFive.setText("LANDLINE");
            tabFive.setCompoundDrawablesWithIntrinsicBounds(0,AppGlobal.getDrawableByName (mContext,"landline_tab"), 0, 0);

            tabLayout.getTabAt(tabNo++).setCustomView(tabFive);
        }

        if (AppGlobal.AvailableServices.contains ("INSURANCE")){
            TextView tabSix = (TextView)LayoutInflater.from(this).inflate(AppGlobal.getLayoutByName (this,"custom_tab"), null);
            tabSix.setText("INSURANCE");
            tabSix.setCompoundDrawablesWithIntrinsicBounds(0,AppGlobal.getDrawableByName (mContext,"insurance_tab"), 0, 0);

            tabLayout.getTabAt(tabNo++).setCustomView(tabSix);
        }

        if (AppGlobal.AvailableServices.contains ("CREDITCARD")){
            TextView tabSeven = (TextView)LayoutInflater.from(this).inflate(AppGlobal.getLayoutByName (this,"custom_tab"), null);
            // Label and page title read "CREDIT CARD" with a space, while the AvailableServices
            // entry tested is "CREDITCARD".
            tabSeven.setText("CREDIT CARD");
            tabSeven.setCompoundDrawablesWithIntrinsicBounds(0,AppGlobal.getDrawableByName (mContext,"credit_cardtab"), 0, 0);

            tabLayout.getTabAt(tabNo++).setCustomView(tabSeven);
        }

        if (AppGlobal.AvailableServices.contains ("MONEYTRANSFER")){
            TextView tabEight = (TextView)LayoutInflater.from(this).inflate(AppGlobal.getLayoutByName (this,"custom_tab"), null);
            tabEight.setText("MONEY TRANSFER");
            tabEight.setCompoundDrawablesWithIntrinsicBounds(0,AppGlobal.getDrawableByName (mContext,"moneytransfer_tab"), 0, 0);

            tabLayout.getTabAt(tabNo++).setCustomView(tabEight);
        }
    }

    /**
     * Adds pages in a fixed order: PREPAID, POSTPAID, DTH, UTILITY, LANDLINE, INSURANCE,
     * CREDITCARD, MONEYTRANSFER, skipping any service not in AvailableServices. These names must
     * equal the ones tested in setupTabIcons and set by LoginActivity.getServices exactly.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (AppGlobal.AvailableServices.contains ("PREPAID")){
            adapter.addFrag(new PrepaidFragment(), "PREPAID");
        }

        if (AppGlobal.AvailableServices.contains ("POSTPAID")){
            adapter.addFrag(new PostpaidFragment(), "POSTPAID");
        }

        if (AppGlobal.AvailableServices.contains ("DTH")){
            adapter.addFrag(new DthFragment(), "DTH");
        }

        if (AppGlobal.AvailableServices.contains ("UTILITY")){
            adapter.addFrag(new UtilityFragment(), "UTILITY");
        }

        if (AppGlobal.AvailableServices.contains ("LANDLINE")){
            adapter.addFrag(new LandlineFragment(), "LANDLINE");
        }

        if (AppGlobal.AvailableServices.contains ("INSURANCE")){
            adapter.addFrag(new InsuranceFragment(), "INSURANCE");
        }

        if (AppGlobal.AvailableServices.contains ("CREDITCARD")){
            adapter.addFrag(new CreditCardFragment(), "CREDIT CARD");
        }

        if (AppGlobal.AvailableServices.contains ("MONEYTRANSFER")){
            adapter.addFrag(new MoneyTransfer(), "MONEY TRANSFER");
        }

        // Every addFrag call happens before this line, because ViewPager expects getCount to
        // change only together with notifyDataSetChanged, which this adapter never calls.
        viewPager.setAdapter(adapter);
    }

    /**
     * Position i in mFragmentList is a page and position i in mFragmentTitleList its title.
     * FragmentPagerAdapter calls getItem only for a position with no fragment already attached
     * under its tag, so after the activity is recreated the restored fragment, not the new
     * instance in the list, may be the one shown.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together, keeping them the same length, so getPageTitle stays in
         * range for any position below getCount.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
