/*
 * Declares a widget provider subclass adding nothing to WidgetProvider.
 */
package com.samsung.android.fast.appwidget;

public class DetailWidgetProvider extends WidgetProvider {
}
