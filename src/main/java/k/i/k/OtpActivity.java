/*
 * Collects a four-digit verification code for a new registration and submits it together with the
 * name, mobile number, area and password passed in the launching Intent. Four single-digit fields
 * are chained by text watchers: filling one moves focus forward, clearing one moves it back, and
 * filling the last calls verify. verify posts everything to the registration URL through
 * AsyncHttpClient. parseJsonString then either opens the KIK screen and closes both this and the
 * registration screen, or marks the last digit as invalid. recivedSms can fill the digits from a
 * message, which sets off the same chain.
 */
package k.i.k;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;
import k.i.k.utils.URLConstants;

public class OtpActivity extends AppCompatActivity {
    /**
     * Static handle to the current instance, set in onCreate, so other code can call methods such
     * as recivedSms on it.
     */
    public static OtpActivity otpActivity;
    EditText firstDigitEditText, secondDigitEditText, thirdDigitEditText, fourthDigitEditText;
    TextView nextTextView, resendVerificationCodeTextView, textno;
    /**
     * Length at which a digit field counts as filled. With 1, typing a single character moves
     * focus on.
     */
    int size = 1;
    String nameString, mobileNOString, areaString, passwordString;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        otpActivity = this;
        firstDigitEditText = findViewById(R.id.num1);
        secondDigitEditText = findViewById(R.id.num2);
        thirdDigitEditText = findViewById(R.id.num3);
        fourthDigitEditText = findViewById(R.id.num4);
        textno = findViewById(R.id.textno);
        nextTextView = findViewById(R.id.nextButtonTextView);
        resendVerificationCodeTextView = findViewById(R.id.resendbutton);
        nameString = getIntent().getStringExtra("name");
        mobileNOString = getIntent().getStringExtra("mobileno");
        areaString = getIntent().getStringExtra("area");
        passwordString = getIntent().getStringExtra("password");
        progressDialog = new ProgressDialog(OtpActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // Prefixes the number with the India country code for display only; the request sends
        // mobileNOString without it.
        textno.setText("+91 | " + mobileNOString);

        resendVerificationCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend link only closes this screen and returns to the previous activity;
                // nothing is sent from here.
                finish();
            }
        });

        firstDigitEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor after the text, so further typing appends instead of inserting
                // before the digit.
                firstDigitEditText.setSelection(firstDigitEditText.getText().length());
                // Only an exact length of 1 advances. A pasted pair of digits gives length 2, so
                // focus stays here.
                if (firstDigitEditText.getText().toString().length() == size) {
                    secondDigitEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        secondDigitEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                secondDigitEditText.setSelection(secondDigitEditText.getText().length());
                if (secondDigitEditText.getText().toString().length() == size) {
                    thirdDigitEditText.requestFocus();
                }
                // An emptied field sends focus back to the previous one, so deleting walks
                // backward through the digits.
                if (secondDigitEditText.getText().toString().equalsIgnoreCase("")) {
                    firstDigitEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        thirdDigitEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                thirdDigitEditText.setSelection(thirdDigitEditText.getText().length());
                if (thirdDigitEditText.getText().toString().length() == size) {
                    fourthDigitEditText.requestFocus();
                }
                if (thirdDigitEditText.getText().toString().equalsIgnoreCase("")) {
                    secondDigitEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fourthDigitEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fourthDigitEditText.setSelection(fourthDigitEditText.getText().length());
                // One digit here submits at once. registeruser joins whatever the four fields hold
                // at that moment.
                if (fourthDigitEditText.getText().toString().length() == size) {
                    fourthDigitEditText.setSelection(fourthDigitEditText.getText().length());
                        verify();
                }
                if (fourthDigitEditText.getText().toString().equalsIgnoreCase("")) {
                    thirdDigitEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    // The server checks the code with the registration, so the four digits are sent as they are.
    public void verify() {
        // Shows the spinner before posting. Every path through the response handlers dismisses it
        // again.
        if (isNetworkAvailable()) {
            progressDialog.show();
            registeruser();
        } else {
            Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();

        }
    }

    public void recivedSms(String message) {
        try {
            // Takes everything from index 40 onward and reads its first four characters as the
            // digits. For a message whose characters 40 to 43 are "4821", the fields receive "4",
            // "8", "2" and "1".
            String otpCode = message.substring(40);
            Log.d("message0", "otp received");
            char first = otpCode.charAt(0);
            Log.d("mess1", "digit 1 read");
            char second = otpCode.charAt(1);
            Log.d("mess2", "digit 2 read");
            char third = otpCode.charAt(2);
            Log.d("mess3", "digit 3 read");
            char fourth = otpCode.charAt(3);
            Log.d("mess4", "digit 4 read");
            // Each setText fires that field's watcher, so focus moves along and the fourth one
            // calls verify.
            firstDigitEditText.setText(String.valueOf(first));
            secondDigitEditText.setText(String.valueOf(second));
            thirdDigitEditText.setText(String.valueOf(third));
            fourthDigitEditText.setText(String.valueOf(fourth));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // check network connection
    public boolean isNetworkAvailable() {
        // Returns true as soon as any listed network reports CONNECTED. A missing service or a
        // null list counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        if (netInfo == null)
            return false;
        for (int i = 0; i < netInfo.length; i++)
            if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                return true;
        return false;
    }

    SharedPreferences sharedPreferences;

    /**
     * Static, so a single parameter set is shared by all instances. Each call overwrites the same
     * five keys before posting.
     */
    static RequestParams params = new RequestParams();

    public void registeruser() {
        params.put("uname", nameString);
        params.put("area", areaString);
        params.put("umob", mobileNOString);
        params.put("password", passwordString);
        // Joins the trimmed digits in order, so "1", "2", "3", "4" gives "1234", sent under the
        // key named by REGISTER_OTP.
        params.put(URLConstants.REGISTER_OTP, firstDigitEditText.getText().toString().trim() + secondDigitEditText.getText().toString().trim()
                + thirdDigitEditText.getText().toString().trim() + fourthDigitEditText.getText().toString().trim());

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(URLConstants.REGISTER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // parseJsonString dismisses the spinner and decides between success and a refused
                // code.
                parseJsonString(response);
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                throwable.printStackTrace();
                LoginActivity.showMessage(OtpActivity.this, "Oops Something went wrong !!!!");
                // The status code only chooses the log line; the user sees the same message for
                // every failure.
                if (i == 404) {
                    Log.d("error fetching", "404");
                } else if (i == 500) {
                    Log.d("error fetching", "500");
                } else {
                    Log.d("error fetching", "other");
                }
            }
        });
    }

    // Parses the registration response and opens the main screen; a refused code is marked on the last digit
    public void parseJsonString(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Dismissed as soon as the body parses, before the success check, so a refused code
            // also clears the spinner.
            progressDialog.dismiss();
            // optInt yields 0 when "success" is missing or not numeric, so such a reply counts as
            // a refused code.
            if (jsonObject.optInt("success") != 1) {
                fourthDigitEditText.setError("Enter Valid Otp");
                return;
            }
            Log.d("Success", " ");
            Toast.makeText(getApplicationContext(), "Your Mobile No. Verified Successfully !!!", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), KIK.class);
            intent.putExtra("mob", mobileNOString);
            startActivity(intent);
            finish();
            // Also closes the registration screen through its static instance, so neither sign-up
            // screen remains behind KIK.
            RegisterActivity.registerActivity.finish();
        } catch (JSONException e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            LoginActivity.showMessage(OtpActivity.this, "Oops Something went wrong !!!!");
        }
    }
}
