/*
 * Builds the per-session set of DAOs from the config map prepared by DaoMaster. The constructor
 * first clones each DAO's config and gives the copy an identity scope of the requested type. It
 * then constructs each DAO over its config with this session, and registers each DAO under its
 * entity class so the generic AbstractDaoSession methods can route an entity to its DAO. clear
 * empties the caches held in those per-session scopes. The getters hand out the DAOs, which live
 * as long as the session.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Call;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.ConversationParticipant;
import com.renrofen.textme3.data.local.entity.ConversationProperty;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.StickersPackage;
import com.renrofen.textme3.data.local.entity.user.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * One DAO per entity, each built once in the constructor; all of them share this session and
     * its database.
     */
    private final UserDao userDao;
    private final MessageDao messageDao;
    private final ConversationPropertyDao conversationPropertyDao;
    private final ConversationDao conversationDao;
    private final ContactDao contactDao;
    private final ConversationParticipantDao conversationParticipantDao;
    private final PhoneNumberDao phoneNumberDao;
    private final AttachmentDao attachmentDao;
    private final StickersPackageDao stickersPackageDao;
    private final StickersDao stickersDao;
    private final CallDao callDao;

    /**
     * The session's own configs; their identity scopes are what clear empties.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig conversationPropertyDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig conversationParticipantDaoConfig;
    private final DaoConfig phoneNumberDaoConfig;
    private final DaoConfig attachmentDaoConfig;
    private final DaoConfig stickersPackageDaoConfig;
    private final DaoConfig stickersDaoConfig;
    private final DaoConfig callDaoConfig;

    /**
     * daoConfigMap must hold an entry for each of the eleven DAO classes; Map.get returns null for
     * a missing one, and the clone call that follows then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the config held in the map that all
        // sessions of the DaoMaster share. Two sessions opened with different scope types
        // therefore each keep their own cache.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(identityScopeType);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(identityScopeType);

        conversationPropertyDaoConfig = daoConfigMap.get(ConversationPropertyDao.class).clone();
        conversationPropertyDaoConfig.initIdentityScope(identityScopeType);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(identityScopeType);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(identityScopeType);

        conversationParticipantDaoConfig = daoConfigMap.get(ConversationParticipantDao.class).clone();
        conversationParticipantDaoConfig.initIdentityScope(identityScopeType);

        phoneNumberDaoConfig = daoConfigMap.get(PhoneNumberDao.class).clone();
        phoneNumberDaoConfig.initIdentityScope(identityScopeType);

        attachmentDaoConfig = daoConfigMap.get(AttachmentDao.class).clone();
        attachmentDaoConfig.initIdentityScope(identityScopeType);

        stickersPackageDaoConfig = daoConfigMap.get(StickersPackageDao.class).clone();
        stickersPackageDaoConfig.initIdentityScope(identityScopeType);

        stickersDaoConfig = daoConfigMap.get(StickersDao.class).clone();
        stickersDaoConfig.initIdentityScope(identityScopeType);

        callDaoConfig = daoConfigMap.get(CallDao.class).clone();
        callDaoConfig.initIdentityScope(identityScopeType);

        // DAOs are constructed only after every config has its identity scope, because each DAO
        // takes its config, scope included, when it is constructed.
        userDao = new UserDao(userDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        conversationPropertyDao = new ConversationPropertyDao(conversationPropertyDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        conversationParticipantDao = new ConversationParticipantDao(conversationParticipantDaoConfig, this);
        phoneNumberDao = new PhoneNumberDao(phoneNumberDaoConfig, this);
        attachmentDao = new AttachmentDao(attachmentDaoConfig, this);
        stickersPackageDao = new StickersPackageDao(stickersPackageDaoConfig, this);
        stickersDao = new StickersDao(stickersDaoConfig, this);
        callDao = new CallDao(callDaoConfig, this);

        // Registration maps each entity class to its DAO; an entity whose class is not registered
        // here cannot be passed to the session's generic insert, update, load or delete calls.
        registerDao(User.class, userDao);
        registerDao(Message.class, messageDao);
        registerDao(ConversationProperty.class, conversationPropertyDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(Contact.class, contactDao);
        registerDao(ConversationParticipant.class, conversationParticipantDao);
        registerDao(PhoneNumber.class, phoneNumberDao);
        registerDao(Attachment.class, attachmentDao);
        registerDao(StickersPackage.class, stickersPackageDao);
        registerDao(Stickers.class, stickersDao);
        registerDao(Call.class, callDao);
    }
    
    /**
     * Empties the identity scopes, so later loads read rows from the database again instead of
     * returning cached entity objects; the DAOs and their configs stay in place.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        conversationPropertyDaoConfig.getIdentityScope().clear();
        conversationDaoConfig.getIdentityScope().clear();
        contactDaoConfig.getIdentityScope().clear();
        conversationParticipantDaoConfig.getIdentityScope().clear();
        phoneNumberDaoConfig.getIdentityScope().clear();
        attachmentDaoConfig.getIdentityScope().clear();
        stickersPackageDaoConfig.getIdentityScope().clear();
        stickersDaoConfig.getIdentityScope().clear();
        callDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the same instance on each call for the life of the session.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public ConversationPropertyDao getConversationPropertyDao() {
        return conversationPropertyDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public ConversationParticipantDao getConversationParticipantDao() {
        return conversationParticipantDao;
    }

    public PhoneNumberDao getPhoneNumberDao() {
        return phoneNumberDao;
    }

    public AttachmentDao getAttachmentDao() {
        return attachmentDao;
    }

    public StickersPackageDao getStickersPackageDao() {
        return stickersPackageDao;
    }

    public StickersDao getStickersDao() {
        return stickersDao;
    }

    /**
     * Like the other getters, this only hands out the DAO built in the constructor; nothing is
     * created lazily.
     */
    public CallDao getCallDao() {
        return callDao;
    }

}
