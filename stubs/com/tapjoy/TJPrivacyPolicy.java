// Stand-in for the Tapjoy offer SDK (not served by the registry), written from the app's callers. The
// offer service is not rebuilt here: connecting reports a failure (no service to reach), and a
// placement's content request reports that no content is available.
package com.tapjoy;

/** The user's privacy choices passed to the offer network. */
public class TJPrivacyPolicy {
    private boolean subjectToGDPR;
    private String userConsent;

    public boolean getSubjectToGDPR() {
        return subjectToGDPR;
    }

    public void setSubjectToGDPR(boolean subjectToGDPR) {
        this.subjectToGDPR = subjectToGDPR;
    }

    public String getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(String userConsent) {
        this.userConsent = userConsent;
    }
}
