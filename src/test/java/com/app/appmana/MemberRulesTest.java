/*
 * Robolectric tests that drive the member screens and then read the backend's store to check what
 * each tap wrote. Each test seeds rows through the store or MemberFixtures, opens screens through
 * MemberScreens and MainScreen, and polls with waitFor, because the screens load their data
 * asynchronously. The private helpers memberCenter, openTicketsOfEvent and openRecords repeat the
 * navigation paths the tests share. setUp runs before every test and closeScreens after it, so
 * each test begins with the preference set and no screen left open. Tests that never call signIn
 * read the orders of user 1.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.mvvm.module.member.view.MemberCenterActivity;
import com.app.appmana.mvvm.module.member.view.MemberEditInfoActivity;
import com.app.appmana.mvvm.module.member.view.MemberIntegralActivity;
import com.app.appmana.mvvm.module.member.view.MemberOrderAcDetailActivity;
import com.app.appmana.mvvm.module.member.view.MemberOrderInfoActivity;
import com.app.appmana.mvvm.module.member.view.MemberRecordActivity;
import com.app.appmana.mvvm.module.member.view.MemberTicketActivity;
import com.app.appmana.mvvm.module.member.webview.MemberPayActivity;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The rules the member jobs rest on: who may top up points, what a first membership asks for,
 * today's booking, free bookings and their restriction, the booking form, and cancelling a paid
 * booking, the cashier's check. "Paid" is only ever set here, by the test (MemberFixtures.paid).
 */
@Config(qualifiers = "w411dp-h2000dp")
public class MemberRulesTest extends AppTestCase {

    @Before
    public void setUp() {
        // The flag is committed synchronously before any screen opens, so a screen that reads it
        // when it starts already sees it set.
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
        // Passing null removes any installed handler, so Schedulers.io() and
        // AndroidSchedulers.mainThread() return their default schedulers. Results then arrive
        // later, and the tests wait for them with waitFor instead of expecting them right after a
        // click.
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
    }

    @After
    public void closeScreens() {
        // Closing every screen stops an activity left open by one test from taking the place of
        // the screen the next test expects from MemberScreens.next.
        MemberScreens.closeAll();
    }

    /**
     * Opens the member tab, taps its member-center entry and takes the screen that tap started. It
     * then waits up to 5000 ms until cardHint1 holds text, which marks the member status as
     * loaded, so callers can check the card or tap on from there.
     */
    private MemberCenterActivity memberCenter() {
        MainTabActivity main = MemberScreens.openMemberTab();
        MainScreen.click(main.findViewById(R.id.tv_member_center));
        MemberCenterActivity center = MemberScreens.next(main);
        MainScreen.waitFor("member status", 5000, () -> MemberScreens.text(center, R.id.cardHint1).length() > 0);
        return center;
    }

