package com.lanbefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbefen.core.webservice.AppGlobal;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the stub server of stubs/ on this machine, fresh for each test class (or uses the one that
 * already answers on its port), and drives the app's screens as a user would: launch, type, click,
 * wait for the reply.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final File STUB_LOG = new File("target/stub.log");
    static Process stub;

    @BeforeClass
    public static void startStub() throws Exception {
        if (stubAnswers()) return;
        stub = new ProcessBuilder("java", "stubs/StubServer.java", "8089")
                .redirectErrorStream(true).redirectOutput(STUB_LOG).start();
        long end = System.currentTimeMillis() + 30000;
        while (!stubAnswers()) {
            if (System.currentTimeMillis() > end || !stub.isAlive()) throw new AssertionError("stub server did not start");
            Thread.sleep(100);
        }
    }

    static boolean stubAnswers() {
        try (Socket s = new Socket("localhost", 8089)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @AfterClass
    public static void stopStub() throws Exception {
        if (stub == null) return;
        stub.destroy();
        stub.waitFor();
        stub = null;
    }

    @Before
    public void resetState() {
        AppGlobal.AvailableServices.clear();
        AppGlobal.MinPayAmount = 0;
        ShadowAlertDialog.reset();
    }

    /** Idles the main looper until the condition holds, for at most 20 seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for an alert and returns its message; the next call waits for another one. */
    static String alertMessage() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        lastAlert = alert;
        return shadowOf(alert).getMessage().toString();
    }

    static AlertDialog lastAlert;

    /** Presses OK on the last alert and returns the intent of the screen that it starts. */
    static Intent pressOk() {
        lastAlert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return nextStarted();
    }

    static float balance() {
        return Float.parseFloat(AppGlobal.WalletBalance);
    }

    /** Waits for the app to start another screen and returns its intent. */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static Intent operator(Class<?> screen, String code) {
        return intent(screen).putExtra("position", 0).putExtra("operatorCode", code);
    }

    static <T extends View> T view(Activity activity, String id) {
        T v = activity.findViewById(AppGlobal.getControlIdByName(activity, id));
        assertNotNull(id, v);
        return v;
    }

    static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }

    /** Picks a date in the date picker that the screen has just opened. */
    static void pickDate(int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
    }

    /** The rows of a report's list, once they have loaded. */
    static ListAdapter rows(Activity screen, String list) {
        ListView view = view(screen, list);
        waitFor(() -> view.getAdapter() != null);
        return view.getAdapter();
    }

    /** The text of one view in the list's row at that position. */
    static String cell(Activity screen, ListAdapter rows, int position, String id) {
        View row = rows.getView(position, null, view(screen, "et_date").getRootView().findViewById(android.R.id.content));
        return ((TextView) row.findViewById(AppGlobal.getControlIdByName(screen, id))).getText().toString();
    }

    /** Launches the app, logs in through its login screen, and returns the home screen's intent. */
    static Intent logIn(String user, String password) {
        open(MainActivitycore.class, intent(MainActivitycore.class));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = open(LoginActivity.class, login);
        type(screen, "et_username", user);
        type(screen, "et_password", password);
        click(screen, "btn_Login");
        return nextStarted();
    }

    /** The TPIN that the stub server wrote to its console in place of the SMS. */
    static String lastTpin() throws Exception {
        Matcher m = Pattern.compile("your TPIN is (\\d+)").matcher(Files.readString(STUB_LOG.toPath()));
        String tpin = null;
        while (m.find()) tpin = m.group(1);
        return tpin;
    }
}
