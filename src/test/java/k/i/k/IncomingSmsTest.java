package k.i.k;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import static android.os.Looper.getMainLooper;
import static k.i.k.App.BACKEND;
import static k.i.k.App.await;
import static k.i.k.App.next;
import static k.i.k.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

    /** GSM 7-bit packing of characters whose GSM code is their ASCII code: septet i at bit 7i. */
    private static byte[] septets(String text) {
        // Byte count is ceil(7n/8). For example, 9 characters make 63 bits, which fit in 8 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            for (int bit = 0; bit < 7; bit++) {
                if ((text.charAt(i) >> bit & 1) != 0) {
                    // Bit b of character i goes to overall bit 7i+b. For character 1, bit 0 is
                    // overall bit 7, which lands in byte 0 at bit 7.
                    packed[(7 * i + bit) / 8] |= 1 << (7 * i + bit) % 8;
                }
            }
        }
        return packed;
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender. */
    private static byte[] pdu(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // No service-centre address, then the SMS-DELIVER first octet.
        pdu.write(0x00);
        pdu.write(0x04);
        // Address length counts semi-octets of the packed sender: 7n bits over 4, rounded up. For
        // 9 characters that is 16.
        pdu.write((7 * sender.length() + 3) / 4);
        // Alphanumeric type of address.
        pdu.write(0xD0);
        pdu.write(septets(sender), 0, septets(sender).length);
        // Protocol id 0 and data coding 0 (GSM 7-bit), then the seven timestamp octets.
        pdu.write(new byte[]{0, 0, 0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00}, 0, 9);
        // The user data length counts septets, one per character.
        pdu.write(body.length());
        pdu.write(septets(body), 0, septets(body).length);
        return pdu.toByteArray();
    }

    @Test
    public void codeFromSmsFillsOtpScreen() throws Exception {
        OtpActivity otp = RegistrationTest.askCode("9839000001");
        String code = BACKEND.pendingCodes.get("9839000001");
        Bundle extras = new Bundle();
        // The text is padded to 40 characters, so the code starts at index 40.
        extras.putSerializable("pdus", new Object[]{pdu("AD-FUTMUM", String.format("%-40s", "Your KIK verification code is") + code)});
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(extras));
        shadowOf(getMainLooper()).idle();
        assertEquals(code, text(otp, R.id.num1) + text(otp, R.id.num2) + text(otp, R.id.num3) + text(otp, R.id.num4));
        // the last digit's watcher verifies the code, once: one registration, one main screen
        await(() -> shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, KIK.class);
        // Runs about 1 s more to catch a second verification starting another screen.
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(1);
        }
        assertNull(shadowOf(otp).getNextStartedActivity());
    }
}
