/*
 * Declares six get and set pairs, one for each TML cell or page list the settings carry, with the
 * pairs interleaved rather than grouped; every value in and out is nullable, so an implementation
 * may hold none.
 */
package features

import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.page.TMLPageResponse

/**
 * The server-described (TML) cells and pages that the settings carry.
 */
interface FeatureFlags {
    fun setLookupCtaLayout(lookupCtaLayout: TMLLayoutResponse?)
    fun getVoicemailTranscriptUpsellCell(): TMLLayoutResponse?
    fun getInboxBottomCell(): TMLLayoutResponse?
    fun setInboxBottomCell(inboxBottomCell: TMLLayoutResponse?)
    fun getInviteCtaLayout(): TMLLayoutResponse?
    fun setInviteCtaLayout(inviteCtaLayout: TMLLayoutResponse?)
    fun setVoicemailTranscriptUpsellCell(voicemailTranscriptUpsellCell: TMLLayoutResponse?)
    fun getLookupCtaLayout(): TMLLayoutResponse?
    fun getCallLogBottomCell(): TMLLayoutResponse?
    fun setStorePageResponses(responses: List<TMLPageResponse>?)
    fun setCallLogBottomCell(response: TMLLayoutResponse?)
    /**
     * Only the store pages are a list; every other member reads or writes a single layout.
     */
    fun getStorePageResponses(): List<TMLPageResponse>?
}
