package com.lge.app.permission;

/**
 * Stands in the widget form of RequestPermissionsHelper where GuideUiProvider stands in the others.
 */
public interface AppWidgetUiProvider extends GuideUiProvider {
}
