/*
 * Describes a remote user from a sync and reconciles it with the local contact table. syncContact
 * looks for a matching contact by remote id, then username, then phone. It copies changed non-null
 * username and name values onto a match, or inserts a new contact when none is found, and returns
 * the contact from a fresh lookup. Each lookup also deletes the extra contacts that match the same
 * key, so calling syncContact can remove rows.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.entity.Contact;

import java.util.List;

public class RemoteUserResponse {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("lastname")
    @Expose
    private String lastName;

    @SerializedName("firstname")
    @Expose
    private String firstName;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("username")
    @Expose
    private String username;


    public String getUserId() {
        return userId;
    }

    /**
     * Returns the result of a fresh findContact, which is null when userId, username and phone are
     * all null, even after an insert.
     */
    public com.renrofen.textme3.data.local.entity.Contact syncContact(ContactDao cd) {

        Contact con = findContact(cd);

        if (con != null) {
            boolean updateContact = false;

            // Only non-null server values count, and the phone is not compared, so a changed phone
            // alone causes no update.
            if  (this.username != null && !this.username.equals(con.getUsername()) ) {
                updateContact = true;
            }

            if  (this.firstName != null && !this.firstName.equals(con.getFirstName()) ) {
                updateContact = true;
            }

            if  (this.lastName != null && !this.lastName.equals(con.getLastName()) ) {
                updateContact = true;
            }

            if (updateContact) {
                this.updateContact(cd, con);
                // The log runs after the update, so its text shows the new values.
                Log.i(RemoteUserResponse.class.getSimpleName(), "contact changed on server side. local contact: " + con.toString());
            }

            return findContact(cd);

        } else {
            // Create new contact
            con = new Contact();
            con.setPhoneNumber(this.phone);
            con.setUsername(this.username);
            con.setRemoteId(this.userId);

            cd.insertOrReplace(con);

            return findContact(cd);
        }
    }

    /**
     * Null server values keep the local ones, and the row is written with update, so it must
     * already exist.
     */
    private void updateContact(ContactDao conversationDao, Contact con) {

        if (this.username != null) {
            con.setUsername(this.username);
        }
        if (this.firstName != null) {
            con.setFirstName(this.firstName);
        }
        if (this.lastName != null) {
            con.setLastName(this.lastName);
        }

        conversationDao.update(con);
    }

    /**
     * Tries remote id, then username, then phone; a later key is used only when no earlier one
     * found a contact.
     */
    private Contact findContact(ContactDao cd) {
        List<Contact> cs = null;
        Contact contact = null;

        // Example: userId matches no row and username matches two rows, so the username list is
        // used and the phone is never queried.
        if (userId != null) {

            cs = cd.queryBuilder().where(ContactDao.Properties.RemoteId.eq(this.userId)).list();

        }

        if (this.username != null && (cs == null || cs.isEmpty())) {
            cs = cd.queryBuilder().where(ContactDao.Properties.Username.eq(this.username)).list();
        }

        if (this.phone != null && (cs == null || cs.isEmpty())) {
            cs = cd.queryBuilder().where(ContactDao.Properties.PhoneNumber.eq(this.phone)).list();
        }

        // Clean up duplicates
        if (cs != null && cs.size() > 0) {
            // The first row is kept and every later one is deleted from the table.
            contact = cs.get(0);

            for (int i = 1; i < cs.size(); i++) {
                cd.delete(cs.get(i));
            }

            return contact;
        }

        return null;
    }

}
