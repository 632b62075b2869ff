package k.i.k;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static k.i.k.App.BACKEND;
import static k.i.k.App.await;
import static k.i.k.App.click;
import static k.i.k.App.error;
import static k.i.k.App.launch;
import static k.i.k.App.next;
import static k.i.k.App.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** The register screen, reached from the login screen's link, filled in for a mobile not yet registered. */
    static RegisterActivity register(String mobile) {
        synchronized (BACKEND) {
            BACKEND.users.removeIf(u -> u.mobile.equals(mobile));
        }
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.registerTextView);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.nameEditText, "Asha");
        type(register, R.id.areaEditText, "Howrah");
        type(register, R.id.mobileNumberEditText, mobile);
        type(register, R.id.passwordEditText, "pass1");
        type(register, R.id.cnfrmpasswordEditText, "pass1");
        return register;
    }

    static OtpActivity askCode(String mobile) throws InterruptedException {
        RegisterActivity register = register(mobile);
        click(register, R.id.nextButtonTextView);
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        return next(register, OtpActivity.class);
    }

    @Test
    public void registerAsksForCode() throws Exception {
        RegisterActivity register = register("98310");
        click(register, R.id.nextButtonTextView);
        assertEquals("Please Enter a valid Mobile No!!!", error(register, R.id.mobileNumberEditText));
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.mobileNumberEditText, "9831000001");
        click(register, R.id.nextButtonTextView);
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent otp = shadowOf(register).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        // the code reaches the phone only by SMS, never in the answer or the intent
        assertEquals(4, BACKEND.pendingCodes.get("9831000001").length());
        assertNull(otp.getStringExtra("otp"));
        assertEquals("9831000001", otp.getStringExtra("mobileno"));
    }

    @Test
    public void verifiedCodeRegistersAndOpensMainScreen() throws Exception {
        OtpActivity otp = askCode("9831000002");
        String code = BACKEND.pendingCodes.get("9831000002");
        type(otp, R.id.num1, code.substring(0, 1));
        type(otp, R.id.num2, code.substring(1, 2));
        type(otp, R.id.num3, code.substring(2, 3));
        type(otp, R.id.num4, code.charAt(3) == '9' ? "0" : "9");
        // the server refuses the wrong code: the error is shown, the spinner gone, no user made
        await(() -> "Enter Valid Otp".equals(error(otp, R.id.num4)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(BACKEND.user("9831000002"));
        assertNull(shadowOf(otp).getNextStartedActivity());

        type(otp, R.id.num4, code.substring(3));
        await(() -> shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, KIK.class);
        String uid = BACKEND.user("9831000002").id;
        await(() -> uid.equals(RuntimeEnvironment.getApplication().getSharedPreferences("KIK", Context.MODE_PRIVATE).getString("user_id", "")));
        assertEquals("Asha", BACKEND.user("9831000002").name);
    }
}
