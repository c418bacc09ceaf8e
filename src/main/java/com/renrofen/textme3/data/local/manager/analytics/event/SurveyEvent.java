/*
 * Analytics event that also carries survey reasons and an action name.
 */
package com.renrofen.textme3.data.local.manager.analytics.event;

import java.util.List;

public interface SurveyEvent extends AnalyticsEvent {
    SurveyEvent setReasons(List<CallSurveyEvent.Reason2> reasons, String reason);
    String getAction();
}
