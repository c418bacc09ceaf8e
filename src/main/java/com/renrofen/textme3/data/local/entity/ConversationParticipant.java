/*
 * Links one conversation to one contact as a greenDAO entity row, holding the two foreign keys and
 * lazily loading the related Conversation and Contact objects. The DAO layer attaches a DaoSession
 * through __setDaoSession; until then the relation getters and delete, update and refresh throw
 * DaoException. Each relation getter caches the loaded object together with the key it was loaded
 * for and reloads only when that foreign key has changed since. The setters work the other way,
 * copying the given object's id into the key field so the cache stays matched to it.
 */
package com.renrofen.textme3.data.local.entity;

import android.util.Log;

import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.db.dao.ConversationParticipantDao;
import com.renrofen.textme3.data.local.db.dao.DaoSession;

public class ConversationParticipant {

    private static final String TAG = "ConversationParticipant";

    private Long id;

    /**
     * id of the associated conversation
     */
    private long conversationId;

    /**
     * the unique id of the contact
     */
    private long contactId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ConversationParticipantDao myDao;

    private Conversation conversation;
    /**
     * Key the cached conversation was loaded for; null means nothing has been loaded yet.
     */
    private Long conversation__resolvedKey;

    private Contact contact;
    private Long contact__resolvedKey;

    public ConversationParticipant() {
    }

    public ConversationParticipant(Long id) {
        this.id = id;
    }

    public ConversationParticipant(Long id, long conversationId, long contactId) {
        this.id = id;
        this.conversationId = conversationId;
        this.contactId = contactId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, so delete, update and refresh then report the
        // entity as detached.
        myDao = daoSession != null ? daoSession.getConversationParticipantDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Conversation getConversation() {
        long __key = this.conversationId;
        // Reloads when nothing is cached or the key has moved; for example, a cache loaded for key
        // 5 with conversationId now 7 gives 5 not equal to 7, so conversation 7 is loaded.
        if (conversation__resolvedKey == null || !conversation__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            // A missing database is only logged; the load below still runs.
            if (daoSession.getDatabase() == null) {
                Log.e(TAG, "database is null attempt to re-open an already-closed object");
            }

            Conversation conversationNew = daoSession.getConversationDao().load(__key);
            // Only the two assignments are locked, so the object and its key are replaced as a
            // pair; the load itself runs outside the lock.
            synchronized (this) {
                conversation = conversationNew;
                conversation__resolvedKey = __key;
            }
        }
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        if (conversation == null) {
            throw new de.greenrobot.dao.DaoException(
                    "To-one property 'conversationId' has not-null constraint; cannot set to-one to null");
        }

        synchronized (this) {
            this.conversation = conversation;
            // Setting the object also rewrites the foreign key and marks the cache as current, so
            // the next getter call does not reload.
            conversationId = conversation.getId();
            conversation__resolvedKey = conversationId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Contact getContact() {
        long __key = this.contactId;
        if (contact__resolvedKey == null || !contact__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            ContactDao contactDao = daoSession.getContactDao();
            Contact l = null;
            // Without a contact DAO the contact resolves to null, and that null stays cached for
            // this key until contactId changes.
            if (contactDao != null)
                l = contactDao.load(__key);
            synchronized (this) {
                contact = l;
                contact__resolvedKey = __key;
            }
        }
        return contact;
    }

    public void setContact(Contact contact) {
        if (contact == null) {
            throw new de.greenrobot.dao.DaoException(
                    "To-one property 'contactId' has not-null constraint; cannot set to-one to null");
        }

        synchronized (this) {
            this.contact = contact;
            contactId = contact.getId();
            contact__resolvedKey = contactId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Prints the contact only if it has already been resolved; toString never triggers a load.
        return "\n____________ ConversationParticipant { \n"
                + "Id = " + id + "\n"
                + "ConversationId = " + conversationId + "\n"
                + (contact != null ? contact.toString() + "\n" : "")
                + "____________ }";
    }
}
