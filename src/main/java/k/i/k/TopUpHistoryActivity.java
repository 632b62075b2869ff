/*
 * Top-up history screen: it builds a URL from the stored user id and, if a network is up, runs
 * FetchTask to fetch and parse a JSON array into itemlist on a background thread. On the UI
 * thread, fillArrays copies the list into parallel balance, date and amount arrays. The first
 * balance fills the balance view and the date and amount arrays feed the RecyclerView adapter. An
 * empty history shows a balance of 0, and a failed fetch shows an error message. When the app's UI
 * is hidden, a login flag in the same preferences file is reset.
 */
package k.i.k;

import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import k.i.k.utils.GetTopupHistoryID;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.MyRecyclerViewAdapter;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUpHistoryActivity extends AppCompatActivity {
    ImageView backarrow;
    TextView currentbalance;
    SharedPreferences preferences;
    String id,url;
    /**
     * Parallel arrays: index i of each holds the fields of itemlist entry i, and all three are
     * rebuilt by fillArrays.
     */
    private String[] balance = null;
    private String[] date=null;
    private String[] amount=null;
    RecyclerView recyclerView;MyRecyclerViewAdapter adapter;
    MyRecyclerViewAdapter.ItemClickListener mClickListener;
    /**
     * Replaced by a new list in onCreate and appended to by FetchTask.parseJsonString.
     */
    ArrayList<GetTopupHistoryID> itemlist = new ArrayList<GetTopupHistoryID>();

    private class FetchTask extends AsyncTask<Hashtable<String, String>, Void, String> {

        private final ProgressDialog progressDialog = new ProgressDialog(TopUpHistoryActivity.this);

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            // The caller passes an empty table, so the user id reaches the server only through
            // url.
            Hashtable<String, String> parms = params[0];
            String jsonString = HelperHttp.getJSONResponseFromURL(url, parms);
            // A null response and a parse failure both return the same non-success string, which
            // onPostExecute treats as an error.
            if (jsonString != null && parseJsonString(jsonString)) {
                return "SUCCESS";


            } else {
                return "Invalid Company Id";
            }
        }

        // False when the answer is not a JSON array
        protected boolean parseJsonString(String jsonString) {

            // Missing keys become empty strings; an element that is not an object throws, leaving
            // earlier items already in itemlist.
            try {
                JSONArray arr = new JSONArray(jsonString);
                for (int i = 0; i < arr.length(); i++) {
                    GetTopupHistoryID item = new GetTopupHistoryID();
                    JSONObject jsonObject = arr.getJSONObject(i);
                    item.setCurrentbalance(jsonObject.optString("current_amount", ""));
                    item.setRechargeamount(jsonObject.optString("recharge_amount", ""));
                    item.setDate(jsonObject.optString("date", ""));
                    itemlist.add(item);
                }
                return true;
            } catch (JSONException j) {
                j.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // A zero count skips this block even on success, so control reaches the
                // empty-history branch below; a nonzero count guarantees balance[0] exists.
                if (result == "SUCCESS" && fillArrays() > 0) {
                    fillArrays();
                    // The first entry's current_amount is shown; for entries with "150" then
                    // "100", the view reads "150".
                    currentbalance.setText(balance[0]);

                    adapter = new MyRecyclerViewAdapter(getApplicationContext(), date,amount);
                    recyclerView.setAdapter(adapter);
                    adapter.setClickListener(mClickListener);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            // Reached when the fetch failed or returned no entries; this separates the two.
            if (result != "SUCCESS") {
                progressDialog.dismiss();
                LoginActivity.showMessage(TopUpHistoryActivity.this, "Oops Something went wrong !!!!");
                return;
            }
            // the history is empty
            currentbalance.setText("0");
            // Reached only for a successful fetch with zero entries.
            Toast toast = Toast.makeText(getApplicationContext(), "Your wallet balance is low ", Toast.LENGTH_SHORT);
            toast.show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        /**
         * Runs on the UI thread before doInBackground; unlike the registration dialog, this one
         * can be cancelled by the user.
         */
        protected void onPreExecute() {
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
    }

    /**
     * Reallocates the arrays to itemlist's size and returns that size; if itemlist is null, the
     * arrays stay null and 0 is returned.
     */
    public int fillArrays() {
        int length = 0;
        balance = null;
        date = null;
        amount=null;
        if (itemlist != null) {
            length = itemlist.size();
            balance = new String[length];
            date = new String[length];
            amount= new String[length];
            for(int i=0;i < itemlist.size();i++){
                GetTopupHistoryID item = itemlist.get(i);
                balance[i] = item.getCurrentbalance();
                date[i] =item.getDate();
                amount[i]=item.getRechargeamount();
            }
        }

        return length;
    }

    private void executeAsyncTask() {
        Hashtable ht = new Hashtable<String, String>();
        new FetchTask().execute(ht);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_history);

        backarrow = findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        currentbalance = findViewById(R.id.balance);

        recyclerView = findViewById(R.id.gridviewcategory);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // This fresh list is the one FetchTask fills for this screen.
        itemlist = new ArrayList<GetTopupHistoryID>();
        recyclerView.setNestedScrollingEnabled(false);
        preferences = getSharedPreferences("KIK", MODE_PRIVATE);
        // With no stored id the default is an empty string, so the URL is the constant alone.
        id = preferences.getString("user_id", "");
        Log.d("id", id + " ");
        url=URLConstants.USER_TOPUPHISTORY+id;
        // Availability is queried twice, so if the state changes between calls, both branches or
        // neither can run.
        if (isNetworkAvailable()) {
            executeAsyncTask();
        }
        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
        }
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Returns true if any network reports CONNECTED, unlike RegisterActivity, which checks only
     * the active one.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
            return false;
        else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info == null)
                return false;
            else {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
                return false;
            }
        }

    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN is sent when all of the app's UI leaves view; commit writes synchronously, and
        // the key "loginornot " includes a trailing space that readers must match exactly.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            SharedPreferences prefs = getSharedPreferences("KIK", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("loginornot ", "0");
            editor.commit();
        }
    }
}
