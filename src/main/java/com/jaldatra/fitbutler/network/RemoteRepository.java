/*
 * Builds the app's network calls with OkGo. Each static method sets up a request to an endpoint
 * from APIUrls, adding the shared APIParameter values to every POST. It parses the JSON reply
 * through JsonConvert into an APIResult and returns it as an RxJava Single whose request is
 * subscribed on the io scheduler. The class keeps no state between calls.
 */
package com.jaldatra.fitbutler.network;

import com.jaldatra.fitbutler.Helper.DateHelper;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.MemberSetting;
import com.jaldatra.fitbutler.ViewModel.ServerTime;
import com.jaldatra.fitbutler.app.membershipRecord.CheckInRecordModel;
import com.jaldatra.fitbutler.app.notificationCenter.UnreadNotificationCount;
import com.jaldatra.fitbutler.callback.JsonConvert;
import com.jaldatra.fitbutler.common.TimeManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.SingleResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemoteRepository {
    //fetch the check-in data
    public static Single fetchAccessRecord() {


        // The query window is based on TimeManager's current date, shifted twice by
        // DateHelper.getDateFrom on Calendar.DATE with arguments 0,1 and 0,2; both bounds are then
        // formatted by TimeFormat into request strings.
        Date sysDate = TimeManager.getDateNow();
        Date fromDate = DateHelper.getDateFrom(sysDate,Calendar.DATE,0,1);
        Date tillDate = DateHelper.getDateFrom(sysDate,Calendar.DATE,0,2);

        String fromTime = TimeFormat.format(fromDate);
        String tillTime = TimeFormat.format(tillDate);

        // start_time and end_time are added before the shared parameters, and the reply is parsed
        // as a list of check-in records.
        return OkGo.<APIResult<List<CheckInRecordModel>>>post(APIUrls.User.CHECK_IN_RECORDS)
                .params("start_time", fromTime)
                .params("end_time", tillTime)
                .params(APIParameter.getParameters())
                .converter(new JsonConvert<APIResult<List<CheckInRecordModel>>>() { })
                .adapt(new SingleResponse<>())
                .subscribeOn(Schedulers.io());

        }


    //fetch the server time
    public static Single fetchServerTime(){
        // Unlike the other calls this is a GET and sends no parameters at all.
        return OkGo.<APIResult<ServerTime>>get(APIUrls.System.GET_CLOCK)
                .converter(new JsonConvert<APIResult<ServerTime>>() {})
                .adapt(new SingleResponse<>())
                .subscribeOn(Schedulers.io());
    }

    // update member setting
    public static Single updateMemberSetting(MemberSetting setting){
        PostRequest<APIResult> request = OkGo.<APIResult>post(APIUrls.MemberSetting.UPDATE)
                .params(APIParameter.getParameters());

        // Each call sends only one group's fields, and any group other than INDOOR_CYCLING takes
        // the invoice branch. A null cloth size is sent as L and a shoe size of 0 as 40, so both
        // cycling fields are always present.
        if(setting.getGroup() == MemberSetting.Group.INDOOR_CYCLING){
            // update indoor cycling setting
            request
                    .params("indoor_cycling_cloth_size", setting.getIndoorCyclingClothSize() == null ? "L" : setting.getIndoorCyclingClothSize())
                    .params("indoor_cycling_shoe_size", setting.getIndoorCyclingShoeSize() == 0 ? 40 : setting.getIndoorCyclingShoeSize());
        }
        else{
            // update invoice setting
            if(!setting.getInvoiceEmail().isEmpty())
                request.params("invoice_email", setting.getInvoiceEmail());

            // Empty invoice fields are left out instead of being sent blank; each invoice getter
            // must return non-null here, or isEmpty throws before any request is made.
            if(!setting.getInvoiceCarrier().isEmpty())
                request.params("invoice_carrier", setting.getInvoiceCarrier());

            if(!setting.getInvoiceTaxId().isEmpty())
                request.params("invoice_tax_id", setting.getInvoiceTaxId());

            if(!setting.getInvoiceTaxTitle().isEmpty())
                request.params("invoice_tax_title", setting.getInvoiceTaxTitle());
        }

        // group becomes invoice only for INVOICE; every other value maps to indoor_cycling. The
        // reply is parsed into an untyped APIResult with no payload type.
        return request
                .params("group", setting.getGroup() == MemberSetting.Group.INVOICE ? "invoice" : "indoor_cycling")
                .converter(new JsonConvert<APIResult>() {})
                .adapt(new SingleResponse<>())
                .subscribeOn(Schedulers.io());
    }

    // fetch member setting
    public static Single fetchMemberSetting(MemberSetting.Group group){
        // Uses the same group mapping as updateMemberSetting and parses the reply as a
        // MemberSetting.
        return OkGo.<APIResult<MemberSetting>>post(APIUrls.MemberSetting.GET)
                .params(APIParameter.getParameters())
                .params("group", group == MemberSetting.Group.INVOICE ? "invoice" : "indoor_cycling")
                .converter(new JsonConvert<APIResult<MemberSetting>>() {})
                .adapt(new SingleResponse<>())
                .subscribeOn(Schedulers.io());
    }

    // fetch unread notification count
    public static Single fetchUnreadNotificationCount(){
        // Posts only the shared parameters and parses the reply into an UnreadNotificationCount.
        return OkGo.<APIResult<UnreadNotificationCount>>post(APIUrls.Push.COUNT)
                .params(APIParameter.getParameters())
                .converter(new JsonConvert<APIResult<UnreadNotificationCount>>() {})
                .adapt(new SingleResponse<>())
                .subscribeOn(Schedulers.io());
    }
}
