package app.valrovo;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.k0_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.n_2;

import com.sec.android.app.billing.helper.UPHelper;

import bidi.DirectionalityHelper;
import bidi.TextDirectionUtil;
import logging.Logger;
import menu.MenuBuilder;
import menu.MenuCallback;
import menu.MenuPopupHelper;

public final class BillingController implements MenuCallback {
    public int kind;
    public final Object target;
    public boolean busy;

    public BillingController(int objectId, Object obj) {
        this.kind = objectId;
        this.target = obj;
    }

    public BillingController(int kind, Object obj, boolean busy) {
        this.kind = kind;
        this.target = obj;
        this.busy = busy;
    }

    public BillingController(Context context) {
        this.kind = 0;
        this.target = UPHelper.getInstance(context);
        this.busy = false;
    }

    public BillingController(DirectionalityHelper billingHelper, boolean useBillingLibrary) {
        this(3, billingHelper);
        this.busy = useBillingLibrary;
    }

    public static BillingController instance = null;

    /**
     * Only the first call's context is used. Later calls return the same object whatever context
     * they pass.
     */
    public static BillingController getInstance(Context context) {
        synchronized (BillingController.class) {
            if (instance == null) {
                instance = new BillingController(context);
            }
        }

        return instance;
    }

    /**
     * Notifies the activity that started the billing flow that the flow has finished.
     *
     * @param activity     The activity to notify; it is notified only if it is a {@link BillingListener}
     *                     that is not destroyed. May be <code>null</code>.
     * @param isPurchased  The purchase status.
     * @param autoRenewing The auto-renewing status.
     */
    public static void notifyBillingFinished(Activity activity, boolean isPurchased, boolean autoRenewing) {
        Logger.info("Billing: notifySamsungBillingFinished: " + isPurchased + ", " + autoRenewing);
        // Destroyed activities are skipped, and exceptions thrown by the listener are logged
        // rather than passed to the caller.
        if (null != activity && !activity.isDestroyed() && activity instanceof BillingListener) {
            try {
                ((BillingListener) activity).onBillingResult(isPurchased, autoRenewing);
                Logger.info("Billing: onBillFinished: done");
            } catch (Exception ex) {
                Logger.error("Billing: onBillFinished failed: " + ex);
            }
        }
    }

    @Override
    public void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {
        // to avoid re-entrance
        if (busy) {
            return;
        }
        // Set before the popup is dismissed so that a nested call made while closing returns at
        // the guard above instead of repeating the work.
        busy = true;
        // target must be a k0_2 here and in onOpenSubMenu, or the cast throws ClassCastException.
        k0_2 activitymanager = (k0_2) target;
        ActionMenuView mOverflowMenuView = activitymanager.e.a.c_2;
        if (mOverflowMenuView != null) {
            n_2 actionMenuPresenter = mOverflowMenuView.v;
            if (actionMenuPresenter != null) {
                actionMenuPresenter.i();
                MenuPopupHelper mOverflowPopup = actionMenuPresenter.v;
                if (mOverflowPopup != null && mOverflowPopup.isShowing()) {
                    mOverflowPopup.popup.dismiss();
                }
            }
        }
        // 108 is the support action bar panel feature id
        activitymanager.f.onPanelClosed(108, menu);
        busy = false;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        ((k0_2) target).f.onMenuOpened(108, subMenu);
        return true;
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public String toString() {
        switch (kind) {
            default:
                return super.toString();
            case 5:
                // Only kind 5 has its own text, and it prints target unless busy is set.
                String s = busy ? "FALL_THROUGH" : String.valueOf(target);
                return s;
        }
    }
    public boolean isRtlText(CharSequence text, int length) {
        // length must lie between 0 and text.length(), and only the first length characters are
        // examined. A length of 0 skips the loop and returns isBusy().
        if (text == null || length < 0 || text.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        if ((DirectionalityHelper) target == null) {
            return isBusy();
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not yet known
        int nTextDir = 2;
        for (int index = 0; index < length && 2 == nTextDir; ++index) {
            int nMainDir = Character.getDirectionality(text.charAt(index));
            // reading the field makes sure TextDirectionUtil is initialised
            BillingController defaultDirection = TextDirectionUtil.defaultDirection;
            switch (nMainDir) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    nTextDir = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    nTextDir = 0;
                    break;
                default:
                    nTextDir = 2;
                    break;
            }
        }
        // The first strong character decides: "abc" gives false and a Hebrew or Arabic letter
        // gives true. Digits, spaces and punctuation fall under default and leave the result
        // undecided, so "12 " with length 3 returns isBusy().
        return (nTextDir != 0) ? ((nTextDir != 1) ? isBusy() : false) : true;
    }
}
