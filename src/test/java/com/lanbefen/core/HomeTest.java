/*
 * Checks the home screen after log-in: which tab the TabIndex extra selects, the operator tiles
 * each tab loads, where a tile click leads, and the drawer's header and items, which follow the
 * account's services. Tiles are reached through the pager's fragments, and menu and view ids are
 * looked up by name.
 */
package com.lanbefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.lanbefen.core.webservice.AppGlobal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 and 5: the home screen's tabs of operator tiles, and the drawer. */
public class HomeTest extends AppTestBase {

    /**
     * Takes the fragment that the pager's adapter holds for that page and waits until its grid has
     * an adapter and at least one laid-out child; the page's view must already exist, else getView
     * is null.
     */
    static RecyclerView tiles(TabsActivity home, int page) {
        ViewPager pager = view(home, "viewpager");
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(AppGlobal.getControlIdByName(home, "card_recycler_view"));
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * reads only tiles on screen.
     */
    static String tileName(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(AppGlobal.getControlIdByName(grid.getContext(), "tv_android"))).getText().toString();
    }

    @Test
    public void tabIndexPicksTheTabAndTilesOpenTheirPaymentScreen() {
        // TabIndex travels as a string, and "6" opens the seventh tab, which here has three tiles.
        TabsActivity home = open(TabsActivity.class, logIn("ravi", "ravi123").putExtra("TabIndex", "6"));
        ViewPager pager = view(home, "viewpager");
        assertEquals(6, pager.getCurrentItem());
        RecyclerView cards = tiles(home, 6);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Axis Bank", tileName(cards, 0));
        // the three tabs built so far each loaded their tiles; each wait dialog closes again
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // Clicking the image of the third tile starts its payment screen with that tile's operator
        // code and its position.
        cards.findViewHolderForAdapterPosition(2).itemView
                .findViewById(AppGlobal.getControlIdByName(home, "img_android")).performClick();
        Intent pay = nextStarted();
        assertEquals(CreditCardPayment.class.getName(), pay.getComponent().getClassName());
        assertEquals("citi", pay.getStringExtra("operatorCode"));
        assertEquals(2, pay.getIntExtra("position", -1));

        // Without TabIndex the home screen opens on the first tab.
        RecyclerView prepaid = tiles(open(TabsActivity.class, intent(TabsActivity.class)), 0);
        assertEquals("Airtel", tileName(prepaid, 0));
        assertEquals(4, prepaid.getAdapter().getItemCount());
    }

    @Test
    public void drawerShowsTheUserAndOnlyTheAccountsServices() {
        TabsActivity home = open(TabsActivity.class, logIn("meena", "meena123"));
        // This account's services give only two tabs, and the drawer shows only the matching
        // items.
        assertEquals(2, ((android.support.design.widget.TabLayout) view(home, "tabs")).getTabCount());
        assertEquals("Meena", text(home, "tvCustName"));
        assertEquals("Wallet Balance : 300.00/-", text(home, "tvWalletBalance"));

        Menu menu = ((NavigationView) view(home, "navigationView")).getMenu();
        assertTrue(item(menu, home, "menu_prepaid"));
        assertTrue(item(menu, home, "menu_dth"));
        assertFalse(item(menu, home, "menu_postpaid"));
        assertFalse(item(menu, home, "menu_money"));
        assertFalse(item(menu, home, "menu_imps"));
        assertFalse(item(menu, home, "menu_billpay_transaction"));
        assertTrue(item(menu, home, "menu_mobile_transaction"));
        assertTrue(item(menu, home, "menu_view_statement"));

        // A service item in the drawer reopens the home screen with its tab index, again as a
        // string.
        menu.performIdentifierAction(AppGlobal.getControlIdByName(home, "menu_dth"), 0);
        Intent tab = nextStarted();
        assertEquals(TabsActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("2", tab.getStringExtra("TabIndex"));
        menu.performIdentifierAction(AppGlobal.getControlIdByName(home, "menu_view_statement"), 0);
        assertEquals(ViewStatement.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerOpensTheMoneyTransferReports() {
        TabsActivity home = open(TabsActivity.class, logIn("ravi", "ravi123"));
        Menu menu = ((NavigationView) view(home, "navigationView")).getMenu();
        assertTrue(item(menu, home, "menu_money"));
        assertTrue(item(menu, home, "menu_billpay_transaction"));
        // This item's visibility is not checked; it opens the transfer report with its kind in
        // Moneytype.
        menu.performIdentifierAction(AppGlobal.getControlIdByName(home, "menu_neft"), 0);
        Intent report = nextStarted();
        assertEquals(MoneyTransactionActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("NEFT", report.getStringExtra("Moneytype"));
    }

    /**
     * True when the item is visible; an id absent from the menu gives null from findItem and so a
     * NullPointerException.
     */
    static boolean item(Menu menu, TabsActivity home, String id) {
        return menu.findItem(AppGlobal.getControlIdByName(home, id)).isVisible();
    }
}
