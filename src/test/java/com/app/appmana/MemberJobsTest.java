/*
 * Exercises the member tab and the member screens it opens against the test backend's member data.
 * It covers the event and space listings, the banner, ticket bookings and membership orders
 * written to memberOrders, the order records with detail and cancel, a push notice that opens a
 * booking, profile and tag editing, and booking periods for a space. Before each test the terms
 * are agreed and the rx2 io and main-thread scheduler handlers are cleared. Screens are mostly
 * reached by tapping and then built by MemberScreens from the previous screen's started intent.
 * Orders are checked both on screen and as rows of the backend store, which tests also change
 * directly. The tall screen qualifier keeps more list rows laid out at once.
 */
package com.app.appmana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.app.appmana.mvvm.module.login.view.LoginActivity;
import com.app.appmana.mvvm.module.member.dialog.MemberTimerDialog;
import com.app.appmana.mvvm.module.member.view.MemberCenterActivity;
import com.app.appmana.mvvm.module.member.view.MemberEditInfoActivity;
import com.app.appmana.mvvm.module.member.view.MemberOrderAcDetailActivity;
import com.app.appmana.mvvm.module.member.view.MemberOrderDetailActivity;
import com.app.appmana.mvvm.module.member.view.MemberRecordActivity;
import com.app.appmana.mvvm.module.member.view.MemberRecordMemberFragment;
import com.app.appmana.mvvm.module.member.view.MemberSpaceActivity;
import com.app.appmana.mvvm.module.member.view.MemberTicketActivity;
import com.app.appmana.mvvm.module.member.view.MemberUseInstructionActivity;
import com.app.appmana.mvvm.module.member.view.TagSelectMoreActivity;
import com.app.appmana.mvvm.module.member.webview.MemberPayActivity;
import com.app.appmana.mvvm.module.personal_center.ui.EditInfoNameActivity;
import com.app.appmana.receiver.PushMessageReceiver;
import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The member tab and the member screens it leads to, against the backend stand-in
 * (members.json). Orders are left unpaid by the payment stand-in.
 */
@Config(qualifiers = "w411dp-h2000dp")
public class MemberJobsTest extends AppTestCase {

    @Before
    public void setUp() {
        // Committed before any screen starts, so MainTabActivity goes straight to its tabs instead
        // of showing the terms dialog.
        prefs().edit().putBoolean("APP_CHECK_DEAL", true).commit();
        // the tag screen expects its rx2 answers after init, as on a device
        RxJavaPlugins.setIoSchedulerHandler(null);
        // Passing null removes any handler installed earlier. AndroidSchedulers.mainThread() then
        // posts to the real main looper, which waitFor and settle drive.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
    }

    @After
    public void closeScreens() {
        // Runs after every test, including one that fails, so screens opened through MemberScreens
        // are closed before the next test starts.
        MemberScreens.closeAll();
    }

    /** The member tab shows the stand-in's spaces, its events with their times and prices, and the banner. */
    @Test
    public void memberTabShowsEventsBannerAndPrices() {
        MainTabActivity main = MemberScreens.openMemberTab();
        // the stand-in's spaces show in the space-booking section above the events
        assertEquals(View.VISIBLE, main.findViewById(R.id.lltSpace).getVisibility());

        RecyclerView events = main.findViewById(R.id.reviewActivity);
        List<String> rows = MemberScreens.rows(events);
        // Each entry of rows is the text of one event row. A single contains check can therefore
        // match the title, the time range and the price of the same event.
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("城市影像夜：纪录短片放映会"));
        assertTrue(rows.get(0), rows.get(0).contains("19:00 - 21:30"));
        assertTrue(rows.get(0), rows.get(0).contains("￥99"));
        // The second event is priced in both money and points, and its row shows both amounts.
        assertTrue(rows.get(1), rows.get(1).contains("￥299") && rows.get(1).contains("500point"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lltBanner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_header).getVisibility());
        // the status with the stand-in's prices is kept for the other member screens
        MainScreen.waitFor("member status", 5000, () -> SPUtils.getString("memberStatus", "").contains("699"));

