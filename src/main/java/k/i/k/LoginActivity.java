/*
 * Login screen: after a network check and a field check, it posts the trimmed mobile number and
 * password. On success it stores the user's id, sets the login flag to "1" and replaces itself
 * with the main screen. fetchUserId and showMessage are static so that KIK can reuse them for its
 * lookup after registration. fetchUserId dismisses the caller's spinner before reading any answer,
 * and a failed request is handled as an empty JSON object, so it ends in the same error dialog as
 * a refused login.
 */
package k.i.k;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import k.i.k.utils.GetPrefs;
import k.i.k.utils.URLConstants;

/**
 * Launcher: logs a registered user in and opens the main screen; new users go on to register.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Static and shared by all instances; each login puts both keys again, replacing their earlier
     * values.
     */
    static RequestParams params = new RequestParams();
    ProgressDialog progressDialog;
    EditText mobilenoEditText, passwordEditText;
    TextView loginTextView, registerTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Login In Process...");

        mobilenoEditText = findViewById(R.id.mobileNumberEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        loginTextView = findViewById(R.id.loginButtonTextView);
        registerTextView = findViewById(R.id.registerTextView);
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (validate()) {
                        loginuser();
                        // The dialog shows before the answer can be handled, because the answer is
                        // delivered later on the main thread.
                        progressDialog.show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
                }
            }
        });
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
            }
        });
        showMessage(this, getIntent().getStringExtra("msg"));
    }

    /**
     * Shows a message (a push notification's, or an error) in the app's own dialog; nothing for null.
     */
    static void showMessage(Context context, String msg) {
        if (msg != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setNegativeButton("OK", null);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle(context.getResources().getString(R.string.app_name));
            builder.setMessage(msg);
            builder.show();
        }
    }

    /**
     * Counts the fields that pass and checks both on every call, so an empty or wrong mobile
     * number and an empty password both get their errors in one click. The mobile number must be
     * exactly ten characters after trimming: "98300" has five, so it gets the valid-number error.
     */
    private boolean validate() {
        int result = 0;
        if (mobilenoEditText.getText().toString().trim().equals("")) {
            mobilenoEditText.setError("Please Enter Mobile No!!!");
        } else if (mobilenoEditText.getText().toString().trim().length() == 10) {
            result += 1;
        } else {
            mobilenoEditText.setError("Please Enter a valid Mobile No!!!");
        }
        if (passwordEditText.getText().toString().trim().equals("")) {
            passwordEditText.setError("Please Enter Password!!!");
        } else {
            result += 1;
        }
        return result == 2;
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void loginuser() {
        params.put(URLConstants.LOGIN_MOBILENO, mobilenoEditText.getText().toString().trim());
        params.put(URLConstants.LOGIN_PASSWORD, passwordEditText.getText().toString().trim());
        // The Runnable runs only on a success answer and only after the uid is stored, so the main
        // screen always starts with a user id saved.
        fetchUserId(this, progressDialog, URLConstants.LOGIN_URL, params, new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getSharedPreferences(GetPrefs.PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString(GetPrefs.PREF_LOGIN_OR_NOT, "1");
                editor.commit();
                startActivity(new Intent(getApplicationContext(), KIK.class));
                // Finishing removes the login screen, so going back from the main screen does not
                // return to it.
                finish();
            }
        });
    }

    /**
     * Posts params to url; when the answer's success is 1 stores its uid as the user's id and runs
     * then (if any), on any other answer shows the error dialog.
     */
    static void fetchUserId(final Activity activity, final ProgressDialog progressDialog, String url, RequestParams params, final Runnable then) {
        AsyncHttpClient client = new AsyncHttpClient();
        // loopj calls these handlers back on the thread that made the request, here the main
        // thread, so they may touch the dialog and the activity.
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                parseJsonString(s);
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                throwable.printStackTrace();
                Log.d("error fetching", "" + i);
                // Treating a failure as "{}" sends it down the same path: the dialog is dismissed
                // and, with no success key, the error dialog shows.
                parseJsonString("{}");
            }

            private void parseJsonString(String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt returns 0 for a missing key and also accepts "1" sent as a string, so
                    // only an answer whose success is 1 counts.
                    if (jsonObject.optInt("success") == 1) {
                        SharedPreferences.Editor editor = activity.getSharedPreferences(GetPrefs.PREFS_NAME, MODE_PRIVATE).edit();
                        // optString gives an empty string when uid is absent, and that empty
                        // string is what gets stored.
                        editor.putString(GetPrefs.PREFS_USER_ID, jsonObject.optString("uid"));
                        editor.commit();
                        if (then != null) {
                            then.run();
                        }
                        // Returning here skips the error dialog below; every other outcome,
                        // including unparsable JSON, falls through to it.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showMessage(activity, "Oops Something went wrong !!!!");
            }
        });
    }
}
