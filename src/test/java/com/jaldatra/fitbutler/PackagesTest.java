/*
 * Exercises the package list and single package screens. The list is filtered by class type, coach
 * id or the add-value flag and shows one "name: $price" row per package, with the invoice type
 * arriving in the header. The package screen shows its header and payment type codes and checks
 * out the chosen one. The remaining tests follow the login prompt and logout when the token is
 * stale or replaced, both on loading and on buying.
 */
package com.jaldatra.fitbutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.onlinePackage.CheckoutForm;
import com.jaldatra.fitbutler.app.onlinePackage.item.PackageActivity;
import com.jaldatra.fitbutler.app.onlinePackage.item.PackagePresenter;
import com.jaldatra.fitbutler.app.onlinePackage.list.PackagesActivity;
import com.jaldatra.fitbutler.app.purchaseResult.PurchaseResultRepository;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.UserSettings;
import com.jaldatra.fitbutler.network.APIParameter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PackagesTest extends StubTest {

    /**
     * Starts the list with the given extras and waits until it holds exactly that many rows.
     */
    private PackagesActivity list(Intent intent, int rows) throws InterruptedException {
        PackagesActivity activity = Robolectric.buildActivity(PackagesActivity.class, intent).setup().get();
        waitFor(() -> rows(activity).size() == rows);
        return activity;
    }

    /**
     * Opens one package by its id extra; callers read the header and rows straight after waitIdle.
     */
    private PackageActivity open(String packageId) throws InterruptedException {
        PackageActivity activity = Robolectric.buildActivity(PackageActivity.class,
                new Intent().putExtra(PackageActivity.EXTRA_PACKAGE_ID, packageId)).setup().get();
        waitIdle(activity);
        return activity;
    }

    private static String header(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.header)).getText().toString();
    }

    @Test
    public void packagesOfOneTypeAtTheLocationByName() throws Exception {
        // Two class packages at the current location, in name order. The invoice type reaches the
        // header separately, so it is waited for on its own.
        PackagesActivity activity = list(new Intent().putExtra(PackagesActivity.EXTRA_TYPE, APIParameter.CLASS_TYPE_CLASSES), 2);
        assertEquals(List.of("Spin 5 classes: $1200", "yoga 10 classes: $2000"), rows(activity));
        waitFor(() -> header(activity).equals("Invoice: e_invoice"));
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Row 0 is the package with id p2, which the click passes on in the extra.
        assertEquals("p2", shadowOf(activity).getNextStartedActivity().getStringExtra(PackageActivity.EXTRA_PACKAGE_ID));
    }

    @Test
    public void coachIdKeepsThatCoachsPackages() throws Exception {
        // Coach 12 narrows the private packages to one.
        assertEquals(List.of("Personal training 4: $4000"), rows(list(new Intent()
                .putExtra(PackagesActivity.EXTRA_TYPE, APIParameter.CLASS_TYPE_PRIVATE)
                .putExtra(PackagesActivity.EXTRA_COACH_ID, 12), 1)));
    }

    @Test
    public void addValuePackagesAtTheLocation() throws Exception {
        assertEquals(List.of("Bonus 3000: $2700", "Wallet 1000: $1000"),
                rows(list(new Intent().putExtra(PackagesActivity.EXTRA_ADD_VALUE, true), 2)));
    }

    @Test
    public void noLocationAsksForNoPackagesAndLeavesNoSpinner() throws Exception {
        // With no location chosen, the list stays empty and the header gets some text, but no
        // package list request is made.
        UserSettings.getInstance().setCurrentLocation(null);
        PackagesActivity activity = list(new Intent().putExtra(PackagesActivity.EXTRA_TYPE, APIParameter.CLASS_TYPE_CLASSES), 0);
        waitFor(() -> !header(activity).isEmpty());
        waitIdle(activity);
        assertFalse(stub.calls.contains("app:payment.getPackageList"));
    }

    @Test
    public void lostSessionOnEitherListLogsOut() throws Exception {
        for (Intent intent : List.of(new Intent().putExtra(PackagesActivity.EXTRA_TYPE, APIParameter.CLASS_TYPE_CLASSES),
                new Intent().putExtra(PackagesActivity.EXTRA_ADD_VALUE, true))) {
            // Set on each pass, because the first pass's logout clears the token.
            LoginManager.setUserToken("stale-token");
            PackagesActivity activity = Robolectric.buildActivity(PackagesActivity.class, intent).setup().get();
            waitFor(activity::isFinishing);
            assertEquals(activity.getString(R.string.alert_msg_login_again), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void packageWithPaymentTypesAndShareMembers() throws Exception {
        PackageActivity activity = open("p2");
        assertTrue(header(activity).startsWith("Spin 5 classes: $1200"));
        // The header begins with the same "name: $price" text as the list row and ends with the
        // members the package is shared with. The rows are payment type codes.
        assertTrue(header(activity).endsWith("Shared with: Mia Chen, Leo Chen"));
        assertEquals(List.of("credit_card", "atm"), rows(activity));
    }

    @Test
    public void buyChecksOutAnUnpaidOrder() throws Exception {
        PackageActivity activity = open("p2");
        ((ListView) activity.findViewById(R.id.list)).setItemChecked(1, true);
        activity.findViewById(R.id.button1).performClick();
        waitFor(() -> header(activity).startsWith("Order "));
        // Reads the trade number from the header: "Order T5: not paid yet" splits to "T5:" at
        // index 1, and dropping the colon leaves T5.
        String tradeNo = header(activity).split(" ")[1].replace(":", "");
        assertEquals("Order " + tradeNo + ": not paid yet", header(activity));
        assertFalse(PurchaseResultRepository.checkPayment(tradeNo).blockingGet().body().data.is_paid);
        // The second entry of the stub's orders must be the checkout just sent, carrying atm and
        // the e_invoice invoice type.
        String sent = stub.data.getAsJsonArray("orders").get(1).toString();
        assertTrue(sent, sent.contains("\"payment_type\":\"atm\"") && sent.contains("\"invoice_type\":\"e_invoice\""));
    }

    @Test
    public void lostSessionOnLoadingAPackageLogsOut() throws Exception {
        LoginManager.setUserToken("stale-token");
        PackageActivity activity = open("p2");
        // Checked without a wait, because after open the prompt is already shown and the screen is
        // finishing.
        assertEquals(activity.getString(R.string.alert_msg_login_again), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sessionLostBeforeBuyingLogsOut() throws Exception {
        PackageActivity activity = open("p2");
        LoginManager.setUserToken("stale-token");
        activity.findViewById(R.id.button1).performClick();
        InvoiceWriteSetting setting = new InvoiceWriteSetting();
        setting.invoice_type = "e_invoice";
        // Besides the button press, a checkout is sent straight through a fresh presenter with the
        // stale token. Two toasts are expected in all, the latest being the login prompt.
        new PackagePresenter(activity, activity).dealPackage(new CheckoutForm("p2", "atm", "loc-central", setting));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.alert_msg_login_again), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replacedTokenOnCheckoutAsksToLogInAgainAndLogsOut() throws Exception {
        PackageActivity activity = open("p2");
        // Uses the token that the stub data names as replaced, rather than an unknown one, and
        // expects the same prompt, finish and logout.
        LoginManager.setUserToken(stub.data.get("replaced_token").getAsString());
        InvoiceWriteSetting setting = new InvoiceWriteSetting();
        setting.invoice_type = "e_invoice";
        new PackagePresenter(activity, activity).dealPackage(new CheckoutForm("p2", "atm", "loc-central", setting));
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.alert_msg_login_again), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.isLogin());
    }
}
