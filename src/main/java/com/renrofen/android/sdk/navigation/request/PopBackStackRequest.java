/*
 * Request to pop the fragment back stack, naming the requester by tag and saying whether the newly
 * exposed top fragment should be resumed.
 */
package com.renrofen.android.sdk.navigation.request;

public class PopBackStackRequest {

    /**
     * Package-private fields, so code in this package can read or change them without the getters.
     */
    boolean resumeTopFragment;
    String requesterTag;

    /**
     * Defines a request to pop the back stack
     * @param requesterTag
     * @param resumeTopFragment Defines if the top fragment in the stack [which will be newly displayed] should be resumed or not
     */
    public PopBackStackRequest(String requesterTag, boolean resumeTopFragment) {
        this.requesterTag = requesterTag;
        this.resumeTopFragment = resumeTopFragment;
    }

    /**
     * Defines if the top fragment in the stack [which will be newly displayed] should be resumed or not
     * @return
     */
    public boolean isResumeTopFragmentRequested() {
        return resumeTopFragment;
    }

    /**
     * Tag of the requester
     * @return
     */
    public String getRequesterTag() {
        return requesterTag;
    }
}
