/*
 * Base binding for a rounded-corner nested scroll view. It holds the notice view model that
 * subclasses bind from. It reserves two observed-field slots, used for the loading and count
 * LiveData.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.fast.ui.widget.RoundedCornerNestedScrollView;

import app.viewmodel.NoticeViewModel;

public abstract class NestedScrollViewBinding extends ViewDataBinding {

    public final RoundedCornerNestedScrollView scrollView;

    public NoticeViewModel viewModel;

    public NestedScrollViewBinding(View view, RoundedCornerNestedScrollView roundedCornerNestedScrollView) {
        super(null, view, 2);
        this.scrollView = roundedCornerNestedScrollView;
    }
}
