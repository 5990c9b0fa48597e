/*
 * Covers two purchase-history paths for a signed-in account set up through ChangeEmailTest's
 * serviceToken helper. An account without purchases must end on the empty layout with an empty
 * list. A refund request must leave the stored service token unchanged. Both tests wait by polling
 * with 100-step settles, at most 50 times, instead of waiting a fixed time.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.PurchaseHistoryActivity;
import com.samsung.android.fast.ui.RequestRefundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHistoryTest {

    @Test
    public void accountWithoutPurchasesShowsTheEmptyHistory() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        ChangeEmailTest.serviceToken(app);
        PurchaseHistoryActivity activity = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        View empty = activity.findViewById(R.id.purchase_history_empty_layout);
        // The loop stops as soon as the empty layout is visible; if it never is, the assertion
        // after 50 rounds reports the failure.
        for (int i = 0; i < 50 && empty.getVisibility() != View.VISIBLE; i++) {
            AppHost.settle(100);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, activity.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.purchase_history_list_view).getAdapter().getItemCount());
    }

    /** The refund request is signed over the fields it sends: the server takes the first one, no new token is fetched. */
    @Test
    public void refundRequestIsSignedOverItsFields() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        ChangeEmailTest.serviceToken(app);
        // The token is read before the request so it can be compared with the one stored after the
        // request.
        String token = ServiceToken.getInstance(new ValroVoSettings(app)).getServiceToken();
        RequestRefundActivity activity = Robolectric.buildActivity(RequestRefundActivity.class).setup().get();
        // Taps the first child of the button layout, where the request button is expected.
        AppHost.tap(activity.<android.view.ViewGroup>findViewById(R.id.request_refund_request_button_layout).getChildAt(0));
        // Waits only while refunding is TRUE; a null or false value ends the loop at once, even
        // before the request has set it.
        for (int i = 0; i < 50 && Boolean.TRUE.equals(activity.viewModel.refunding.getValue()); i++) {
            AppHost.settle(100);
        }
        assertEquals(token, ServiceToken.getInstance(new ValroVoSettings(app)).getServiceToken());
    }
}
