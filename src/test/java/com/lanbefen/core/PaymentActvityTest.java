package com.lanbefen.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

/** Job 17: the all-in-one payment form, its rows picked by the "flag" extra. */
public class PaymentActvityTest extends AppTestBase {

    @Before
    public void logInFirst() {
        logIn("ravi", "ravi123");
    }

    static PaymentActvity form(String flag, int position) {
        return open(PaymentActvity.class, intent(PaymentActvity.class).putExtra("flag", flag).putExtra("position", position));
    }

    static int visibility(Activity screen, String id) {
        return view(screen, id).getVisibility();
    }

    @Test
    public void creditCardFlagShowsItsRowsAndPaySendsTheRequestAndShowsTheReply() {
        PaymentActvity screen = form("7", 0);
        for (String row : new String[]{"ll_cardno", "ll_cardholdername", "ll_customerno", "ll_amt", "btn_payment"}) {
            assertEquals(row, View.VISIBLE, visibility(screen, row));
        }
        assertEquals(View.GONE, visibility(screen, "ll_CA"));
        assertEquals(View.GONE, visibility(screen, "ll_policy"));
        type(screen, "et_amt", "100");
        click(screen, "btn_payment");
        assertEquals("Something goes wrong,please submit again", alertMessage());
    }

    @Test
    public void prepaidFlagHidesGoAndInsuranceFlagAsksForBirthDateButAtPositionTwo() {
        PaymentActvity prepaid = form("1", 0);
        assertEquals(View.GONE, visibility(prepaid, "btn_go3"));
        assertEquals(View.VISIBLE, visibility(prepaid, "ll_customerno"));

        PaymentActvity policy = form("6", 0);
        assertEquals(View.VISIBLE, visibility(policy, "ll_policy"));
        assertEquals(View.VISIBLE, visibility(policy, "ll_dob"));
        assertEquals(View.GONE, visibility(policy, "btn_payment"));
        assertEquals(View.GONE, visibility(form("6", 2), "ll_dob"));
    }
}
