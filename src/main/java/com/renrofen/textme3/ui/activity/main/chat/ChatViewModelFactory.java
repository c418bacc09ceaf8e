/*
 * Assembles a ChatViewModel from nine dependencies for a Dagger graph. The constructor and create
 * only keep the nine providers, and nothing is resolved until get runs createViewModel. That
 * method calls get on every provider in the order of the ChatViewModel constructor and hands the
 * results to newInstance, which makes the actual constructor call. Each get therefore yields a new
 * view model. Whether the repositories behind it are shared depends on how each provider is
 * scoped, not on this class.
 */
package com.renrofen.textme3.ui.activity.main.chat;

import android.app.Application;

import com.renrofen.textme3.data.local.preferences.DraftStore;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.repository.message.MessageRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ChatViewModel.
 */
public final class ChatViewModelFactory implements Factory<ChatViewModel> {

    /**
     * The Application Provider
     */
    private final Provider<Application> applicationProvider;
    /**
     * The providers for the repositories and the draft store are read only inside createViewModel,
     * and each is read once per view model built.
     */
    private final Provider<SettingsRepository> settingsRepositoryProvider;
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<MessageRepository> messageRepositoryProvider;
    private final Provider<ImageRepository> imageRepositoryProvider;
    private final Provider<PhoneNumberRepository> phoneNumberRepositoryProvider;
    private final Provider<StickerRepository> stickerRepositoryProvider;
    private final Provider<GiphyRepository> giphyRepositoryProvider;
    /**
     * Typed as DraftStore despite the field name; it supplies the last ChatViewModel argument.
     */
    private final Provider<DraftStore> localChatDataSourceProvider;

    /**
     * Create the ChatViewModel Factory
     */
    public ChatViewModelFactory(Provider<Application> applicationProvider,
                                Provider<SettingsRepository> settingsRepositoryProvider,
                                Provider<ConversationRepository> conversationRepositoryProvider,
                                Provider<MessageRepository> messageRepositoryProvider,
                                Provider<ImageRepository> imageRepositoryProvider,
                                Provider<PhoneNumberRepository> phoneNumberRepositoryProvider,
                                Provider<StickerRepository> stickerRepositoryProvider,
                                Provider<GiphyRepository> giphyRepositoryProvider,
                                Provider<DraftStore> localChatDataSourceProvider) {

        // Only references are stored here and no provider is called yet. A provider that fails or
        // returns null shows up only when get runs.
        this.applicationProvider = applicationProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.imageRepositoryProvider = imageRepositoryProvider;
        this.phoneNumberRepositoryProvider = phoneNumberRepositoryProvider;
        this.stickerRepositoryProvider = stickerRepositoryProvider;
        this.giphyRepositoryProvider = giphyRepositoryProvider;
        this.localChatDataSourceProvider = localChatDataSourceProvider;
    }

    /**
     * Static entry point equivalent to the constructor: it takes the same nine providers in the
     * same order and adds no caching.
     */
    public static ChatViewModelFactory create(Provider<Application> applicationProvider,
                                              Provider<SettingsRepository> settingsRepositoryProvider,
                                              Provider<ConversationRepository> conversationRepositoryProvider,
                                              Provider<MessageRepository> messageRepositoryProvider,
                                              Provider<ImageRepository> imageRepositoryProvider,
                                              Provider<PhoneNumberRepository> phoneNumberRepositoryProvider,
                                              Provider<StickerRepository> stickerRepositoryProvider,
                                              Provider<GiphyRepository> giphyRepositoryProvider,
                                              Provider<DraftStore> localChatDataSourceProvider) {

        return new ChatViewModelFactory(applicationProvider,
                settingsRepositoryProvider,
                conversationRepositoryProvider,
                messageRepositoryProvider,
                imageRepositoryProvider,
                phoneNumberRepositoryProvider,
                stickerRepositoryProvider,
                giphyRepositoryProvider,
                localChatDataSourceProvider);
    }

    /**
     * The argument order must match the ChatViewModel constructor. Several parameters share no
     * type, so a swap fails to compile.
     */
    public static ChatViewModel newInstance(Application application,
                                            SettingsRepository settingsRepository,
                                            ConversationRepository conversationRepository,
                                            MessageRepository messageRepository,
                                            ImageRepository imageRepository,
                                            PhoneNumberRepository phoneNumberRepository,
                                            StickerRepository stickerRepository,
                                            GiphyRepository giphyRepository,
                                            DraftStore localChatDataSource) {

        return new ChatViewModel(application,
                settingsRepository,
                conversationRepository,
                messageRepository,
                imageRepository,
                phoneNumberRepository,
                stickerRepository,
                giphyRepository,
                localChatDataSource);

    }

    public ChatViewModel createViewModel() {
        // Java evaluates these arguments left to right, so the Application lookup happens before
        // any repository lookup. Each call queries all nine providers again.
        return newInstance(applicationProvider.get(),
                settingsRepositoryProvider.get(),
                conversationRepositoryProvider.get(),
                messageRepositoryProvider.get(),
                imageRepositoryProvider.get(),
                phoneNumberRepositoryProvider.get(),
                stickerRepositoryProvider.get(),
                giphyRepositoryProvider.get(),
                localChatDataSourceProvider.get());
    }


    /**
     * Satisfies the Factory contract by delegating to createViewModel, so the two methods give the
     * same result.
     */
    @Override
    public ChatViewModel get() {
        return createViewModel();
    }
}
