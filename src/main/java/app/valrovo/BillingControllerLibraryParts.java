/*
 * Serves as a menu callback that, when a menu closes, dismisses a showing overflow popup reached
 * through target and reports the close for panel 108, and forwards sub-menu opens under the same
 * id. It also tells whether text reads right-to-left from its first strongly directional
 * character. The busy field is shared: it blocks re-entrant close handling, and a constructor can
 * set it true up front so closes are ignored.
 */
package app.valrovo;

import androidx.appcompat.app.k0_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.n_2;

import bidi.DirectionalityHelper;
import bidi.TextDirectionUtil;
import menu.MenuBuilder;
import menu.MenuCallback;
import menu.MenuPopupHelper;

// Left out of the build: BillingController's library roles (appcompat's ToolbarActionBar menu
// callback and a bidi text-direction helper), moved out verbatim; no app caller.
public final class BillingController implements MenuCallback {
    /**
     * Passing true for useBillingLibrary leaves busy set, so onMenuClosed returns at once while
     * busy stays true.
     */
    public BillingController(DirectionalityHelper billingHelper, boolean useBillingLibrary) {
        this(3, billingHelper);
        this.busy = useBillingLibrary;
    }

    @Override
    public void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {
        // to avoid re-entrance
        if (busy) {
            return;
        }
        busy = true;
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

    /**
     * Throws when text is null or length is negative or larger than the text's length; with a null
     * target the answer comes from isBusy().
     */
    public boolean isRtlText(CharSequence text, int length) {
        if (text == null || length < 0 || text.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        if ((DirectionalityHelper) target == null) {
            return isBusy();
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not yet known
        int nTextDir = 2;
        // Scans only the first length characters and stops at the first one that is strongly
        // left-to-right or right-to-left; neutral characters such as spaces or digits keep the
        // state at 2, e.g. for "  abc" both spaces are skipped and 'a' sets 1.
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
        // State 0 returns true, state 1 returns false, and text with no strong character in range
        // falls back to isBusy().
        return (nTextDir != 0) ? ((nTextDir != 1) ? isBusy() : false) : true;
    }
}
