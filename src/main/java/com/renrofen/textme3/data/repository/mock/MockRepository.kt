package com.renrofen.textme3.data.repository.mock

import android.content.Context
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * Makes fake users, contacts, numbers, conversations and messages for the debug tools of the
 * inbox, the chat and the contacts, so that their screens can be filled without a server.
 * Nothing made here is written to the database: every entity has a negative id.
 */
@Singleton
open class MockRepository @Inject constructor() {

    /**
     * What the debug tools ask for: how many items, and which kinds of message to mix in.
     */
    data class MessageOptions(
        val count: Int = 50,
        val location: Boolean = false,
        val images: Boolean = false,
        val videos: Boolean = false,
        val audio: Boolean = false,
        val link: Boolean = false,
        val call: Boolean = false,
        val msg: Boolean = true,
        val sticker: Boolean = false,
        val giphy: Boolean = false,
        val gif: Boolean = false,
        val voicemail: Boolean = false
    ) {
        val size: Int
            get() = count

        /** The kinds that are switched on; plain text when none is. */
        fun kinds(): List<String> {
            val kinds = mutableListOf<String>()
            if (msg) kinds.add(KIND_TEXT)
            if (location) kinds.add(KIND_LOCATION)
            if (images) kinds.add("image")
            if (videos) kinds.add("video")
            if (audio) kinds.add("audio")
            if (link) kinds.add(KIND_LINK)
            if (call) kinds.add("call")
            if (sticker) kinds.add("sticker")
            if (giphy) kinds.add("giphy")
            if (gif) kinds.add("gif")
            if (voicemail) kinds.add("voicemail")
            if (kinds.isEmpty()) kinds.add(KIND_TEXT)
            return kinds
        }
    }

    private val random = Random(System.currentTimeMillis())

    private var nextId = -1L

    private val user: User by lazy {
        // id, username, first/last name, email, textme number, phone, credits, picture url, sms country,
        // social, can have sms number, logged in, age, birth date, gender, email verified, message uuids
        User(nextId(), "mock_user", "Mock", "User",
            "mock.user@example.com", getRandomPhoneNumber(), getRandomPhoneNumber(),
            0, null, "US", false, true, true, 0, null, null, true, null, null)
    }

    @Synchronized
    private fun nextId(): Long = nextId--

    fun mockUser(): User = user

    fun mockDisplayName(): String =
        FIRST_NAMES[random.nextInt(FIRST_NAMES.size)] + " " + LAST_NAMES[random.nextInt(LAST_NAMES.size)]

    /** A US number in E.164 form, in the 555 range kept for fiction. */
    fun getRandomPhoneNumber(): String =
        "+1" + (200 + random.nextInt(800)) + "555" + String.format("%04d", random.nextInt(10000))

    fun mockContact(): Contact {
        val name = mockDisplayName().split(" ")
        val id = nextId()
        return Contact(id, "mock_" + (-id), "mock_" + (-id), null, getRandomPhoneNumber(), name[1], name[0], null, null)
    }

    fun mockPhoneNumber(): PhoneNumber {
        val number = PhoneNumber(nextId())
        number.number = getRandomPhoneNumber()
        number.isoCountry = "US"
        number.label = "Mock"
        return number
    }

    /** count messages of the asked kinds, newest first, from the mock user and from one contact. */
    fun mockMessages(count: Int, options: MessageOptions?): List<Message> {
        val kinds = (options ?: MessageOptions(count)).kinds()
        val other = mockContact()
        val me = Contact(nextId(), user.username, user.username, null, user.phone, user.lastName, user.firstName, null, null)
        val now = System.currentTimeMillis()
        return (0 until count).map { index ->
            val message = Message(nextId())
            message.uuid = UUID.randomUUID().toString()
            message.date = Date(now - index * 60_000L)
            message.isMock = true
            message.setSender(if (random.nextBoolean()) me else other)
            val kind = kinds[index % kinds.size]
            when (kind) {
                KIND_TEXT -> message.body = SENTENCES[random.nextInt(SENTENCES.size)]
                KIND_LOCATION -> message.location = String.format(
                    java.util.Locale.US, "%.5f,%.5f", random.nextDouble(-80.0, 80.0), random.nextDouble(-170.0, 170.0))
                KIND_LINK -> message.body = "https://example.com/" + UUID.randomUUID().toString().substring(0, 8)
                else -> message.body = "[$kind]"
            }
            message
        }
    }

    /** count conversations, each with one contact, a number and a last message. */
    fun getRandomConversations(count: Int): List<Conversation> = getMockConversations(MessageOptions(count))

    fun getMockConversations(options: MessageOptions?): List<Conversation> {
        val count = options?.count ?: 50
        return (0 until count).map {
            val conversation = Conversation(nextId())
            conversation.conversationId = "mock_" + UUID.randomUUID().toString()
            val contact = mockContact()
            conversation.title = contact.firstName + " " + contact.lastName
            conversation.setCachedOtherParticipantForTesting(contact)
            conversation.setPhoneNumber(mockPhoneNumber())
            conversation.setLastMessage(mockMessages(1, options)[0])
            conversation.setPinned(false)
            conversation
        }
    }

    /** A contact's metadata page, as the server sends it in Contact.metadata. */
    fun mockTML(context: Context): TMLLayoutResponse? {
        val json = "[{\"title\":{\"text\":\"" + mockDisplayName() + "\"},\"description\":{\"text\":\"" +
            getRandomPhoneNumber() + "\"}}]"
        return TMLLayoutResponse.parseList(json)?.firstOrNull()
    }

    companion object {
        private const val KIND_TEXT = "text"
        private const val KIND_LOCATION = "location"
        private const val KIND_LINK = "link"

        private val FIRST_NAMES = listOf("Alice", "Bruno", "Chloe", "David", "Emma", "Farid", "Grace", "Hugo", "Ines", "Jules")
        private val LAST_NAMES = listOf("Martin", "Bernard", "Dubois", "Moreau", "Laurent", "Garcia", "Roux", "Fournier")
        private val SENTENCES = listOf("Hi!", "Are you there?", "See you tomorrow", "Call me when you can",
            "On my way", "Thanks a lot", "What time works for you?", "Sounds good")
    }
}
