package com.lanbefen.core;

import static org.junit.Assert.assertEquals;

import com.lanbefen.core.webservice.AppGlobal;

import org.junit.Test;

/** Jobs 6 to 9: prepaid, postpaid and DTH recharges and the credit-card bill. */
public class RechargeTest extends AppTestBase {

    @Test
    public void prepaidRechargeTakesTheAmountOffTheBalance() {
        logIn("ravi", "ravi123");
        float before = balance();
        PrepaidPayment screen = open(PrepaidPayment.class, operator(PrepaidPayment.class, "1"));
        type(screen, "et_cmob", "9876543210");
        type(screen, "et_amt", "150");
        click(screen, "btn_payment");
        assertEquals(" Recharge Successfully", alertMessage());
        assertEquals(before - 150, balance(), 0.001);
        assertEquals(TabsActivity.class.getName(), pressOk().getComponent().getClassName());
    }

    @Test
    public void prepaidAlertsForAnEmptyFieldALowAmountAndAnUnknownOperator() {
        logIn("ravi", "ravi123");
        PrepaidPayment screen = open(PrepaidPayment.class, operator(PrepaidPayment.class, "1"));
        type(screen, "et_cmob", "9876543210");
        click(screen, "btn_payment");
        assertEquals("Please Fill All Entries", alertMessage());

        AppGlobal.MinPayAmount = 500;
        type(screen, "et_amt", "499");
        click(screen, "btn_payment");
        assertEquals(AppGlobal.ApiLowAmountMsg, alertMessage());

        AppGlobal.MinPayAmount = 0;
        type(screen, "et_cmob", "");
        click(screen, "btn_payment");
        assertEquals("Please Fill All Entries", alertMessage());

        PrepaidPayment unknown = open(PrepaidPayment.class, operator(PrepaidPayment.class, "999"));
        type(unknown, "et_cmob", "9876543210");
        type(unknown, "et_amt", "10");
        click(unknown, "btn_payment");
        assertEquals("Unknown operator", alertMessage());
    }

    @Test
    public void amountAboveTheBalanceAndAServiceTheAccountLacksAreRefused() {
        logIn("meena", "meena123");
        PrepaidPayment screen = open(PrepaidPayment.class, operator(PrepaidPayment.class, "18"));
        type(screen, "et_cmob", "9876543210");
        type(screen, "et_amt", "301");
        click(screen, "btn_payment");
        assertEquals("Insufficient Balance!!", alertMessage());
        assertEquals("300.00", AppGlobal.WalletBalance);

        PostpaidPayment postpaid = open(PostpaidPayment.class, operator(PostpaidPayment.class, "19"));
        type(postpaid, "et_cmob", "9811000000");
        type(postpaid, "et_amt", "10");
        click(postpaid, "btn_payment");
        assertEquals("Unknown operator", alertMessage());
    }

    @Test
    public void postpaidBillIsPaid() {
        logIn("ravi", "ravi123");
        float before = balance();
        PostpaidPayment screen = open(PostpaidPayment.class, operator(PostpaidPayment.class, "19"));
        type(screen, "et_cmob", "9811000000");
        type(screen, "et_amt", "499");
        click(screen, "btn_payment");
        assertEquals(" Recharge Successfully", alertMessage());
        assertEquals(before - 499, balance(), 0.001);
    }

    @Test
    public void dthRechargeIsPaid() {
        logIn("ravi", "ravi123");
        float before = balance();
        DthPayment screen = open(DthPayment.class, operator(DthPayment.class, "32"));
        type(screen, "et_customer_id", "1122334455");
        type(screen, "et_amt", "2147483648");
        click(screen, "btn_payment");
        assertEquals(AppGlobal.ApiLowAmountMsg, alertMessage());
        type(screen, "et_amt", "300");
        click(screen, "btn_payment");
        assertEquals("Successfully Submitted", alertMessage());
        assertEquals(before - 300, balance(), 0.001);
    }

    @Test
    public void creditCardBillIsPaidOnceEveryFieldIsFilled() {
        logIn("ravi", "ravi123");
        float before = balance();
        CreditCardPayment screen = open(CreditCardPayment.class, operator(CreditCardPayment.class, "AXIS"));
        type(screen, "et_cardno", "4111111111111111");
        type(screen, "et_amt", "10.5");
        click(screen, "btn_payment");
        assertEquals(AppGlobal.ApiLowAmountMsg, alertMessage());
        type(screen, "et_amt", "1200");
        type(screen, "et_cmob", "9811000000");
        click(screen, "btn_payment");
        assertEquals("Please fill all entries", alertMessage());
        type(screen, "et_cardholdername", "Ravi Kumar");
        click(screen, "btn_payment");
        assertEquals(" Payment Successfully ", alertMessage());
        assertEquals(before - 1200, balance(), 0.001);
        assertEquals(TabsActivity.class.getName(), pressOk().getComponent().getClassName());
    }
}
