/*
 * Registration screen: when the next button is tapped with a network available and all five fields
 * valid, it posts the trimmed mobile number to the OTP endpoint and shows a spinner. The
 * asynchronous response goes to parseJsonString, which opens OtpActivity with the entered fields
 * when "success" is 1 and shows an error otherwise. The spinner is dismissed on HTTP failure, on a
 * parsed response and on malformed JSON. The request parameters live in a static RequestParams
 * shared by every instance, and the latest instance is stored in a static field.
 */
package k.i.k;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import k.i.k.utils.URLConstants;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Assigned to the most recently created instance in onCreate and kept after that instance
     * finishes.
     */
    public static Activity registerActivity;
    /**
     * Shared across all instances; registeruser writes "mob" into it on each call, replacing the
     * previous value under that key.
     */
    static RequestParams params=new RequestParams();
    ProgressDialog progressDialog;
    EditText nameEditText,areaEditTExt,mobilenoEditText,passwordEditText,cnfrmEditText;
    TextView nextTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Cannot be cancelled by the user, so it stays up until a response callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Register In Process...");

        registerActivity =this;
        nameEditText=findViewById(R.id.nameEditText);
        areaEditTExt=findViewById(R.id.areaEditText);
        mobilenoEditText=findViewById(R.id.mobileNumberEditText);
        passwordEditText=findViewById(R.id.passwordEditText);
        cnfrmEditText=findViewById(R.id.cnfrmpasswordEditText);
        nextTextView=findViewById(R.id.nextButtonTextView);
        nextTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked first, so field errors are only marked when a network is
                // available; offline, only the toast appears.
                if(isConnected()){
                    if(validate()) {
                        // The post returns at once and the reply arrives later on a callback, so
                        // the dialog is shown after the request is issued and before any response
                        // is handled.
                        registeruser();
                        progressDialog.show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Check your network connection than try again ",Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    /**
     * Every check runs, so all failing fields get an error at once; each passing field adds one,
     * and only a total of 5 returns true. Example: an empty area with the other four fields valid
     * gives 4, so it returns false.
     */
    private boolean validate(){
        int result=0;
        if(nameEditText.getText().toString().trim().equals("")){
            nameEditText.setError("Please Enter Your Name!!!");
        }else{
            result+=1;
        }
        if(areaEditTExt.getText().toString().trim().equals("")){
            areaEditTExt.setError("Please Enter Your Area!!!");
        }else{
            result+=1;
        }
        if(mobilenoEditText.getText().toString().trim().equals("")){
            mobilenoEditText.setError("Please Enter Mobile No!!!");
        }else if(mobilenoEditText.getText().toString().trim().length()==10){
            result+=1;
        }else{
            mobilenoEditText.setError("Please Enter a valid Mobile No!!!");
        }
        if(passwordEditText.getText().toString().trim().equals("")){
            passwordEditText.setError("Please Enter Password!!!");
        }else{
            result+=1;
        }
        if(cnfrmEditText.getText().toString().trim().equals("")){
            cnfrmEditText.setError("Please confirm the Password!!!");
        }else if(cnfrmEditText.getText().toString().trim().equals(passwordEditText.getText().toString().trim())){
            result+=1;
        }else{
            cnfrmEditText.setError("password does not match the confirm password ");
        }

        if(result==5){
            Log.d("true"," ");
            return true;
        }else{
            Log.d("false"," ");
            return false;
        }
    }
   /**
    * Looks only at the active default network; when there is none, getActiveNetworkInfo gives null
    * and this returns false.
    */
   public boolean isConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
            return true;
        else return false;
    }
    public void registeruser(){
        // Only the mobile number is sent here; name, area and password stay in the fields until a
        // successful reply forwards them.
        String registerUrl=URLConstants.OTP_URL;
        Log.d("url",registerUrl);
        params.put("mob",mobilenoEditText.getText().toString().trim());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(registerUrl,params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String s) {
                Log.d("filter response","received");
                parseJsonString(s);

            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                // Every non-2xx result reaches the user as the same message; the status code only
                // picks which log line is written.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss(); }

                throwable.printStackTrace();
                LoginActivity.showMessage(RegisterActivity.this, "Oops Something went wrong !!!!");
                if(i==404){
                    Log.d("error fetching","404");
                }else if(i==500){
                    Log.d("error fetching","500");
                }else{
                    Log.d("error fetching","other");
                }
            }
        });
    }

    public void parseJsonString(String s) {
        try {
                JSONObject jsonObject = new JSONObject(s);
              // optInt yields 0 when "success" is missing or not numeric, so such replies take the
              // error branch rather than throwing.
              int success = jsonObject.optInt("success");

                if(success==1)
            {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss(); }
                Toast.makeText(getApplicationContext(), "OTP is sent to your mobile no.", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(getApplicationContext(), OtpActivity.class);
                // These extras are the raw field text, not trimmed like the number that was
                // posted.
                i.putExtra("name",nameEditText.getText().toString());
                i.putExtra("mobileno",mobilenoEditText.getText().toString());
                i.putExtra("area",areaEditTExt.getText().toString());
                i.putExtra("password",passwordEditText.getText().toString());
                startActivity(i);
            }else{
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss(); }

                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                builder.setNegativeButton("OK", null);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getApplicationContext().getResources().getString(R.string.app_name));
                builder.setMessage("Oops Something went wrong !!!!");
                builder.show();

            }
            }catch(JSONException e) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss(); }
                e.printStackTrace();
                LoginActivity.showMessage(RegisterActivity.this, "Oops Something went wrong !!!!");

            }

    }
}
