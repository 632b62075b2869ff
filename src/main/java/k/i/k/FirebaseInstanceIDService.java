/*
 * Stores the current Firebase registration token in the app's "KIK" preferences under
 * "notification" whenever Firebase reports a new one. It then records the service instance in a
 * static field.
 */
package k.i.k;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseInstanceIDService extends com.google.firebase.iid.FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Set only after a refreshed token has been stored, and null until onTokenRefresh runs in this
     * process.
     */
    public static FirebaseInstanceIDService firebaseInstanceIDService;
    SharedPreferences sharedPreferences;


    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshedtoken received");
        sendRegistrationToServer(refreshedToken);
        firebaseInstanceIDService = this;


    }

    private void sendRegistrationToServer(String refreshedToken) {

        sharedPreferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);
        Log.d("InsideSend", "000");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Overwrites any earlier token. commit writes it synchronously before returning.
        edit.putString("notification", refreshedToken);
        edit.commit();
    }

    /**
     * True only when the active network exists and is connected. Other networks are not checked.
     */
    public boolean isConnected(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
            return true;
        else
            return false;
    }
}
