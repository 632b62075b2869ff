package k.i.k;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Hashtable;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import k.i.k.utils.HelperHttp;
import k.i.k.utils.URLConstants;
import kik.host.KikBackend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app in Robolectric against the backend stand-in, which kik.server points at. */
final class App {

    /**
     * Created once, on first use of App, with kik.server set to its url.
     */
    static final KikBackend BACKEND = start();

    private static KikBackend start() {
        try {
            KikBackend backend = new KikBackend(0);
            System.setProperty("kik.server", backend.url());
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the device's local time at h:m:s by moving the default time zone, on a day with no draws yet. */
    static void at(int h, int m, int s) {
        // Draws and jackpots are cleared so that the moved clock lands on a day without draws. It
        // uses the same lock as the other helpers here.
        synchronized (BACKEND) {
            BACKEND.draws.clear();
            BACKEND.jackpots.clear();
        }
        // The offset is the wanted local second of the day minus the current UTC second, wrapped
        // into [-12 h, +12 h). For 14:05:00 wanted (50700) at UTC 10:00:00 (36000), the offset is
        // +14700 s, which is +04:05. For 01:00 wanted at UTC 23:00, -79200 wraps to +7200.
        int offset = Math.floorMod(LocalTime.of(h, m, s).toSecondOfDay() - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() + 43200, 86400) - 43200;
        // SimpleTimeZone takes milliseconds. The id is the offset text, such as "+04:05".
        TimeZone.setDefault(new SimpleTimeZone(offset * 1000, ZoneOffset.ofTotalSeconds(offset).getId()));
    }

    /**
     * Runs the main looper until the condition holds; loopj and AsyncTask answer on real threads.
     * It runs every millisecond: loopj 1.4.4 holds a response handler only weakly until its
     * messages run, so an answer left waiting in the queue across a garbage collection is lost.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 10000 rounds of about 1 ms each, so a screen gets at least about 10 s.
        for (int i = 0; i < 10000; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(1);
        }
        fail("the screen did not get there in time");
    }

    /**
     * A registered user with that mobile and wallet, and no bookings yet (also when a test runs
     * again), logged in as the login screen leaves it.
     */
    static String user(String mobile, int wallet) {
        Hashtable<String, String> form = new Hashtable<>();
        form.put(URLConstants.VERIFY_MOBILE_NO_TAG, mobile);
        HelperHttp.getJSONResponseFromURL(URLConstants.OTP_URL, form);
        // Requesting the code leaves it in pendingCodes, and it is read back from there. If no
        // code was sent, the form carries "null".
        form.put(URLConstants.REGISTER_OTP, String.valueOf(BACKEND.pendingCodes.get(mobile)));
        form.put(URLConstants.REGISTER_NAME, "Ravi");
        form.put(URLConstants.REGISTER_AREA, "Kolkata");
        // The same form is reused, so the mobile tag from the code request is still in it.
        form.put(URLConstants.REGISTER_MOBILE_NUMBER, mobile);
        form.put(URLConstants.REGISTER_PASSWORD, "secret");
        HelperHttp.getJSONResponseFromURL(URLConstants.REGISTER_URL, form);
        String uid = BACKEND.user(mobile).id;
        synchronized (BACKEND) {
            // This user's ledger entries are removed, so a rerun starts without bookings or
            // top-ups.
            BACKEND.ledger.removeIf(e -> e.uid.equals(uid));
        }
        // A zero wallet records no top-up, so the account has no top-up history.
        if (wallet > 0) {
            BACKEND.topUp(uid, wallet);
        }
        // This is the prefs file and keys the app reads. Login uses "1", and the key "loginornot "
        // keeps its trailing space.
        RuntimeEnvironment.getApplication().getSharedPreferences("KIK", Context.MODE_PRIVATE).edit()
                .putString("user_id", uid).putString("loginornot ", "1").commit();
        return uid;
    }

    /** How many requests the script has had. */
    static int requests(String script) {
        synchronized (BACKEND) {
            return BACKEND.requests.getOrDefault(script, 0);
        }
    }

    /** A user the backend doesn't know, so no wallet ever loads. */
    static void unknownUser() {
        // "none" is never a registered id, so every wallet lookup finds nothing.
        RuntimeEnvironment.getApplication().getSharedPreferences("KIK", Context.MODE_PRIVATE).edit()
                .putString("user_id", "none").putString("loginornot ", "1").commit();
    }

    /** Runs the main looper for about 300 ms of real time, for answers that should not come. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(1);
        }
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the last click on from started, checking that it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The rows of the screen's list, each as the texts of its date and amount views. */
    static String row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listviewcart);
        View row = list.getAdapter().getView(position, null, list);
        TextView amount = row.findViewById(R.id.amount);
        // Lists without an amount view give only the date text.
        return ((TextView) row.findViewById(R.id.date)).getText() + (amount == null ? "" : " | " + amount.getText());
    }

    static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.listviewcart);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Clicks the list row whose text is text. */
    static void pick(Activity activity, String text) {
        ListView list = activity.findViewById(R.id.listviewcart);
        for (int i = 0; i < rows(activity); i++) {
            if (row(activity, i).equals(text)) {
                // Clicks with a freshly built view for that row and id 0.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
                return;
            }
        }
        fail("no row " + text);
    }

    private App() {
    }
}