        // the first banner opens its event's tickets
        ViewPager2 banner = main.findViewById(R.id.viewPagerBanner);
        // Position 1 is the first banner, just as position 3 is the third in openBannerEvent240.
        // Jumping there without animation and then settling lets the page be laid out so its view
        // holder exists.
        banner.setCurrentItem(1, false);
        MainScreen.settle(200);
        // The first child of ViewPager2 is its internal RecyclerView. Clicking the holder's
        // itemView is how a tap on the page reaches the banner's click listener.
        MainScreen.click(((RecyclerView) banner.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView);
        // next builds the screen from the intent that main last started.
        MemberTicketActivity tickets = MemberScreens.next(main);
        // ￥99.0 is the sum for the default ticket at quantity 1. Seeing it means the ticket list
        // has loaded.
        MainScreen.waitFor("the tickets", 5000, () -> "￥99.0".equals(MemberScreens.text(tickets, R.id.tvSumMoney)));

        // back on the tab, the last event (below the spaces, scrolled to) shows it has ended
        tickets.onBackPressed();
        // The events list scrolls inside an ancestor two levels up, so the swipe goes to that
        // scroller. Otherwise the fourth row would never be laid out.
        MainScreen.swipeUp((View) events.getParent().getParent());
        String last = MemberScreens.rows(events).get(3);
        // activity_complete is the label an event row shows once its time has passed.
        assertTrue(last, last.contains(main.getString(R.string.activity_complete)));
    }

    /** With a session that has ended, the ticket screen sends the user to sign in, and shows its tickets after it. */
    @Test
    public void ticketsSendAnEndedSessionToSignIn() throws Exception {
        // With every session row gone, the backend no longer knows the token the app holds, and it
        // answers as it does for an ended session.
        backend.getStore().table("sessions").remove(s -> true);
        MainTabActivity main = MemberScreens.openMemberTab();
        // getChildAt(0) is the first event row that has been laid out.
        MainScreen.click(((RecyclerView) main.findViewById(R.id.reviewActivity)).getChildAt(0));
        MemberTicketActivity tickets = MemberScreens.next(main);
        // peek, not get, leaves the sign-in intent queued so that MemberScreens.next can build
        // LoginActivity from it.
        MainScreen.waitFor("the sign-in", 5000, () -> shadowOf(tickets).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(tickets).peekNextStartedActivity().getComponent().getClassName());

        LoginActivity login = MemberScreens.next(tickets);
        MainScreen.click(login.findViewById(R.id.cbx_url));
        // The social auth result is handed straight to the login screen's listener with a fixed
        // open id. The backend resolves that id to user 1, whose orders are read later.
        LoginTest.authListener(login).onComplete(SHARE_MEDIA.WEIXIN, UMAuthListener.ACTION_GET_PROFILE, LoginTest.auth("wx-open-lin", "林晓"));
        MainScreen.waitFor("the sign-in to close", 5000, login::isFinishing);
        // The tickets screen is run through its lifecycle again so that it loads with the new
        // session.
        MemberScreens.reopen(tickets);
        MainScreen.waitFor("the tickets", 5000, () -> "￥99.0".equals(MemberScreens.text(tickets, R.id.tvSumMoney)));
        assertTrue(MemberScreens.rows(tickets.findViewById(R.id.rwDetail)).toString().contains("普通票"));
    }

    /** Signed out, event 240's banner opens its tickets; after a sign-in the booking carries the real name. */
    @Test
    public void signedOutUserOpensBannerEventSignsInAndBooks() throws Exception {
        signOut();
        MainTabActivity main = MemberScreens.openMemberTab();
        MainScreen.waitFor("member status", 5000, () -> SPUtils.getString("memberStatus", "").contains("699"));
        // This first open, made while signed out, shows that the banner reaches the tickets
        // without a session.
        openBannerEvent240(main);

        // the member center asks for a sign-in
        MainScreen.click(main.findViewById(R.id.tv_member_center));
        // Opening the member center immediately starts the sign-in, so next is applied twice:
        // first to the tab, then to the center.
        LoginActivity login = MemberScreens.next(MemberScreens.<MemberCenterActivity>next(main));
        MainScreen.click(login.findViewById(R.id.cbx_url));
        LoginTest.authListener(login).onComplete(SHARE_MEDIA.WEIXIN, UMAuthListener.ACTION_GET_PROFILE, LoginTest.auth("wx-open-lin", "林晓"));
        // CENTERUSERINFO holds the profile the app stores after sign-in. The booking form is
        // filled from it, so the second open has to wait for it.
        MainScreen.waitFor("the profile kept by the sign-in", 5000, () -> !SPUtils.getString("CENTERUSERINFO", "").isEmpty());

        MemberTicketActivity tickets = openBannerEvent240(main);
        MainScreen.click(tickets.findViewById(R.id.lltNext));
        // orders(store, 1) lists the memberOrders rows of user 1. The wait ends once the booking
        // request has inserted one.
        MainScreen.waitFor("the order", 5000, () -> !MemberScreens.orders(backend.getStore(), 1).isEmpty());
        JsonObject order = MemberScreens.orders(backend.getStore(), 1).get(0);
        assertEquals(41, order.get("productId").getAsLong());
        assertEquals(1, order.get("orderStatus").getAsInt());
        // otherOrderInfo carries the name field of the booking form, filled from the profile
        // stored at sign-in.
        assertTrue(order.get("otherOrderInfo").getAsString().contains("林晓"));
    }

