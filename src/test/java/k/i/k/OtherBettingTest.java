package k.i.k;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;

import kik.host.KikBackend;

import static k.i.k.App.BACKEND;
import static k.i.k.App.at;
import static k.i.k.App.await;
import static k.i.k.App.click;
import static k.i.k.App.launch;
import static k.i.k.App.next;
import static k.i.k.App.requests;
import static k.i.k.App.settle;
import static k.i.k.App.text;
import static k.i.k.App.type;
import static k.i.k.App.unknownUser;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OtherBettingTest {

    @Test
    public void booksLaterSlotOfToday() throws Exception {
        String uid = App.user("9833000001", 50);
        at(14, 5, 0);
        KIK main = launch(KIK.class, new Intent());
        click(main, R.id.otherbetting);
        OtherBetting slots = next(main, OtherBetting.class);
        assertEquals(View.GONE, slots.findViewById(R.id.two).getVisibility());
        assertEquals(View.VISIBLE, slots.findViewById(R.id.twothirty).getVisibility());
        assertEquals(View.GONE, slots.findViewById(R.id.start).getVisibility());

        click(slots, R.id.fourthirty);
        PreTodayBetting betting = next(slots, PreTodayBetting.class);
        assertEquals("Betting Time 04:30pm to 05:00pm", text(betting, R.id.bettingtime));
        await(() -> betting.topup != null);
        int walletRequests = requests("cksusertopup.php");
        type(betting, R.id.bettingno, "55");
        type(betting, R.id.amount, "20");
        click(betting, R.id.submit);
        click(betting, R.id.cnfrm);
        await(() -> "Book Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        KikBackend.Entry booked = BACKEND.ledger.get(BACKEND.ledger.size() - 1);
        assertEquals(uid, booked.uid);
        assertEquals(LocalDate.now(), booked.day);
        assertEquals(LocalTime.of(16, 30), booked.slot);
        assertEquals(30, BACKEND.wallet(uid));
        // fetched again after the booking, not without end
        await(() -> "30".equals(betting.topup));
        settle();
        assertEquals(walletRequests + 1, requests("cksusertopup.php"));
    }

    @Test
    public void unknownWalletRefusesTheAmount() throws Exception {
        unknownUser();
        at(14, 5, 0);
        OtherBetting slots = launch(OtherBetting.class, new Intent());
        click(slots, R.id.fourthirty);
        PreTodayBetting betting = next(slots, PreTodayBetting.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        type(betting, R.id.bettingno, "55");
        type(betting, R.id.amount, "20");
        click(betting, R.id.submit);
        assertEquals("Pleae recharge your top-up amount...!!!", App.error(betting, R.id.amount));
    }
}
