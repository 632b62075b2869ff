/*
 * Turns incoming push messages into one user-visible notification. onMessageReceived pulls the
 * message text out of the data payload and passes it to sendNotification. sendNotification picks
 * the screen to open from the "loginornot " preference, makes sure the channel exists through
 * createNotificationChannel, and posts the notification. The pendingIntent field is reassigned on
 * every call and read only within that same call.
 */
package k.i.k;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static final String CHANNEL_ID = "KIK Notification";
    SharedPreferences preferences;
    PendingIntent pendingIntent;
    int i=0;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MESSAGE", remoteMessage.getData().toString());
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Messages with an empty data map produce no notification, because only the data payload
        // is read.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                // The data map's toString rendering is parsed as a JSON object. The payload
                // therefore needs a "data" entry whose value is itself a JSON object holding a
                // "message" string. Missing keys or unparsable text fall into the catch below, and
                // nothing is shown.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());

                JSONObject object = json.getJSONObject("data");
                String title=object.getString("message");
                sendNotification(title);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void sendNotification(String title) {
        // History and HistoryDateActivity write "0" to this same file and key when their UI is
        // hidden. A value of "0" sends the tap to LoginActivity. Any other value, including the
        // empty default when the key was never written, sends it to KIK.
        preferences=getSharedPreferences("KIK",MODE_PRIVATE);
        if(preferences.getString("loginornot ","").equals("0")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("msg",title);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per target
            // activity and overwrites its "msg" extra with the newest text.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else{
            Intent intent = new Intent(this, KIK.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("msg",title);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Runs before the builder so that, on API 26 and above, the channel named by CHANNEL_ID
        // exists before anything is posted to it.
        createNotificationChannel();
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setContentTitle("KIK")
                .setContentText(title)
                .setChannelId(CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The id is fixed at 0, so each new message replaces the notification already on screen
        // instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void createNotificationChannel() {
        Log.d("inCreate"," ");
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("inOreo"," ");
            CharSequence name = "KIK";
            String description = "Include All the KIK App Notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Registering an id that already exists keeps a single channel, so this can run on
            // every message without adding duplicates.
            notificationManager.createNotificationChannel(channel);
        }
    }
}
