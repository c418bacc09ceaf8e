/*
 * Builds the Person objects and MessagingStyle messages that conversation notifications show.
 * People for the local user and for contacts are created once, then stored in a shared map keyed
 * by "person-<id>" or "textme-<id>", so the first call for a key fixes that person's name and icon
 * from then on. Icons are resolved through a chain of fallbacks: the bitmap cache, the user's
 * picture file, the contact's pictures, and finally a lazily built resource icon. buildMessage
 * turns a message into short display text, and two helpers derive per-conversation request codes
 * from the conversation id.
 */
package com.renrofen.textme3.data.local.manager.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.util.Log

import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat

import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.bitmap.BitmapCache
import com.renrofen.textme3.util.bitmap.BitmapLoader
import com.renrofen.textme3.util.bitmap.ImageLoader2
import com.renrofen.textme3.util.dimen.DimensionUtils

/**
 * Helper to create the Notification Style
 */

internal object NotificationHelper2 {

    /**
     * Created on first use from the application context returned by TextMe.getShared(), so that
     * object must exist before any TextMe contact icon is requested.
     */
    private val textMeIconLazy: IconCompat by lazy { IconCompat.createWithResource(TextMe.getShared().applicationContext, R.drawable.push_icon_white) }

    private val defaultIconLazy: IconCompat by lazy {
        IconCompat.createWithResource(TextMe.getShared().applicationContext, R.drawable.profile_picture_activity_profile_picture)
    }

    /**
     * Shared by the user and contact lookups; entries are only ever added here, and the initial
     * capacity of 1 just grows as needed.
     */
    private val personCacheLazy: ArrayMap<String, Person> by lazy { ArrayMap<String, Person>(1) }

    /**
     * With a null context the literal "You" is used instead of the localized string.
     */
    private fun getYouLabel(context: Context?): String {
        return context?.resources?.getString(R.string.you) ?: "You"
    }

    // Builds a Person with the given name, key and icon.
    private fun createPerson(personLabel: String, icon: IconCompat, personKey: String): Person {
        AppLogger.write(Log.DEBUG, "NotificationHelper", "Creating Person : $personLabel")
        return Person.Builder().setName(personLabel).setKey(personKey).setIcon(icon).build()
    }

    private fun createDefaultPerson(): Person {
        val icon = getDefaultIcon()
        return createPerson("User", icon, "default-user")
    }

    /**
     * A null user gives a fresh default Person that is not cached; otherwise the Person is built
     * once per user id and reused on later calls.
     */
    fun getUserPerson(context: Context?, myUser: User?, avatarSize: Int): Person {

        myUser ?: return createDefaultPerson()

        val personKey = "person-${myUser.userIdAsString}"
        var user = this.getPersonCache().get(personKey)

        // The display name replaces the "You" label only when it is not blank, so a name of "  "
        // still shows as "You".
        if (user == null) { // otherwise gets the default name eg. 'You'
            var myDisplayName: String? = getYouLabel(context)
            myUser.displayName?.let { name ->
                if (!name.isBlank())
                    myDisplayName = myUser.displayName
            }
            val icon = getUserIcon(context, myUser, avatarSize)

            // myDisplayName always holds a value here, so orEmpty only satisfies the nullable
            // type.
            user = createPerson(myDisplayName.orEmpty(), icon, personKey)

            this.getPersonCache().put(personKey, user)
        }

        return user
    }

    /**
     * Turns a missing bitmap into the shared default icon, so callers always get a usable icon.
     */
    private fun toIcon(bitmap: Bitmap?): IconCompat {
        bitmap?.let {
            return IconCompat.createWithBitmap(it)
        } ?: return getDefaultIcon()
    }

    private fun getUserIcon(context: Context?, myUser: User, avatarSize: Int): IconCompat {
        val context = context ?: return getDefaultIcon()
        // Asks for a 48 dp source with a 2 px border at the caller's avatar size; a null result
        // falls back to the default icon.
        val bitmap: IconCompat? = loadUserProfileIcon(context, myUser, 48, avatarSize, 2)
        return if (bitmap == null) {
            getDefaultIcon()
        } else {
            bitmap
        }
    }

