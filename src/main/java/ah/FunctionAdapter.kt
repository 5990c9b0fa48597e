/*
 * Acts as a one-argument function whose id picks the effect, casting target to the type that id
 * expects.
 */
package ah

import com.samsung.android.fast.appwidget.data.WidgetConfig
import com.samsung.android.fast.appwidget.settings.WidgetSettingActivity

/**
 * Id 14: WidgetSettingActivity takes a new settings value and shows it.
 */
class FunctionAdapter(val id: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            14 -> {
                val activity = target as WidgetSettingActivity
                // Any other value type, like any id but 14, leaves the activity untouched.
                if (value is WidgetConfig) {
                    activity.config = value
                    activity.updateOptionViews()
                    activity.updateShapeSelection()
                }
            }
        }
    }
}
