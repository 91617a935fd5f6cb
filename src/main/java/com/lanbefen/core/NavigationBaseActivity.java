/*
 * Wraps each screen's layout inside a shared navigation drawer with a toolbar, and routes drawer
 * menu taps to the app's screens. Subclasses call setContentView with their own layout. The
 * override builds a fresh drawer layout, inflates the given layout into its content frame, and
 * installs the drawer as the real content view. It then fills the header with the session user's
 * name and wallet balance and shows only the menu groups for services listed in
 * AppGlobal.AvailableServices. The ActionBarDrawerToggle created in setDrawer must exist before
 * onPostCreate and onConfigurationChanged run, because both use it.
 */
package com.lanbefen.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbefen.core.sessions.SessionManager;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;

/**
 * Registers itself as the drawer menu listener at the end of loadServices, so menu taps reach
 * onNavigationItemSelected.
 */
public class NavigationBaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    DrawerLayout drawerLayout;
    Menu menuNav;
    NavigationView nav;
    FragmentTransaction fragmentTransaction1;
    Toolbar toolbar;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * findValues sets this to the application context, and onCreate then replaces it with the
     * activity once setContentView returns.
     */
    Context mContext;
    Activity activity;
    protected NavigationView navigationView;
    /**
     * Header text views, found in the header that findValues inflates on each setContentView call.
     */
    TextView walletBalance,user_name;
    ImageView user_picture;
    SessionManager sessionManager;
    View header;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This call goes through the override below, so the base layout is wrapped in a drawer
        // built from that same layout.
        setContentView(AppGlobal.getLayoutByName(this,"activity_navigation_base"));
        mContext = this;

        // By this point findValues has made the drawer layout the content view, so this finds the
        // toolbar inside the drawer.
        toolbar = (Toolbar) findViewById(AppGlobal.getControlIdByName(mContext, "toolbar"));
        setSupportActionBar(toolbar);
    }
    @Override
    public void setContentView(int layoutResID)
    {
        // The plain layout is set first and then replaced in findValues by the drawer that wraps
        // it; setDrawer must run before findValues because findValues reads drawerLayout.
        super.setContentView(layoutResID);
        setDrawer();
        findValues(layoutResID);
        // menuNav is only assigned when a NavigationView was found, and loadServices relies on it
        // being set.
        if(navigationView!=null)menuNav = navigationView.getMenu();
        loadServices();
    }

    /**
     * Each service code present in AvailableServices makes one menu group visible; for example, a
     * list holding only "PREPAID" and "DTH" shows group_1 and group_3.
     */
    public void loadServices(){
        if(AppGlobal.AvailableServices.contains("PREPAID"))
            menuNav.setGroupVisible(AppGlobal.getControlIdByName(mContext, "group_1"),true);
        if(AppGlobal.AvailableServices.contains("POSTPAID"))
            menuNav.setGroupVisible(AppGlobal.getControlIdByName(mContext, "group_2"),true);
        if(AppGlobal.AvailableServices.contains("DTH"))
            menuNav.setGroupVisible(AppGlobal.getControlIdByName(mContext, "group_3"),true);
        if(AppGlobal.AvailableServices.contains("UTILITY"))
            menuNav.setGroupVisible(AppGlobal.getControlIdByName(mContext, "group_4"),true);
        if(AppGlobal.AvailableServices.contains("LANDLINE"))
            menuNav.setGroupVisible(AppGlobal.getControlIdByName(mContext, "group_5"),true);
        if(AppGlobal.AvailableServices.contains("INSURANCE"))
            menuNav.setGroupVisible(AppGlobal.getControlIdByName(mContext, "group_6"),true);
        if(AppGlobal.AvailableServices.contains("CREDITCARD"))
            menuNav.setGroupVisible(AppGlobal.getControlIdByName(mContext, "group_7"),true);
        if(AppGlobal.AvailableServices.contains("MONEYTRANSFER"))
            menuNav.setGroupVisible(AppGlobal.getControlIdByName(mContext, "group_8"),true);

        // group_13 is shown whatever services are available.
        menuNav.setGroupVisible(AppGlobal.getControlIdByName(mContext, "group_13"),true);

        // With no MONEYTRANSFER service, the NEFT and IMPS entries are hidden one item at a time.
        if(!AppGlobal.AvailableServices.contains("MONEYTRANSFER")) {
            menuNav.findItem(AppGlobal.getControlIdByName(mContext, "menu_neft")).setVisible(false);
            menuNav.findItem(AppGlobal.getControlIdByName(mContext, "menu_imps")).setVisible(false);
        }
        // The mobile transaction entry stays visible if at least one of PREPAID, POSTPAID or DTH
        // is available.
        if(!AppGlobal.AvailableServices.contains("PREPAID") && !AppGlobal.AvailableServices.contains("POSTPAID") &&  !AppGlobal.AvailableServices.contains("DTH"))
            menuNav.findItem(AppGlobal.getControlIdByName(mContext, "menu_mobile_transaction")).setVisible(false);
        // The bill-pay transaction entry is hidden only when all four bill services are missing.
        if(!AppGlobal.AvailableServices.contains("UTILITY") && !AppGlobal.AvailableServices.contains("LANDLINE") && !AppGlobal.AvailableServices.contains("INSURANCE") && !AppGlobal.AvailableServices.contains("CREDITCARD"))
            menuNav.findItem(AppGlobal.getControlIdByName(mContext, "menu_billpay_transaction")).setVisible(false);
        navigationView.setNavigationItemSelectedListener(this);
    }
    public  void setDrawer(){

        // Inflated with a null parent, so each call builds a new, detached drawer that findValues
        // later installs as the content view.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(AppGlobal.getLayoutByName(this, "activity_navigation_base"), null);
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,  AppGlobal.getStringByName(this,"open"), AppGlobal.getStringByName(this,"close")) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView)
            {
                // Calling invalidateOptionsMenu on open and on close makes the framework rebuild
                // the options menu for the current drawer state.
                super.onDrawerOpened(drawerView);
                // creates call to onPrepareOptionsMenu()
                NavigationBaseActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                super.onDrawerSlide(drawerView, slideOffset);
            }
            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);
                // creates call to onPrepareOptionsMenu()
                NavigationBaseActivity.this.invalidateOptionsMenu();
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
    }

    public RelativeLayout findValues(int layoutResID)
    {

        sessionManager = new SessionManager(this);
        activity = this;
        mContext = getApplicationContext();
        // Resource ids are looked up by name through AppGlobal; the content frame must exist in
        // the drawer layout, or the inflate below has no parent.
        FrameLayout   activityContainer = (FrameLayout) drawerLayout.findViewById(AppGlobal.getControlIdByName(mContext, "activity_content"));
        // Passing true attaches the screen's layout as a child of the content frame.
        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        super.setContentView(drawerLayout);
        Toolbar toolbar = (Toolbar) findViewById(AppGlobal.getControlIdByName(mContext, "toolbar"));
        setSupportActionBar(toolbar);
        // Enabling the home button gives the toggle a tap target, which onOptionsItemSelected
        // passes to the toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        navigationView = (NavigationView) findViewById(AppGlobal.getControlIdByName(mContext, "navigationView"));
        // AppGlobal.UserName is refreshed from the session on every setContentView.
        AppGlobal.UserName = sessionManager.getValuesSession("UserName");
        // inflateHeaderView adds a new header view on each call rather than reusing an existing
        // one.
        View headerView= navigationView.inflateHeaderView(AppGlobal.getLayoutByName(mContext, "nav_header"));
        sessionManager = new SessionManager(this);
        user_name= (TextView) headerView.findViewById(AppGlobal.getControlIdByName(mContext, "tvCustName"));
        walletBalance = (TextView) headerView.findViewById(AppGlobal.getControlIdByName(mContext, "tvWalletBalance"));
        if (AppGlobal.UserName != null) {
            // The first character is upper-cased, so "ravi" shows as "Ravi", and a balance of 250
            // shows as "Wallet Balance : 250/-".
            user_name.setText(AppGlobal.UserName.substring(0, 1).toUpperCase() + AppGlobal.UserName.substring(1));
            walletBalance.setText("Wallet Balance : " + AppGlobal.WalletBalance + "/-");
        }
        // Callers always receive null.
        return null;
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Syncing after the activity's state is restored makes the toolbar indicator match whether
        // the drawer is open.
        mDrawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // A tap on the home button is consumed by the toggle, which opens or closes the drawer;
        // other items fall through to the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;
        else
            return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    private void showTabActivity(String position)
    {
        Intent i = new Intent(NavigationBaseActivity.this,TabsActivity.class);
        i.putExtra("TabIndex", position);
        // NEW_TASK together with CLEAR_TASK ends the current task, so TabsActivity starts as its
        // only activity and Back does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        drawerLayout.closeDrawers();
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Ids are compared one by one against names resolved on each tap; an item matching none of
        // them does nothing but is still reported as handled.
        Intent i = null;

        if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_prepaid")) {
            // Each service item opens TabsActivity with its tab index as a string, from "0" for
            // prepaid through "7" for money transfer.
            showTabActivity("0");
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_postpaid"))
        {
            showTabActivity("1");
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_dth"))
        {
            showTabActivity("2");
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_utility")) {
            showTabActivity("3");
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_landline")) {
            showTabActivity("4");
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_insurance")) {
            showTabActivity("5");
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_creditcard")) {
            showTabActivity("6");
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_money")) {
            showTabActivity("7");
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_mobile_transaction")) {
            // The two transaction lists and the statement are opened through
            // UtilityMethod.showIntentClearHistory instead of showTabActivity.
            UtilityMethod.showIntentClearHistory(this,MobileTransactionActivity.class);
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_billpay_transaction")) {
            UtilityMethod.showIntentClearHistory(this,BillpayTransactionActivity.class);
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_imps")) {
            // IMPS and NEFT open the same activity, told apart only by the Moneytype extra; they
            // use no clearing flags, so Back returns here.
            i = new Intent(this, MoneyTransactionActivity.class);
            i.putExtra("Moneytype","IMPS");
            startActivity(i);
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_neft")) {
            i = new Intent(this, MoneyTransactionActivity.class);
            i.putExtra("Moneytype","NEFT");
            startActivity(i);
        }
        else if (item.getItemId() == AppGlobal.getControlIdByName(mContext, "menu_view_statement")) {
            UtilityMethod.showIntentClearHistory(this,ViewStatement.class);
        }
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }
}
