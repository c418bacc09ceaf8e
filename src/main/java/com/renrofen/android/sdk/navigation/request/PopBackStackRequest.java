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
    boolean popAll;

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
     * Defines a request to pop the back stack
     * @param popAll Defines if every entry of the back stack should be popped, not only the top one
     */
    public PopBackStackRequest(String requesterTag, boolean resumeTopFragment, boolean popAll) {
        this(requesterTag, resumeTopFragment);
        this.popAll = popAll;
    }

    /**
     * Defines if the top fragment in the stack [which will be newly displayed] should be resumed or not
     * @return
     */
    public boolean isResumeTopFragmentRequested() {
        return resumeTopFragment;
    }

    /**
     * Defines if the whole back stack should be popped
     * @return
     */
    public boolean isPopAllRequested() {
        return popAll;
    }

    /**
     * Tag of the requester
     * @return
     */
    public String getRequesterTag() {
        return requesterTag;
    }
}
