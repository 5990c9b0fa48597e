/*
 * Binds a notice view model to the scroll view's visibility. The view is VISIBLE only when the
 * notice count is zero, negative or missing and loading is not true; otherwise it is GONE. Dirty
 * bits record what changed: 0x1 loading, 0x2 count, 0x4 view model, 0x8 full invalidation.
 * executeBindings copies and clears the bits under the lock, then works on the local copy. Bits
 * 0x10 to 0x80 are set only on that copy, to steer the steps that follow.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.widget.RoundedCornerNestedScrollView;

import app.viewmodel.NoticeViewModel;

public final class NoticeActivityBinding extends NestedScrollViewBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.notice_activity_base_scroll_layout, 2);
        viewIdMap.put(R.id.notice_list_view, 3);
    }

    public long dirtyFlags;

    /** The root and the views with ids, each at its slot. */
    public static Object[] mapViews(View root) {
        return mapBindings(null, root, 4, null, viewIdMap);
    }

    public NoticeActivityBinding(View view, RoundedCornerNestedScrollView roundedCornerNestedScrollView) {
        super(view, roundedCornerNestedScrollView);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing inside one lock means a change that arrives during binding sets
            // fresh bits and is picked up by the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NoticeViewModel noticeViewModel = this.viewModel;
        // Any of the four change bits makes the count be recomputed, because visibility depends on
        // it.
        long countDirty = dirtyFlags & 0xfL;
        Boolean loading = null;
        int visibility = View.VISIBLE;
        boolean countEmpty;
        if (countDirty != 0L) {
            MutableLiveData countLiveData;
            if (noticeViewModel != null) {
                countLiveData = noticeViewModel.noticeCountLiveData;
            } else {
                countLiveData = null;
            }
            // Slot 1 makes later count changes arrive at onFieldChange as localFieldId 1.
            updateLiveDataRegistration(1, countLiveData);
            Integer count;
            if (countLiveData != null) {
                count = (Integer) countLiveData.getValue();
            } else {
                count = null;
            }
            // A missing count is treated as 0. For example, null or 0 gives empty, and 3 gives not
            // empty.
            countEmpty = (count == null ? 0 : count.intValue()) <= 0;
            if (countDirty != 0L) {
                if (countEmpty) {
                    // 0x80 is what makes the next block read loading, so loading is read and
                    // observed only when the count is empty.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            countEmpty = false;
        }
        // The scroll view shows only while the count is empty and nothing is loading.
        boolean showScrollView;
        // When the count is not empty, this pass skips the loading LiveData entirely and does not
        // register it.
        if ((dirtyFlags & 0x80L) != 0L) {
            MutableLiveData loadingLiveData;
            if (noticeViewModel != null) {
                loadingLiveData = noticeViewModel.loadingLiveData;
            } else {
                loadingLiveData = null;
            }
            updateLiveDataRegistration(0, loadingLiveData);
            if (loadingLiveData != null) {
                loading = (Boolean) loadingLiveData.getValue();
            }
            // A missing loading value counts as not loading, so an empty list with no loading
            // state still shows the scroll view.
            showScrollView = !(loading == null ? false : loading.booleanValue());
        } else {
            showScrollView = false;
        }
        long visibilityDirty = dirtyFlags & 0xfL;
        if (visibilityDirty != 0L) {
            // A non-empty count forces GONE whatever loading said.
            if (!countEmpty) {
                showScrollView = false;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= showScrollView ? 0x20L : 0x10L;
            }
            // Worked cases: count 0 and loading false give VISIBLE; count 0 and loading true give
            // GONE; count 2 gives GONE.
            if (!showScrollView) {
                visibility = View.GONE;
            }
        }
        // Visibility is written only when at least one change bit is set, so an empty pass leaves
        // the view untouched.
        if ((dirtyFlags & 0xfL) != 0L) {
            this.scrollView.setVisibility(visibility);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies within the 0xf mask, so a full invalidation recomputes count, loading and
            // visibility.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The app has no variable ids; the view model is set through setViewModel.
        return false;
    }

    /**
     * Replacing the view model sets bit 4 and requests a rebind, so the next pass reads and
     * registers the new model's LiveData.
     */
    public final void setViewModel(NoticeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These cases match the registration slots used in executeBindings: 0 for loading and 1
        // for count.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((MutableLiveData) object, fieldId);
            case 1:
                return onCountChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(MutableLiveData loadingLiveData, int fieldId) {
        // Only fieldId 0 marks the loading bit. Returning true tells the binding framework that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCountChanged(MutableLiveData countLiveData, int fieldId) {
        // A count change sets bit 2, which is within the 0xf mask, so visibility is recomputed on
        // the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
