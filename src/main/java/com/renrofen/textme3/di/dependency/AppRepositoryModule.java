/*
 * Builds the app's repositories, Giphy client and avatar selector, each method constructing a new
 * object from the arguments it is given. Several methods consume what others here produce:
 * provideGiphyApi feeds provideGiphyRepository, which feeds provideGiphyPagedDataFactory, and the
 * audio, sticker, image and video methods feed provideMediaRepository. Context, Application and
 * SettingsRepository are only parameters; no method here returns them, so callers must supply
 * them. The class has no fields, so repeated calls return distinct instances.
 */
package com.renrofen.textme3.di.dependency;

import android.app.Application;
import android.content.Context;

import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory;
import com.renrofen.textme3.data.remote.repository.appsettings.AppSettingsRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.conversation.store.ConversationStoreRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.repository.inbox.InboxRepository;
import com.renrofen.textme3.data.remote.repository.media.MediaRepository;
import com.renrofen.textme3.data.repository.attachment.audio.AudioRepository;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.data.remote.repository.video.VideoRepository;
import com.renrofen.textme3.data.remote.repository.message.MessageRepository;
import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyClient;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;

public final class AppRepositoryModule {

    /**
     * Giphy
     */
    public final GiphyPagedDataFactory provideGiphyPagedDataFactory(Context context, GiphyRepository giphyRepository) {
        return new GiphyPagedDataFactory(context, giphyRepository);
    }

    public final GiphyClient provideGiphyApi() {
        return new GiphyClient();
    }

    /**
     * The SettingsRepository parameter is named userRepository here and in GiphyRepositoryFactory;
     * argument order is context, settings, client.
     */
    public final GiphyRepository provideGiphyRepository(Context context, SettingsRepository userRepository, GiphyClient giphyApi) {
        return new GiphyRepository(context, userRepository, giphyApi);
    }

    /**
     * Takes an Application rather than a Context, unlike the Giphy methods; its
     * ConversationRepository argument has the type provideConversationRepository returns.
     */
    public final ConversationStoreRepository provideConversationStoreRepository(Application application, ConversationRepository conversationRepository, SettingsRepository userRepository) {
        return new ConversationStoreRepository(application, conversationRepository, userRepository);
    }

    public final ImageRepository provideImageRepository() {
        return new ImageRepository();
    }

    public final VideoRepository provideVideoRepository() {
        return new VideoRepository();
    }

    public final AudioRepository provideAudioRepository() {
        return new AudioRepository();
    }

    public final StickerRepository provideStickerRepository() {
        return new StickerRepository();
    }

    /**
     * Parameter order is audio, sticker, image, video, which MediaRepositoryFactory reproduces;
     * each argument has the type one of the four methods above returns.
     */
    public final MediaRepository provideMediaRepository(AudioRepository audioRepository, StickerRepository stickerRepository, ImageRepository imageRepository, VideoRepository videoRepository) {
        return new MediaRepository(audioRepository, stickerRepository, imageRepository, videoRepository);
    }

    /**
     * SettingsRepositoryFactory calls this method, and its typed result is a MessageRepository.
     */
    public final MessageRepository provideSettingsRepository() {
        return new MessageRepository();
    }

    /**
     * Called by CallRepositoryFactory, whose provideInstance is typed CountryFlagLoader.
     */
    public final CountryFlagLoader provideCallRepository() {
        return new CountryFlagLoader();
    }

    public final ConversationRepository provideConversationRepository() {
        return new ConversationRepository();
    }

    /**
     * Called by AvatarImageRepositoryFactory; its result type is also the first parameter of
     * provideAvatarSelector.
     */
    public final ProfilePictureRepository provideAvatarImageRepository() {
        return new ProfilePictureRepository();
    }

    /**
     * Argument order is profile-picture repository, then settings repository, the order
     * AvatarSelectorFactory passes them.
     */
    public final AvatarSelector provideAvatarSelector(ProfilePictureRepository imageRepository, SettingsRepository userRepository) {
        return new AvatarSelector(imageRepository, userRepository);
    }

    public final AppSettingsRepository provideContactRepository() {
        return new AppSettingsRepository();
    }

    public final InboxRepository provideTextRepository() {
        return new InboxRepository();
    }

}
