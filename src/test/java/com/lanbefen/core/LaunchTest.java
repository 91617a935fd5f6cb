/*
 * Covers start-up and log-in: the launch screen hands over to the login screen, and a correct
 * log-in loads the balance and services and starts the home screen. A wrong password only shows
 * the server's message, and a saved session logs in by itself. A fresh SessionManager sees what
 * another instance wrote, and loses it after logoutUser.
 */
package com.lanbefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.lanbefen.core.sessions.SessionManager;
import com.lanbefen.core.webservice.AppGlobal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 to 3: launch, log in, and log in again from the saved session. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launchOpensTheLoginScreen() {
        MainActivitycore main = open(MainActivitycore.class, intent(MainActivitycore.class));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The launch screen finishes itself once it has started log-in, and registers itself as
        // the app's main activity.
        assertTrue(main.isFinishing());
        assertEquals(main, AppGlobal.ProjMainActivity);
    }

    @Test
    public void logInLoadsBalanceAndServicesThenOpensHome() {
        Intent home = logIn("ravi", "ravi123");
        assertEquals(TabsActivity.class.getName(), home.getComponent().getClassName());
        TabsActivity tabs = open(TabsActivity.class, home);
        TabLayout tabLayout = view(tabs, "tabs");
        // This account has eight tabs; tab titles are custom TextViews, the last two being the
        // credit-card and money-transfer tabs.
        assertEquals(8, tabLayout.getTabCount());
        assertEquals("CREDIT CARD", ((TextView) tabLayout.getTabAt(6).getCustomView()).getText().toString());
        assertEquals("MONEY TRANSFER", ((TextView) tabLayout.getTabAt(7).getCustomView()).getText().toString());
        assertEquals("Ravi", text(tabs, "tvCustName"));
        assertEquals("Wallet Balance : " + AppGlobal.WalletBalance + "/-", text(tabs, "tvWalletBalance"));
        assertTrue(balance() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        open(MainActivitycore.class, intent(MainActivitycore.class));
        LoginActivity screen = open(LoginActivity.class, nextStarted());
        type(screen, "et_username", "ravi");
        type(screen, "et_password", "nope");
        click(screen, "btn_Login");
        assertEquals("Invalid username or password", alertMessage());
        // No screen was started, so a failed log-in stays on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savedSessionLogsInOnTheNextLaunch() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // A session stored before launch makes the login screen log in without typing, and the
        // balance the server then returns is written back into the session.
        session.createLoginSession("ravi", "ravi123", "1.00");
        open(MainActivitycore.class, intent(MainActivitycore.class));
        open(LoginActivity.class, nextStarted());
        assertEquals(TabsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AppGlobal.AvailableServices.contains("MONEYTRANSFER"));
        assertEquals(AppGlobal.WalletBalance, session.getValuesSession(SessionManager.KEY_WALLETBALANCE));
    }

    @Test
    public void sessionStoreKeepsReportsAndForgetsALogIn() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertFalse(session.isLoggedIn());
        session.createLoginSession("meena", "meena123", "300.00");
        SessionManager later = new SessionManager(RuntimeEnvironment.getApplication());
        assertTrue(later.isLoggedIn());
        assertEquals("meena", later.getUserDetails().get(SessionManager.KEY_USERNAME));
        assertEquals("meena123", later.getValuesSession(SessionManager.KEY_PASSWORD));
        later.logoutUser();
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        // The first instance also reads null after the other logged out, so values are not cached
        // per instance.
        assertNull(session.getValuesSession(SessionManager.KEY_USERNAME));
    }
}
