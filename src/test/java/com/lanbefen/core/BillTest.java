/*
 * Pays utility, landline and insurance bills through their screens against the stub server as a
 * logged-in user. Each test opens a screen with an operator code that decides which rows and
 * buttons show, fills the fields, and presses Go where the operator needs a lookup. It then waits
 * for the payment button, pays, and checks the alert and the drop from the balance read right
 * after log-in.
 */
package com.lanbefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 to 12: utility, landline and insurance bills, looked up and then paid. */
public class BillTest extends AppTestBase {

    float before;

    @Before
    public void logInFirst() {
        logIn("ravi", "ravi123");
        before = balance();
    }

    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both read as hidden.
     */
    static boolean shown(android.app.Activity screen, String id) {
        return view(screen, id).getVisibility() == View.VISIBLE;
    }

    /**
     * Landline and insurance payments answer with a leading space in the message, while the
     * utility screen's answer ends with a space, so that test checks its alert itself.
     */
    void assertPaid(float amount) {
        assertEquals(" Payment Successfully", alertMessage());
        // The balance is a float parsed from the global string, hence the small tolerance on
        // before minus amount.
        assertEquals(before - amount, balance(), 0.001);
    }

    @Test
    public void utilityBillIsLookedUpByCaNumberThenPaid() {
        UtilityPayment screen = open(UtilityPayment.class, operator(UtilityPayment.class, "NDLB"));
        assertFalse(shown(screen, "btn_payment"));
        // With the account number still empty, Go only raises the fill-all alert.
        click(screen, "btn_go");
        assertEquals("Please Fill All Entries", alertMessage());

        type(screen, "et_CA", "60001234567");
        click(screen, "btn_go");
        waitFor(() -> shown(screen, "btn_payment"));
        assertEquals("Vikram Singh", text(screen, "et_name"));
        assertEquals("1340.00", text(screen, "et_amt"));
        // After the lookup the fetched amount is locked and Go is hidden, so only that bill can be
        // paid.
        assertFalse(view(screen, "et_amt").isEnabled());
        assertFalse(shown(screen, "btn_go"));

        type(screen, "et_cmob", "9811000000");
        click(screen, "btn_payment");
        assertEquals("Payment Successfully ", alertMessage());
        assertEquals(before - 1340, balance(), 0.001);
    }

    @Test
    public void landlineBlaIsPaidDirectly() {
        LandlinePayment screen = open(LandlinePayment.class, operator(LandlinePayment.class, "BLA"));
        // This operator needs no lookup: there is no Go button, and the amount is typed by hand.
        assertFalse(shown(screen, "btn_go"));
        type(screen, "et_std", "011");
        type(screen, "et_landline", "41234567");
        type(screen, "et_accountno", "AL99001");
        type(screen, "et_amt", "700");
        click(screen, "btn_payment");
        // Every field but the customer mobile is filled, so this alert shows that the mobile is
        // required too.
        assertEquals("Please Fill All Entries", alertMessage());
        type(screen, "et_cmob", "9811000000");
        click(screen, "btn_payment");
        assertPaid(700);
    }

    @Test
    public void landlineBillStillDueIsFetchedThenPaid() {
        LandlinePayment screen = open(LandlinePayment.class, operator(LandlinePayment.class, "BSNLLD"));
        assertFalse(shown(screen, "ll_amt"));
        type(screen, "et_std", "011");
        type(screen, "et_landline", "23456789");
        type(screen, "et_accountno", "1001234");
        click(screen, "btn_go");
        waitFor(() -> shown(screen, "btn_payment"));
        assertEquals("please submit", ShadowToast.getTextOfLatestToast());
        assertEquals("845.00", text(screen, "et_amt"));
        type(screen, "et_cmob", "9811000000");
        click(screen, "btn_payment");
        assertPaid(845);
    }

    @Test
    public void landlineBillIsOutdatedOnlyAfterItsDueDay() {
        LandlinePayment screen = open(LandlinePayment.class, operator(LandlinePayment.class, "BSNLLD"));
        type(screen, "et_std", "011");
        type(screen, "et_landline", "23450000");
        type(screen, "et_accountno", "1005678");
        click(screen, "btn_go");
        // An outdated bill changes no view, so the toast is the only sign that the reply arrived.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("outdated", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(screen, "btn_payment"));
        assertFalse(shown(screen, "ll_amt"));

        // The same screen looks up again after an outdated reply, and a second account gets a bill
        // still due.
        type(screen, "et_landline", "23451111");
        type(screen, "et_accountno", "1009999");
        click(screen, "btn_go");
        waitFor(() -> shown(screen, "btn_payment"));
        assertEquals("please submit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gasBillAmountThatIsNoNumberIsRefused() {
        UtilityPayment screen = open(UtilityPayment.class, operator(UtilityPayment.class, "IGGG"));
        type(screen, "et_CA", "IGL5566778");
        click(screen, "btn_go");
        waitFor(() -> shown(screen, "btn_payment"));
        assertEquals("Harish Chand", text(screen, "et_name"));
        type(screen, "et_cmob", "9811000000");
        // A lone dot is no number, so the payment is refused even though every field holds text.
        type(screen, "et_amt", ".");
        click(screen, "btn_payment");
        assertEquals("Please Fill All Entries", alertMessage());
    }

    @Test
    public void insurancePolicyWithDateOfBirthIsLookedUpThenPaid() {
        InsurancePayment screen = open(InsurancePayment.class, operator(InsurancePayment.class, "MAXLYF"));
        type(screen, "et_CA", "MX100200");
        click(screen, "btn_go");
        // This insurer also needs a date of birth, and the refused lookup leaves the policy field
        // editable.
        assertEquals("Please Fill All Entries", alertMessage());
        assertTrue(view(screen, "et_CA").isEnabled());
        // Focusing the birth-date field opens the date picker that pickDate then fills; its month
        // is one-based, so 4 shows as 1985-04-12.
        view(screen, "et_dob").requestFocus();
        pickDate(1985, 4, 12);
        assertEquals("1985-04-12", text(screen, "et_dob"));

        click(screen, "btn_go");
        waitFor(() -> shown(screen, "btn_payment"));
        assertEquals("Kavita Rao", text(screen, "et_name"));
        assertEquals("2450.00", text(screen, "et_amt"));
        type(screen, "et_cmob", "9811000000");
        click(screen, "btn_payment");
        assertPaid(2450);
    }

    @Test
    public void licPolicyNeedsNoDateOfBirth() {
        InsurancePayment screen = open(InsurancePayment.class, operator(InsurancePayment.class, "LICCC"));
        // This insurer hides the birth-date row, and the lookup succeeds with the policy number
        // alone.
        assertFalse(shown(screen, "ll_dob"));
        type(screen, "et_CA", "LIC556677");
        click(screen, "btn_go");
        waitFor(() -> shown(screen, "btn_payment"));
        assertEquals("Sunita Devi", text(screen, "et_name"));
        type(screen, "et_cmob", "9811000000");
        click(screen, "btn_payment");
        assertPaid(1875);
    }
}
