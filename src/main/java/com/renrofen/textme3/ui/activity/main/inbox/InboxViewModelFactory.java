/*
 * Builds InboxViewModel instances for Dagger from nine providers, one per view model dependency.
 * The providers are stored at construction and are only asked for values inside get, so
 * dependencies are resolved each time a view model is requested rather than when the factory is
 * made. The static create mirrors the constructor. newInstance instead takes dependencies that are
 * already resolved and calls the InboxViewModel constructor directly.
 */
package com.renrofen.textme3.ui.activity.main.inbox;

import android.app.Application;

import com.renrofen.textme3.data.local.preferences.DraftStore;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.conversation.store.ConversationStoreRepository;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.repository.inbox.InboxRepository;
import com.renrofen.textme3.data.remote.repository.media.MediaRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InboxViewModelFactory implements Factory<InboxViewModel> {
    /**
     * Parameter order here, in create and in newInstance must stay aligned, because a swap
     * compiles only when types match.
     */
    public InboxViewModelFactory(Provider<Application> applicationProvider, Provider<InboxRepository> inboxRepositoryProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<SettingsRepository> settingsRepositoryProvider, Provider<MediaRepository> mediaRepositoryProvider, Provider<ContactRepository> contactRepositoryProvider, Provider<ConversationStoreRepository> conversationStoreRepositoryProvider, Provider<GiphyRepository> giphyRepositoryProvider, Provider<DraftStore> localDataProvider) {
        this.applicationProvider = applicationProvider;
        this.inboxRepositoryProvider = inboxRepositoryProvider;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.conversationStoreRepositoryProvider = conversationStoreRepositoryProvider;
        this.giphyRepositoryProvider = giphyRepositoryProvider;
        this.localDataProvider = localDataProvider;
    }

    @Override
    public InboxViewModel get() {
        // Each call goes through createViewModel and returns a new InboxViewModel; whether its
        // dependencies are shared between calls depends on what the providers hand back.
        return createViewModel();
    }

    public InboxViewModel createViewModel() {
        // Providers are read in the order of the InboxViewModel constructor parameters, and each
        // one is invoked exactly once per view model built.
        return InboxViewModelFactory.newInstance(applicationProvider.get(), inboxRepositoryProvider.get(), conversationRepositoryProvider.get(), settingsRepositoryProvider.get(), mediaRepositoryProvider.get(), contactRepositoryProvider.get(), conversationStoreRepositoryProvider.get(), giphyRepositoryProvider.get(), localDataProvider.get());
    }

    /**
     * Equivalent to calling the constructor; it adds no caching or scoping of its own.
     */
    public static InboxViewModelFactory create(Provider<Application> applicationProvider, Provider<InboxRepository> inboxRepositoryProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<SettingsRepository> settingsRepositoryProvider, Provider<MediaRepository> mediaRepositoryProvider, Provider<ContactRepository> contactRepositoryProvider, Provider<ConversationStoreRepository> conversationStoreRepositoryProvider, Provider<GiphyRepository> giphyRepositoryProvider, Provider<DraftStore> localDataProvider) {
        return new InboxViewModelFactory(applicationProvider, inboxRepositoryProvider, conversationRepositoryProvider, settingsRepositoryProvider, mediaRepositoryProvider, contactRepositoryProvider, conversationStoreRepositoryProvider, giphyRepositoryProvider, localDataProvider);
    }

    /**
     * Bypasses the providers entirely, so callers that already hold every dependency can build a
     * view model without a provider graph.
     */
    public static InboxViewModel newInstance(Application application, InboxRepository inboxRepository, ConversationRepository conversationRepository, SettingsRepository settingsRepository, MediaRepository mediaRepository, ContactRepository contactRepository, ConversationStoreRepository conversationStoreRepository, GiphyRepository giphyRepository, DraftStore localData) {
        return new InboxViewModel(application, inboxRepository, conversationRepository, settingsRepository, mediaRepository, contactRepository, conversationStoreRepository, giphyRepository, localData);
    }

    /**
     * Providers are kept instead of values so that each lookup is deferred until get runs.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<InboxRepository> inboxRepositoryProvider;
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<SettingsRepository> settingsRepositoryProvider;
    private final Provider<MediaRepository> mediaRepositoryProvider;
    private final Provider<ContactRepository> contactRepositoryProvider;
    private final Provider<ConversationStoreRepository> conversationStoreRepositoryProvider;
    private final Provider<GiphyRepository> giphyRepositoryProvider;
    /**
     * Supplies the DraftStore that reaches InboxViewModel as its localData argument.
     */
    private final Provider<DraftStore> localDataProvider;
}
