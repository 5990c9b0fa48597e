/*
 * Runs the settings screen for one home-screen app widget, chosen by the "appWidgetId" extra.
 * onCreate sets widgetId and a view model built for that id before bindLayout, because bindLayout
 * asks AppWidgetManager about that widget. bindLayout inflates the layout by hand, checks each
 * required view and wires the radio buttons, opacity seek bar and shape tiles to listeners that
 * hold this activity. The config field is what updateOptionViews and updateShapeSelection read to
 * mark the current choices. Save, cancel, back and home all go through handleAction, and each path
 * that closes the screen clears the same shared-preference entries before finish().
 */
package com.samsung.android.fast.appwidget.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SeslSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import c4.BitUtil

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.samsung.android.fast.R
import com.samsung.android.fast.appwidget.data.WidgetConfig
import com.samsung.android.fast.ui.widget.RoundedCornerLinearLayout
import com.samsung.android.fast.ui.widget.RoundedCornerRelativeLayout

import ac.ScreenUtil
import ac.ToolbarBinding
import ah.FunctionAdapter
import eb.CancelDialogListener
import eb.ConfigObserver
import eb.ConfirmDialogListener
import eb.SettingClickListener
import eb.WidgetPreviewFragment
import eb.WidgetSettingViewModel
import gc.DisplayUtil
import i7.SeekBarListener
import ld.WidgetInfo
import app.device2.SystemUtils
import rb.BgColorLayoutBinding
import rb.BgShapeItemBinding
import rb.BgShapeLayoutBinding
import rb.SeekbarLayoutBinding
import t6.WidgetSettingActivityBinding
import t6.WidgetSettingContentBinding
import work.WidgetWorkScheduler

class WidgetSettingActivity : AppCompatActivity() {
    /**
     * Starts at 0 and is replaced in onCreate. bindLayout uses it for the widget's flags and
     * options, and handleAction uses it to name the per-widget preferences file.
     */
    var widgetId: Int = INVALID_WIDGET_ID
    lateinit var viewModel: WidgetSettingViewModel
    lateinit var binding: WidgetSettingActivityBinding
    /**
     * Always this instance. It is reassigned in onCreate, and the preference, dialog and
     * orientation calls go through it.
     */
    var activity: WidgetSettingActivity = this
    /**
     * Holds a default WidgetConfig until onCreate copies the view model's current value, if there
     * is one. It is read by updateOptionViews and updateShapeSelection.
     */
    var config: WidgetConfig = WidgetConfig()

    /**
     * One instance is shared by all three background-color radio buttons.
     */
    val optionClickListener: SettingClickListener = SettingClickListener(this, 0)
    val seekBarListener: SeekBarListener = SeekBarListener(12, this)
    /**
     * One instance is shared by all five shape tiles.
     */
    val bgShapeClickListener: SettingClickListener = SettingClickListener(this, 1)