    /**
     * A missing context or contact yields an uncached default Person, so the cache holds only real
     * contacts.
     */
    fun getContactPerson(context: Context?, contact: Contact?, avatarSize: Int): Person {
        context ?: return createDefaultPerson()
        contact ?: return createDefaultPerson()

        // Caching effects
        var contactPerson: Person? = getPersonCache().get(getContactKey(contact))
        if (contactPerson == null) {
            contactPerson = createPerson(contact.getDisplayName(context), getContactIcon(context, contact, avatarSize), getContactKey(contact))
            getPersonCache().put(getContactKey(contact), contactPerson)
        }

        return contactPerson
    }

    /**
     * TextMe contacts use a separate prefix; for example, contact id 7 gives "textme-7" when
     * isTextMe is set and "person-7" otherwise.
     */
    private fun getContactKey(contact: Contact?): String {
        contact ?: return "person-${contact?.id}"

        return if (contact.isTextMe) "textme-${contact.id}" else "person-${contact.id}"
    }

    /**
     * Fallback order: the TextMe icon for TextMe contacts, then the conversation picture, then the
     * device-contact picture, then the default icon.
     */
    private fun getContactIcon(context: Context?, contact: Contact?, avatarSize: Int): IconCompat {
        contact ?: return getDefaultIcon()

        if (contact.isTextMe) {
            return getTextMeIcon()
        } else {

            var bitmap: Bitmap? = contact?.getConversationProfilePicture(context, 48, avatarSize, 2)

            if (bitmap != null) {
                return toIcon(bitmap)
            } else {
                bitmap = contact?.getDeviceContactConversationProfilePicture(context, 48, avatarSize, 2)
                if (bitmap != null) {
                    return toIcon(bitmap)
                } else {
                    return getDefaultIcon()
                }
            }
        }
    }

    /**
     * The cache key carries only the bitmap size, not the user. Because name already ends in "-",
     * the key for size 96 is "user-rounded-profile-picture--96", and the put at the end builds the
     * same string.
     */
    private fun loadUserProfileIcon(context: Context, user: User, dp: Int, sizeBitmap: Int, border_size: Int): IconCompat? {
        val cachedSizeDp = DimensionUtils.dpToPx(context.resources, dp)
        // The file is decoded at three times the target so the crop has enough detail; if dpToPx
        // returns 144 for 48 dp, decoding is bounded at 432 px and the crop below is 144×144.
        val decodeSize = cachedSizeDp * 3
        val name = "user-rounded-profile-picture-"
        var bitmap: Bitmap? = BitmapCache.getBitmap(name + "-" + sizeBitmap)
        if (bitmap != null) {
            Log.d("NotificationHelper", "$name-$sizeBitmap found in cache")
            return IconCompat.createWithBitmap(bitmap)
        }

        Log.d("NotificationHelper", "$name-$sizeBitmap NOT found in cache")

        val pictureFile = user.getProfilePictureFile(context)
        // Decodes the picture file, centre-crops it to a square and draws it as a bordered circle
        // at sizeBitmap.
        if (pictureFile != null && pictureFile.exists()) {
            val file = user.getProfilePictureFile(context)
            val originalBitmap = BitmapLoader.loadFromFile(context, file, decodeSize, decodeSize)
            val croppedBitmap = ThumbnailUtils.extractThumbnail(originalBitmap, cachedSizeDp, cachedSizeDp)
            bitmap = ImageLoader2.createCircleBorderedBitmap(context, croppedBitmap, sizeBitmap, border_size)
        }

        // When there is no picture file, the bundled profile drawable gets the same circular
        // treatment, so the result is cached like a real picture.
        if (bitmap == null) {
            val default = ResourcesCompat.getDrawable(context.resources, R.drawable.profile_picture_activity_profile_picture, context.theme) as BitmapDrawable
            bitmap = ImageLoader2.createCircleBorderedBitmap(context, default.bitmap, sizeBitmap, border_size)
        }

        if (bitmap != null) {
            Log.d("NotificationHelper", "$name-$sizeBitmap ADDED to cache")
            BitmapCache.putBitmap("$name-$sizeBitmap", bitmap)
            return IconCompat.createWithBitmap(bitmap)
        }

        // Reached only when createCircleBorderedBitmap returns null on both paths.
        return null
    }

