package k.i.k;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static k.i.k.App.click;
import static k.i.k.App.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void opensEveryPartAndShowsPushedMessage() {
        App.user("9837000001", 0);
        KIK main = launch(KIK.class, new Intent().putExtra("msg", "Results are out"));
        assertEquals("Results are out", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        int[] entries = {R.id.todaybetting, R.id.otherbetting, R.id.jackpot, R.id.history, R.id.bettinghistory, R.id.myaccount};
        Class<?>[] screens = {Todaybetting.class, OtherBetting.class, Jackpot.class, History.class, BettingHistory.class, MyAccount.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
