package k.i.k.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import k.i.k.OtpActivity;

/**
 * Receives incoming SMS and passes the body on to the OTP screen when the sender matches.
 */
public class IncomingSms extends BroadcastReceiver {
    // Reads the OTP from incoming SMS

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle data = intent.getExtras();

        if (data != null) {
            try{
                // "pdus" holds the raw PDUs for a multi-part message; a missing key throws and is
                // swallowed by the outer catch.
                Object[] pdus = (Object[]) data.get("pdus");
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    // Extract the sender and message in SMS message
                    String phoneNumber = smsMessage.getDisplayOriginatingAddress().substring(3);
                    // Parts are handled one at a time, so a multi-part message reaches the OTP
                    // screen as separate pieces.
                    String message = smsMessage.getDisplayMessageBody();

                    try {
                        // The first three characters of the sender are dropped before comparing,
                        // so "AB-FUTMUM" matches.
                        if (phoneNumber .equals ( "FUTMUM" )) {
                            // Reaches the OTP screen, which sets otpActivity when it opens;
                            // before any has opened, the catch below swallows the failure.
                            OtpActivity.otpActivity.recivedSms(message);
                        }

                    } catch (Exception e) {


                    }
                }

            }catch (Exception e){
            }
        }
    }
}
