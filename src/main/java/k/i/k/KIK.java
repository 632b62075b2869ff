/*
 * Main menu screen: each of its six entries starts its own screen. When started with a mob extra,
 * it posts that number to the verify endpoint through LoginActivity.fetchUserId, which stores the
 * returned user id, and a spinner blocks the screen until the answer arrives. A msg extra is shown
 * in a dialog. When all of its UI is hidden, it writes "0" under the "loginornot " key in the KIK
 * preferences.
 */
package k.i.k;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;

import k.i.k.utils.URLConstants;

/**
 * Main screen: one entry for each part of the app. Right after registration it fetches the new
 * user's id, so that every screen after it has one.
 */
public class KIK extends AppCompatActivity {

    /**
     * Static, so every instance of this screen shares one set of parameters, and put replaces any
     * value already held under the same key.
     */
    static RequestParams params = new RequestParams();
    ProgressDialog progressDialog;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kik);

        open(R.id.todaybetting, Todaybetting.class);
        open(R.id.otherbetting, OtherBetting.class);
        open(R.id.jackpot, Jackpot.class);
        open(R.id.history, History.class);
        open(R.id.bettinghistory, BettingHistory.class);
        open(R.id.myaccount, MyAccount.class);

        // Built before verifyuser runs, since the answer's handler dismisses this same dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");

        String mob = getIntent().getStringExtra("mob");
        if (mob != null) {
            verifyuser(mob);
            // Showing the dialog after the post still works, because the answer is handled later
            // on the main thread and cannot arrive before the dialog is up.
            progressDialog.show();
        }
        LoginActivity.showMessage(this, getIntent().getStringExtra("msg"));
    }

    private void open(int id, final Class<?> screen) {
        RelativeLayout entry = findViewById(id);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), screen);
                startActivity(intent);
            }
        });
    }

    public void verifyuser(String mob) {
        params.put(URLConstants.VERIFY_MOBILE_NO_TAG, mob);
        LoginActivity.fetchUserId(this, progressDialog, URLConstants.VERIFY_NUMBER_URL, params, null);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("loginornot ", "0");
            editor.commit();
        }
    }
}