    /** Points are topped up by members only; a member's top-up is an unpaid points order. */
    @Test
    public void pointsTopUpIsForMembersOnly() {
        MemberCenterActivity center = memberCenter();
        // The points screen is opened only once the USERINFO preference holds a profile, so it
        // starts with that profile already stored.
        MainScreen.waitFor("the profile kept by the mine tab", 5000, () -> !SPUtils.getString("USERINFO", "").isEmpty());
        MainScreen.click(center.findViewById(R.id.lltIntegral));
        MemberIntegralActivity points = MemberScreens.next(center);
        // The default user has 120 points. That user is not a member, so the top-up below is
        // refused with a toast.
        assertEquals("120", MemberScreens.text(points, R.id.tvIntegral));
        MainScreen.click(points.findViewById(R.id.tvPay));
        assertEquals("Only members can top up points", ShadowToast.getTextOfLatestToast());
        MemberScreens.closeAll();

        // User 2 is a member, which the card hint shows through the mc_pmember string.
        signIn(2);
        MemberCenterActivity memberCenter = memberCenter();
        assertEquals(memberCenter.getString(R.string.mc_pmember), MemberScreens.text(memberCenter, R.id.cardHint1));
        // The wait checks for user 2's profile rather than just a non-empty one, because USERINFO
        // may still hold the previous user's profile.
        MainScreen.waitFor("the profile kept by the mine tab", 5000, () -> SPUtils.getString("USERINFO", "").contains("陈墨"));
        MainScreen.click(memberCenter.findViewById(R.id.lltIntegral));
        MemberIntegralActivity memberPoints = MemberScreens.next(memberCenter);
        RecyclerView history = memberPoints.findViewById(R.id.rwDetail);
        MainScreen.waitFor("points history", 5000, () -> history.getAdapter().getItemCount() == 2);
        MainScreen.click(memberPoints.findViewById(R.id.tvPay));
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView amounts = choose.findViewById(R.id.rwSelect);
        // The amount list is walked with rows before indexing, as everywhere else in this class,
        // so that getChildAt(1) has a view to click.
        MemberScreens.rows(amounts);
        MainScreen.click(amounts.getChildAt(1));
        // peekNextStartedActivity leaves the queued start in place and only shows that the tap has
        // moved on to the pay page.
        MainScreen.waitFor("the pay page", 5000, () -> shadowOf(memberPoints).peekNextStartedActivity() != null);
        // The first stored order of user 2 is the one the top-up just created.
        JsonObject order = MemberScreens.orders(backend.getStore(), 2).get(0);
        assertEquals(5, order.get("productType").getAsInt());
        assertEquals(550, order.get("integral").getAsInt());
        assertEquals(50, order.get("amount").getAsInt());
        // Status 1 is the unpaid state the class comment describes. Nothing in this test marks the
        // order paid.
        assertEquals(1, order.get("orderStatus").getAsInt());
    }

    /**
     * A first membership asks for the member profile first (its referrer's phone opens in the editor),
     * and a profile without a phone is refused.
     */
    @Test
    public void firstMembershipAsksForTheProfileAndItsRequiredFields() {
        signIn(3);
        // Both properties are written to the stored user before the member center opens, so the
        // profile editor loads them.
        backend.getStore().table("users").find(3).addProperty("recommendPersonPhone", "13800000001");
        backend.getStore().table("users").find(3).addProperty("gender", 0);
        MemberCenterActivity center = memberCenter();
        MainScreen.click(center.findViewById(R.id.toPay));
        MemberEditInfoActivity edit = MemberScreens.next(center);
        // The wait ends once the editor shows the stored user's name, which means the profile has
        // been loaded into the form.
        MainScreen.waitFor("the profile", 5000, () -> "周雨".equals(MemberScreens.text(edit, R.id.tv_memberinfo_username)));
        // the referrer's phone opens in its editor
        MainScreen.click(edit.findViewById(R.id.ll_memberinfo_rphone));
        // next(edit) is the screen opened by tapping the referrer row, and its et_user_name field
        // carries the stored referrer phone.
        assertEquals("13800000001", MemberScreens.text(MemberScreens.next(edit), R.id.et_user_name));
        // an unset gender shows no choice, and save asks for one
        assertEquals("", MemberScreens.text(edit, R.id.tv_memberinfo_sex));
        MainScreen.click(edit.findViewById(R.id.btn_save));
        assertEquals(edit.getString(R.string.choose_sex), ShadowToast.getTextOfLatestToast());
        MainScreen.click(edit.findViewById(R.id.ll_memberinfo_sex));
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        MainScreen.click(edit.findViewById(R.id.btn_save));
        // With a gender chosen, saving now stops at the phone check, so the gender check runs
        // before the phone check.
        assertEquals("Please set a phone number", ShadowToast.getTextOfLatestToast());
        // A refused save leaves no trace: user 3 has no order, and the stored user gained no
        // birthday.
        assertTrue(MemberScreens.orders(backend.getStore(), 3).isEmpty());
        assertTrue(backend.getStore().table("users").find(3).get("birthday") == null);
    }

