package com.renrofen.textme3.data.local.db;

import android.content.Context;

import com.renrofen.textme3.data.local.db.dao.AttachmentDao;
import com.renrofen.textme3.data.local.db.dao.CallDao;
import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.db.dao.ConversationParticipantDao;
import com.renrofen.textme3.data.local.db.dao.DaoMaster;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.db.dao.StickersDao;
import com.renrofen.textme3.data.local.db.dao.StickersPackageDao;
import com.renrofen.textme3.data.local.db.dao.UserDao;

/**
 * The shared per-user database as the repositories and view models name it: every call goes to
 * the one DatabaseManager, which opens the user's file on first use and hands out the DAOs.
 */
public class Database {

    private static final Database sShared = new Database();

    private Database() {
    }

    /**
     * Opens the user's database if it is not open yet (the user is read from the stored token);
     * null while no user is signed in.
     */
    public static Database getShared(Context context) {
        return DatabaseManager.getInstance(context) != null ? sShared : null;
    }

    public static Database getShared() {
        return DatabaseManager.getDefaultInstance() != null ? sShared : null;
    }

    private static DatabaseManager manager() {
        return DatabaseManager.getDefaultInstance();
    }

    public void close() {
        manager().close();
    }

    public boolean isOpen() {
        return manager().isOpen();
    }

    public DaoMaster getDaoMaster() {
        return manager().getDaoMaster();
    }

    public DaoSession getDaoSession() {
        return manager().getDaoSession();
    }

    public MessageDao getMessageDao() {
        return manager().getMessageDao();
    }

    public ContactDao getContactsDao() {
        return manager().getContactDao();
    }

    public PhoneNumberDao getPhoneNumberDao() {
        return manager().getPhoneNumberDao();
    }

    public ConversationDao getConversationDao() {
        return manager().getConversationDao();
    }

    public ConversationParticipantDao getConversationParticipantDao() {
        return manager().getConversationParticipantDao();
    }

    public AttachmentDao getAttachmentDao() {
        return manager().getAttachmentDao();
    }

    public StickersPackageDao getStickersPackageDao() {
        return manager().getStickersPackageDao();
    }

    public StickersDao getStickersDao() {
        return manager().getStickersDao();
    }

    public CallDao getCallDao() {
        return manager().getCallDao();
    }

    public UserDao getUserDao() {
        return manager().getDaoSession().getUserDao();
    }
}
