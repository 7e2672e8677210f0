/*
 * Calls repository methods directly and checks the parsed API answers: today's access records,
 * server time, member settings, unread count, payment check and resume, and the shared request
 * parameters.
 */
package com.jaldatra.fitbutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.MemberSetting;
import com.jaldatra.fitbutler.ViewModel.Order;
import com.jaldatra.fitbutler.ViewModel.ServerTime;
import com.jaldatra.fitbutler.app.membershipRecord.CheckInRecordModel;
import com.jaldatra.fitbutler.app.notificationCenter.UnreadNotificationCount;
import com.jaldatra.fitbutler.app.purchaseResult.PurchaseResult;
import com.jaldatra.fitbutler.app.purchaseResult.PurchaseResultRepository;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.RemoteRepository;
import com.lzy.okgo.model.Response;

import org.junit.Test;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * body() casts the emitted value to Response<T> without a check, hence the suppression.
 */
@SuppressWarnings("unchecked")
public class RepositoryTest extends StubTest {

    /**
     * Blocks on the Single and returns the body of the OkGo Response it emits, typed as the
     * caller's variable asks.
     */
    private static <T> T body(io.reactivex.Single<?> single) {
        return ((Response<T>) single.blockingGet()).body();
    }

    @Test
    public void accessRecordsAreTodaysOnly() {
        APIResult<List<CheckInRecordModel>> result = body(RemoteRepository.fetchAccessRecord());
        assertEquals(2, result.data.size());
        // Each record must start with today's date as TimeFormat writes it for an offset of zero
        // days.
        String today = TimeFormat.getDateAfter(0);
        result.data.forEach(r -> assertTrue(r.check_in_time.startsWith(today)));
    }

    @Test
    public void serverTimeIsNow() {
        APIResult<ServerTime> result = body(RemoteRepository.fetchServerTime());
        long skew = TimeFormat.parse(result.data.time).getTime() - new Date().getTime();
        // Allows up to one minute, 60,000 ms, of difference either way between the server and
        // device clocks.
        assertTrue(Math.abs(skew) < 60_000);
    }

    @Test
    public void memberSettingsUpdateWithDefaultsAndOnlyNonEmptyInvoiceFields() {
        // A cycling update with no fields set still succeeds, and fetching it back gives cloth
        // size L and shoe size 40 as defaults.
        MemberSetting cycling = new MemberSetting();
        cycling.group = MemberSetting.Group.INDOOR_CYCLING;
        assertEquals(0, ((APIResult<?>) body(RemoteRepository.updateMemberSetting(cycling))).errorCode);
        APIResult<MemberSetting> fetched = body(RemoteRepository.fetchMemberSetting(MemberSetting.Group.INDOOR_CYCLING));
        assertEquals("L", fetched.data.getIndoorCyclingClothSize());
        assertEquals(40, fetched.data.getIndoorCyclingShoeSize());

        MemberSetting invoice = new MemberSetting();
        invoice.group = MemberSetting.Group.INVOICE;
        // Only the tax id is sent. The email and carrier fetched afterwards keep their earlier
        // values, so empty invoice fields do not overwrite stored ones.
        invoice.invoice_tax_id = "12345678";
        body(RemoteRepository.updateMemberSetting(invoice));
        fetched = body(RemoteRepository.fetchMemberSetting(MemberSetting.Group.INVOICE));
        assertEquals(MemberSetting.Group.INVOICE, fetched.data.getGroup());
        assertEquals("12345678", fetched.data.getInvoiceTaxId());
        assertEquals("amy@example.com", fetched.data.getInvoiceEmail());
        assertEquals("/ABC1234", fetched.data.getInvoiceCarrier());
    }

    @Test
    public void unreadNotificationCount() {
        APIResult<UnreadNotificationCount> result = body(RemoteRepository.fetchUnreadNotificationCount());
        assertEquals(2, result.data.count);
    }

    @Test
    public void paymentCheckAnswersUnpaidAndResumeGivesTheOrder() {
        Response<APIResult<PurchaseResult>> check = PurchaseResultRepository.checkPayment("T900").blockingGet();
        assertEquals("T900", check.body().data.trade_no);
        assertFalse(check.body().data.is_paid);
        Response<APIResult<Order>> resume = PurchaseResultRepository.resumePayment("T900").blockingGet();
        assertEquals("T900", resume.body().data.trade_no);
        // An unknown trade number still comes back as a body with errorCode 1 rather than as a
        // thrown error, which is the kind of answer handleResultError reports.
        assertEquals(1, PurchaseResultRepository.checkPayment("T1").blockingGet().body().errorCode);
    }

    @Test
    public void sharedParametersCarryTheTokenOnlyWhenLoggedIn() {
        Map<String, String> p = APIParameter.getParameters();
        assertEquals("member-token-1", p.get("user_token"));
        assertEquals("en", p.get("lang"));
        // The device id is the same on every call, since DeviceManager keeps the first one it
        // makes.
        assertEquals(p.get("device_uuid"), APIParameter.getParameters().get("device_uuid"));
        LoginManager.logout();
        // After logout the key is absent, rather than sent with the "" that getUserToken falls
        // back to.
        assertFalse(APIParameter.getParameters().containsKey("user_token"));
    }
}
