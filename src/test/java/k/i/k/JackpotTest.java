/*
 * Robolectric checks of the jackpot screens: a bet placed before the draw with its countdown, a
 * refusal when the wallet never loads, and the month list of jackpot winners.
 */
package k.i.k;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
import static k.i.k.App.launch;
import static k.i.k.App.next;
import static k.i.k.App.pick;
import static k.i.k.App.row;
import static k.i.k.App.rows;
import static k.i.k.App.text;
import static k.i.k.App.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JackpotTest {

    /**
     * Opens the jackpot screen from the main menu and returns it.
     */
    static Jackpot jackpot() {
        KIK main = launch(KIK.class, new Intent());
        click(main, R.id.jackpot);
        return next(main, Jackpot.class);
    }

    @Test
    public void betsOnJackpotWithCountdownToDraw() throws Exception {
        String uid = App.user("9834000001", 40);
        // At 21:50 local time the next jackpot draw is ten minutes away; after one second the
        // countdown reads 9 minutes and some fifty seconds, which the pattern allows for.
        at(21, 50, 0);
        Jackpot jackpot = jackpot();
        click(jackpot, R.id.jackpotbatting);
        JackpotBetting betting = next(jackpot, JackpotBetting.class);
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(text(betting, R.id.bettinglefttime), text(betting, R.id.bettinglefttime).matches("9 : 5\\d Mins"));
        // Waits until the wallet has loaded into topup before submitting.
        await(() -> betting.topup != null);
        type(betting, R.id.bettingno, "99");
        type(betting, R.id.amount, "40");
        click(betting, R.id.submit);
        click(betting, R.id.cnfrm);
        await(() -> "Book Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The whole 40 is booked, so the wallet falls from 40 to 0, and the last ledger entry
        // belongs to the 22:00 slot.
        assertEquals(0, BACKEND.wallet(uid));
        assertEquals(LocalTime.of(22, 0), BACKEND.ledger.get(BACKEND.ledger.size() - 1).slot);
    }

    @Test
    public void unknownWalletRefusesTheAmount() throws Exception {
        // The uid "none" is unknown to the backend, so the wallet never loads; the test waits for
        // the alert the screen shows instead.
        App.unknownUser();
        JackpotBetting betting = launch(JackpotBetting.class, new Intent());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        type(betting, R.id.bettingno, "99");
        type(betting, R.id.amount, "40");
        click(betting, R.id.submit);
        assertEquals("Pleae recharge your top-up amount...!!!", App.error(betting, R.id.amount));
    }

    @Test
    public void showsJackpotWinnersOfMonth() throws Exception {
        App.user("9834000002", 0);
        // Two jackpot draws in November 2019; the winner list shows the later date first.
        BACKEND.drawJackpot(LocalDate.of(2019, 11, 3), "77");
        BACKEND.drawJackpot(LocalDate.of(2019, 11, 20), "12");
        Jackpot jackpot = jackpot();
        click(jackpot, R.id.history);
        JackpotHistory months = next(jackpot, JackpotHistory.class);
        await(() -> rows(months) > 0);
        pick(months, "November 2019");
        JackpotnumberActivity winners = next(months, JackpotnumberActivity.class);
        assertEquals("November 2019", text(winners, R.id.year));
        await(() -> rows(winners) == 2);
        assertEquals("20 November 2019 | 12", row(winners, 0));
        assertEquals("03 November 2019 | 77", row(winners, 1));
    }
}
