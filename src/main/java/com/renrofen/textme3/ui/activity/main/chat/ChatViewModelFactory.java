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
 * Dagger factory for ChatViewModel. The field names do not match their types, so
 * messageRepositoryProvider holds SettingsRepository and so on; go by the types.
 */
public final class ChatViewModelFactory implements Factory<ChatViewModel> {

    /**
     * The Application Provider
     */
    private final Provider<Application> applicationProvider;
    /**
     * Each of these providers is resolved again on every get().
     */
    private final Provider<SettingsRepository> messageRepositoryProvider;
    private final Provider<ConversationRepository> contactRepositoryProvider;
    private final Provider<MessageRepository> conversationRepositoryProvider;
    private final Provider<ImageRepository> accountRepositoryProvider;
    private final Provider<PhoneNumberRepository> mediaRepositoryProvider;
    private final Provider<StickerRepository> numberRepositoryProvider;
    private final Provider<GiphyRepository> groupRepositoryProvider;
    private final Provider<DraftStore> localChatDataSourceProvider;

    /**
     * Create the ChatViewModel Factory
     */
    public ChatViewModelFactory(Provider<Application> applicationProvider,
                                Provider<SettingsRepository> messageRepositoryProvider,
                                Provider<ConversationRepository> contactRepositoryProvider,
                                Provider<MessageRepository> conversationRepositoryProvider,
                                Provider<ImageRepository> accountRepositoryProvider,
                                Provider<PhoneNumberRepository> mediaRepositoryProvider,
                                Provider<StickerRepository> numberRepositoryProvider,
                                Provider<GiphyRepository> groupRepositoryProvider,
                                Provider<DraftStore> localChatDataSourceProvider) {

        // The constructor stores the providers without checking them for null; a null one fails
        // only later, inside createViewModel.
        this.applicationProvider = applicationProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
        this.numberRepositoryProvider = numberRepositoryProvider;
        this.groupRepositoryProvider = groupRepositoryProvider;
        this.localChatDataSourceProvider = localChatDataSourceProvider;
    }

    /**
     * Static entry point that keeps the same parameter order as the constructor.
     */
    public static ChatViewModelFactory create(Provider<Application> applicationProvider,
                                              Provider<SettingsRepository> messageRepositoryProvider,
                                              Provider<ConversationRepository> contactRepositoryProvider,
                                              Provider<MessageRepository> conversationRepositoryProvider,
                                              Provider<ImageRepository> accountRepositoryProvider,
                                              Provider<PhoneNumberRepository> mediaRepositoryProvider,
                                              Provider<StickerRepository> numberRepositoryProvider,
                                              Provider<GiphyRepository> groupRepositoryProvider,
                                              Provider<DraftStore> localChatDataSourceProvider) {

        return new ChatViewModelFactory(applicationProvider,
                messageRepositoryProvider,
                contactRepositoryProvider,
                conversationRepositoryProvider,
                accountRepositoryProvider,
                mediaRepositoryProvider,
                numberRepositoryProvider,
                groupRepositoryProvider,
                localChatDataSourceProvider);
    }

    /**
     * The argument order must match the ChatViewModel constructor. Several parameters share no
     * type, so a swap fails to compile; the names themselves are misleading.
     */
    public static ChatViewModel newInstance(Application application,
                                            SettingsRepository messageRepository,
                                            ConversationRepository contactRepository,
                                            MessageRepository conversationRepository,
                                            ImageRepository accountRepository,
                                            PhoneNumberRepository mediaRepository,
                                            StickerRepository numberRepository,
                                            GiphyRepository groupRepository,
                                            DraftStore localChatDataSource) {

        return new ChatViewModel(application,
                messageRepository,
                contactRepository,
                conversationRepository,
                accountRepository,
                mediaRepository,
                numberRepository,
                groupRepository,
                localChatDataSource);

    }

    /**
     * Calls get() on all nine providers in declaration order, and each call gives one new
     * ChatViewModel.
     */
    public ChatViewModel createViewModel() {
        return newInstance(applicationProvider.get(),
                messageRepositoryProvider.get(),
                contactRepositoryProvider.get(),
                conversationRepositoryProvider.get(),
                accountRepositoryProvider.get(),
                mediaRepositoryProvider.get(),
                numberRepositoryProvider.get(),
                groupRepositoryProvider.get(),
                localChatDataSourceProvider.get());
    }


    /**
     * Every call returns a new view model.
     */
    @Override
    public ChatViewModel get() {
        return createViewModel();
    }
}