    /**
     * The whole layout is rebuilt because the margins, padding and menu depend on orientation. The
     * new views show nothing selected, so updateOptionViews re-applies config to them. The preview
     * fragment is then placed again in the new preview container.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        bindLayout()
        updateOptionViews()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.widget_preview_box, WidgetPreviewFragment(), null)
        transaction.commit()
    }

    /**
     * Every required view is looked up and a NullPointerException naming the resource is thrown if
     * one is missing. Some lookups whose result is dropped still serve as this presence check. The
     * bottom navigation, preview layout, widget_preview, bottom padding and split-view space are
     * looked up without the check, so they may be absent.
     */
    fun bindLayout() {
        fun missingView(parent: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // It is inflated with no parent, so the root's own layout params are not applied until
        // setContentView attaches it.
        val rootView = layoutInflater.inflate(R.layout.widget_setting_activity, null, false)
        ViewBindings.findChildViewById<View>(rootView, R.id.bottom_margin)
            ?: throw missingView(rootView, R.id.bottom_margin)
        val bottomNav = ViewBindings.findChildViewById<BottomNavigationView>(rootView, R.id.edit_appbar_portrait)
        val endMargin = ViewBindings.findChildViewById<View>(rootView, R.id.end_margin)
            ?: throw missingView(rootView, R.id.end_margin)
        val optionsLayout = ViewBindings.findChildViewById<View>(rootView, R.id.options_layout)
            ?: throw missingView(rootView, R.id.options_layout)
        val bgColorLayout = ViewBindings.findChildViewById<View>(optionsLayout, R.id.bg_color_layout)
            ?: throw missingView(optionsLayout, R.id.bg_color_layout)
        ViewBindings.findChildViewById<TextView>(bgColorLayout, R.id.bg_color_text)
            ?: throw missingView(bgColorLayout, R.id.bg_color_text)
        val radioDark = ViewBindings.findChildViewById<RadioButton>(bgColorLayout, R.id.radio_dark)
            ?: throw missingView(bgColorLayout, R.id.radio_dark)
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(bgColorLayout, R.id.radio_group)
            ?: throw missingView(bgColorLayout, R.id.radio_group)
        val radioLight = ViewBindings.findChildViewById<RadioButton>(bgColorLayout, R.id.radio_light)
            ?: throw missingView(bgColorLayout, R.id.radio_light)
        val radioMatchPhone = ViewBindings.findChildViewById<RadioButton>(bgColorLayout, R.id.radio_match_phone)
            ?: throw missingView(bgColorLayout, R.id.radio_match_phone)
        val seekbarLayoutView = ViewBindings.findChildViewById<View>(bgColorLayout, R.id.seekbar_layout)
            ?: throw missingView(bgColorLayout, R.id.seekbar_layout)
        val seekbarLayout =
            SeekbarLayoutBinding.bind(seekbarLayoutView)
        ViewBindings.findChildViewById<RoundedCornerRelativeLayout>(bgColorLayout, R.id.seekbar_layout_container)
            ?: throw missingView(bgColorLayout, R.id.seekbar_layout_container)
        ViewBindings.findChildViewById<RoundedCornerLinearLayout>(bgColorLayout, R.id.widget_background_settings)
            ?: throw missingView(bgColorLayout, R.id.widget_background_settings)
        val bgColorLayoutBinding = BgColorLayoutBinding(radioDark, radioGroup, radioLight, radioMatchPhone, seekbarLayout)
        val bgShapeView = ViewBindings.findChildViewById<View>(optionsLayout, R.id.bg_shape_layout)
            ?: throw missingView(optionsLayout, R.id.bg_shape_layout)
        val bgShapeLayout =
            BgShapeLayoutBinding.bind(bgShapeView)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(optionsLayout, R.id.nested_scroll_view)
            ?: throw missingView(optionsLayout, R.id.nested_scroll_view)
        ViewBindings.findChildViewById<LinearLayout>(optionsLayout, R.id.options_layout_container)
            ?: throw missingView(optionsLayout, R.id.options_layout_container)
        val content = WidgetSettingContentBinding(
            optionsLayout as FrameLayout, bgColorLayoutBinding, bgShapeLayout, scrollView
        )
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.preview_layout)
        val startMargin = ViewBindings.findChildViewById<View>(rootView, R.id.start_margin)
            ?: throw missingView(rootView, R.id.start_margin)
        ViewBindings.findChildViewById<View>(rootView, R.id.top_margin)
            ?: throw missingView(rootView, R.id.top_margin)
        ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.widget_preview)
        ViewBindings.findChildViewById<RoundedCornerLinearLayout>(rootView, R.id.widget_preview_box)
            ?: throw missingView(rootView, R.id.widget_preview_box)
        ViewBindings.findChildViewById<View>(rootView, R.id.widget_setting_bottom_padding)
        // The cast throws if the layout's root is not a RelativeLayout.
        val rootLayout = rootView as RelativeLayout
        ViewBindings.findChildViewById<View>(rootView, R.id.widget_setting_split_view_space)
        val actionBarView = ViewBindings.findChildViewById<View>(rootView, R.id.widget_settings_actionbar)
            ?: throw missingView(rootView, R.id.widget_settings_actionbar)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(actionBarView, R.id.widget_setting_toolbar)
            ?: throw missingView(actionBarView, R.id.widget_setting_toolbar)
        binding = WidgetSettingActivityBinding(rootLayout, bottomNav, endMargin, content, startMargin, ToolbarBinding(toolbar))
        setContentView(rootLayout)
        // The inflated toolbar becomes the action bar, with the up arrow turned off.
        setSupportActionBar((binding.toolbar as ToolbarBinding).toolbar as Toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.show()
            actionBar.setDisplayHomeAsUpEnabled(false)
        }
        // The fullscreen window flag follows ScreenUtil, so it is set or cleared again on each
        // rebuild.
        if (ScreenUtil.isFullScreen(this)) {
            window.setFlags(1024, 1024)
        } else {
            window.clearFlags(1024)
        }
        val bgColorBinding = (binding.content as WidgetSettingContentBinding).bgColorLayout as BgColorLayoutBinding
        val seekbarBinding =
            ((binding.content as WidgetSettingContentBinding).bgColorLayout as BgColorLayoutBinding).seekbarLayout as SeekbarLayoutBinding
        val isTablet = SystemUtils.isTablet()
        val radioMatch = bgColorBinding.radioMatchPhone as RadioButton
        // Only the label changes on tablets; the button and its listener stay the same.
        if (isTablet) {
            radioMatch.setText(R.string.widget_setting_match_tablet)
        }
        radioMatch.setOnClickListener(optionClickListener)
        (bgColorBinding.radioLight as RadioButton).setOnClickListener(optionClickListener)
        (bgColorBinding.radioDark as RadioButton).setOnClickListener(optionClickListener)
        val seekBar: SeslSeekBar = seekbarBinding.seekBar
        seekBar.setMode(8)
        seekBar.setOnSeekBarChangeListener(seekBarListener)
        // AppWidgetManager is queried with widgetId, which is why onCreate must assign widgetId
        // before calling bindLayout.
        val appWidgetManager = AppWidgetManager.getInstance(activity)
        // opacity is locked when the widget reports this flag
        if (BitUtil.hasBit(WidgetInfo.getFlags(appWidgetManager, widgetId, 2), 1)) {
            // Both the label and the seek bar are disabled, so the control shows as locked and
            // ignores touches.
            seekbarBinding.opacityLabel.setEnabled(false)
            seekBar.setEnabled(false)
        }
        val appWidgetOptions = AppWidgetManager.getInstance(activity).getAppWidgetOptions(widgetId)
        // Both spans default to 0 when the option is missing. The shape picker therefore appears
        // only for an exact 2x2 widget; a 4x2 widget has a column span of 4 and skips this block.
        // In that case updateShapeSelection is never called.
        val mTargetColumnSpan = appWidgetOptions.getInt("semAppWidgetColumnSpan", 0)
        val mTargetRowSpan = appWidgetOptions.getInt("semAppWidgetRowSpan", 0)
        if (mTargetColumnSpan == 2 && mTargetRowSpan == 2) {
            val bgShapeLayoutBinding =
                (binding.content as WidgetSettingContentBinding).bgShapeLayout as BgShapeLayoutBinding
            bgShapeLayoutBinding.container.setVisibility(View.VISIBLE)
            val shapeImage: ImageView =
                bgShapeLayoutBinding.shapeDefault.bgShape
            shapeImage.setImageDrawable(resources.getDrawable(R.drawable.bg_shape_00, null))
            shapeImage.setOnClickListener(bgShapeClickListener)
            val shapeImage2: ImageView =
                bgShapeLayoutBinding.rightLeaf.bgShape
            shapeImage2.setImageDrawable(resources.getDrawable(R.drawable.bg_shape_01, null))
            shapeImage2.setOnClickListener(bgShapeClickListener)
            val shapeImage3: ImageView =
                bgShapeLayoutBinding.leftLeaf.bgShape
            shapeImage3.setImageDrawable(resources.getDrawable(R.drawable.bg_shape_02, null))
            shapeImage3.setOnClickListener(bgShapeClickListener)
            val shapeImage4: ImageView =
                bgShapeLayoutBinding.rightSpeechBalloon.bgShape
            shapeImage4.setImageDrawable(resources.getDrawable(R.drawable.bg_shape_04, null))
            shapeImage4.setOnClickListener(bgShapeClickListener)
            val shapeImage5: ImageView =
                bgShapeLayoutBinding.leftSpeechBalloon.bgShape
            shapeImage5.setImageDrawable(resources.getDrawable(R.drawable.bg_shape_03, null))
            shapeImage5.setOnClickListener(bgShapeClickListener)
            // The tiles are marked from config as soon as their listeners are attached.
            updateShapeSelection()
        }
        (binding.bottomNav as BottomNavigationView?)?.setOnItemSelectedListener { onOptionsItemSelected(it) }
        val nestedScrollView = (binding.content as WidgetSettingContentBinding).nestedScrollView as NestedScrollView
        val portraitMarginSize: Int = DisplayUtil.getSideMargin(this)
        val landscapeOptionMarginStart: Int =
            resources.getDimensionPixelSize(R.dimen.widget_settings_land_option_margin_start)
        val landscapeOptionMarginEnd: Int =
            resources.getDimensionPixelSize(R.dimen.widget_settings_land_option_margin_end)
        val marginStart: Int
        val marginEnd: Int
        // Landscape uses two fixed dimensions. Portrait uses the device side margin on both sides,
        // so that padding is symmetric.
        if (isLandscape) {
            marginStart = landscapeOptionMarginStart
            marginEnd = landscapeOptionMarginEnd
        } else {
            marginStart = portraitMarginSize
            marginEnd = portraitMarginSize
        }
        nestedScrollView.setPadding(marginStart, 0, marginEnd, 0)
        val scrollBarColor: Int =
            resources.getColor(R.color.winset_scrollbar_bg_color, null)
        nestedScrollView.setBackgroundColor(scrollBarColor)
        nestedScrollView.setScrollBarStyle(33554432)
        // In portrait the start and end spacer views are given the side-margin width. This is
        // changed in place on their existing layout params.
        if (!isLandscape) {
            val sideMargin = DisplayUtil.getSideMargin(this)
            var params: ViewGroup.LayoutParams? = (binding.startMargin as View).layoutParams
            params?.width = sideMargin
            params = (binding.endMargin as View).layoutParams
            params?.width = sideMargin
        }
    }

    /**
     * This is computed again on every read, so it reflects the configuration current at the time
     * of the call.
     */
    val isLandscape: Boolean
        get() = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Only this file name is deleted on exit; the per-widget "pref_widget_settings_<id>" file is
     * trimmed instead.
     */
    private val PREF_WIDGET_SETTINGS = "widget_settings"

    // 1: save, 2 and 4: discard, 3: back, asking first when the settings changed
    fun handleAction(what: Int) {
        when (what) {
            1 -> saveAndFinish()
            2, 4 -> {
                // The whole shared "widget_settings" file is deleted, and only the color key is
                // removed from the per-widget file. No setResult is made here, so the activity's
                // result stays RESULT_CANCELED.
                activity.deleteSharedPreferences(PREF_WIDGET_SETTINGS)
                activity.getSharedPreferences("pref_widget_settings_$widgetId", 0)
                    .edit()
                    .remove("pref_key_widget_Color")
                    .apply()
                finish()
            }

            3 -> {
                // The draft carries only the widget id. The current value is compared with it by
                // equals, and a null value always counts as different. A config whose values
                // differ from a fresh WidgetConfig therefore brings up the dialog.
                val draft = WidgetConfig()
                draft.widgetId = viewModel.widgetId
                viewModel.repository.setPending(draft)
                if (viewModel.configLiveData.value != draft) {
                    // The dialog offers save, discard and cancel. Save and discard use the same
                    // listener class with selectors 0 and 1.
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(R.string.widget_settings_confirm_dialog_body)
                    builder.setPositiveButton(
                        R.string.save,
                        ConfirmDialogListener(this, 0)
                    )
                    val discardListener = ConfirmDialogListener(this, 1)
                    builder.setNegativeButton(R.string.discard, discardListener)
                    val cancelListener = CancelDialogListener()
                    builder.setNeutralButton(R.string.cancel, cancelListener)
                    builder.create().show()
                    // The method returns early, so the preferences stay and the screen stays open
                    // until a dialog button is chosen.
                    return
                }
                // When nothing differs, back behaves like discard.
                activity.deleteSharedPreferences(PREF_WIDGET_SETTINGS)
                activity.getSharedPreferences("pref_widget_settings_$widgetId", 0)
                    .edit()
                    .remove("pref_key_widget_Color")
                    .apply()
                finish()
            }
        }
    }

    fun saveAndFinish() {
        // This guard stops a second save and a second result when save is reached again after
        // finishing has begun, for example from both the dialog and the menu.
        if (isFinishing) {
            return
        }
        val resultValue = Intent()
        // A widget configuration activity must return RESULT_OK with the widget id so the host
        // keeps the widget.
        resultValue.putExtra("appWidgetId", widgetId)
        setResult(Activity.RESULT_OK, resultValue)
        val config = viewModel.configLiveData.value as WidgetConfig?
        if (config != null) {
            viewModel.repository.save(config)
        }
        WidgetWorkScheduler(applicationContext, 2).update()
        activity.deleteSharedPreferences(PREF_WIDGET_SETTINGS)
        activity.getSharedPreferences("pref_widget_settings_$widgetId", 0)
            .edit()
            .remove("pref_key_widget_Color")
            .apply()
        finish()
    }

    /**
     * One tile's look is set from the flag. GONE hides the check indicator and frees its space,
     * while the tint switches between the normal and selected colors.
     */
    fun setShapeSelected(layoutBinding: BgShapeItemBinding, selected: Boolean) {
        val normal: Int =
            resources.getColor(R.color.widget_settings_bg_shape_color, null)
        val selectedColor: Int =
            resources.getColor(R.color.widget_settings_bg_shape_selected_color, null)
        val checkedIcon: ImageView = layoutBinding.selectedIndicator
        val shapeImage: ImageView = layoutBinding.bgShape
        if (selected) {
            shapeImage.setColorFilter(selectedColor)
            checkedIcon.setVisibility(View.VISIBLE)
        } else {
            shapeImage.setColorFilter(normal)
            checkedIcon.setVisibility(View.GONE)
        }
    }

    /**
     * Exactly one tile is marked when config.bgShape is between 0 and 4. Any other value leaves
     * all five unmarked.
     */
    fun updateShapeSelection() {
        val shapeLayout = (binding.content as WidgetSettingContentBinding).bgShapeLayout as BgShapeLayoutBinding
        setShapeSelected(shapeLayout.shapeDefault, config.bgShape == 0)
        setShapeSelected(shapeLayout.rightLeaf, config.bgShape == 1)
        setShapeSelected(shapeLayout.leftLeaf, config.bgShape == 2)
        setShapeSelected(shapeLayout.rightSpeechBalloon, config.bgShape == 3)
        setShapeSelected(shapeLayout.leftSpeechBalloon, config.bgShape == 4)
    }

    /**
     * bgColor selects a radio button: 0 is match phone, 1 is light and 2 is dark. Any other value,
     * such as 5, falls back to match phone. RadioGroup.check also unchecks the other two buttons.
     */
    fun updateOptionViews() {
        val colorRadioId: Int
        when (config.bgColor) {
            0 -> colorRadioId = R.id.radio_match_phone
            1 -> colorRadioId = R.id.radio_light
            2 -> colorRadioId = R.id.radio_dark
            else -> colorRadioId = R.id.radio_match_phone
        }
        (((binding.content as WidgetSettingContentBinding).bgColorLayout as BgColorLayoutBinding).radioGroup as RadioGroup)
            .check(colorRadioId)
        ((((binding.content as WidgetSettingContentBinding).bgColorLayout as BgColorLayoutBinding).seekbarLayout as SeekbarLayoutBinding)
            .seekBar).setProgress(config.bgOpacity)
    }

    /**
     * The order matters: widgetId, then the view model and config, then bindLayout. The fragment
     * transaction is committed before the content view exists, which works because commit() only
     * schedules the transaction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        // A missing extra reads as 0, the same value as INVALID_WIDGET_ID.
        widgetId = intent.getIntExtra("appWidgetId", 0)
        if (widgetId == 0) {
            finish()
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.widget_preview_box, WidgetPreviewFragment(), null)
        transaction.commit()
        // The factory receives widgetId, so the view model is built for this widget.
        val factory = WidgetSettingViewModel.Factory(widgetId, application)
        val vmProvider = ViewModelProvider(this, factory)
        viewModel = vmProvider.get(WidgetSettingViewModel::class.java) as WidgetSettingViewModel
        // If the live data has no value yet, config keeps its default.
        val currentConfig = viewModel.configLiveData.value as WidgetConfig?
        if (currentConfig != null) {
            config = currentConfig
        }
        viewModel.configLiveData.observe(this, ConfigObserver(FunctionAdapter(14, this), 0))
        bindLayout()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated only in landscape. Portrait uses the bottom navigation, and the
        // menu stays empty there.
        if (this.isLandscape) {
            menuInflater.inflate(R.menu.widget_setting_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Cancel maps to discard code 2 and save maps to code 1. Any other item goes to the
        // default handling.
        return if (itemId == R.id.action_cancel) {
            handleAction(2)
            true
        } else if (itemId == R.id.action_save) {
            handleAction(1)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * super is not called, so back never closes the screen directly; handleAction decides whether
     * to close or ask first.
     */
    override fun onBackPressed() {
        handleAction(3)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // home key
        if (keyCode == 3) {
            // This discards like cancel, and the event is still passed on to super.
            handleAction(4)
        }
        return super.onKeyUp(keyCode, event)
    }

    companion object {
        /**
         * This matches AppWidgetManager.INVALID_APPWIDGET_ID, which is also 0.
         */
        const val INVALID_WIDGET_ID: Int = 0
    }
}
