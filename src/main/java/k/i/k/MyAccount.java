/*
 * Shows the signed-in user's account details. On start it builds a request URL from the user id
 * stored in the "KIK" preferences and, if any network is connected, runs FetchTask. FetchTask
 * shows a spinner, downloads a JSON array on a background thread and parses each element into
 * itemlist. Back on the UI thread, getcontactdetials copies that list into four parallel arrays,
 * and the first entry fills the name, number, area and balance views. The top-up history button
 * also reads the balance array, so what it does depends on whether the fetch has finished.
 */
package k.i.k;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import k.i.k.utils.GetMyAccountId;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends AppCompatActivity {
    TextView name,number,area,currentbalance;
    RelativeLayout topuphistory;
    ImageView backarrow;
    /**
     * Filled by parseJsonString on the background thread and read by getcontactdetials on the UI
     * thread afterwards. Entries are only appended here, never removed.
     */
    ArrayList<GetMyAccountId> itemlist = new ArrayList<GetMyAccountId>();
    /**
     * Parallel arrays indexed like itemlist. They stay null until a fetch succeeds, and the top-up
     * click handler checks for that.
     */
    private String[] contactname = null;
    private String[] contactnumber = null;
    private String[] contactarea = null;
    private String[] balance = null;
    String url,id;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        backarrow = findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name=findViewById(R.id.contactname);
        number=findViewById(R.id.mobno);
        area=findViewById(R.id.area);
        currentbalance=findViewById(R.id.crntbalance);
        topuphistory=findViewById(R.id.topuphistory);
        topuphistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a successful fetch, balance is null; after an empty array it has length
                // 0. Both cases open the history screen. Only an exact "0" string shows the toast,
                // so a balance of "0.00" still opens the screen.
                if (balance != null && balance.length > 0 && balance[0].equals("0")){
                    showToast("No One Top Up From Your Account");
                }else{
                    Intent intent=new Intent(getApplicationContext(),TopUpHistoryActivity.class);
                    startActivity(intent);
                }
            }
        });

        preferences = getSharedPreferences("KIK", MODE_PRIVATE);
        // An empty default id still builds a URL, just with nothing appended to USER_ACCOUNT.
        id = preferences.getString("user_id", "");
        Log.d("id",id+" ");
        url = URLConstants.USER_ACCOUNT+id;

        if(isNetworkAvailable()) {
            executeAsyncTask();
        }
        if(!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
        }
    }

    private void executeAsyncTask() {
        Hashtable<String,String> postdata = new Hashtable<String,String>();
        // The table is empty, so the request carries no form fields and the user is identified
        // only through the id already in url.
        new FetchTask().execute(postdata);
    }

    private class FetchTask extends AsyncTask<Hashtable<String,String>, Void, String> {

        private final ProgressDialog dialog = new ProgressDialog(MyAccount.this);

        @Override
        protected void onPreExecute() {
            // Being cancelable lets Back hide the spinner, but the task keeps running and still
            // updates the views afterwards.
            dialog.setCancelable(true);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected String doInBackground(Hashtable<String, String>... postdata) {
            // Runs off the UI thread. Parsing here means itemlist is already filled by the time
            // onPostExecute runs.
            Hashtable<String,String> result = postdata[0];
            String jsonString = HelperHttp.getJSONResponseFromURL(url, result);
            if(jsonString != null && parseJsonString(jsonString)) {
                return "SUCCESS";
            } else
                return "Invalid Company Id";
        }

        protected void onPostExecute(String result) {
            try {
                // This compares references. It matches because doInBackground returns this same
                // string literal, which Java interns.
                if (result == "SUCCESS") {
                    // Only the first account entry is shown. With an empty array, contactcount is
                    // 0 and the views keep their layout text.
                    int contactcount = getcontactdetials();
                    if (contactcount > 0) {
                        name.setText(contactname[0]);
                        area.setText(contactarea[0]);
                        number.setText(contactnumber[0]);
                        currentbalance.setText(balance[0]);
                    }
                } else {
                    LoginActivity.showMessage(MyAccount.this, "Oops Something went wrong !!!!");
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ex) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        // False when the answer is not a JSON array
        protected boolean parseJsonString(String data) {
            try {
                // Get the items array
                JSONArray jsonArray = new JSONArray(data);

                // An element that is not an object throws JSONException and the method returns
                // false, but elements added before it stay in itemlist.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.d("intry", "dsds ");
                    JSONObject obj = jsonArray.getJSONObject(i);
                    GetMyAccountId item = new GetMyAccountId();
                    // optString gives "" for a missing key, so an object with no "amount" yields
                    // an empty balance string.
                    item.setName(obj.optString("name", ""));
                    item.setNumber(obj.optString("mob",""));
                    item.setArea(obj.optString("area",""));
                    item.setBalance(obj.optString("amount",""));
                    itemlist.add(item);
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
    /**
     * Rebuilds all four arrays from itemlist on each call. For a list of 2 items, each array gets
     * length 2 and index i holds item i's fields.
     */
    public int getcontactdetials() {
        contactname = null;
        contactnumber = null;
        contactarea=null;
        balance = null;
        if(itemlist != null) {
            int len = itemlist.size();
            contactname  = new String[len];
            contactnumber = new String[len];
            contactarea=new String[len];
            balance=new String[len];
            for(int i=0; i < itemlist.size(); i++) {
                GetMyAccountId item = itemlist.get(i);
                contactname[i] = item.getName();
                contactnumber[i] = item.getNumber();
                contactarea[i]=item.getArea();
                balance[i]=item.getBalance();

            }
            return len;
        } else
            return 0;
    }
    // Method to show Toast in Android
    public void showToast(final String toast) {
        Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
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

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, writes "0" under the key "loginornot " (including its trailing
        // space) in the same preferences file. commit writes synchronously.
        if (level == TRIM_MEMORY_UI_HIDDEN){
            preferences = getSharedPreferences("KIK", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("loginornot ", "0");
            editor.commit();
        }
    }

}