    fun getReadRequestCode(convo: Conversation?): Int {
        Log.d("NotificationHelper", "read-convo id: ${convo?.id}")
        // Offsets the conversation id so the read and reply actions get different codes: id 10
        // gives 11 here and 12 for reply, and a null conversation gives 0. The Long id is narrowed
        // with toInt.
        return (convo?.id?.toInt() ?: -1) + 1
    }

    fun getReplyRequestCode(convo: Conversation?): Int {
        Log.d("NotificationHelper", "reply-convo id: ${convo?.id}")
        return (convo?.id?.toInt() ?: -1) + 2
    }

    /**
     * Returns call text, or the body followed by a label for the first attachment only; later
     * attachments are not mentioned.
     */
    fun buildMessage(context: Context?, message: Message, person: Person?): NotificationCompat.MessagingStyle.Message {
        val messageBuilder = StringBuilder()
        var styledMessage: NotificationCompat.MessagingStyle.Message? = null

        try {
            // Summarize the message: call status, or body plus the kind of its first attachment
            message.getCall()?.let { call ->
                messageBuilder.append("\uD83D\uDCF1") // Calling emoji
                // Missed is checked first, so a call flagged both missed and inbound shows the
                // missed-call text.
                if (call.isMissed) {
                    messageBuilder.append(context?.getString(R.string.missed_call))
                } else if (call.isInbound) {
                    messageBuilder.append(context?.getString(R.string.inbound_call))
                } else if (call.isOutbound) {
                    messageBuilder.append(context?.getString(R.string.outbound_call))
                }
            } ?: run {
                if (!message.getBody().isNullOrEmpty()) {
                    message.getBody()?.let { body ->
                        messageBuilder.append(body)
                    }
                }

                message.getAttachments()?.let { attachments ->
                    if (attachments.size > 0) {
                        // The newline is added only when body text is already present, so an
                        // attachment-only message starts with its label.
                        if (messageBuilder.length > 0) {
                            messageBuilder.append("\n")
                        }

                        val attachment = attachments[0]

                        if (attachment.isImage) {
                            messageBuilder.append("\uD83D\uDCF7 ")
                            messageBuilder.append(context?.getString(R.string.new_picture))
                        } else if (attachment.isSticker) {
                            messageBuilder.append(context?.getString(R.string.new_sticker))
                        } else if (attachment.isVideo) {
                            messageBuilder.append("\uD83D\uDCF9 ")
                            messageBuilder.append(context?.getString(R.string.new_video))
                        } else if (attachment.isLocation) {
                            messageBuilder.append("\uD83D\uDCCD ")
                            messageBuilder.append(context?.getString(R.string.new_location))
                        } else if (attachment.isSound) {
                            messageBuilder.append("\uD83D\uDCE3 ")
                            messageBuilder.append(context?.getString(R.string.new_voice_message))
                        } else if (attachment.isVoicemail) {
                            messageBuilder.append("\uD83D\uDCE3 ")
                            messageBuilder.append(context?.getString(R.string.new_voicemail))
                        } else if (attachment.isFancy) {
                            messageBuilder.append("\uD83D\uDCBB ")
                            messageBuilder.append(context?.getString(R.string.new_link))
                        }
                    }
                }
            }

            // This local shadows the message parameter; the timestamp comes from the message's
            // date, and person may be null.
            val message = NotificationCompat.MessagingStyle.Message(messageBuilder.toString(), message.getDate().time, person)

            styledMessage = message
        } catch (e: Exception) {
            AppLogger.write(Log.ERROR, "NotificationHelper", "incomplete message object? $message")
            styledMessage = NotificationCompat.MessagingStyle.Message(message.getBody(), message.getDate().time, person)
        }

        // Both the try path and the catch path assign styledMessage, which is why the non-null
        // assertion holds.
        return styledMessage!!
    }

    private fun getTextMeIcon(): IconCompat {
        return textMeIconLazy
    }

    private fun getDefaultIcon(): IconCompat {
        return defaultIconLazy
    }

    private fun getPersonCache(): ArrayMap<String, Person> {
        return personCacheLazy
    }
}
