/*
 * Request to pop the fragment back stack, naming the requester by tag, saying whether the newly
 * exposed top fragment should be resumed and whether the whole stack should be popped.
 */
package com.renrofen.textme3.data.local.entity.navigation;

public class PopBackStackRequest {

    private final String requesterTag;
    private final boolean resumeTopFragment;
    private final boolean popAll;

    /**
     * @param requesterTag      tag of the requester
     * @param resumeTopFragment whether the top fragment in the stack [which will be newly displayed] should be resumed
     */
    public PopBackStackRequest(String requesterTag, boolean resumeTopFragment) {
        this(requesterTag, resumeTopFragment, false);
    }

    /**
     * @param popAll whether every entry of the back stack should be popped, not only the top one
     */
    public PopBackStackRequest(String requesterTag, boolean resumeTopFragment, boolean popAll) {
        this.requesterTag = requesterTag;
        this.resumeTopFragment = resumeTopFragment;
        this.popAll = popAll;
    }

    public boolean isResumeTopFragmentRequested() {
        return resumeTopFragment;
    }

    public boolean isPopAllRequested() {
        return popAll;
    }

    public String getRequesterTag() {
        return requesterTag;
    }
}
