package h5

import javax.inject.Inject

/**
 * Analytics repository injected into the conversation repository (see ConversationRepository and
 * its factory). No member of it is called yet, so it holds none.
 */
class AnalyticsRepository @Inject constructor()
