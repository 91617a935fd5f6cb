/*
 * Walks the money-transfer flow against the stub server as one logged-in account. It looks up or
 * creates a depositor by mobile and opens the transfer screen, then picks a beneficiary to reach
 * the payment fragment and confirms an amount. It also adds a beneficiary after verifying the
 * account and entering the TPIN the stub printed to its log. The transfer screen swaps fragments
 * in one frame, so the tests idle the main looper before asking which fragment shows, and read
 * dialogs through the latest one shown.
 */
package com.lanbefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbefen.core.fragments.CreateBeneficiaryList;
import com.lanbefen.core.fragments.SubmitPayment;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Jobs 13 to 15: the depositor, sending money to a beneficiary, and adding a beneficiary. */
public class MoneyTransferTest extends AppTestBase {

    @Before
    public void logInFirst() {
        logIn("ravi", "ravi123");
    }

    /** The depositor screen as the NEFT or IMPS tile opens it, after looking up the depositor's mobile. */
    static DepositerAddActivity findDepositor(String kind, String mobile) {
        DepositerAddActivity screen = open(DepositerAddActivity.class, operator(DepositerAddActivity.class, kind));
        type(screen, "et_mobile", mobile);
        click(screen, "btn_submit");
        // A found depositor shows the confirm button, while a failed lookup only raises an alert,
        // so either ends the wait.
        waitFor(() -> view(screen, "btn_confirm").getVisibility() == View.VISIBLE || lastAlertShown());
        return screen;
    }

    static boolean lastAlertShown() {
        return ShadowAlertDialog.getLatestAlertDialog() != null;
    }

    /**
     * Always looks up the known depositor's mobile, takes its success alert, confirms, and waits
     * until the beneficiary spinner has its list, so the caller can pick at once.
     */
    static MoneyTransferTabActivity transferScreen(String kind) {
        DepositerAddActivity depositor = findDepositor(kind, "9811111111");
        assertEquals("Your request has been submitted Successfully!", alertMessage());
        click(depositor, "btn_confirm");
        MoneyTransferTabActivity screen = open(MoneyTransferTabActivity.class, nextStarted());
        waitFor(() -> spinner(screen, "spinnerBeneficiary").getAdapter() != null);
        return screen;
    }

    static Spinner spinner(MoneyTransferTabActivity screen, String id) {
        return (Spinner) view(screen, id);
    }

    static Fragment shownFragment(MoneyTransferTabActivity screen) {
        // Runs pending fragment transactions first, else the frame may still hold the previous
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(AppGlobal.getControlIdByName(screen, "frameLayout"));
    }

    static String dialogText(String id) {
        // The most recent dialog of any kind, so it must be read before another one opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(AppGlobal.getControlIdByName(dialog.getContext(), id))).getText().toString();
    }

    static void dialogClick(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(AppGlobal.getControlIdByName(dialog.getContext(), id)).performClick();
    }

