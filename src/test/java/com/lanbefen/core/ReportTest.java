package com.lanbefen.core;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanbefen.core.webservice.AppGlobal;

import org.junit.Before;
import org.junit.Test;

/** Job 16: the reports by date, today's first, another day from the date picker. */
public class ReportTest extends AppTestBase {

    @Before
    public void logInAndPay() {
        logIn("ravi", "ravi123");
        PrepaidPayment prepaid = open(PrepaidPayment.class, operator(PrepaidPayment.class, "18"));
        type(prepaid, "et_cmob", "9876500000");
        type(prepaid, "et_amt", "120");
        click(prepaid, "btn_payment");
        alertMessage();
        CreditCardPayment card = open(CreditCardPayment.class, operator(CreditCardPayment.class, "HDFCCARD"));
        type(card, "et_cardno", "5500000000000004");
        type(card, "et_cardholdername", "Ravi Kumar");
        type(card, "et_cmob", "9811000000");
        type(card, "et_amt", "2000");
        click(card, "btn_payment");
        alertMessage();
    }

    @Test
    public void mobileReportShowsTodaysRechargesWithOperatorAndMobileInPlace() {
        MobileTransactionActivity screen = open(MobileTransactionActivity.class, intent(MobileTransactionActivity.class));
        ListAdapter rows = rows(screen, "list_MobilePay");
        int last = rows.getCount() - 1;
        assertEquals("Operator: 18", cell(screen, rows, last, "tv_operator"));
        assertEquals("Mobile: 9876500000", cell(screen, rows, last, "tv_mobile"));
        assertEquals("Amount: 120.00", cell(screen, rows, last, "tv_amount"));
        assertEquals("Status: Success", cell(screen, rows, last, "tv_status"));
    }

    @Test
    public void billReportShowsTodaysBillPayments() {
        BillpayTransactionActivity screen = open(BillpayTransactionActivity.class, intent(BillpayTransactionActivity.class));
        ListAdapter rows = rows(screen, "list_BillPay");
        int last = rows.getCount() - 1;
        assertEquals("Operator: HDFCCARD", cell(screen, rows, last, "tv_operator"));
        assertEquals("A/C No: 5500000000000004", cell(screen, rows, last, "tv_accountno"));
        assertEquals("Amount: 2000.00", cell(screen, rows, last, "tv_amount"));
    }

    @Test
    public void statementListsEachPaymentAndADayWithoutAnyIsEmpty() {
        ViewStatement screen = open(ViewStatement.class, intent(ViewStatement.class));
        ListAdapter rows = rows(screen, "list_Statement");
        int last = rows.getCount() - 1;
        assertEquals("Amount: 120.00", cell(screen, rows, last - 1, "tv_TransAmount"));
        assertEquals("Amount: 2000.00", cell(screen, rows, last, "tv_TransAmount"));
        assertEquals("ClosingBal: " + AppGlobal.WalletBalance, cell(screen, rows, last, "tv_ClosingBal"));

        // A reply other than Success, as for a password changed since the log-in, shows no rows.
        AppGlobal.Password = "changed";
        click(screen, "img_calender");
        pickDate(2020, 3, 7);
        ListView list = view(screen, "list_Statement");
        waitFor(() -> list.getAdapter() != rows);
        assertEquals(0, list.getAdapter().getCount());
        AppGlobal.Password = "ravi123";

        ListAdapter refused = list.getAdapter();
        click(screen, "img_calender");
        pickDate(2020, 3, 7);
        assertEquals("2020-03-07", text(screen, "et_date"));
        waitFor(() -> list.getAdapter() != refused);
        assertEquals(0, list.getAdapter().getCount());
    }
}
