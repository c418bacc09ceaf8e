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

/**
 * Dagger factory building an InboxViewModel from nine providers; a fresh model is created on every
 * get.
 */
public final class InboxViewModelFactory implements Factory<InboxViewModel> {
    /**
     * Parameter order here, in create and in newInstance must stay aligned, because several
     * providers share the pattern of positional names and a swap compiles only when types match.
     */
    public InboxViewModelFactory(Provider<Application> applicationProvider, Provider<InboxRepository> firstRepositoryProvider, Provider<ConversationRepository> secondRepositoryProvider, Provider<SettingsRepository> thirdRepositoryProvider, Provider<MediaRepository> fourthRepositoryProvider, Provider<ContactRepository> contactRepositoryProvider, Provider<ConversationStoreRepository> fifthRepositoryProvider, Provider<GiphyRepository> sixthRepositoryProvider, Provider<DraftStore> localDataProvider) {
        this.applicationProvider = applicationProvider;
        this.firstRepositoryProvider = firstRepositoryProvider;
        this.secondRepositoryProvider = secondRepositoryProvider;
        this.thirdRepositoryProvider = thirdRepositoryProvider;
        this.fourthRepositoryProvider = fourthRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.fifthRepositoryProvider = fifthRepositoryProvider;
        this.sixthRepositoryProvider = sixthRepositoryProvider;
        this.localDataProvider = localDataProvider;
    }

    @Override
    public InboxViewModel get() {
        return createViewModel();
    }

    /**
     * Each call pulls a value from every provider, so unscoped providers hand out new instances
     * per view model.
     */
    public InboxViewModel createViewModel() {
        return InboxViewModelFactory.newInstance(applicationProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get(), thirdRepositoryProvider.get(), fourthRepositoryProvider.get(), contactRepositoryProvider.get(), fifthRepositoryProvider.get(), sixthRepositoryProvider.get(), localDataProvider.get());
    }

    public static InboxViewModelFactory create(Provider<Application> applicationProvider, Provider<InboxRepository> firstRepositoryProvider, Provider<ConversationRepository> secondRepositoryProvider, Provider<SettingsRepository> thirdRepositoryProvider, Provider<MediaRepository> fourthRepositoryProvider, Provider<ContactRepository> contactRepositoryProvider, Provider<ConversationStoreRepository> fifthRepositoryProvider, Provider<GiphyRepository> sixthRepositoryProvider, Provider<DraftStore> localDataProvider) {
        return new InboxViewModelFactory(applicationProvider, firstRepositoryProvider, secondRepositoryProvider, thirdRepositoryProvider, fourthRepositoryProvider, contactRepositoryProvider, fifthRepositoryProvider, sixthRepositoryProvider, localDataProvider);
    }

    /**
     * Argument order must match the InboxViewModel constructor exactly.
     */
    public static InboxViewModel newInstance(Application application, InboxRepository inboxRepository, ConversationRepository conversationRepository, SettingsRepository settingsRepository, MediaRepository mediaRepository, ContactRepository contactRepository, ConversationStoreRepository conversationStoreRepository, GiphyRepository giphyRepository, DraftStore localData) {
        return new InboxViewModel(application, inboxRepository, conversationRepository, settingsRepository, mediaRepository, contactRepository, conversationStoreRepository, giphyRepository, localData);
    }

    private final Provider<Application> applicationProvider;
    private final Provider<InboxRepository> firstRepositoryProvider;
    private final Provider<ConversationRepository> secondRepositoryProvider;
    private final Provider<SettingsRepository> thirdRepositoryProvider;
    private final Provider<MediaRepository> fourthRepositoryProvider;
    private final Provider<ContactRepository> contactRepositoryProvider;
    private final Provider<ConversationStoreRepository> fifthRepositoryProvider;
    private final Provider<GiphyRepository> sixthRepositoryProvider;
    private final Provider<DraftStore> localDataProvider;
}
