/*
 * Robolectric checks of the login screen, started through the package's launch intent, covering
 * field errors, a refused password and a successful login.
 */
package k.i.k;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static k.i.k.App.await;
import static k.i.k.App.click;
import static k.i.k.App.error;
import static k.i.k.App.next;
import static k.i.k.App.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Resolves whichever activity the manifest marks as launcher rather than naming LoginActivity,
     * so the first assertion checks which screen starts the app.
     */
    private static Activity launcher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("k.i.k");
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    @Test
    public void launcherOpensLoginScreen() throws Exception {
        Activity activity = launcher();
        assertEquals(LoginActivity.class, activity.getClass());
        click(activity, R.id.loginButtonTextView);
        assertEquals("Please Enter Mobile No!!!", error(activity, R.id.mobileNumberEditText));
        // Five digits fail the ten-character rule, and the still-empty password gets its own error
        // in the same click.
        type(activity, R.id.mobileNumberEditText, "98300");
        click(activity, R.id.loginButtonTextView);
        assertEquals("Please Enter a valid Mobile No!!!", error(activity, R.id.mobileNumberEditText));
        assertEquals("Please Enter Password!!!", error(activity, R.id.passwordEditText));
    }

    @Test
    public void logsInAndOpensMainScreen() throws Exception {
        String uid = App.user("9830000001", 0);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("KIK", Context.MODE_PRIVATE);
        // Clears the preferences that App.user filled, so the login alone must store the id and
        // the flag.
        prefs.edit().clear().commit();
        Activity activity = launcher();
        type(activity, R.id.mobileNumberEditText, "9830000001");
        // A wrong password ends in the error dialog and leaves user_id unset.
        type(activity, R.id.passwordEditText, "wrong");
        click(activity, R.id.loginButtonTextView);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Oops Something went wrong !!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", prefs.getString("user_id", ""));

        type(activity, R.id.passwordEditText, "secret");
        click(activity, R.id.loginButtonTextView);
        // Success finishes the login screen after storing uid and the login flag "1"; the next
        // started screen must be the main one.
        await(activity::isFinishing);
        assertEquals(uid, prefs.getString("user_id", ""));
        assertEquals("1", prefs.getString("loginornot ", ""));
        next(activity, KIK.class);
    }
}
