/*
 * Robolectric checks of the account screen and its top-up history against the local backend. Each
 * test starts from a user that App.user registers with a given wallet.
 */
package k.i.k;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static k.i.k.App.await;
import static k.i.k.App.click;
import static k.i.k.App.launch;
import static k.i.k.App.next;
import static k.i.k.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Opens the account screen from the main menu and waits until the balance view is filled,
     * since the account loads over the network.
     */
    static MyAccount myAccount() throws InterruptedException {
        KIK main = launch(KIK.class, new Intent());
        click(main, R.id.myaccount);
        MyAccount account = next(main, MyAccount.class);
        await(() -> !text(account, R.id.crntbalance).isEmpty());
        return account;
    }

    @Test
    public void showsAccountAndItsTopUpHistory() throws Exception {
        // Registering with 150 and topping up 60 gives 150 + 60 = 210, and two ledger entries.
        String uid = App.user("9835000001", 150);
        App.BACKEND.topUp(uid, 60);
        MyAccount account = myAccount();
        assertEquals("Ravi", text(account, R.id.contactname));
        assertEquals("9835000001", text(account, R.id.mobno));
        assertEquals("Kolkata", text(account, R.id.area));
        assertEquals("210", text(account, R.id.crntbalance));
        click(account, R.id.topuphistory);
        TopUpHistoryActivity history = next(account, TopUpHistoryActivity.class);
        await(() -> !text(history, R.id.balance).isEmpty());
        assertEquals("210", text(history, R.id.balance));
        RecyclerView list = history.findViewById(R.id.gridviewcategory);
        assertEquals(2, list.getAdapter().getItemCount());
        // The RecyclerView creates no child views until it is measured and laid out; its first
        // child shows 60, the later top-up.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("60", ((TextView) list.getChildAt(0).findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void withoutTopUpsThereIsNoHistory() throws Exception {
        // A wallet of 0 skips the top-up, so this user's ledger is empty.
        App.user("9835000003", 0);
        MyAccount account = myAccount();
        click(account, R.id.topuphistory);
        assertEquals("No One Top Up From Your Account", ShadowToast.getTextOfLatestToast());
        // After the toast, no screen was started.
        assertNull(shadowOf(account).getNextStartedActivity());

        // Opened directly, the history screen still loads, showing balance 0 and the low-balance
        // toast.
        TopUpHistoryActivity history = launch(TopUpHistoryActivity.class, new Intent());
        await(() -> !text(history, R.id.balance).isEmpty());
        assertEquals("0", text(history, R.id.balance));
        assertEquals("Your wallet balance is low ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheTopUpRowOpensTheHistory() throws Exception {
        App.user("9835000004", 40);
        // Every network is marked disconnected, so the account screen gives its no-network toast,
        // yet the top-up row still starts the history screen.
        for (NetworkInfo network : ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        MyAccount account = launch(MyAccount.class, new Intent());
        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
        click(account, R.id.topuphistory);
        next(account, TopUpHistoryActivity.class);
    }
}
