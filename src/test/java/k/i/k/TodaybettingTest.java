package k.i.k;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static k.i.k.App.BACKEND;
import static k.i.k.App.at;
import static k.i.k.App.await;
import static k.i.k.App.click;
import static k.i.k.App.error;
import static k.i.k.App.launch;
import static k.i.k.App.next;
import static k.i.k.App.requests;
import static k.i.k.App.settle;
import static k.i.k.App.text;
import static k.i.k.App.type;
import static k.i.k.App.unknownUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodaybettingTest {

    static Todaybetting open() throws InterruptedException {
        KIK main = launch(KIK.class, new Intent());
        click(main, R.id.todaybetting);
        Todaybetting betting = next(main, Todaybetting.class);
        await(() -> betting.topup != null);
        return betting;
    }

    @Test
    public void betsOnRunningSlotAndShowsItsDraw() throws Exception {
        String uid = App.user("9832000001", 100);
        at(14, 5, 0);
        int walletRequests = requests("cksusertopup.php");
        Todaybetting betting = open();
        assertEquals("100", betting.topup);
        assertEquals("Betting Time 02:00pm to 02:30pm", text(betting, R.id.bettingtime));

        type(betting, R.id.bettingno, "7");
        type(betting, R.id.amount, "15");
        click(betting, R.id.submit);
        assertEquals("Please Enter 0 Before Your Single Number!!!", error(betting, R.id.bettingno));
        assertEquals("Minimum 10,20,30,40,50...!!!", error(betting, R.id.amount));
        type(betting, R.id.bettingno, "07");
        type(betting, R.id.amount, "200");
        click(betting, R.id.submit);
        assertEquals("Pleae recharge your top-up amount...!!!", error(betting, R.id.amount));
        assertEquals(View.GONE, betting.findViewById(R.id.cnfrmpopup).getVisibility());

        type(betting, R.id.amount, "30");
        click(betting, R.id.submit);
        assertEquals(View.VISIBLE, betting.findViewById(R.id.cnfrmpopup).getVisibility());
        click(betting, R.id.cnfrm);
        await(() -> "Book Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(70, BACKEND.wallet(uid));
        assertEquals("07", BACKEND.ledger.get(BACKEND.ledger.size() - 1).number);
        assertEquals(LocalTime.of(14, 0), BACKEND.ledger.get(BACKEND.ledger.size() - 1).slot);
        // the wallet is fetched when the screen opens and again after the booking, not without end
        await(() -> "70".equals(betting.topup));
        settle();
        assertEquals(walletRequests + 2, requests("cksusertopup.php"));

        at(14, 29, 40);
        BACKEND.draw(LocalDate.now(), LocalTime.of(14, 0), "42");
        shadowOf(getMainLooper()).idleFor(25, TimeUnit.MINUTES);
        assertEquals(View.VISIBLE, betting.findViewById(R.id.winnerpopup).getVisibility());
        await(() -> "42".equals(text(betting, R.id.winnerno)));
    }

    @Test
    public void bookingOnDrawnSlotIsRefused() throws Exception {
        String uid = App.user("9832000003", 100);
        at(15, 10, 0);
        Todaybetting betting = open();
        type(betting, R.id.bettingno, "12");
        type(betting, R.id.amount, "50");
        click(betting, R.id.submit);
        BACKEND.draw(LocalDate.now(), LocalTime.of(15, 0), "12");
        click(betting, R.id.cnfrm);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Oops Something went wrong !!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(100, BACKEND.wallet(uid));
    }

    @Test
    public void unknownWalletAndOverlongAmountAreRefused() throws Exception {
        unknownUser();
        at(14, 5, 0);
        Todaybetting betting = launch(Todaybetting.class, new Intent());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        type(betting, R.id.bettingno, "07");
        type(betting, R.id.amount, "10");
        click(betting, R.id.submit);
        assertEquals("Pleae recharge your top-up amount...!!!", error(betting, R.id.amount));
        type(betting, R.id.amount, "12345678901");
        click(betting, R.id.submit);
        assertEquals("Invalid amount...!!!", error(betting, R.id.amount));
        assertEquals(View.GONE, betting.findViewById(R.id.cnfrmpopup).getVisibility());
    }

    @Test
    public void nextSlotShowsItsOwnDraw() throws Exception {
        App.user("9832000004", 0);
        at(14, 29, 25);
        BACKEND.draw(LocalDate.now(), LocalTime.of(14, 0), "42");
        Todaybetting betting = open();
        shadowOf(getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        await(() -> "42".equals(text(betting, R.id.winnerno)));

        at(14, 59, 25);
        BACKEND.draw(LocalDate.now(), LocalTime.of(14, 30), "58");
        shadowOf(getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals("Betting Time 02:30pm to 03:00pm", text(betting, R.id.bettingtime));
        shadowOf(getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        await(() -> "58".equals(text(betting, R.id.winnerno)));
    }

    @Test
    public void countdownsRestartOnceOnTheHourAndStopWithTheScreen() throws Exception {
        App.user("9832000005", 100);
        at(14, 59, 50);
        int draws = requests("winningnumber.php");
        ActivityController<Todaybetting> screen = Robolectric.buildActivity(Todaybetting.class, new Intent()).setup();
        // the slot's countdown ends while the clock reads 14:59:59, early in that second
        while (LocalTime.now().getNano() > 100_000_000) {
            Thread.sleep(1);
        }
        at(14, 59, 59);
        for (int i = 0; i < 110 && screen.get().findViewById(R.id.winnerpopup).getVisibility() != View.VISIBLE; i++) {
            shadowOf(getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.winnerpopup).getVisibility());
        settle();
        // one fetch when the screen opened, one when the next slot's countdowns started
        assertEquals(draws + 2, requests("winningnumber.php"));

        click(screen.get(), R.id.backbutton);
        screen.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(40, TimeUnit.MINUTES);
        settle();
        assertEquals(draws + 2, requests("winningnumber.php"));
    }

    @Test
    public void closedOutsideDrawHours() throws Exception {
        App.user("9832000002", 100);
        at(23, 0, 0);
        Todaybetting betting = open();
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("Draw will start at 10:00 AM", text(betting, R.id.bettinglefttime));
        type(betting, R.id.bettingno, "07");
        type(betting, R.id.amount, "10");
        click(betting, R.id.submit);
        assertEquals("Betting will start at 12:00 AM", error(betting, R.id.bettingno));
        assertNull(error(betting, R.id.amount));
    }
}
