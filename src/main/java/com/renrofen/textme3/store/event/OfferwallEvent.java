/*
 * Carries an action string and a placement through an event bus, and classifies the action with
 * case-insensitive checks against fixed names.
 */
package com.renrofen.textme3.store.event;

import com.renrofen.textme3.data.local.events.AnalyticsEvent;

public class OfferwallEvent {

    public String getPlacement() {
        return placement;
    }

    private final String placement;
    private final String action;

    public String getAction() {
        return action;
    }

    public OfferwallEvent(String action, String placement){
        this.action = action;
        this.placement = placement;
    }

    /**
     * The fixed-name checks call equalsIgnoreCase on the literal, so a null action returns false
     * without throwing.
     */
    public boolean isVideo(){
        return "video".equalsIgnoreCase(action);
    }

    public boolean isVideoPremium(){
        return "video_premium".equalsIgnoreCase(action);
    }

    public boolean isOfferwall(){
        // This prefix test is case-sensitive, unlike the other checks, so it needs the explicit
        // null guard.
        return action != null && action.startsWith("offerwall_");
    }

    public boolean isInvite(){
        return "invite".equalsIgnoreCase(action);
    }

    public boolean isCreditStore(){
        return "buy_credits".equalsIgnoreCase(action);
    }

    public AnalyticsEvent getAnalyticsEvent(){
        // An action of "video" produces the event name "action.video", with the placement attached
        // as placement_id.
        AnalyticsEvent event = new AnalyticsEvent("action." + action);
        event.addAttribute("placement_id", placement);
        return event;
    }
}
