/*
 * Turns data-binding layout ids and root-view tags into generated binding objects for four
 * layouts. getDataBinder maps a layout resource id through layoutIds to a type number from 1 to 4.
 * It checks that the root view's tag matches that layout's "layout/<name>_0" string, then collects
 * the child views into an array and builds the binding. Next it marks every field dirty, clears
 * the checked tags, stores the binding on the root view and schedules a rebind. getLayoutId does
 * the reverse lookup from tag to layout id, and collectDependencies adds the library's
 * base-adapters mapper.
 */
package com.samsung.android.fast;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.samsung.android.fast.ui.widget.RoundedCornerNestedScrollView;

import app.databinding.DividerButtonLayoutBinding;
import app.databinding.NoticeActivityBinding;
import app.databinding.SearchViewFloatingBinding;
import app.databinding.WelcomeActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * SparseIntArray.get returns 0 for a missing key, so 0 means "not one of these layouts" and the
    * type numbers start at 1.
    */
   public static final SparseIntArray layoutIds = new SparseIntArray(4);

   static {
      // Each value here must equal the number tested by one branch in getDataBinder; a value with
      // no branch makes that layout fall through to null.
      layoutIds.put(R.layout.floating_bottom_edit_app_bar, 1);
      layoutIds.put(R.layout.floating_bottom_search_view, 2);
      layoutIds.put(R.layout.floating_bottom_welcome_button, 3);
      layoutIds.put(R.layout.notice_activity_base, 4);
   }

   @Override
   public final List collectDependencies() {
      ArrayList mappers = new ArrayList<>(1);
      // The base-adapters mapper from the data-binding library is the one dependency listed.
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return mappers;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // An id that was never put in layoutIds gives 0 here, skips every branch and reaches the
      // null return at the end.
      int layoutType = layoutIds.get(layoutId);
      if (layoutType > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            // A null tag is rejected before any branch, so a layout that is known but has no tag
            // fails with RuntimeException rather than IllegalArgumentException.
            throw new RuntimeException("view must have a tag");
         }
         if (layoutType == 1) {
            // The tag must belong to the same layout as the id: passing the edit-app-bar id with a
            // view tagged "layout/notice_activity_base_0" throws here.
            if (!"layout/floating_bottom_edit_app_bar_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for floating_bottom_edit_app_bar is invalid. Received: " + tag);
            }
            Object viewIdMap = DividerButtonLayoutBinding.viewIdMap;
            SparseIntArray ids = DividerButtonLayoutBinding.viewIdMap;
            // mapViews sizes the array to cover every slot index read below for this layout: two
            // slots here, nine for the welcome layout and four for the notice layout.
            Object[] bindings = DividerButtonLayoutBinding.mapViews(view);
            // Each cast throws ClassCastException if the view in that slot has another type; only
            // slot 0, the root FloatingBottomLayout, reaches the constructor.
            DividerButtonLayout dividerButtonLayout = (DividerButtonLayout) bindings[1];
            FloatingBottomLayout floatingBottomLayout = (FloatingBottomLayout) bindings[0];
            DividerButtonLayoutBinding binding = new DividerButtonLayoutBinding(view, floatingBottomLayout);
            // -1L sets all 64 bits, so every binding expression counts as changed until the first
            // executeBindings.
            binding.dirtyFlags = -1L;
            // The root's tag has been read and checked, so it is cleared once the binding exists.
            binding.layout.setTag(null);
            // Keeps the new binding on the root view under the dataBinding tag id.
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            // invalidateAll asks for a fresh pass over all binding expressions, which fills the
            // views from the binding's current values.
            binding.invalidateAll();
            return binding;
         }
         if (layoutType == 2) {
            if (!"layout/floating_bottom_search_view_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for floating_bottom_search_view is invalid. Received: " + tag);
            }
            Object viewIdMap = SearchViewFloatingBinding.viewIdMap;
            SparseIntArray ids = SearchViewFloatingBinding.viewIdMap;
            Object[] bindings = SearchViewFloatingBinding.mapViews(view);
            FloatingBottomLayout floatingBottomLayout = (FloatingBottomLayout) bindings[0];
            SearchView searchView = (SearchView) bindings[1];
            SearchViewFloatingBinding binding = new SearchViewFloatingBinding(view, floatingBottomLayout);
            binding.dirtyFlags = -1L;
            binding.layout.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
         }
         if (layoutType == 3) {
            if (!"layout/floating_bottom_welcome_button_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for floating_bottom_welcome_button is invalid. Received: " + tag);
            }
            Object viewIdMap = WelcomeActivityBinding.viewIdMap;
            SparseIntArray ids = WelcomeActivityBinding.viewIdMap;
            Object[] bindings = WelcomeActivityBinding.mapViews(view);
            // Nine slots are read for this layout, but only slot 3 (the divider view) and slot 0
            // (the root) go to the constructor.
            LinearLayout linearLayout = (LinearLayout) bindings[2];
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
            View dividerView = (View) bindings[3];
            FloatingBottomLayout floatingBottomLayout = (FloatingBottomLayout) bindings[0];
            ConstraintLayout innerConstraintLayout = (ConstraintLayout) bindings[4];
            TextView firstTextView = (TextView) bindings[6];
            LinearLayout innerLinearLayout = (LinearLayout) bindings[5];
            TextView secondTextView = (TextView) bindings[7];
            SeslProgressBar progressBar = (SeslProgressBar) bindings[8];
            WelcomeActivityBinding binding = new WelcomeActivityBinding(view, dividerView, floatingBottomLayout);
            binding.dirtyFlags = -1L;
            // The root's tag is cleared through the binding's bottomLayout field.
            binding.bottomLayout.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
         }
         if (layoutType == 4) {
            if (!"layout/notice_activity_base_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for notice_activity_base is invalid. Received: " + tag);
            }
            Object viewIdMap = NoticeActivityBinding.viewIdMap;
            SparseIntArray ids = NoticeActivityBinding.viewIdMap;
            Object[] bindings = NoticeActivityBinding.mapViews(view);
            RoundedCornerNestedScrollView innerScrollView = (RoundedCornerNestedScrollView) bindings[2];
            RoundedCornerNestedScrollView scrollView = (RoundedCornerNestedScrollView) bindings[1];
            RecyclerView recyclerView = (RecyclerView) bindings[3];
            NoticeActivityBinding binding = new NoticeActivityBinding(view, scrollView);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.scrollView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
         }
      }
      // Layout ids not listed in layoutIds return null.
      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // None of these layouts is a merge layout, so none binds from several root views.
      return null;
   }

   @Override
   public final int getLayoutId(String tag) {
      // Switching on a null String throws NullPointerException, so a null tag returns 0 first.
      if (tag == null) {
         return 0;
      }
      // The cases mirror the tag checks in getDataBinder: "layout/notice_activity_base_0" gives
      // R.layout.notice_activity_base, and any other string gives 0.
      switch (tag) {
         case "layout/floating_bottom_edit_app_bar_0":
            return R.layout.floating_bottom_edit_app_bar;
         case "layout/floating_bottom_search_view_0":
            return R.layout.floating_bottom_search_view;
         case "layout/floating_bottom_welcome_button_0":
            return R.layout.floating_bottom_welcome_button;
         case "layout/notice_activity_base_0":
            return R.layout.notice_activity_base;
         default:
            return 0;
      }
   }

   /**
    * Any id other than 0 returns null.
    */
   @Override
   public final String convertBrIdToString(int id) {
      // Id 0 is the only binding variable id, the one that stands for all of them.
      return id == 0 ? "_all" : null;
   }
}