    /** A paid booking for an event held today shows in the member tab's header with its check-in code. */
    @Test
    public void todaysPaidBookingShowsWithItsCheckInCode() {
        Calendar today = Calendar.getInstance();
        // The event starts today at 20:00, and the end adds 90 × 60,000 = 5,400,000 ms, giving
        // 21:30. The seconds keep their current value, but the title checked below shows only
        // hours and minutes.
        today.set(Calendar.HOUR_OF_DAY, 20);
        today.set(Calendar.MINUTE, 0);
        JsonObject order = MemberFixtures.unpaidTicketOrder(backend.getStore(), 1);
        order.addProperty("holdBeginTime", today.getTimeInMillis());
        order.addProperty("holdEndTime", today.getTimeInMillis() + 90 * 60_000L);
        // The order is marked paid before the tab opens, so the header finds a paid booking for
        // today when it loads.
        MemberFixtures.paid(order);

        MainTabActivity main = MemberScreens.openMemberTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_header).getVisibility());
        assertTrue(MemberScreens.text(main, R.id.tvSubscribeTitle).startsWith("20:00 - 21:30"));
        MainScreen.click(main.findViewById(R.id.iv_open));
        Dialog code = ShadowDialog.getLatestDialog();
        // The hint is looked up through the dialog window's decor view, where the code dialog's
        // views live.
        assertEquals(main.getString(R.string.mc_qrcode_check), MemberScreens.text(code.getWindow().getDecorView(), R.id.tvHint));
    }

    /** A free ticket goes through its booking rules; after a cancelled free booking it is refused for a while. */
    @Test
    public void freeBookingFollowsItsRulesAndRestriction() {
        MemberTicketActivity tickets = openTicketsOfEvent(0);
        // The ticket flow below needs the CENTERUSERINFO profile stored first. Otherwise the next
        // tap could run before that profile exists.
        MainScreen.waitFor("the profile kept by the mine tab", 5000, () -> !SPUtils.getString("CENTERUSERINFO", "").isEmpty());
        RecyclerView list = tickets.findViewById(R.id.rwDetail);
        MainScreen.click(MemberScreens.childWithText(list, "免费体验票"));
        // Choosing the free ticket brings the total to ￥0.0.
        assertEquals("￥0.0", MemberScreens.text(tickets, R.id.tvSumMoney));
        MainScreen.click(tickets.findViewById(R.id.lltNext));
        // getLatestDialog can still be null, or can still be an earlier dialog, so the wait checks
        // both that a dialog exists and that its text is the booking rules.
        MainScreen.waitFor("the booking rules", 5000, () -> ShadowDialog.getLatestDialog() != null
                && MainScreen.texts(ShadowDialog.getLatestDialog()).contains("Booking rules"));
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.lltToOk));
        MainScreen.waitFor("the free order", 5000, () -> !MemberScreens.orders(backend.getStore(), 1).isEmpty());
        JsonObject order = MemberScreens.orders(backend.getStore(), 1).get(0);
        assertEquals(12, order.get("productId").getAsLong());
        assertEquals(0, order.get("amount").getAsInt());
        // The free booking is stored as product 12 with amount 0 and status 1, just like an unpaid
        // order.
        assertEquals(1, order.get("orderStatus").getAsInt());
        MemberScreens.closeAll();

        // the free booking was paid (by the test) and then cancelled before the event: restricted
        MemberFixtures.paid(order);
        MemberRecordActivity records = openRecords();
        RecyclerView rows = records.findViewById(R.id.rwRecord);
        MainScreen.waitFor("the booking", 5000, () -> rows.getAdapter().getItemCount() == 1);
        MemberScreens.rows(rows);
        MainScreen.click(rows.getChildAt(0));
        MemberOrderAcDetailActivity detail = MemberScreens.next(records);
        assertEquals("￥0.0", MemberScreens.text(detail, R.id.tvPrice));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lltToSubscribe).getVisibility());
        MainScreen.click(detail.findViewById(R.id.lltToSubscribe));
        // The right-hand button of the dialog confirms the cancel, and the detail screen finishes
        // once the cancel has gone through.
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_right));
        MainScreen.waitFor("the cancel", 5000, detail::isFinishing);
        // The order object read before is checked again, so the cancel is expected to update that
        // same stored object to status 3.
        assertEquals(3, order.get("orderStatus").getAsInt());
        // Cancelling the paid free booking leaves exactly one row in memberPunishments. That row
        // is what the restriction below is based on.
        assertEquals(1, backend.getStore().table("memberPunishments").count(p -> true));
        MemberScreens.closeAll();

        MemberTicketActivity again = openTicketsOfEvent(0);
        MainScreen.click(MemberScreens.childWithText(again.findViewById(R.id.rwDetail), "免费体验票"));
        MainScreen.click(again.findViewById(R.id.lltNext));
        MainScreen.waitFor("the restriction", 5000, () -> ShadowDialog.getLatestDialog() != null
                && MainScreen.texts(ShadowDialog.getLatestDialog()).contains("Booking restricted"));
        // The refused booking adds no order, so user 1 still has only the cancelled one.
        assertEquals(1, MemberScreens.orders(backend.getStore(), 1).size());

        // the screen turns while the notice is shown: it comes back without it
        MemberTicketActivity turned = MemberScreens.recreate(again);
        // After recreate, the restriction notice is not restored under its clauseDialog tag.
        assertNull(turned.getFragmentManager().findFragmentByTag("clauseDialog"));
    }

    /** A member's total counts the paid ticket chosen, though a later ticket of the event is free for members. */
    @Test
    public void memberTotalCountsThePaidTicketBesideAMemberFreeOne() {
        signIn(2);
        MainTabActivity main = MemberScreens.openMemberTab();
        // The wait ends only when the stored memberStatus JSON carries memberType 1, so the ticket
        // screen opens with member status known.
        MainScreen.waitFor("member status", 5000, () -> SPUtils.getString("memberStatus", "").contains("\"memberType\":1"));
        MainScreen.click(((RecyclerView) main.findViewById(R.id.reviewActivity)).getChildAt(0));
        MemberTicketActivity tickets = MemberScreens.next(main);
        RecyclerView list = tickets.findViewById(R.id.rwDetail);
        MainScreen.waitFor("the tickets", 5000, () -> list.getAdapter().getItemCount() > 2);
        MemberScreens.rows(list);
        MainScreen.click(MemberScreens.childWithText(list, "免费体验票"));
        // After the two taps the quantity is 1 and the total is ￥99.0, the price of the paid
        // ticket alone.
        MainScreen.click(MemberScreens.childWithText(list, "普通票"));
        assertEquals("1", MemberScreens.text(tickets, R.id.tvQuantity));
        assertEquals("￥99.0", MemberScreens.text(tickets, R.id.tvSumMoney));
    }

    /** An event asking for more than name and phone opens the booking form; required fields must be filled. */
    @Test
    public void bookingFormRequiresEveryRequiredField() {
        MemberTicketActivity tickets = openTicketsOfEvent(1);
        // Event 1 opens with a total of ￥299.0, and the wait uses that total as the sign that the
        // tickets have loaded.
        MainScreen.waitFor("the tickets", 5000, () -> "￥299.0".equals(MemberScreens.text(tickets, R.id.tvSumMoney)));
        MainScreen.waitFor("the profile kept by the mine tab", 5000, () -> !SPUtils.getString("CENTERUSERINFO", "").isEmpty());
        MainScreen.click(tickets.findViewById(R.id.lltNext));
        MemberOrderInfoActivity form = MemberScreens.next(tickets);
        RecyclerView fields = form.findViewById(R.id.rwFieldDetail);
        List<String> shown = MemberScreens.rows(fields);
        // The first two form rows are pre-filled from the stored profile's name and phone. The
        // assertion message prints every row text, so a failure shows what the form held.
        assertTrue(shown.toString(), shown.get(0).contains("林晓") && shown.get(1).contains("13800000001"));

        MainScreen.click(form.findViewById(R.id.btn_next));
        // Submitting with the third, required row still empty is refused, and no order is written.
        assertEquals("Please fill in all required fields", ShadowToast.getTextOfLatestToast());
        assertTrue(MemberScreens.orders(backend.getStore(), 1).isEmpty());

        EditText company = fields.getChildAt(2).findViewById(R.id.tvValue);
        // The field gets focus before text is typed, the same way a user would fill it in.
        company.requestFocus();
        company.setText("Mana Studio");
        MainScreen.click(form.findViewById(R.id.btn_next));
        MainScreen.waitFor("the order", 5000, () -> !MemberScreens.orders(backend.getStore(), 1).isEmpty());
        JsonObject order = MemberScreens.orders(backend.getStore(), 1).get(0);
        assertEquals(21, order.get("productId").getAsLong());
        // The typed value is stored inside the order's otherOrderInfo string, and the order is for
        // product 21.
        assertTrue(order.get("otherOrderInfo").getAsString().contains("Mana Studio"));
        MemberScreens.closeAll();

        // a nickname without a real name: the form asks for the name even where only name and phone are required
        backend.getStore().table("users").find(1).addProperty("name", "");
        MemberTicketActivity named = openTicketsOfEvent(0);
        // The wait ends only when the stored profile no longer holds the old name, so the next tap
        // reads the profile that now has no real name.
        MainScreen.waitFor("the profile kept by the mine tab", 5000, () -> !SPUtils.getString("CENTERUSERINFO", "").contains("林晓"));
        MainScreen.click(named.findViewById(R.id.lltNext));
        MainScreen.waitFor("the next screen", 5000, () -> shadowOf(named).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the queued start, which is the booking form, even though
        // event 0 asks only for name and phone.
        assertEquals(MemberOrderInfoActivity.class.getName(), shadowOf(named).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cashier's check reads the order's state: unpaid stays, paid (set by the test) closes it. */
    @Test
    public void payCheckReadsTheOrderState() {
        // The fixture stores an unpaid membership order for user 1. Only its id is copied into the
        // bean that the cashier is opened with.
        JsonObject order = MemberFixtures.unpaidMembershipOrder(backend.getStore(), 1);
        MemberOrderBean bean = new MemberOrderBean();
        bean.id = order.get("id").getAsLong();
        Application app = RuntimeEnvironment.getApplication();
        BusinessUtils.goPayHtml(app, bean, "1", SPUtils.getString("token", ""));
        // goPayHtml starts the cashier from the application context, so the intent is read from
        // the application's queue and the activity is built from it.
        MemberPayActivity pay = MemberScreens.open(MemberPayActivity.class, shadowOf(app).getNextStartedActivity());
        MainScreen.waitFor("the order", 5000, () -> "SVIP会员（一年）".equals(MemberScreens.text(pay, R.id.tvPayOrderName)));
        MainScreen.click(pay.findViewById(R.id.tvPayCheck));
        // The check is asynchronous, so the test waits for the toast instead of reading it
        // straight after the click.
        MainScreen.waitFor("the check", 5000, () -> "The order is still unpaid".equals(ShadowToast.getTextOfLatestToast()));

        MemberFixtures.paid(order);
        MainScreen.click(pay.findViewById(R.id.tvPayCheck));
        // Once the order is marked paid, the same check closes the cashier and shows a payment
        // toast.
        MainScreen.waitFor("the check", 5000, pay::isFinishing);
        assertEquals("Payment received", ShadowToast.getTextOfLatestToast());

        // the recruitment package opens the cashier without an order: nothing to check
        BusinessUtils.startRecruitPayCommit(app);
        // Opened this way, the cashier has no order, so its name field shows the no-order text and
        // the check button only repeats it as a toast.
        MemberPayActivity noOrder = MemberScreens.open(MemberPayActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("No order to pay", MemberScreens.text(noOrder, R.id.tvPayOrderName));
        MainScreen.click(noOrder.findViewById(R.id.tvPayCheck));
        assertEquals("No order to pay", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the member tab, walks the event list so its rows exist, taps the event at the given
     * row, and waits for its tickets. It returns only once the ticket list has more than two rows
     * and those rows have been walked, so callers can click or look up tickets directly.
     */
    private MemberTicketActivity openTicketsOfEvent(int row) {
        MainTabActivity main = MemberScreens.openMemberTab();
        RecyclerView events = main.findViewById(R.id.reviewActivity);
        MemberScreens.rows(events);
        MainScreen.click(events.getChildAt(row));
        MemberTicketActivity tickets = MemberScreens.next(main);
        RecyclerView list = tickets.findViewById(R.id.rwDetail);
        MainScreen.waitFor("the tickets", 5000, () -> list.getAdapter().getItemCount() > 2);
        MemberScreens.rows(list);
        return tickets;
    }

    /**
     * Reaches the booking records through the header's right-hand button on the member center, and
     * returns the screen that tap starts.
     */
    private MemberRecordActivity openRecords() {
        MemberCenterActivity center = memberCenter();
        MainScreen.click(center.findViewById(R.id.header_right));
        return MemberScreens.next(center);
    }
}