    /** The member tab's third banner (event 240), and the ticket screen it opens once the tickets loaded. */
    private static MemberTicketActivity openBannerEvent240(MainTabActivity main) {
        ViewPager2 banner = main.findViewById(R.id.viewPagerBanner);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        // the banner turns by itself: it is turned to the third one until that one is laid out
        MainScreen.waitFor("the third banner", 5000, () -> {
            // Called inside the condition, so every poll moves the banner back to position 3
            // before checking for its holder.
            banner.setCurrentItem(3, false);
            // findViewHolderForAdapterPosition returns null until that page is laid out. Laying it
            // out needs the looper pass that waitFor runs between polls.
            return pages.findViewHolderForAdapterPosition(3) != null;
        });
        MainScreen.click(pages.findViewHolderForAdapterPosition(3).itemView);
        MemberTicketActivity tickets = MemberScreens.next(main);
        // ￥59.0 is the starting sum for this event's tickets, so the wait confirms that the right
        // event loaded.
        MainScreen.waitFor("the tickets", 5000, () -> "￥59.0".equals(MemberScreens.text(tickets, R.id.tvSumMoney)));
        return tickets;
    }

    /** The member center starts a membership order; the payment stand-in leaves it unpaid. */
    @Test
    public void membershipOrderIsCreatedAndStaysUnpaid() {
        MainTabActivity main = MemberScreens.openMemberTab();
        // The membership order reads the stored profile, so the mine tab has to finish loading it
        // before the member center opens.
        MainScreen.waitFor("the profile kept by the mine tab", 5000, () -> !SPUtils.getString("CENTERUSERINFO", "").isEmpty());
        MainScreen.click(main.findViewById(R.id.tv_member_center));
        MemberCenterActivity center = MemberScreens.next(main);
        // cardHint1 showing mc_nomember is how the center presents a user with no membership.
        // Reaching it means the status request has answered.
        MainScreen.waitFor("member status", 5000,
                () -> center.getString(R.string.mc_nomember).equals(MemberScreens.text(center, R.id.cardHint1)));
        assertEquals("Lin Xiao", MemberScreens.text(center, R.id.userNickname));
        assertEquals(View.VISIBLE, center.findViewById(R.id.lltPay).getVisibility());

        // toPay inserts the order on the backend before it starts the pay page. Once a started
        // activity is queued, the row is there to count.
        MainScreen.click(center.findViewById(R.id.toPay));
        MainScreen.waitFor("the pay page", 5000, () -> shadowOf(center).peekNextStartedActivity() != null);
        List<JsonObject> orders = MemberScreens.orders(backend.getStore(), 1);
        // Exactly one row is expected; a repeated request would show up here as a duplicate order.
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(2, order.get("productType").getAsInt());
        assertEquals(1, order.get("orderStatus").getAsInt());

        MemberPayActivity pay = MemberScreens.next(center);
        MainScreen.waitFor("the order", 5000, () -> "SVIP会员（一年）".equals(MemberScreens.text(pay, R.id.tvPayOrderName)));
        assertEquals("￥699.00", MemberScreens.text(pay, R.id.tvPayAmount));
        assertEquals("Unpaid", MemberScreens.text(pay, R.id.tvPayStatus));
        // tvPayCheck asks the backend for the order state. The order was never marked paid, so the
        // toast reports it unpaid and the page stays open.
        MainScreen.click(pay.findViewById(R.id.tvPayCheck));
        MainScreen.waitFor("the check", 5000, () -> "The order is still unpaid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(1, order.get("orderStatus").getAsInt());
    }

    /** An event's tickets with their sale states; the default one is booked as an unpaid order. */
    @Test
    public void eventTicketsAreListedAndOneIsBooked() {
        MainTabActivity main = MemberScreens.openMemberTab();
        // the booking form is filled from the member profile the app keeps
        MainScreen.waitFor("the profile kept by the mine tab", 5000, () -> !SPUtils.getString("CENTERUSERINFO", "").isEmpty());
        RecyclerView events = main.findViewById(R.id.reviewActivity);
        // Tapping the first laid-out event row opens that event's tickets.
        MainScreen.click(events.getChildAt(0));
        MemberTicketActivity tickets = MemberScreens.next(main);
        RecyclerView list = tickets.findViewById(R.id.rwDetail);
        MainScreen.waitFor("the tickets", 5000, () -> "￥99.0".equals(MemberScreens.text(tickets, R.id.tvSumMoney)));

        // The rows are joined with newlines, so one string holds every ticket row and the failure
        // message shows all of them.
        String shown = String.join("\n", MemberScreens.rows(list));
        assertTrue(shown, shown.contains("普通票") && shown.contains("免费体验票") && shown.contains("会员积分票"));
        // One ticket's sale window has passed, and its row pairs the ticket name with the ended
        // label after a separator.
        assertTrue(shown, shown.contains("早鸟票 | 已结束"));
        assertEquals("1", MemberScreens.text(tickets, R.id.tvQuantity));

        // ivAddBtn raises the quantity to 2, and the sum follows straight away: 2 × 99.0 = ￥198.0.
        MainScreen.click(tickets.findViewById(R.id.ivAddBtn));
        assertEquals("￥198.0", MemberScreens.text(tickets, R.id.tvSumMoney));
        MainScreen.click(tickets.findViewById(R.id.lltNext));
        MainScreen.waitFor("the pay page", 5000, () -> shadowOf(tickets).peekNextStartedActivity() != null);
        // get(0) is the new booking, because user 1 has no earlier orders in this test's store.
        JsonObject order = MemberScreens.orders(backend.getStore(), 1).get(0);
        assertEquals(3, order.get("productType").getAsInt());
        assertEquals(11, order.get("productId").getAsLong());
        assertEquals(2, order.get("quantity").getAsInt());
        // amount is read as an int, so the stored 198.0 compares as 198.
        assertEquals(198, order.get("amount").getAsInt());
        assertEquals(1, order.get("orderStatus").getAsInt());
        // The phone field of the form came from the stored profile and was saved with the order.
        assertTrue(order.get("otherOrderInfo").getAsString().contains("13800000001"));
    }

    /** The records list an unpaid booking (details, cancel) and an unpaid membership order (details). */
    @Test
    public void bookingIsListedShownAndCancelled() {
        // Both orders are inserted before any screen opens, so the records screen finds them on
        // its first load.
        JsonObject order = MemberFixtures.unpaidTicketOrder(backend.getStore(), 1);
        JsonObject membership = MemberFixtures.unpaidMembershipOrder(backend.getStore(), 1);
        MainTabActivity main = MemberScreens.openMemberTab();
        MainScreen.click(main.findViewById(R.id.tv_member_center));
        MemberCenterActivity center = MemberScreens.next(main);
        MainScreen.click(center.findViewById(R.id.header_right));
        MemberRecordActivity records = MemberScreens.next(center);
        RecyclerView list = records.findViewById(R.id.rwRecord);
        // The bookings tab lists ticket orders only. The membership order appears on the second
        // tab, so the count here is 1.
        MainScreen.waitFor("the bookings", 5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        String row = MemberScreens.rows(list).get(0);
        // The row shows the event name, the unpaid status text and the pay button.
        assertTrue(row, row.contains("城市影像夜：纪录短片放映会") && row.contains("待支付") && row.contains("Pay now"));

        MainScreen.click(list.getChildAt(0));
        MemberOrderAcDetailActivity detail = MemberScreens.next(records);
        assertEquals("待支付", MemberScreens.text(detail, R.id.tvStatus));
        // The fixture built systemOrder from the row id, so the detail screen must show the same
        // code the store holds.
        assertEquals(order.get("systemOrder").getAsString(), MemberScreens.text(detail, R.id.tvOrderCode));
        assertEquals("林晓", MemberScreens.text(detail, R.id.tvUserName));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lltToCanel).getVisibility());
        assertEquals("Cancel order", MemberScreens.text(detail, R.id.tvbtnToCanel));
        // tvUseinfo opens the instructions that the fixture copied into the order from event 1.
        MainScreen.click(detail.findViewById(R.id.tvUseinfo));
        MemberUseInstructionActivity instructions = MemberScreens.next(detail);
        assertEquals("凭签到二维码入场，请提前 15 分钟到场。", MemberScreens.text(instructions, R.id.tvUseinstruction));

        // Cancelling finishes the detail screen after the backend has set orderStatus to 3, the
        // cancelled state checked below.
        MainScreen.click(detail.findViewById(R.id.lltToCanel));
        MainScreen.waitFor("the cancel", 5000, detail::isFinishing);
        assertEquals(3, order.get("orderStatus").getAsInt());
        // The records screen is run through its lifecycle again so that its list reloads and shows
        // the cancelled status.
        MemberScreens.reopen(records);
        MainScreen.waitFor("the cancelled booking", 5000, () -> MemberScreens.rows(list).get(0).contains("已取消"));

        // the membership tab: the unpaid membership order and its details
        ((TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // the pager's scroll animation runs on drawing frames, which Robolectric does not draw: end it
        ViewPager pager = records.findViewById(R.id.recordViewPager);
        // settle lets the work posted by the tab switch run. Each computeScroll call then advances
        // the pager's scroller by hand, and the second lets it complete the page change.
        MainScreen.settle(600);
        pager.computeScroll();
        pager.computeScroll();
        // The membership list uses the same rwRecord id as the bookings list, so it is looked up
        // inside the MemberRecordMemberFragment view rather than from the activity.
        RecyclerView memberships = records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MemberRecordMemberFragment).findFirst().get().getView().findViewById(R.id.rwRecord);
        MainScreen.waitFor("the membership order", 5000, () -> MemberScreens.rows(memberships).toString().contains("SVIP会员（一年）"));
        String membershipRow = MemberScreens.rows(memberships).get(0);
        // The membership row shows the unpaid status together with its price of ￥699.0.
        assertTrue(membershipRow, membershipRow.contains("待支付") && membershipRow.contains("￥699.0"));
        MainScreen.click(memberships.getChildAt(0));
        MemberOrderDetailActivity membershipDetail = MemberScreens.next(records);
        assertEquals("待支付", MemberScreens.text(membershipDetail, R.id.tvStatus));
        assertEquals("￥699.0", MemberScreens.text(membershipDetail, R.id.tvPayMoney));
        assertEquals(membership.get("systemOrder").getAsString(), MemberScreens.text(membershipDetail, R.id.tvOrderCode));
    }

    /** A pushed order notice opens the refunded booking by its id; money and points show together, as refunded. */
    @Test
    public void pushedOrderNoticeOpensTheBooking() {
        // The fixture order is marked paid, given 200 points and set to status 5, which the detail
        // screen shows as a full refund.
        JsonObject order = MemberFixtures.paid(MemberFixtures.unpaidTicketOrder(backend.getStore(), 1));
        order.addProperty("orderPoint", 200);
        order.addProperty("orderStatus", 5);
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is addressed to PushMessageReceiver by class. Its extra JSON names the
        // target page and the order id that the detail screen loads.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setClass(app, PushMessageReceiver.class)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"appUrl\":\"memberOrder:1\",\"yId\":\"" + order.get("id").getAsLong() + "\"}"));
        // idle lets the receiver run and start the detail activity. The activity is then built
        // from the application's started-activity queue.
        idle();
        MemberOrderAcDetailActivity detail = MemberScreens.open(MemberOrderAcDetailActivity.class, shadowOf(app).getNextStartedActivity());
        MainScreen.waitFor("the order", 5000, () -> "全额退款".equals(MemberScreens.text(detail, R.id.tvStatus)));
        // Money and points appear together in the subtitle, with the money negated as a refund:
        // ￥-99.0 and 200 points.
        assertEquals("Refunded: ￥-99.0/200point", MemberScreens.text(detail, R.id.tvSubtitle));
    }

    /** The member profile is edited (name, a new industry tag) and reads back from the stand-in. */
    @Test
    public void memberProfileAndNewTagAreSavedAndReadBack() {
        MainTabActivity main = MemberScreens.openMemberTab();
        MainScreen.click(main.findViewById(R.id.tv_member_center));
        MemberCenterActivity center = MemberScreens.next(main);
        MainScreen.click(center.findViewById(R.id.userNickname));
        MemberEditInfoActivity edit = MemberScreens.next(center);
        // The profile is loaded from the backend, so the username is polled for. The city assert
        // below can then read its value directly.
        MainScreen.waitFor("the profile", 5000, () -> "林晓".equals(MemberScreens.text(edit, R.id.tv_memberinfo_username)));
        assertEquals("上海", MemberScreens.text(edit, R.id.tv_memberinfo_city));

        // name
        MainScreen.click(edit.findViewById(R.id.ll_memberinfo_username));
        // peek keeps the request so its result can be delivered later, while next builds the name
        // screen from the same intent.
        Intent nameRequest = shadowOf(edit).peekNextStartedActivityForResult().intent;
        EditInfoNameActivity name = MemberScreens.next(edit);
        ((EditText) name.findViewById(R.id.et_user_name)).setText("林小晓");
        // tv_right_text confirms the name; the screen finishes with CODE_RESULT_16 and the new
        // name in its result intent.
        MainScreen.click(name.findViewById(R.id.tv_right_text));
        assertEquals(Constant.CODE_RESULT_16, shadowOf(name).getResultCode());
        // Robolectric does not route a finished activity's result back, so the name screen's
        // result is delivered to the profile screen by hand.
        shadowOf(edit).receiveResult(nameRequest, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("林小晓", MemberScreens.text(edit, R.id.tv_memberinfo_username));

        // a new industry tag
        MainScreen.click(edit.findViewById(R.id.ll_memberinfo_industry));
        Intent tagRequest = shadowOf(edit).peekNextStartedActivityForResult().intent;
        TagSelectMoreActivity tags = MemberScreens.next(edit);
        TagFlowLayout all = tags.findViewById(R.id.frag_upload_channel_tag);
        // Seven children means the loaded industry tags plus the add entry, which is the last
        // child and is tapped next.
        MainScreen.waitFor("the industry tags", 5000, () -> all.getChildCount() == 7);
        MainScreen.click(all.getChildAt(6));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_edit_input)).setText("Short films");
        // Confirming inserts the tag into memberTags on the backend and selects it, so the chosen
        // count becomes 1.
        MainScreen.click(add.findViewById(R.id.dialog_edit_sure));
        MainScreen.waitFor("the new tag", 5000, () -> "1".equals(MemberScreens.text(tags, R.id.tv_choose_count)));
        // Counting rows by title also proves the tag was inserted only once.
        assertEquals(1, backend.getStore().table("memberTags").count(t -> "Short films".equals(t.get("title").getAsString())));
        MainScreen.click(tags.findViewById(R.id.frag_upload_channel_save));
        shadowOf(edit).receiveResult(tagRequest, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals("Short films", MemberScreens.text(edit, R.id.tv_memberinfo_industry));

        // btn_save sends the edited name and industry. The screen finishes with CODE_RESULT_18
        // once the backend has accepted them, and the users row checked below holds both values.
        MainScreen.click(edit.findViewById(R.id.btn_save));
        MainScreen.waitFor("the save", 5000, edit::isFinishing);
        assertEquals(Constant.CODE_RESULT_18, shadowOf(edit).getResultCode());
        JsonObject user = backend.getStore().table("users").find(1);
        assertEquals("林小晓", user.get("name").getAsString());
        assertEquals("Short films", user.get("industry").getAsString());

        // read back: the profile screen again, and the tag screen lists the new tag
        MemberEditInfoActivity again = MemberScreens.open(MemberEditInfoActivity.class, new Intent());
        MainScreen.waitFor("the saved profile", 5000, () -> "林小晓".equals(MemberScreens.text(again, R.id.tv_memberinfo_username)));
        assertEquals("Short films", MemberScreens.text(again, R.id.tv_memberinfo_industry));
        TagSelectMoreActivity tagsAgain = MemberScreens.open(TagSelectMoreActivity.class, new Intent().putExtra("type", 12));
        ViewGroup listed = tagsAgain.findViewById(R.id.frag_upload_channel_tag);
        // Eight children now: the new tag has joined the list loaded from the backend.
        MainScreen.waitFor("the tags", 5000, () -> listed.getChildCount() == 8);
        MemberScreens.childWithText(listed, "Short films");

        // a tag tapped on and off, then another: two choices
        MainScreen.click(listed.getChildAt(0));
        MainScreen.click(listed.getChildAt(0));
        MainScreen.click(listed.getChildAt(1));
        // Tag 0 was toggled back off and tag 1 is on, so the second choice counted is one the
        // screen started with.
        assertEquals("2", MemberScreens.text(tagsAgain, R.id.tv_choose_count));

        // with the profile not loaded (offline), the industry row still opens the tags
        backend.stop();
        MemberEditInfoActivity offline = MemberScreens.open(MemberEditInfoActivity.class, new Intent());
        MainScreen.click(offline.findViewById(R.id.ll_memberinfo_industry));
        assertEquals(TagSelectMoreActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    /** Space booking, from the mine tab: a date is picked; the hall offers half-hour periods from 07:00 to midnight; the chosen ones show ticked. */
    @Test
    public void spaceBookingOffersTheHallsHalfHours() {
        // tapMineEntry opens the mine tab and taps the member-space entry, and next builds the
        // space screen that tap started.
        MemberSpaceActivity space = MemberScreens.next(MainScreen.tapMineEntry(R.id.pci_member_space));
        // the date: tapping it opens the date picker at today, and its confirmation fills it in
        MainScreen.click(space.findViewById(R.id.tvTime));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("no date picker", picker != null && picker.isShowing()
                && MainScreen.texts(picker).contains(space.getString(R.string.acp_itspace_timetile)));
        // tv_finish confirms the date the picker opened on, which is today, so the field then
        // reads today's date.
        MainScreen.click(picker.findViewById(R.id.tv_finish));
        assertFalse(picker.isShowing());
        assertEquals(TimeUtils.getDate(new Date()), MemberScreens.text(space, R.id.tvTime));
        RecyclerView spaces = space.findViewById(R.id.rwSpace);
        // settle lets the space list lay out its rows before the first one is tapped.
        MainScreen.settle(200);
        MainScreen.click(spaces.getChildAt(0));
        // The periods dialog is added through a framework fragment transaction. Running pending
        // transactions lets findFragmentByTag see it at once.
        space.getFragmentManager().executePendingTransactions();
        MemberTimerDialog dialog = (MemberTimerDialog) space.getFragmentManager().findFragmentByTag("timerDialog");
        RecyclerView periods = dialog.getDialog().findViewById(R.id.rwSelect);
        // 07:00 to midnight is 17 hours, and 17 × 2 half hours gives 34 periods.
        assertEquals(34, periods.getAdapter().getItemCount());
        MainScreen.settle(200);
        assertEquals("07:00-07:30", MemberScreens.text(periods.getChildAt(0), R.id.tvTime));

        // two periods are chosen, only they show ticked, and they are confirmed: the booking can be submitted
        MainScreen.click(periods.getChildAt(2).findViewById(R.id.tvChecked));
        MainScreen.settle(200);
        // Child 0 is 07:00-07:30, so children 2 and 3 are 08:00-08:30 and 08:30-09:00. Being
        // adjacent, they merge into 08:00-09:00 in the bottom bar.
        MainScreen.click(periods.getChildAt(3).findViewById(R.id.tvChecked));
        MainScreen.settle(200);
        assertEquals("08:00-09:00", MemberScreens.text(dialog.getDialog().getWindow().getDecorView(), R.id.tvBottomTime));
        int ticked = 0;
        // Only laid-out children are counted; on this tall screen they include the first rows,
        // where both choices are.
        for (int i = 0; i < periods.getChildCount(); i++) {
            ticked += ((CheckBox) periods.getChildAt(i).findViewById(R.id.tvChecked)).isChecked() ? 1 : 0;
        }
        assertEquals(2, ticked);
        // toOk confirms the two periods and closes the dialog, so the submit below sees them
        // chosen.
        MainScreen.click(dialog.getDialog().findViewById(R.id.toOk));
        MainScreen.click(space.findViewById(R.id.toSubscribe));
        assertEquals("去支付", ShadowToast.getTextOfLatestToast());

        // the screen turns while the periods are open: it comes back without them
        MainScreen.click(spaces.getChildAt(0));
        // recreate rebuilds the activity as a configuration change would, and the periods dialog
        // fragment must not come back with it.
        MemberSpaceActivity turned = MemberScreens.recreate(space);
        assertNull(turned.getFragmentManager().findFragmentByTag("timerDialog"));
    }
}
