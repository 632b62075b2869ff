/*
 * Robolectric walks through both history trees: the user's own bookings from month to day to
 * half-hour slot to numbers, and the drawn results from month to day to the winning number of a
 * slot. Each list is loaded over the network, so every step waits for its row count before picking
 * a row by its text.
 */
package k.i.k;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Hashtable;
import java.util.Locale;

import k.i.k.utils.HelperHttp;
import k.i.k.utils.URLConstants;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void ownHistoryFromMonthToNumbersOfSlot() throws Exception {
        // Local time becomes 14:05 before the booking, so the 30 is booked in the 02:00 pm slot;
        // today is read after this call, in the moved time zone.
        at(14, 5, 0);
        String uid = App.user("9836000001", 100);
        Hashtable<String, String> booking = new Hashtable<>();
        booking.put(URLConstants.USER_ID, uid);
        booking.put(URLConstants.BOOKIMGAMOUNT, "30");
        booking.put(URLConstants.BOOKINGNO, "07");
        HelperHttp.getJSONResponseFromURL(URLConstants.USER_BOOKING, booking);
        LocalDate today = LocalDate.now();

        KIK main = launch(KIK.class, new Intent());
        click(main, R.id.history);
        History months = next(main, History.class);
        await(() -> rows(months) == 1);
        pick(months, today.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)));
        HistoryDateActivity days = next(months, HistoryDateActivity.class);
        await(() -> rows(days) == 1);
        pick(days, today.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH)));
        HistoryTimeActivity slots = next(days, HistoryTimeActivity.class);
        // There are twenty-four half-hour slots starting at 10:00 am. The closing balance is 100 -
        // 30 = 70, with 100 from the top-up and nothing before it.
        await(() -> rows(slots) == 24 && !text(slots, R.id.closebalance).isEmpty());
        assertEquals("0", text(slots, R.id.openbalance));
        assertEquals("70", text(slots, R.id.closebalance));
        assertEquals("100", text(slots, R.id.rechargebalance));
        assertEquals("10:00 am To 10:30 am | 0", row(slots, 0));

        // A slot with no bookings gives a toast and starts nothing.
        pick(slots, "10:00 am To 10:30 am | 0");
        assertEquals("NO ONE TRANSACTION IN THIS TIME", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(slots).getNextStartedActivity());
        pick(slots, "02:00 pm To 02:30 pm | 30");
        HistoryNumberActivity numbers = next(slots, HistoryNumberActivity.class);
        assertEquals("02:00 pm To 02:30 pm", text(numbers, R.id.year));
        await(() -> rows(numbers) == 1);
        // The number screen shows the booked number and its amount, 07 and 30.
        assertEquals("07 | 30", row(numbers, 0));
    }

    @Test
    public void noActivityNoHistory() throws Exception {
        // A zero wallet and no booking leave the month list empty, so the not-found text shows
        // instead.
        App.user("9836000003", 0);
        History months = launch(History.class, new Intent());
        await(() -> months.findViewById(R.id.products_not_found).getVisibility() == View.VISIBLE);
        assertEquals("No One Activity From Your Account", text(months, R.id.products_not_found));
        assertEquals(0, rows(months));
    }

    @Test
    public void resultsHistoryFromMonthToWinningNumber() throws Exception {
        App.user("9836000002", 0);
        // Two draws on one day give one month row, one day row and two slot rows. Picking the
        // 01:30 pm slot shows its number, 22, in a popup that okz hides.
        BACKEND.draw(LocalDate.of(2019, 3, 7), LocalTime.of(10, 0), "11");
        BACKEND.draw(LocalDate.of(2019, 3, 7), LocalTime.of(13, 30), "22");

        KIK main = launch(KIK.class, new Intent());
        click(main, R.id.bettinghistory);
        BettingHistory months = next(main, BettingHistory.class);
        await(() -> rows(months) > 0);
        pick(months, "March 2019");
        BettingDateHistory days = next(months, BettingDateHistory.class);
        assertEquals("March 2019", text(days, R.id.year));
        await(() -> rows(days) == 1);
        pick(days, "07 March 2019");
        BettingDayHistory draws = next(days, BettingDayHistory.class);
        await(() -> rows(draws) == 2);
        pick(draws, "01:30 pm To 02:00 pm");
        assertEquals(View.VISIBLE, draws.findViewById(R.id.winnerpopup).getVisibility());
        assertEquals("22", text(draws, R.id.winnerno));
        click(draws, R.id.okz);
        assertEquals(View.GONE, draws.findViewById(R.id.winnerpopup).getVisibility());
    }
}
