package k.i.k;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static k.i.k.App.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tokenRefreshStoresToken() {
        Robolectric.setupService(FirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("KIK", Context.MODE_PRIVATE).getString("notification", null));
    }

    private static Intent push(String message) {
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage("sender", Collections.singletonMap("data", "{\"message\":\"" + message + "\"}")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(message, shadowOf(notification).getContentText().toString());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageOpensMainScreenOrLoginOnceHidden() {
        App.user("9838000001", 0);
        assertEquals(KIK.class.getName(), push("Draw at 2 PM").getComponent().getClassName());

        launch(KIK.class, new Intent()).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        Intent open = push("Jackpot at 10 PM");
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        launch(LoginActivity.class, open);
        assertEquals("Jackpot at 10 PM", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