    @Test
    public void knownDepositorIsFoundAndConfirmOpensTheTransferScreen() {
        DepositerAddActivity screen = findDepositor("NEFT", "9811111111");
        assertEquals("Your request has been submitted Successfully!", alertMessage());
        assertEquals("Rajesh Gupta", text(screen, "et_name"));
        click(screen, "btn_confirm");
        assertEquals(MoneyTransferTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Confirming records the transfer kind in the global Operator.
        assertEquals("NEFT", AppGlobal.Operator);
    }

    @Test
    public void unknownDepositorIsCreatedAndAnEmptyMobileFails() {
        DepositerAddActivity screen = findDepositor("NEFT", "9822222222");
        assertEquals(View.VISIBLE, view(screen, "ll_name").getVisibility());
        // An unknown mobile leaves the depositor name empty and shows the name row for typing.
        assertEquals("", AppGlobal.DepositorName);
        type(screen, "et_name", "Kiran Bedi");
        click(screen, "btn_confirm");
        assertEquals("New Depositer created! ", alertMessage());
        assertEquals("Kiran Bedi", AppGlobal.DepositorName);
        // The server returns the new depositor's id, which starts with D, and OK on its alert
        // opens the transfer screen.
        assertTrue(AppGlobal.DepositorId.startsWith("D"));
        assertEquals(MoneyTransferTabActivity.class.getName(), pressOk().getComponent().getClassName());

        findDepositor("NEFT", "");
        // An empty mobile gets the generic API error alert.
        assertEquals(AppGlobal.ApiErrorMsg, alertMessage());
    }

    @Test
    public void moneyIsSentToAPickedBeneficiaryAfterConfirming() {
        // An IMPS transfer first, on the same day: each kind's report lists its own transfers only.
        MoneyTransferTabActivity imps = transferScreen("IMPS");
        // Item 1 of the spinner is a beneficiary; selecting it swaps in the payment fragment.
        spinner(imps, "spinnerBeneficiary").setSelection(1);
        waitFor(() -> shownFragment(imps) instanceof SubmitPayment);
        type(imps, "etAmount", "700");
        click(imps, "btnConfirm");
        dialogClick("btnYes");
        assertEquals("Money Transferred Successfully", alertMessage());

        MoneyTransferTabActivity screen = transferScreen("NEFT");
        Spinner beneficiaries = spinner(screen, "spinnerBeneficiary");
        assertEquals("Suresh Kumar (30012345678)", beneficiaries.getAdapter().getItem(1));
        beneficiaries.setSelection(1);
        waitFor(() -> shownFragment(screen) instanceof SubmitPayment
                && text(screen, "tvDetails").contains("Suresh Kumar"));
        assertEquals("BENE NAME : Suresh Kumar\n A/C NUMBER : 30012345678\nBANK NAME : State Bank of India",
                text(screen, "tvDetails"));

        click(screen, "btnConfirm");
        // An empty amount and a lone dot both fail the minimum check, so both give the low-amount
        // alert.
        assertEquals(AppGlobal.ApiLowAmountMsg, alertMessage());
        type(screen, "etAmount", ".");
        click(screen, "btnConfirm");
        assertEquals(AppGlobal.ApiLowAmountMsg, alertMessage());
        type(screen, "etAmount", "1000");
        click(screen, "btnConfirm");
        // The confirm dialog repeats the amount as typed and the spinner's label for the
        // beneficiary.
        assertEquals("ARE YOU SURE YOU WANT TO TRANSFER AMOUNT OF RS. 1000 TO Suresh Kumar (30012345678)", dialogText("tvConformText"));
        dialogClick("btnYes");
        assertEquals("Money Transferred Successfully", alertMessage());
        Intent home = pressOk();
        assertEquals(TabsActivity.class.getName(), home.getComponent().getClassName());
        // OK returns home on a cleared task, so Back does not lead into the finished transfer.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        for (String kind : new String[] {"NEFT", "IMPS"}) {
            MoneyTransactionActivity report = open(MoneyTransactionActivity.class,
                    intent(MoneyTransactionActivity.class).putExtra("Moneytype", kind));
            ListAdapter rows = rows(report, "list_MoneyPay");
            // The newest transfer is the last row; earlier rows must not carry the other kind's
            // amount, so each report lists only its own kind.
            int last = rows.getCount() - 1;
            assertEquals("Bene: Suresh Kumar", cell(report, rows, last, "tv_Bene"));
            assertEquals(kind.equals("NEFT") ? "Amount: 1000.00" : "Amount: 700.00", cell(report, rows, last, "tv_Amount"));
            assertEquals("Depositor: Rajesh Gupta", cell(report, rows, last, "tv_Depositer"));
            for (int i = 0; i < last; i++) {
                assertNotEquals(kind.equals("NEFT") ? "Amount: 700.00" : "Amount: 1000.00", cell(report, rows, i, "tv_Amount"));
            }
        }

        // A day without transfers shows no rows, and today picked twice at once lists each row once.
        MoneyTransactionActivity report = open(MoneyTransactionActivity.class,
                intent(MoneyTransactionActivity.class).putExtra("Moneytype", "NEFT"));
        ListAdapter today = rows(report, "list_MoneyPay");
        int count = today.getCount();
        click(report, "img_calender");
        pickDate(2020, 3, 7);
        ListView list = view(report, "list_MoneyPay");
        // Picking a past date swaps in a new adapter; the wait is on that swap, not on a row
        // count.
        waitFor(() -> list.getAdapter() != today);
        assertEquals(0, list.getAdapter().getCount());
        LocalDate now = LocalDate.now();
        // Two overlapping requests for today; once both wait dialogs close, the list must hold the
        // same rows as before, not twice as many.
        MoneyTransactionActivity.populateSetDate(now.getYear(), now.getMonthValue(), now.getDayOfMonth());
        MoneyTransactionActivity.populateSetDate(now.getYear(), now.getMonthValue(), now.getDayOfMonth());
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomDialog && d.isShowing()));
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void cancelGoesBackToTheMainActivity() {
        MoneyTransferTabActivity screen = transferScreen("NEFT");
        spinner(screen, "spinnerBeneficiary").setSelection(1);
        waitFor(() -> shownFragment(screen) instanceof SubmitPayment);
        click(screen, "btnCancel");
        // Cancel on the payment fragment starts the launch activity.
        assertEquals(MainActivitycore.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void beneficiaryIsVerifiedAddedWithItsTpinAndPaid() throws Exception {
        MoneyTransferTabActivity screen = transferScreen("NEFT");
        click(screen, "btnBeneficiaryDetail");
        waitFor(() -> shownFragment(screen) instanceof CreateBeneficiaryList
                && spinner(screen, "spinSelectBank").getAdapter() != null);
        Spinner banks = spinner(screen, "spinSelectBank");
        // Item 1 is a bank; idling lets the selection callback run before the account number is
        // typed.
        assertEquals(3, banks.getAdapter().getCount());
        banks.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, "etBene_AcountNo", "50100234567");
        // The dialog shown before verifying, so the wait below can tell the verification answer
        // from it and from the wait dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, "tv_verifyAccount");
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof CustomDialog));
        assertEquals("Bene Verified Successfully\nName :Anita Sharma\nDo you want to use this name ?", dialogText("tvConformText"));
        dialogClick("btnYes");
        // Yes copies the verified name into the beneficiary field.
        assertEquals("Anita Sharma", text(screen, "etBeneficiaryName"));

        click(screen, "tv_verifyTpin");
        assertEquals("TPIN has been sent to 9811111111", alertMessage());
        // The stub prints the TPIN to its log in place of sending an SMS, and lastTpin takes the
        // last code in that log.
        String tpin = lastTpin();
        // A wrong TPIN that is sure to differ from the real one.
        type(screen, "et_tpin", tpin.equals("1111") ? "2222" : "1111");
        click(screen, "btnAddBeneficiary");
        assertEquals("Invalid TPIN", alertMessage());

        type(screen, "et_tpin", tpin);
        click(screen, "btnAddBeneficiary");
        // With the right TPIN the beneficiary is added and the payment fragment opens on it
        // directly.
        waitFor(() -> shownFragment(screen) instanceof SubmitPayment
                && text(screen, "tvDetails").contains("Anita Sharma"));
        assertEquals("BENE NAME : Anita Sharma\n A/C NUMBER : 50100234567\nBANK NAME : HDFC Bank",
                text(screen, "tvDetails"));
    }
}
